/*
 * Captures the GPU preview and saves it as a JPEG on an AsyncTask. onPreExecute runs on the UI
 * thread: it sets the capturing flag, shows a blocking dialog and grabs the bitmap. doInBackground
 * copies the bitmap, writes it to the save directory and records the path in the activity's static
 * lastSavedPath. onPostExecute then dismisses the dialog, opens the result screen when a path was
 * saved, and clears capturing.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class CapturePhotoTask extends AsyncTask<Object, String, String>
{
	ProgressDialog dialog;
	Bitmap bitmap;
	final Winpe_InfotechCameraActivity parentActivity;
	final Winpe_InfotechCameraActivity activity;

	CapturePhotoTask(Winpe_InfotechCameraActivity parentActivity, Winpe_InfotechCameraActivity activity)
	{
		this.parentActivity = parentActivity;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... arg)
	{
		return captureAndSave(arg);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// While this is true, the filter click listeners ignore taps, so the filter cannot change
		// during a capture.
		activity.capturing = true;

		dialog = new ProgressDialog(activity);
		// The dialog cannot be cancelled, so the user cannot leave while the save runs.
		dialog.setCancelable(false);
		dialog.setMessage("Capturing...");
		dialog.show();

		try {
			// Captured here on the UI thread before doInBackground runs; if it throws, bitmap
			// stays null and nothing is saved.
			bitmap = activity.gpuView.capture();

		} catch (Throwable e) {
			Log.v("DrosteCameraActivity", "Error while creating watermarked camera image", e);
		}
	}

	@Override
	protected void onPostExecute(String arg)
	{
		super.onPostExecute(arg);

		onCaptureFinished(arg);
	}

	protected void onCaptureFinished(String arg)
	{
		super.onPostExecute(arg);

		// Completion work runs only if the dialog is still showing, so capturing is cleared only
		// on that path.
		if (dialog != null && dialog.isShowing()) {


			dialog.dismiss();


			// This reads the static field instead of arg; captureAndSave sets the two to the same
			// value, or leaves the field null on failure.
			if (Winpe_InfotechCameraActivity.lastSavedPath != null) {
				Intent resultIntent = new Intent(activity, Winpe_InfotechShowActivity.class);
				resultIntent.putExtra("gifPath", Winpe_InfotechCameraActivity.lastSavedPath);
				activity.startActivity(resultIntent);
			}
			activity.capturing = false;

		}
	}

	protected String captureAndSave(Object[] params)
	{
		// Cleared first, so a capture that saves nothing opens no result screen.
		Winpe_InfotechCameraActivity.lastSavedPath = null;
		if (bitmap == null) {
			return null;
		}

		// The capture is drawn into a fresh ARGB_8888 bitmap of the same size, and that copy is
		// what gets compressed.
		Bitmap bitmapFinal = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmapFinal);
		c.drawBitmap(bitmap, 0, 0, null);

		// The save directory is created on demand; the result of mkdirs is not checked, so a
		// failure shows up only when the file is opened.
		File external = parentActivity.getSaveDirectory();

		if (!external.exists()) {
			external.mkdirs();
		}

		// The name is the current time in milliseconds, such as 1700000000000.jpg.
		File captureFile = new File(external, System.currentTimeMillis() + ".jpg");

		// try-with-resources closes the stream even when compress or the broadcast throws.
		try (OutputStream out = new FileOutputStream(captureFile)) {

			bitmapFinal.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();


			// The media-scan broadcast makes the new file appear in the device gallery.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(captureFile);
			mediaScanIntent.setData(contentUri);
			activity.sendBroadcast(mediaScanIntent);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Recorded only when the file was written, and the result screen opens with this path.
		Winpe_InfotechCameraActivity.lastSavedPath = captureFile.getPath();

		return captureFile.getPath();
	}
}
