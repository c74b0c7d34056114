// Stands in for the Flutter engine's messenger: routes a call by channel name to the handler that
// the channel set on it.
package d.a.b.a;

import java.util.HashMap;
import java.util.Map;

public final class b {
  private final Map<String, j.c_2> handlers = new HashMap<>();

  void setHandler(String channel, j.c_2 handler) {
    handlers.put(channel, handler);
  }

  /** The host's side: sends the call to the channel's handler, which answers through reply. */
  public void send(String channel, String method, j.d_2 reply) {
    handlers.get(channel).a(new i(method), reply);
  }
}
