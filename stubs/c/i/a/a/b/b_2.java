// Stands in for the HTTP helper library's form POST builder, on OkHttp.
package c.i.a.a.b;

import okhttp3.FormBody;
import okhttp3.Request;

public final class b_2 extends a_2 {
  private final FormBody.Builder form = new FormBody.Builder();

  /** Adds a form field. */
  public void a(String name, String value) {
    form.add(name, value);
  }

  /** Builds the call. */
  public c.i.a.a.d.a a() {
    return new c.i.a.a.d.a(new Request.Builder().url(url).post(form.build()).build());
  }
}
