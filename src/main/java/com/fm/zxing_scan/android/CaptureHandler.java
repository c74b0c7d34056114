/*
 * Drives the scan loop between the main thread, where this handler runs, and a decode thread it
 * owns. The constructor sets the reader's hints, starts the decode thread and the preview, and
 * requests the first frame. CameraManager posts each frame to decodeHandler, and decode answers
 * this handler with DECODE_SUCCEEDED or DECODE_FAILED. A failure requests the next frame only
 * while the state is PREVIEW. After a success nothing more is requested until
 * restartPreviewAndDecode, and quitSynchronously ends both the loop and the thread.
 */
package com.fm.zxing_scan.android;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.scan.barcode.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs on the UI thread. Starts the preview and decodes its frames on a background thread until a
 * code is found, then hands the code to the activity.
 */
public final class CaptureHandler extends Handler {

	private static final int DECODE = 1;
	private static final int QUIT = 2;
	private static final int DECODE_SUCCEEDED = 3;
	private static final int DECODE_FAILED = 4;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	/**
	 * Starts as SUCCESS so that the constructor's call to restartPreviewAndDecode passes its check
	 * and requests the first frame.
	 */
	private State state = State.SUCCESS;

	CaptureHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		// With no formats given, MultiFormatReader tries every format.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (decodeFormats != null) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		// The thread must be running before getLooper is called, because getLooper returns null
		// for a thread that has not started.
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				if (message.what == QUIT) {
					decodeThread.quit();
				} else {
					// Any message other than QUIT is a frame from requestPreviewFrame: its bytes,
					// width and height.
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
				return true;
			}
		});
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	/** On the decode thread: reads the framing rectangle of one frame. */
	private void decode(byte[] data, int width, int height) {
		Rect rect = cameraManager.getFramingRect(width, height);
		// Only the centered square of the frame is decoded, and false means the image is not
		// mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				rect.left, rect.top, rect.width(), rect.height(), false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			int thumbnailWidth = source.getThumbnailWidth();
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), thumbnailWidth,
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			// This is the ratio of the thumbnail's width to the cropped square's width, used to
			// scale points onto the thumbnail.
			float scaleFactor = (float) thumbnailWidth / source.getWidth();
			// Posted to this handler, so handleDecode runs on the main thread.
			obtainMessage(DECODE_SUCCEEDED, new Object[] {result, barcode, scaleFactor}).sendToTarget();
		} catch (ReaderException e) {
			sendEmptyMessage(DECODE_FAILED);
		} finally {
			// Runs on success and on failure alike, so state that decodeWithState keeps does not
			// carry over to the next frame.
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED) {
			// SUCCESS stops further frame requests until restartPreviewAndDecode is called.
			state = State.SUCCESS;
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1], (Float) decoded[2]);
		} else if (message.what == DECODE_FAILED && state == State.PREVIEW) {
			// No code in that frame: try the next one.
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/** Stops the preview and returns once the decode thread has ended. */
	public void quitSynchronously() {
		// Setting DONE first means that no failure handled afterwards can ask for another frame.
		state = State.DONE;
		cameraManager.stopPreview();
		// QUIT is queued behind any frame already sent, so that frame is decoded before the thread
		// ends and join returns.
		decodeHandler.sendEmptyMessage(QUIT);
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Drops results that the decode thread posted before it ended, so the activity gets no
		// handleDecode after quitting.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/** Decodes again after a code was found, and redraws the viewfinder. */
	public void restartPreviewAndDecode() {
		// Only the first start or a success moves the state to PREVIEW. During PREVIEW a frame is
		// already requested, and DONE must stay ended, so in those states this does nothing.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
			activity.drawViewfinder();
		}
	}
}
