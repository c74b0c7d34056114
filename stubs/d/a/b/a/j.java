// Stands in for the Flutter engine's method channel on a messenger.
package d.a.b.a;

public final class j {
  private final b messenger;
  private final String name;

  public j(b messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  /** Sets the handler that calls on this channel go to. */
  public void a(c_2 handler) {
    messenger.setHandler(name, handler);
  }

  /** The handler of a channel's calls. */
  public interface c_2 {
    void a(i call, d_2 result);
  }

  /** The reply to one call: a(Object) answers with a value, a() answers "not implemented". */
  public interface d_2 {
    void a(Object value);

    void a();
  }
}
