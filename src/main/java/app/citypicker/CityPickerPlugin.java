package app.citypicker;

import android.os.Build;

import d.a.b.a.i;
import d.a.b.a.j;
import d.a.b.a.n;

/** CityPickerPlugin */
public class CityPickerPlugin implements j.c_2 {
  /** Plugin registration. */
  public static void registerWith(n registrar) {
    final j channel = new j(registrar.e(), "city_pickers");
    channel.a(new CityPickerPlugin());
  }

  @Override
  public void a(i call, j.d_2 result) {
    // Only "getPlatformVersion" gets a value, e.g. release "13" gives "Android 13"; every other
    // name goes to result.a().
    if (call.a.equals("getPlatformVersion")) {
      result.a("Android " + android.os.Build.VERSION.RELEASE);
    } else {
      result.a();
    }
  }
}
