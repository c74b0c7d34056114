package app.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fm.zxing_scan.android.CaptureActivity;

import d.a.b.a.j;
import d.a.b.a.l;
import d.a.b.a.o;

/**
 * Opens the scan screen for a Flutter call and answers the call with what the screen returns:
 * its "codedContent" on RESULT_OK, else null.
 */
public class ScanHandler implements l, o {

  private static final int SCAN_REQUEST = 0x5ca1;
  private static final int CAMERA_PERMISSION_REQUEST = 0x5ca2;

  private final Activity activity;
  private j.d_2 pendingResult;
  private int scanType;

  ScanHandler(Activity activity) {
    this.activity = activity;
  }

  void startScan(j.d_2 result) {
    start(result, 1);
  }

  void startScanOneBack(j.d_2 result) {
    start(result, 2);
  }

  private void start(j.d_2 result, int type) {
    pendingResult = result;
    scanType = type;
    if (activity.checkSelfPermission(Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
      openScanScreen();
    } else {
      activity.requestPermissions(
          new String[] {Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
    }
  }

  private void openScanScreen() {
    Intent intent = new Intent(activity, CaptureActivity.class);
    intent.putExtra("type", scanType);
    activity.startActivityForResult(intent, SCAN_REQUEST);
  }

  @Override
  public boolean a(int requestCode, int resultCode, Intent data) {
    if (requestCode != SCAN_REQUEST) {
      return false;
    }
    answer(resultCode == Activity.RESULT_OK && data != null
        ? data.getStringExtra("codedContent") : null);
    return true;
  }

  @Override
  public boolean a(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != CAMERA_PERMISSION_REQUEST) {
      return false;
    }
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      openScanScreen();
    } else {
      answer(null);
    }
    return true;
  }

  private void answer(Object value) {
    if (pendingResult != null) {
      pendingResult.a(value);
      pendingResult = null;
    }
  }
}
