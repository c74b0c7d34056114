/*
 * Each test drives the plug-ins end to end through Host: a channel call, the permission answer,
 * the scan screen fed QR frames, and the reply the host finally gets. The products file decides
 * how each code is treated. In these tests A, B and C are accepted, X is listed but left out of
 * replies, and E and Z give toasts. Each test gets a fresh Host and server, closed afterwards.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fm.zxing_scan.android.CaptureActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The plug-ins' jobs, through the host stand-in, the scan screen and the product server. */
@RunWith(RobolectricTestRunner.class)
public class ScanPluginTest {

  /**
   * Main-looper time allowed to pass before the next code; the vibration from the last code has
   * ended by then.
   */
  private static final Duration SCAN_PAUSE = Duration.ofSeconds(4);

  private Host host;
  private Host.Reply reply;
  private CaptureActivity screen;

  @Before
  public void setUp() throws Exception {
    host = new Host("stubs/products.txt");
  }

  @After
  public void tearDown() {
    host.close();
  }

  private void start(String method, boolean backCamera) {
    reply = host.call("flutter_scan", method);
    host.answerPermission(true);
    screen = host.openScreen(backCamera);
  }

  private String popupText(int id) {
    return ((TextView) host.popup().getContentView().findViewById(id)).getText().toString();
  }

  private View row(int position) {
    ListView list = host.popup().getContentView().findViewById(R.id.list_view);
    return list.getAdapter().getView(position, null, list);
  }

  @Test
  public void platformVersionAndUnknownMethods() {
    Host.Reply version = host.call("city_pickers", "getPlatformVersion");
    assertEquals("Android " + Build.VERSION.RELEASE, version.value);
    assertTrue(host.call("city_pickers", "startScan").notImplemented);
    assertTrue(host.call("flutter_scan", "getPlatformVersion").notImplemented);
  }

  @Test
  public void startScanAsksForCameraAndReturnsValidCodesNewestFirst() throws Exception {
    reply = host.call("flutter_scan", "startScan");
    assertTrue(host.answerPermission(true));
    screen = host.openScreen(true);
    assertEquals(1, screen.getIntent().getIntExtra("type", 0));

    host.scan("A", "X", "B");
    assertEquals("扫件完成", popupText(R.id.tv_commit));
    host.commit();
    host.finishScreen();
    // Codes come newest first, joined by &@&, and X is left out.
    assertEquals("B&@&A", reply.value);
  }

  @Test
  public void startScanOneBackReturnsTheFirstValidCodeAtOnce() throws Exception {
    start("startScanOneBack", true);
    assertEquals(2, screen.getIntent().getIntExtra("type", 0));
    // X does not end the screen; A, the first valid code, does.
    host.scan("X", "A");
    assertTrue(screen.isFinishing());
    host.finishScreen();
    assertEquals("A", reply.value);
  }

  @Test
  public void exitReturnsNothing() throws Exception {
    start("startScanOneBack", true);
    host.scan("X");
    assertEquals("退出", popupText(R.id.tv_commit));
    host.commit();
    host.finishScreen();
    // Leaving by the popup answers an empty string, unlike back or a refused permission, which
    // answer null.
    assertEquals("", reply.value);
  }

  @Test
  public void refusedPermissionAndBackStillAnswer() throws Exception {
    Host.Reply refused = host.call("flutter_scan", "startScan");
    assertTrue(host.answerPermission(false));
    assertTrue(refused.answered);
    assertNull(refused.value);

    start("startScan", true);
    screen.onBackPressed();
    host.finishScreen();
    assertTrue(reply.answered);
    assertNull(reply.value);
  }

  @Test
  public void newCodeBeepsAndVibratesAndAListedCodeIsSkipped() throws Exception {
    // The beep's resource id comes through SoundIds.
    assertEquals(R.raw.beep, SoundIds.beep);
    start("startScan", true);
    Vibrator vibrator = screen.getSystemService(Vibrator.class);
    host.show("A");
    assertTrue(shadowOf(vibrator).isVibrating());
    host.runTimers(SCAN_PAUSE);
    assertFalse(shadowOf(vibrator).isVibrating());

    // A code already in the list gives neither a vibration nor a new row.
    host.show("A");
    assertFalse(shadowOf(vibrator).isVibrating());
    assertEquals(1, host.rows());
  }

