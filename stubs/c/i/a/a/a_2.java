// Stands in for the HTTP helper library's entry point, on OkHttp.
package c.i.a.a;

public final class a_2 {
  /** A builder of a form POST. */
  public static c.i.a.a.b.a_2 d() {
    return new c.i.a.a.b.b_2();
  }
}
