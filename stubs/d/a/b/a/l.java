// Stands in for the Flutter engine's activity-result listener.
package d.a.b.a;

import android.content.Intent;

public interface l {
  boolean a(int requestCode, int resultCode, Intent data);
}
