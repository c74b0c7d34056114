// Stands in for okhttputils' form POST builder, on OkHttp.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.FormBody;
import okhttp3.Request;

public final class PostFormBuilder {
  private final FormBody.Builder form = new FormBody.Builder();
  private String url;

  /**
   * url and addParams return void in this stub, so calls cannot be chained; in okhttputils both
   * return the builder.
   */
  public void url(String url) {
    this.url = url;
  }

  /** Adds a form field. */
  public void addParams(String name, String value) {
    form.add(name, value);
  }

  /** Builds the call. */
  public RequestCall build() {
    return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
  }
}