  @Test
  public void productTypesGiveRowLabels() throws Exception {
    start("startScan", true);
    host.scan("A", "B", "X", "C");
    // Rows are newest first; C gets an empty label, and X is still listed.
    String[] labels = {"", "无效", "箱码", "物码"};
    String[] codes = {"C", "X", "B", "A"};
    for (int i = 0; i < labels.length; i++) {
      assertEquals(labels[i], ((TextView) row(i).findViewById(R.id.tv_type)).getText().toString());
      assertEquals(codes[i], ((TextView) row(i).findViewById(R.id.tv_code)).getText().toString());
    }
  }

  @Test
  public void lookupFailuresShowToastsAndAddNoRow() throws Exception {
    start("startScan", true);
    host.scan("A");
    host.runTimers(SCAN_PAUSE);
    // E, Z and the stopped server each give a toast and add no row, so A remains the only row.
    assertEquals("获取产品种类为空", host.show("E"));
    host.runTimers(SCAN_PAUSE);
    assertEquals("未找到产品码:Z", host.show("Z"));
    // With the server stopped, the next lookup fails in the HTTP layer.
    host.server.stop(0);
    host.runTimers(SCAN_PAUSE);
    assertTrue(host.show("B").startsWith("获取商品信息错误:"));
    assertEquals(1, host.rows());
  }

  @Test
  public void lookupAnsweredWhileTheScreenIsPausedIsListed() throws Exception {
    start("startScan", true);
    // The lookup is started directly and the screen is paused before the answer arrives; the row
    // still appears.
    screen.fetchProductInfo("A");
    host.screen.pause();
    Host.waitFor(() -> host.rows() == 1);
    assertEquals(1, host.rows());
  }

  @Test
  public void popupCountsAndDeletesRows() throws Exception {
    start("startScan", true);
    host.scan("A", "B");
    assertEquals("已扫2件", popupText(R.id.tv_count));
    // Deleting row 0, the newest code B, leaves A as the whole reply.
    row(0).findViewById(R.id.iv_delect).performClick();
    assertEquals("已扫1件", popupText(R.id.tv_count));
    host.commit();
    host.finishScreen();
    assertEquals("A", reply.value);
  }

  @Test
  public void cameraErrorDialogClosesTheScreenOnOkOrCancel() {
    for (boolean ok : new boolean[] {true, false}) {
      // No back camera is added, so the error dialog appears; each round uses a fresh call and
      // screen on the same host.
      start("startScan", false);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(screen.getString(R.string.msg_camera_framework_bug),
          shadowOf(dialog).getMessage());
      if (ok) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      } else {
        dialog.cancel();
      }
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(screen.isFinishing());
      host.finishScreen();
    }
  }

  @Test
  public void leavingRightAfterAResumeLeavesTheCameraClosed() throws Exception {
    // AsyncTasks run on the calling thread, so background work the screen starts completes at
    // once.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    start("startScan", true);
    // A pause right after a resume must still leave the camera closed, and a later resume must
    // open it again so that scanning works.
    host.screen.pause().resume().pause();
    host.runTimers(SCAN_PAUSE);
    assertNull(host.camera());
    host.screen.resume();
    host.runTimers(SCAN_PAUSE);
    host.show("A");
    assertEquals(1, host.rows());
  }

  @Test
  public void inactivityClosesTheScreenAndPausesWithIt() {
    start("startScan", true);
    // Six paused minutes are not counted. After the resume a full five minutes run again, so four
    // minutes are not enough and the fifth ends the screen.
    host.screen.pause();
    host.runTimers(Duration.ofMinutes(6));
    assertFalse(screen.isFinishing());
    host.screen.resume();
    host.runTimers(Duration.ofMinutes(4));
    assertFalse(screen.isFinishing());
    host.runTimers(Duration.ofMinutes(1));
    assertTrue(screen.isFinishing());
  }
}
