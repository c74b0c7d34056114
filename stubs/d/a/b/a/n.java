// Stands in for the Flutter engine's plug-in registrar on a host Activity.
package d.a.b.a;

import android.app.Activity;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public final class n {
  private final Activity activity;
  private final b messenger = new b();
  private final List<l> activityResultListeners = new ArrayList<>();
  private final List<o> permissionResultListeners = new ArrayList<>();

  public n(Activity activity) {
    this.activity = activity;
  }

  public Activity d() {
    return activity;
  }

  public b e() {
    return messenger;
  }

  public void a(l listener) {
    activityResultListeners.add(listener);
  }

  public void a(o listener) {
    permissionResultListeners.add(listener);
  }

  /** The host's side: hands an activity result to the listeners until one takes it. */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    for (l listener : activityResultListeners) {
      if (listener.a(requestCode, resultCode, data)) {
        return;
      }
    }
  }

  /** The host's side: hands a permission result to the listeners until one takes it. */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    for (o listener : permissionResultListeners) {
      if (listener.a(requestCode, permissions, grantResults)) {
        return;
      }
    }
  }
}
