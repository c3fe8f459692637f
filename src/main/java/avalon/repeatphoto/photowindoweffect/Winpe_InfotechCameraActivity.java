/*
 * Runs a live camera preview through a GPU bulge-distortion filter, lets a one-finger drag move
 * the bulge centre, and captures either a photo or, for the two moving Droste filter types, a GIF.
 * onCreate asks for camera permission when needed, picks the front camera or camera 0, binds the
 * buttons and timer views and installs the filter from FilterFactory. The camera itself is opened
 * in onResume or after the permission grant, and released in onPause, before switching and before
 * capture. A shutter tap needs write-storage permission and then captures at once or after a
 * countdown of timerSeconds. The bulge centre is the shared center point, in 0 to 1 coordinates.
 */
package avalon.repeatphoto.photowindoweffect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.gpuimage.CRU_InfotechGPUImageBulgeDistortionFilter;
import com.km.gpuimage.CRU_InfotechGPUImageFilter;
import com.km.gpuimage.CRU_InfotechGPUImageView;

import avalon.repeatphoto.photowindoweffect.file.FilterFactory;
import avalon.repeatphoto.photowindoweffect.file.FilterType;
import avalon.repeatphoto.photowindoweffect.file.GpuViewHelper;

import java.io.File;
import java.util.List;

@SuppressLint("Override")
@TargetApi(9)
public class Winpe_InfotechCameraActivity extends Activity {
	// how many seconds of timer before taking shot
	int timerSeconds = 0;

	/**
	 * Set by initFilter from the filter type; takePhoto uses it to choose the GIF task or the
	 * photo task.
	 */
	boolean saveAsGif = false;
	/**
	 * Set true by the first accepted shutter tap; while it is true, onTakePhotoClick ignores
	 * further taps.
	 */
	boolean capturing = false;

	RelativeLayout timerLayout;
	TextView secondsText;
	TextView animNameText;
	private Animation zoomAnimation;
	// UI controls
	private ImageView timerView;
	ImageView ratioView;
	ImageView backView;
	private ImageView cameraView;

	ImageView nextView;

	private CountDownTimer countDownTimer;

	/**
	 * initFilter replaces this instance with the filter obtained from FilterFactory.
	 */
	CRU_InfotechGPUImageBulgeDistortionFilter bulgeFilter = new CRU_InfotechGPUImageBulgeDistortionFilter();

	public static String lastSavedPath = null;

	CRU_InfotechGPUImageView gpuView;
	RelativeLayout rootLayout;

	/**
	 * Preview rotation in degrees from getDisplayOrientation; onTouchEvent uses it to decide which
	 * touch axes to mirror.
	 */
	private int orientation = 0;

	/**
	 * PointF(y, x)
	 */
	PointF center = new PointF(0.5f, 0.5f);

	private float normalizedX;
	private float normalizedY;
	/**
	 * When true, the next ratio toggle sets ratio 1.0. openCamera also reads it to choose which
	 * ratio task to queue.
	 */
	private Boolean ratioFlag = true;

