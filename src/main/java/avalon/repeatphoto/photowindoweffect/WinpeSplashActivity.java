/*
 * Shows a full-screen splash and, once write storage, read storage and camera permissions are all
 * held, posts a SplashToMainRunnable to run 2000 ms later. If any of the three is missing on
 * Android M or newer, all three are requested with code 201 and the launch waits for
 * onRequestPermissionsResult. That callback schedules the launch only when all three are granted;
 * otherwise it shows a toast and finishes. Back removes the pending runnable before finishing, so
 * a scheduled launch is dropped.
 */
package avalon.repeatphoto.photowindoweffect;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

public class WinpeSplashActivity extends Activity {
	Handler handler = new Handler() ;

	public void scheduleLaunch() {
		handler.postDelayed(launchRunnable, 2000);
	}
	/**
	 * Returns true when nothing needs asking. False means a request is now pending, so onCreate
	 * must not schedule the launch.
	 */
	boolean checkPermissions() {
		boolean storageWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED;
		boolean storageRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED;
		
		boolean camera = checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && 
				(storageWrite || storageRead || camera)) {
			requestPermissions(
					new String[]{
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 201);
			return false;
		}
		return true;
	}
	/**
	 * Created once per activity, so scheduleLaunch and onBackPressed use the same instance, which
	 * removeCallbacks needs in order to find the post.
	 */
	Runnable launchRunnable = new SplashToMainRunnable(this);
	
	@Override
	public void onBackPressed() {
		try {
			handler.removeCallbacks(launchRunnable);
		} catch (Exception e) {
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getActionBar().hide();
		setContentView(R.layout.winpeactivity_splash);

		
		if(checkPermissions()) {
			scheduleLaunch();
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 201: {
				// Indexes 0 to 2 follow the order of the array requested in checkPermissions:
				// write storage, read storage, camera.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
						grantResults[1] == PackageManager.PERMISSION_GRANTED &&
						grantResults[2] == PackageManager.PERMISSION_GRANTED) {

					scheduleLaunch();
					
				} else {

					Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
					finish();
				}
				return;
			}
		}
	}

}
