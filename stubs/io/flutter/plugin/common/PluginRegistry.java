// Stands in for the Flutter embedding's plug-in registry: the registrar on a host Activity and
// the activity- and permission-result listeners.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public interface PluginRegistry {

  final class Registrar {
    private final Activity activity;
    /**
     * Each Registrar makes its own messenger here, whereas Flutter's registrars all hand out the
     * host view's one messenger, so channels set up through different registrars never reach each
     * other.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final List<ActivityResultListener> activityResultListeners = new ArrayList<>();
    private final List<RequestPermissionsResultListener> permissionResultListeners =
        new ArrayList<>();

    public Registrar(Activity activity) {
      this.activity = activity;
    }

    public Activity activity() {
      return activity;
    }

    public BinaryMessenger messenger() {
      return messenger;
    }

    public void addActivityResultListener(ActivityResultListener listener) {
      activityResultListeners.add(listener);
    }

    public void addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
      permissionResultListeners.add(listener);
    }

    /** The host's side: hands an activity result to the listeners until one takes it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      for (ActivityResultListener listener : activityResultListeners) {
        if (listener.onActivityResult(requestCode, resultCode, data)) {
          return;
        }
      }
    }

    /** The host's side: hands a permission result to the listeners until one takes it. */
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
      for (RequestPermissionsResultListener listener : permissionResultListeners) {
        if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
          return;
        }
      }
    }
  }

  interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
  }

  interface RequestPermissionsResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }
}
