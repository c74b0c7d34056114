// Stands in for the HTTP helper library's request builder.
package c.i.a.a.b;

public abstract class a_2 {
  protected String url;

  public void a(String url) {
    this.url = url;
  }
}
