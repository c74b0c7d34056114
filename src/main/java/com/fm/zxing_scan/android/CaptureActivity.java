/*
 * Camera barcode scanner that opens the camera once the preview surface exists, either from
 * surfaceCreated() or from a delayed task started in onResume(), and hands decoding to
 * CaptureHandler. Each new code from a live scan triggers a beep and a form POST to a
 * product-query server. The reply adds a labelled row to two parallel lists, scanResults and
 * codes, which a bottom popup shows with a count and delete buttons. The activity returns its
 * result through the "codedContent" extra. With intent extra type 2 the first non-invalid code
 * ends the activity; otherwise the commit button joins all non-invalid codes.
 */
package com.fm.zxing_scan.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.scan.R;
import app.scan.barcode.camera.CameraManager;
import app.config.ServerUrls;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import com.fm.zxing_scan.view.ViewfinderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity opens the camera and does the scanning. It draws a viewfinder
 * to help the user place the barcode correctly and lists the scanned codes in
 * a popup.
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Log tag for the warnings written when camera initialisation fails.
	 */
	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Created anew in every onResume() and closed in onPause(), so it is only valid between those
	 * two calls.
	 */
	private CameraManager cameraManager;

	/**
	 * Null while no decoding session exists; initCamera() only creates one when it is null.
	 */
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;

	/**
	 * Set by surfaceCreated() and cleared by surfaceDestroyed(); onResume() uses it to choose
	 * between the delayed start and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private Collection<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;

	private SurfaceHolder surfaceHolder;
	/**
	 * Kept so onPause() can cancel a camera start that is still sleeping.
	 */
	private DelayedInitTask delayedInitTask;
	private PopupWindow popupWindow;
	private View popupView;
	private ListView listView;
	private TextView countText;
	private TextView commitText;

	/**
	 * One popup row: type holds the display label derived from the server's type, not the raw
	 * server value.
	 */
	class ScanItem {
		private String type;
		private String code;

		public ScanItem() {
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Parallel lists: both get each new entry at index 0, and a delete removes the same position
	 * from both, so index i matches in each; codes also serves as the duplicate check.
	 */
	ArrayList<ScanItem> scanResults = new ArrayList<ScanItem>();
	ArrayList<String> codes = new ArrayList<String>();
	private ResultAdapter adapter;
	/**
	 * initCamera() puts a UTF-8 character set here before each CaptureHandler is built.
	 */
	private Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
	/**
	 * Mode from the "type" intent extra, default 1; 2 ends the scan with the first valid code,
	 * while any other value collects codes until commit.
	 */
	private int type = 1;
	/**
	 * Rows whose label equals this are skipped when choosing results, so the label set for server
	 * type "0" must stay identical to it.
	 */
	private String invalidLabel = "无效";
	private String exitLabel = "退出";
	private String doneLabel = "扫件完成";


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		Intent intent = getIntent();

		// Read once here; fetchProductInfo() and showPopup() branch on it.
		type = intent.getIntExtra("type", 1);

	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		// Stops the self-reposting scanRunnable, which would otherwise keep running after the
		// activity is gone.
		uiHandler.removeCallbacks(scanRunnable);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The decode handler is quit before closeDriver() so that decoding stops before the camera
		// is released.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		// A camera start still waiting in DelayedInitTask would open the camera while paused.
		if (delayedInitTask != null) {
			delayedInitTask.cancel(false);
		}
		inactivityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// With no surface yet, the callback added in onResume() is removed, so a later
		// surfaceCreated() cannot open the camera while paused.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		// Cleared so initCamera() builds a fresh handler for the new CameraManager.
		captureHandler = null;

		surfaceHolder =
			 ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			delayedInitTask = new DelayedInitTask();
			delayedInitTask.execute();
		} else {
			// Wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
		}

		beepManager.updatePrefs();
		inactivityTimer.onResume();

		// Reset here but only read later by initCamera(), which runs after the delay or in
		// surfaceCreated().
		decodeFormats = null;
		characterSet = null;
	}

	/**
	 * Waits 3000 ms off the UI thread, then starts the camera on the UI thread, unless onPause()
	 * cancelled it.
	 */
	class DelayedInitTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(3000);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Any handler left over is quit first, so initCamera() creates a new one bound to the
			// current camera.
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
				captureHandler = null;
			}

			if (hasSurface) {
				// The surface already exists, so init the camera here.
				initCamera(surfaceHolder);
			} else {
				// Install the callback and wait for surfaceCreated() to init
				// the camera.
				surfaceHolder.addCallback(CaptureActivity.this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice for the same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	/**
	 * A valid barcode has been found, so give an indication of success and look
	 * up the scanned code.
	 *
	 * @param rawResult The contents of the barcode.
	 * @param barcode A bitmap of the camera data which was decoded.
	 * @param scaleFactor amount by which thumbnail was scaled
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		inactivityTimer.onActivity();
		// A null bitmap means the result did not come from the live camera, and such results are
		// ignored.
		boolean fromLiveScan = barcode != null;

		System.out.println("rawResult-----=" + rawResult.toString());


		if (fromLiveScan) {
			// Codes already listed, including ones marked invalid, are dropped silently; a code
			// deleted from the popup can be scanned again.
			if (codes.contains(rawResult.getText())) {
				return;
			}
			// This is source of the sound
			beepManager.playBeepSoundAndVibrate();

			fetchProductInfo(rawResult.getText());

		}
	}

	/**
	 * Posts the code as the form field "code" to productQueryUrl; the list is only updated when
	 * the reply arrives, so two quick scans of one code before a reply can both be added.
	 */
	public void fetchProductInfo(final String code) {

		PostFormBuilder postFormBuilder = OkHttpUtils.post();
		postFormBuilder.url(ServerUrls.productQueryUrl);

		postFormBuilder.addParams("code", code);

		postFormBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

				Toast.makeText(CaptureActivity.this, "获取商品信息错误:"+e.toString(), Toast.LENGTH_LONG).show();

			}

			@Override
			public void onResponse(String response, int id) {

				try {
					JSONObject jsonObject = new JSONObject(response);
					// A reply with rel == 1 must carry "type"; any other rel is read as an error
					// carrying "errContent". A missing field throws JSONException, handled below.
					int rel = jsonObject.getInt("rel");
					if (rel == 1) {
						String type = jsonObject.getString("type");

						if (type != null && !type.isEmpty()) {
							ScanItem scanItem = new ScanItem();

							// Server type "0" maps to the invalid label, while "1" and "2" get
							// their own labels. Any other value leaves the label empty, yet the
							// row is added and counts as valid.
							String label = "";
							if (type.equals("0")) {
								label = invalidLabel;
							} else if (type.equals("1")) {
								label = "物码";
							} else if (type.equals("2")) {
								label = "箱码";
							}
							scanItem.setType(label);
							scanItem.setCode(code);

							scanResults.add(0, scanItem);
							codes.add(0, code);
							// Example in mode 2: a reply of type "0" finds no valid row, so the
							// invalid row is shown and scanning goes on; a type "1" reply returns
							// that code at once.
							if (CaptureActivity.this.type == 2) {
								for (int i = 0; i < scanResults.size(); i++) {
									if (!scanResults.get(i).getType().equals(invalidLabel)) {

										if (popupWindow != null) {
											popupWindow.dismiss();
										}
										Intent intent = getIntent();
										intent.putExtra("codedContent", scanResults.get(i).getCode());

										setResult(RESULT_OK, intent);
										finish();
										return;
									}
								}

								if (popupWindow != null) {
									adapter.notifyDataSetChanged();
									countText.setText("已扫" + codes.size() + "件");
								} else {
									// The popup is dismissed but never set back to null, so it is
									// built and scanRunnable started at most once per activity;
									// later results only refresh the list and count.
									showPopup();
									uiHandler.postDelayed(scanRunnable, 4000);
								}

							} else {

								if (popupWindow != null) {
									adapter.notifyDataSetChanged();
									countText.setText("已扫" + codes.size() + "件");

								} else {
									showPopup();
									uiHandler.postDelayed(scanRunnable, 4000);
								}
							}
						} else {
							Toast.makeText(CaptureActivity.this, "获取产品种类为空", Toast.LENGTH_LONG).show();
						}

					} else {
						String errContent = jsonObject.getString("errContent");
						if (errContent != null && !errContent.isEmpty()) {
							Toast.makeText(CaptureActivity.this, errContent, Toast.LENGTH_LONG).show();
						} else {
							// Reached when errContent is empty, so the toast text is that same
							// empty value.
							Toast.makeText(CaptureActivity.this,  jsonObject.getString("errContent"), Toast.LENGTH_LONG).show();
						}

					}



				} catch (JSONException e1) {
					// Malformed or incomplete replies only print a stack trace; the user sees
					// nothing.
					e1.printStackTrace();

				}

			}
		});

	}

	Handler uiHandler = new Handler();

	/**
	 * Reposts itself every 3000 ms on uiHandler until onDestroy(), and restarts preview and
	 * decoding whenever captureHandler is non-null, so that decoding goes on after a resume.
	 */
	Runnable scanRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				// 重复执行自己
				uiHandler.postDelayed(scanRunnable, 3000);
				if (captureHandler != null) {
					captureHandler.restartPreviewAndDecode();
				}
				System.out.println("do...");
			} catch (Exception e) {

				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};


	private void showPopup() {

		// Builds a full-width popup 500 px high with the list, the count and the commit button.
		popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 500);

		listView = (ListView) popupView.findViewById(R.id.list_view);
		countText = (TextView) popupView.findViewById(R.id.tv_count);
		commitText = (TextView) popupView.findViewById(R.id.tv_commit);
		countText.setText("已扫" + codes.size() + "件");
		commitText.setText(type == 2 ? exitLabel : doneLabel);
		commitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In mode 2 this stays empty, so the exit button returns RESULT_OK with "".
				// Otherwise valid codes are joined newest first; for example, codes [B, A], both
				// valid, give "B&@&A".
				String codedContent = "";
				if (type != 2) {
					for (int i = 0; i < scanResults.size(); i++) {
						if (!scanResults.get(i).getType().equals(invalidLabel)) {
							if (codedContent.isEmpty()) {
								codedContent += codes.get(i);
							} else {
								codedContent += "&@&" + codes.get(i);
							}
						}
					}
				}
				popupWindow.dismiss();
				Intent intent = getIntent();
				intent.putExtra("codedContent",codedContent);

				setResult(RESULT_OK, intent);
				finish();


			}
		});
		adapter = new ResultAdapter();
		listView.setAdapter(adapter);

		popupWindow.setFocusable(true);
		// A background drawable lets the outside-touchable popup be dismissed by touches outside
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);

		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Reads scanResults directly, so every change to the lists must be followed by
	 * notifyDataSetChanged().
	 */
	class ResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scanResults.size();
		}

		@Override
		public Object getItem(int position) {
			return scanResults.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = LayoutInflater.from(CaptureActivity.this).inflate(R.layout.list_item, null);

				holder = new ViewHolder();

				holder.indexView = (TextView) convertView.findViewById(R.id.tv_index);
				holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
				holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
				holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delect);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Shown index is 1-based.
			holder.indexView.setText(String.valueOf(position + 1));

			holder.codeView.setText(scanResults.get(position).getCode());
			holder.typeView.setText(scanResults.get(position).getType());
			// The position is captured when the row is bound; notifyDataSetChanged() rebinds rows,
			// so later clicks use the updated positions.
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(CaptureActivity.this, "删除", Toast.LENGTH_LONG).show();
					codes.remove(position);
					scanResults.remove(position);

					adapter.notifyDataSetChanged();
					countText.setText("已扫" + codes.size() + "件");
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView indexView;
			TextView typeView;
			TextView codeView;
			ImageView deleteView;

		}
	}

	/**
	 * Opens the camera on the given surface and creates the decode handler once. Any IO or runtime
	 * failure shows an error dialog that ends the activity.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
				// Takes the decodeFormats and characterSet that onResume() reset to null.
				captureHandler = new CaptureHandler(this, decodeFormats, hints, characterSet, cameraManager);
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			showCameraError();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraError();
		}
	}

	private void showCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		// Both OK and cancelling the dialog go through FinishListener.
		builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
}
