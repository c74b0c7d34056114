// Stands in for the Flutter engine's permission-result listener.
package d.a.b.a;

public interface o {
  boolean a(int requestCode, String[] permissions, int[] grantResults);
}
