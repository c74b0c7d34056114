/*
 * Test fixture that plays the Flutter host and the device under Robolectric. The constructor
 * starts the product server, points ServerUrls at it and registers both plug-ins on a Registrar
 * built on a plain Activity. call sends a method call through the registrar's messenger. Tests
 * then go in this order: answerPermission, openScreen to launch the started CaptureActivity, scan
 * or show to feed it QR frames, and finishScreen to pass the screen's result back. close stops the
 * server.
 */
package app.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.citypicker.CityPickerPlugin;
import app.config.ServerUrls;
import app.scan.barcode.camera.CameraManager;

import com.fm.zxing_scan.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import server.ProductServer;

/**
 * Plays the Flutter host and the device: the product server stand-in, a host Activity with both
 * plug-ins registered on the registrar stand-in, the user's permission answers, a back camera and
 * the codes shown to it.
 */
final class Host implements AutoCloseable {

  /** A reply to one channel call. */
  static final class Reply implements MethodChannel.Result {
    /**
     * answered tells a null success apart from no answer at all.
     */
    boolean answered;
    boolean notImplemented;
    Object value;

    @Override
    public void success(Object value) {
      answered = true;
      this.value = value;
    }

    @Override
    public void notImplemented() {
      answered = true;
      notImplemented = true;
    }

    @Override
    public String toString() {
      return !answered ? "(no answer)" : notImplemented ? "(not implemented)"
          : value == null ? "null" : "\"" + value + "\"";
    }
  }

  final HttpServer server;
  /**
   * Permission requests and started activities are recorded on this activity's shadow, which the
   * methods below read.
   */
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  final Registrar registrar = new Registrar(activity);
  ActivityController<CaptureActivity> screen;
  /**
   * The request code of this request is echoed back by finishScreen.
   */
  private ShadowActivity.IntentForResult request;
  /**
   * Remembered so that the same request is never answered twice.
   */
  private ShadowActivity.PermissionsRequest answered;

  Host(String productsFile) throws Exception {
    server = ProductServer.start(productsFile);
    // A static field, so every lookup goes to this server until another Host sets the field again.
    ServerUrls.productQueryUrl = ProductServer.queryUrl(server);
    CityPickerPlugin.registerWith(registrar);
    ScanPlugin.registerWith(registrar);
  }

  Reply call(String channel, String method) {
    Reply reply = new Reply();
    // The reply may stay unanswered until the permission or screen result arrives.
    registrar.messenger().send(channel, method, reply);
    return reply;
  }

  /** Answers the permission request as the user would; false when none is waiting. */
  boolean answerPermission(boolean grant) {
    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    // Robolectric keeps only the last request, so a request that was already answered counts as
    // none.
    if (asked == null || asked == answered) {
      return false;
    }
    answered = asked;
    if (grant) {
      // Granting on the application makes later checkSelfPermission calls succeed.
      shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
    }
    int[] results = new int[asked.requestedPermissions.length];
    Arrays.fill(results,
        grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    registrar.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    return true;
  }

  /** Launches the scan screen that the plug-in started, and gives it its surface. */
  CaptureActivity openScreen(boolean backCamera) {
    if (backCamera) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
      // Without this, ShadowCamera reports no cameras, and openDriver finds no back camera.
      ShadowCamera.addCameraInfo(0, info);
    }
    // Uses the Intent the plug-in started, so the screen gets the same extras, such as type.
    request = shadowOf(activity).getNextStartedActivityForResult();
    screen = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup();
    CaptureActivity capture = screen.get();
    // Robolectric creates no real surface, so the surface callback is called by hand.
    capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
    // Runs the work posted during start-up before the test goes on.
    shadowOf(Looper.getMainLooper()).idle();
    return capture;
  }

