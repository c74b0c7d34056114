/*
 * Attaches a handler to the "city_pickers" method channel that reports the Android release, and
 * calls reach it only after registerWith has set that handler on the channel.
 */
package app.citypicker;

import android.os.Build;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

/** CityPickerPlugin */
public class CityPickerPlugin implements MethodCallHandler {
  /** Plugin registration. */
  public static void registerWith(Registrar registrar) {
    // The Dart side must open a channel with this same name, or its calls never reach
    // onMethodCall.
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "city_pickers");
    channel.setMethodCallHandler(new CityPickerPlugin());
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    // Only "getPlatformVersion" gets a value, e.g. release "13" gives "Android 13"; every other
    // name goes to result.notImplemented().
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else {
      result.notImplemented();
    }
  }
}
