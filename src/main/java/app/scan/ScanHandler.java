/*
 * Starts the scan screen for one Flutter channel call and answers that call once with what the
 * screen returns. start stores the Result and the scan type. It then opens CaptureActivity at once
 * if the camera permission is held, or asks for the permission first. onRequestPermissionsResult
 * then opens the screen or answers null, and onActivityResult answers with the returned code. Only
 * one call is pending at a time: a second start before the answer replaces the stored Result.
 */
package app.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fm.zxing_scan.android.CaptureActivity;

import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

/**
 * Opens the scan screen for a Flutter call and answers the call with what the screen returns:
 * its "codedContent" on RESULT_OK, else null.
 */
public class ScanHandler implements ActivityResultListener, RequestPermissionsResultListener {

  /**
   * The request codes tell this handler's results apart from those of other listeners; a listener
   * that returns false leaves the result to the others.
   */
  private static final int SCAN_REQUEST = 0x5ca1;
  private static final int CAMERA_PERMISSION_REQUEST = 0x5ca2;

  private final Activity activity;
  private Result pendingResult;
  private int scanType;

  ScanHandler(Activity activity) {
    this.activity = activity;
  }

  void startScan(Result result) {
    start(result, 1);
  }

  void startScanOneBack(Result result) {
    start(result, 2);
  }

  private void start(Result result, int type) {
    // Kept in fields because the answer comes later, from one of the two listener callbacks.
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
    // The screen receives 1 from startScan and 2 from startScanOneBack.
    intent.putExtra("type", scanType);
    activity.startActivityForResult(intent, SCAN_REQUEST);
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != SCAN_REQUEST) {
      return false;
    }
    // A cancelled screen and a missing Intent both answer null.
    answer(resultCode == Activity.RESULT_OK && data != null
        ? data.getStringExtra("codedContent") : null);
    return true;
  }

  @Override
  public boolean onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != CAMERA_PERMISSION_REQUEST) {
      return false;
    }
    // Android gives empty arrays when the request is interrupted, and that counts as a refusal
    // here.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      openScanScreen();
    } else {
      answer(null);
    }
    return true;
  }

  private void answer(Object value) {
    if (pendingResult != null) {
      pendingResult.success(value);
      // Cleared after answering, so a later result with the same request code cannot answer the
      // call a second time.
      pendingResult = null;
    }
  }
}
