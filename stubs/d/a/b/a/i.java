// Stands in for the Flutter engine's method call: its field a is the method's name.
package d.a.b.a;

public final class i {
  public final String a;

  public i(String method) {
    this.a = method;
  }
}
