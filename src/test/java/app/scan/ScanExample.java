/*
 * A runnable demonstration rather than an assertion test. It prints the city picker's version
 * reply, makes one flutter_scan call and grants the camera. It then shows the codes from the codes
 * property and leaves the screen by its popup button or by back. Last, it prints the reply the
 * host got.
 */
package app.scan;

import com.fm.zxing_scan.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Flutter host's part with both plug-ins, and the device's for a scan. Run it
 * with mvn -q test -Dtest=ScanExample [-Dmethod=startScanOneBack] [-Dcodes=A,B] [-Dproducts=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class ScanExample {

  @Test
  public void run() throws Exception {
    // Defaults to the same products file the tests use.
    try (Host host = new Host(System.getProperty("products", "stubs/products.txt"))) {
      System.out.println("city_pickers getPlatformVersion: "
          + host.call("city_pickers", "getPlatformVersion"));
      String method = System.getProperty("method", "startScan");
      Host.Reply reply = host.call("flutter_scan", method);
      if (host.answerPermission(true)) {
        System.out.println("camera permission asked and granted");
      }
      // An early answer comes only when no screen was opened, and then the scan steps are skipped.
      if (!reply.answered) {
        CaptureActivity screen = host.openScreen(true);
        String given = System.getProperty("codes", "");
        String[] codes = given.isEmpty() ? new String[0] : given.split(",");
        for (String toast : host.scan(codes)) {
          System.out.println("toast: " + toast);
        }
        // In one-back mode the screen may already have finished after a valid code; otherwise it
        // is left the way a user would leave it.
        if (!screen.isFinishing()) {
          if (host.popup() != null) {
            host.commit();
          } else {
            screen.onBackPressed();
          }
        }
        host.finishScreen();
      }
      System.out.println("flutter_scan " + method + ": " + reply);
    }
  }
}
