// Stands in for the HTTP helper library okhttputils' entry point, on OkHttp.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Only post exists in this stub; okhttputils' OkHttpUtils also offers get and a shared
 * getInstance.
 */
public final class OkHttpUtils {
  /** A builder of a form POST. */
  public static PostFormBuilder post() {
    return new PostFormBuilder();
  }
}
