// Stands in for the HTTP helper library's string callback.
package c.i.a.a.c;

import okhttp3.Call;

public abstract class b_2 {
  /** The request failed. */
  public abstract void a(Call call, Exception e, int id);

  /** The answer's body. */
  public abstract void a(String response, int id);
}
