/*
 * Owns the one Camera the scan screen uses. openDriver finds the first back-facing camera and
 * binds its preview to a surface, startPreview and stopPreview run the preview, and closeDriver
 * releases the camera. Decoding pulls frames one at a time through requestPreviewFrame, and the
 * caller must call it again for each further frame. getFramingRect is pure arithmetic shared by
 * the decoder and the viewfinder, so both use the same square. Every camera method does nothing
 * while no camera is open.
 */
package app.scan.barcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, runs its preview on the given surface and hands single preview frames to
 * the decoder. Codes are read in a centered square, the framing rectangle.
 */
public final class CameraManager {

	private Camera camera;

	/** The frame sizes come from the camera, so the context is not kept. */
	public CameraManager(Context context) {
	}

	/**
	 * Opens the first back-facing camera and shows its preview on the holder.
	 *
	 * @throws IOException when there is no back camera or the preview cannot be shown
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// If the camera is already open, openDriver only binds the preview to the new holder.
		if (camera == null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// The loop stops at the first back camera, because camera is then non-null; front
			// cameras are skipped.
			for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
				Camera.getCameraInfo(id, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					camera = Camera.open(id);
				}
			}
			if (camera == null) {
				throw new IOException("No back-facing camera");
			}
		}
		camera.setPreviewDisplay(holder);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public synchronized void stopPreview() {
		if (camera != null) {
			// The one-shot callback is cleared before the preview stops, so a pending frame
			// request is dropped.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/**
	 * Sends the next preview frame to the handler as message what, with the frame's bytes as obj
	 * and its width and height as arg1 and arg2.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					// The size is read when the frame arrives, so the handler gets dimensions that
					// match data.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** The framing rectangle in an area of the given size: a centered square, 5/8 of its side. */
	public Rect getFramingRect(int width, int height) {
		// Example: a 1280x720 area gives side 720*5/8 = 450, left (1280-450)/2 = 415 and top
		// (720-450)/2 = 135, so the rect is (415, 135, 865, 585).
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