	float viewWidth;
	float viewHeight;
	/**
	 * Last accepted drag point. (0, 0) means no drag yet, so isNearCenter measures from the view
	 * centre instead.
	 */
	float touchX = 0.0f;
	float touchY = 0.0f;
	/**
	 * Among sizes whose height/width is within 0.1 of optimalHeight/optimalWidth, picks the one
	 * whose height is nearest optimalHeight. If none qualify, picks the nearest by height among
	 * all sizes. For example, with a target of 1080/1920 = 0.5625, 640x480 (0.75) is skipped,
	 * 1280x720 is 360 off, and 1920x1080 is 0 off and wins.
	 */
	private Camera.Size findBestPreviewSize(List<Camera.Size> sizes, int optimalWidth, int optimalHeight) {
		final double ASPECT_TOLERANCE = 0.1;

		double targetRatio = (double) optimalHeight / optimalWidth;

		if (sizes == null)
			return null;

		Camera.Size result = null;
		double minDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes){
			double ratio = (double) size.height / size.width;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - optimalHeight) < minDiff) {
				result = size;
				minDiff = Math.abs(size.height - optimalHeight);
			}
		}
		// The fallback pass ignores aspect ratio, so any non-empty list yields a size.
		if (result == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - optimalHeight) < minDiff) {
					result = size;
					minDiff = Math.abs(size.height - optimalHeight);
				}
			}
		}
		return result;
	}
	private void startCountdown(int seconds) {
		animNameText.setVisibility(View.VISIBLE);

		// Adds one second to the requested time; for example, 3 seconds becomes 4000 ms in 1000 ms
		// ticks.
		final CaptureCountdownTimer timer = new CaptureCountdownTimer(this, this, (seconds + 1) * 1000, 1000);
		timer.start();
	}

	void showFilterName(int seconds, String name) {

		// Cancels the previous name countdown so that a new call restarts it rather than running
		// two at once.
		if (countDownTimer != null){
			countDownTimer.cancel();
		}

		animNameText.setVisibility(View.VISIBLE);
		backView.setVisibility(View.VISIBLE);
		nextView.setVisibility(View.VISIBLE);
		// With initFilter's argument of 1, this runs for 2000 ms in 1000 ms ticks.
		countDownTimer = new CameraCountdownTimer(this, this, (seconds + 1) * 1000, 1000, name);
		countDownTimer.start();

	}

	/**
	 * Blocks the calling thread for the given time; on the UI thread that freezes the screen for
	 * that long.
	 */
	void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	private void setFilterCenter(PointF pointF) {
		Log.e("AD", "setCenter:");
		bulgeFilter.setCenter(pointF);
	}

	/**
	 * Receives the current ratioFlag and flips it: true sets ratio 1.0 and stores false, false
	 * sets 0.0 and stores true. Each call from onSwitchRatioClick therefore alternates the two
	 * modes.
	 */
	private void setRatioMode(final Boolean b) {
						if (b) {
							gpuView.setRatio(1.0f);
							ratioFlag = false;
						} else {

							gpuView.setRatio(0.0f);
							ratioFlag = true;
						}
	}



	/**
	 * Accepts a point within 120 px on both axes of the last accepted drag point, or of the view
	 * centre before any drag. For example, in a 1080x1920 view with no drag yet, (600, 1000) is 60
	 * and 40 px away and passes, while (800, 960) is 260 px away and fails.
	 */
	private boolean isNearCenter(float x, float y) {
		if (touchX == 0.0f && touchY == 0.0f)
		{
			float dx = Math.abs((viewWidth / 2) - x);
			float dy = Math.abs((viewHeight / 2) - y);
			return dx <= 120 && dy <= 120;
		} else {
			float dx = Math.abs(touchX - x);
			float dy = Math.abs(touchY - y);
			return dx <= 120 && dy <= 120;
		}

	}


	/**
	 * True only for the two moving Droste types, which takePhoto saves as GIF.
	 */
	boolean getColorFilter(FilterType ft) {
		return ft == FilterType.DROSTE_SPIRAL_MOVING
				|| ft == FilterType.DROSTE_SQUARE_MOVING;
	}

	private void initFilter() {
		// Resets FilterFactory's static selectedIndex to -1 before the filter, type and name are
		// read from the factory.
		FilterFactory.selectedIndex = -1;
		CRU_InfotechGPUImageFilter filter = FilterFactory.getBulgeFilter();
		FilterType type = FilterFactory.getColorFilterType();
		saveAsGif = getColorFilter(type);

		// The cast needs getBulgeFilter to return a bulge-distortion filter; any other type throws
		// ClassCastException here.
		bulgeFilter = (CRU_InfotechGPUImageBulgeDistortionFilter) filter;
		gpuView.setFilter(bulgeFilter);
		// Reapplies the shared center, so the new filter starts where the last drag left it, or at
		// (0.5, 0.5).
		bulgeFilter.setCenter(center);

		showFilterName(1, FilterFactory.getFilterName());
	}

	private void bindButtons() {
		backView = (ImageView) findViewById(R.id.back);
		cameraView = (ImageView) findViewById(R.id.cam);
		nextView = (ImageView) findViewById(R.id.next);
		backView.setOnClickListener(new NormalFilterListener(this, this));
		nextView.setOnClickListener(new BulgeFilterListener(this));


	}



	private void bindTimerViews() {
		timerView = (ImageView) findViewById(R.id.timer);

		timerLayout = (RelativeLayout) findViewById(R.id.timer_lay);
		secondsText = (TextView) findViewById(R.id.sec);

		animNameText = (TextView) findViewById(R.id.animName);
		secondsText.setVisibility(View.VISIBLE);

		/////Timer Option
		timerLayout.setOnClickListener(new CameraTimerCycleListener(this));
		timerView.setOnClickListener(new CameraTimerCycleAltListener(this));
	}


	private void requestCameraPermission() {
		Log.w("DrosteCameraActivity", "Camera permission is not granted. Requesting permission");

		final String[] permissions = new String[]{Manifest.permission.CAMERA};

		if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
			// Request code 2 is what onRequestPermissionsResult treats as the camera result.
			requestPermissions(permissions, 2);
			return;
		}
		// After a refusal the system wants a rationale; the request is made all the same.
		requestPermissions(permissions, 2);
	}

	private Camera camera;
	/**
	 * onCreate sets the front camera's id, or id 0 when no front camera exists.
	 */
	private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

	/**
	 * Needs camera permission and no camera currently held. Opens cameraId, sets the preview size,
	 * focus mode and NV21 format, then hands the camera, its rotation and the mirroring flags to
	 * the GPU view.
	 */
	private void openCamera() {

		if (ratioFlag) {

			// The ratio task is only queued on the UI thread and can run after the camera below is
			// already open.
			runOnUiThread(new SetRatioZeroTask(this));
			
		} else {
			runOnUiThread(new SetRatioOneTask(this));
		}



		camera = Camera.open(cameraId);
		Camera.Parameters parameters = camera.getParameters();
		// Display width and height are passed as the optimal width and height, so the target ratio
		// is display height over width.
		Camera.Size size = findBestPreviewSize(camera.getParameters().getSupportedPreviewSizes(),getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight());
		parameters.setPreviewSize(size.width,size.height);
		List<String> focusModes = parameters.getSupportedFocusModes();

		// Continuous-picture focus is set only where the camera lists it; otherwise the default
		// mode stays.
		if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		parameters.setPreviewFormat(ImageFormat.NV21);
		camera.setParameters(parameters);
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		orientation = getDisplayOrientation(info);

		// Only a front-facing camera's preview is flipped horizontally.
		boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		boolean flipVertical = false;
		gpuView.getGPUImage().setUpCamera(camera, orientation, flipHorizontal, flipVertical);
	}


	/**
	 * Nulling the field lets onResume and onRequestPermissionsResult tell that no camera is held.
	 * Preview and callback are stopped before release.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * Requests the SD card permission.
	 */
	private void requestStoragePermission() {
		Log.w("DrosteCameraActivity", "Storage permission is not granted. Requesting permission");

		final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

		if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Request code 9 marks the storage result in onRequestPermissionsResult.
			requestPermissions(permissions, 9);
			return;
		}
		// After a refusal the system wants a rationale; the request is made all the same.
		requestPermissions(permissions, 9);
	}

	/**
	 * Both paths free the camera before starting the capture task, so the preview is stopped
	 * during capture.
	 */
	final void takePhoto() {
		// save as gif
		if (saveAsGif) {
			Log.e("DrosteCameraActivity", "Need to save .gif");
			releaseCamera();

			new CaptureGifTask(this,this).execute();
		} else {
			releaseCamera();
			new CapturePhotoTask(this,this).execute();
		}
	}
	/**
	 * Front cameras add the screen rotation and back cameras subtract it. For example, a front
	 * sensor at 270 with rotation 90 gives (270 + 90) % 360 = 0, and a back sensor at 90 with
	 * rotation 0 gives 90.
	 */
	public int getDisplayOrientation(Camera.CameraInfo info) {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
				(info.orientation + degrees) % 360 :
				(info.orientation - degrees + 360) % 360;


	}
	public File getSaveDirectory() {
		// A folder named after the app under external storage; mkdir creates this single level.
		File filedirectory = new File(Environment.getExternalStorageDirectory()
				+ "/" + getResources().getString(R.string.app_name));
		if(!filedirectory.exists() || !filedirectory.isDirectory()) {

			filedirectory.mkdir();

		}
		return filedirectory;
	}
	/**
	 * Release comes before the id change, so the old camera is free before openCamera opens the
	 * next one.
	 */
	public void switchCamera() {
		releaseCamera();
		// Cycles through all cameras; with two, the id goes 0, 1, 0.
		cameraId = (cameraId + 1) % (Camera.getNumberOfCameras());
		if (cameraId == 1) {
			cameraView.setBackgroundResource(R.drawable.camera_back);
		} else {
			cameraView.setBackgroundResource(R.drawable.camera_front);
		}
		openCamera();
	}
	/**
	 * Returns the first front-facing id, or -1 when none exists, which onCreate turns into id 0.
	 */
	int findFrontCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.winpe_infotechactivity_droste_camera);
		gpuView = (CRU_InfotechGPUImageView) findViewById(R.id.gpu);
		// Runtime check only above KitKat; on a grant, onRequestPermissionsResult opens the
		// camera.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestCameraPermission();
			}
		}
		ratioView = (ImageView) findViewById(R.id.ratio);
		cameraId = findFrontCameraId();
		// The ratio control is shown only when a front camera exists.
		if (cameraId>-1) {
			ratioView.setVisibility(View.VISIBLE);
		} else {
			cameraId = 0;
			ratioView.setVisibility(View.GONE);
		}


		rootLayout = (RelativeLayout) findViewById(R.id.rl);
		zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoom_in_animation);

		bindButtons();
		bindTimerViews();

		// Needs animNameText, backView and nextView bound first, because showFilterName makes them
		// visible.
		initFilter();
		GpuViewHelper.attach(gpuView, new ViewSizeListener(this, this));

	}


	@Override
	protected void onPause() {
		// Releasing here lets onResume reopen the camera; the name countdown is cancelled too.
		releaseCamera();

		if (countDownTimer != null){
			countDownTimer.cancel();
		}

		super.onPause();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
		// Code 2 is the camera request, and a grant opens the camera at once.
		if (requestCode == 2) {
			if (results.length != 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("DrosteCameraActivity", "Camera permission granted - initialize the camera source");
				// we have permission, so create the camerasource
				openCamera();
				return;
			}

			Log.e("DrosteCameraActivity", "Permission not granted: results len = " + results.length +
					" Result code = " + (results.length > 0 ? results[0] : "(empty)"));

		} else if (requestCode == 9) {

			// Code 9 is storage; a grant only logs, so the user has to tap the shutter again to
			// capture.
			if (results.length != 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("DrosteCameraActivity", "Storage permission granted");
				return;
			}

			Log.e("DrosteCameraActivity", "Permission not granted: results len = " + results.length +
					" Result code = " + (results.length > 0 ? results[0] : "(empty)"));
		}

		super.onRequestPermissionsResult(requestCode, permissions, results);

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Reopens only with permission, and only when the grant path in onRequestPermissionsResult
		// has not opened it already.
		switch (checkSelfPermission(Manifest.permission.CAMERA)) {

			case PackageManager.PERMISSION_GRANTED:
				if (camera == null)
					openCamera();
				break;
		}

	}
	public void onSwitchClick(View view) {
		switchCamera();
	}
	public void onSwitchRatioClick(final View view) {

		setRatioMode(ratioFlag);

	}

	/**
	 * Without write-storage permission, the tap only requests it and captures nothing.
	 */
	public void onTakePhotoClick(View v) {
		// check for permission
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestStoragePermission();
		} else {
			if (!capturing) {
				capturing = true;
				// Zero seconds captures at once; any other value starts the countdown first.
				if (timerSeconds == 0) {
					takePhoto();
				}
				else
					startCountdown(timerSeconds);
			}
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float eventX = event.getX();
		float eventY = event.getY();

		// Only single-finger moves reposition the bulge. Other actions and multi-touch are
		// ignored, yet the method returns true for every event.
		if (event.getPointerCount() == 1) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:

					if (isNearCenter(eventX, eventY)) {
						touchX = eventX;
						touchY = eventY;
						// Normalizes to 0..1 of the view; for example, x 270 in a width of 1080
						// gives 0.25.
						normalizedX = event.getX() / viewWidth;
						normalizedY = event.getY() / viewHeight;
						// X is mirrored when orientation is 90 on camera 0 or when it is 270; Y is
						// mirrored only at 270. For example, at 270 a touch at (0.25, 0.25)
						// becomes (0.75, 0.75).
						if (!(orientation == 90 && cameraId == 0) && !(orientation == 270))
							;
						else
							normalizedX = 1 - normalizedX;
						if (orientation == 270)
							normalizedY = 1 - normalizedY;

						// Stored as (y, x), matching the layout declared for center.
						center.set(normalizedY, normalizedX);

						setFilterCenter(center);
					}

					break;
			}

		}

		return true;
	}

}