  /**
   * Shows each code in turn, letting the screen's timers run between them, until it closes. Gives
   * the toasts that the codes brought.
   */
  List<String> scan(String... codes) throws Exception {
    List<String> toasts = new ArrayList<>();
    // Stops early once the screen is finishing, as it does in one-back mode after the first valid
    // code.
    for (int i = 0; i < codes.length && !screen.get().isFinishing(); i++) {
      if (i > 0) {
        // Lets the screen's delayed work run between codes, for the same four seconds that the
        // tests call SCAN_PAUSE.
        runTimers(Duration.ofSeconds(4));
      }
      String toast = show(codes[i]);
      if (toast != null) {
        toasts.add(toast);
      }
    }
    return toasts;
  }

  /**
   * Shows a QR code to the camera, as one frame if the screen asked for one, and waits until the
   * screen reacts with a toast, a row or its end. Gives the toast's text, or null.
   */
  String show(String code) throws Exception {
    Camera camera = camera();
    Camera.Size size = camera.getParameters().getPreviewSize();
    // A YUV 4:2:0 frame holds width*height luma bytes plus half as many chroma bytes; for example,
    // 640x480 gives 307200 + 153600 = 460800 bytes.
    byte[] frame = new byte[size.width * size.height * 3 / 2];
    // White everywhere; the decoder's luminance source reads only the luma plane.
    Arrays.fill(frame, (byte) 255);
    BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
    for (int y = 0; y < 200; y++) {
      for (int x = 0; x < 200; x++) {
        if (qr.get(x, y)) {
          // The dark modules go into the centered 200x200 block of the luma plane. For 640x480 the
          // offsets are 220 and 140, which fall inside the framing square at (170, 90), whose side
          // is 300.
          frame[(y + (size.height - 200) / 2) * size.width + x + (size.width - 200) / 2] = 0;
        }
      }
    }
    // Counts taken before the frame, so any later change is the screen's reaction.
    int toasts = ShadowToast.shownToastCount();
    int rows = rows();
    shadowOf(camera).invokePreviewCallback(frame);
    // Cleared so that a later show reaches only a callback the screen has requested again.
    camera.setOneShotPreviewCallback(null);
    // Decoding runs on its own thread, so the main looper is idled repeatedly until a reaction
    // shows.
    waitFor(() -> ShadowToast.shownToastCount() != toasts || rows() != rows
        || screen.get().isFinishing());
    return ShadowToast.shownToastCount() != toasts ? ShadowToast.getTextOfLatestToast() : null;
  }

  /** The camera that the screen holds open, or null. */
  Camera camera() throws ReflectiveOperationException {
    // Read by reflection, because CameraManager has no getter for it.
    Field cameraField = CameraManager.class.getDeclaredField("camera");
    cameraField.setAccessible(true);
    return (Camera) cameraField.get(screen.get().getCameraManager());
  }

  /** Runs the main thread until the condition holds, for fifteen seconds at most. */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // On timeout it returns without failing, so callers must assert the condition themselves.
    for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(10);
    }
  }

  void runTimers(Duration duration) {
    shadowOf(Looper.getMainLooper()).idleFor(duration);
  }

  PopupWindow popup() {
    return shadowOf(activity.getApplication()).getLatestPopupWindow();
  }

  /** Taps the popup's done or exit button. */
  void commit() {
    popup().getContentView().findViewById(R.id.tv_commit).performClick();
  }

  int rows() {
    PopupWindow popup = popup();
    // 0 until a popup has been shown.
    return popup == null ? 0
        : ((ListView) popup.getContentView().findViewById(R.id.list_view)).getCount();
  }

  /** Ends the screen as the system would, and hands its result to the plug-in. */
  void finishScreen() {
    // The result code and Intent the screen set are passed with the original request code.
    screen.pause().stop().destroy();
    registrar.onActivityResult(request.requestCode, shadowOf(screen.get()).getResultCode(),
        shadowOf(screen.get()).getResultIntent());
  }

  @Override
  public void close() {
    // Stops at once, with no grace period.
    server.stop(0);
  }
}
