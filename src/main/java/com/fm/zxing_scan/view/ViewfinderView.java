/*
 * Draws the scan overlay from the framing square that CameraManager computes for the view's own
 * size. drawViewfinder only invalidates the view; onDraw then repaints four mask bands and the
 * laser line.
 */
package com.fm.zxing_scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.scan.AttrIds;
import app.scan.barcode.camera.CameraManager;

/**
 * Laid over the camera preview: darkens what lies outside the framing rectangle and draws a laser
 * line across its middle.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int laserColor;
	private CameraManager cameraManager;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = context.getColor(AttrIds.viewfinder_mask);
		laserColor = context.getColor(AttrIds.viewfinder_laser);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Before setCameraManager is called, nothing is drawn, not even the mask.
		if (cameraManager == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		Rect frame = cameraManager.getFramingRect(width, height);

		paint.setColor(maskColor);
		// The bands above and below span the full width, and the two side strips reach only from
		// the frame's top to its bottom, so the square stays clear.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(laserColor);
		int middle = frame.centerY();
		// A bar 3 pixels high, from middle-1 to middle+2, inset 2 pixels on the left and 1 on the
		// right.
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
