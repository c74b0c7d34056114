// Stands in for the Flutter embedding's method channel on a messenger.
package io.flutter.plugin.common;

public final class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  /** Sets the handler that calls on this channel go to. */
  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setHandler(name, handler);
  }

  /** The handler of a channel's calls. */
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /** The reply to one call: success answers with a value, notImplemented says so. */
  public interface Result {
    void success(Object value);

    void notImplemented();
  }
}
