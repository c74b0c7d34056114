// Stands in for the Flutter embedding's messenger: routes a call by channel name to the handler
// that the channel set on it.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

  void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
    handlers.put(channel, handler);
  }

  /** The host's side: sends the call to the channel's handler, which answers through reply. */
  public void send(String channel, String method, MethodChannel.Result reply) {
    // A channel with no handler throws NullPointerException here, whereas the Flutter embedding
    // answers with an empty reply.
    handlers.get(channel).onMethodCall(new MethodCall(method), reply);
  }
}
