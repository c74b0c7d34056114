/*
 * Builds one ScanHandler with the registrar's activity, registers it for activity and permission
 * results, and routes "flutter_scan" channel calls to it. "startScan" and "startScanOneBack" pass
 * the pending Result on, and any other name is answered as not implemented.
 */
package app.scan;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

/** ScanPlugin */
public class ScanPlugin implements MethodCallHandler {

  private final ScanHandler handler;

  /**
   * Package-private; registerWith passes in the same handler it also registers for activity and
   * permission results.
   */
  ScanPlugin(ScanHandler scanHandler) {
    this.handler = scanHandler;
  }

  /** Plugin registration. */
  public static void registerWith(Registrar registrar) {

    // One instance listens for both activity and permission results and also serves the channel
    // calls.
    ScanHandler scanHandler = new ScanHandler(registrar.activity());
    registrar.addActivityResultListener(scanHandler);
    registrar.addRequestPermissionsResultListener(scanHandler);

    final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_scan");
    channel.setMethodCallHandler(new ScanPlugin(scanHandler));
  }


  @Override
  public void onMethodCall(MethodCall call, Result result) {

    if (call.method.equals("startScan")) {
      // No reply is sent here; the Result goes to ScanHandler to answer.
      handler.startScan(result);

    } else if (call.method.equals("startScanOneBack")) {
      handler.startScanOneBack(result);

    } else {
      result.notImplemented();
    }

  }


}
