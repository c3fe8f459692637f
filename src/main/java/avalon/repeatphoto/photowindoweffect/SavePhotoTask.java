/*
 * Saves the edited photo from the window view on an AsyncTask behind an uncancellable dialog. On
 * success it opens the result screen with the saved path and then leaves the editor.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

class SavePhotoTask extends AsyncTask<String, String, String>
{

	ProgressDialog dialog;
	final Winpe_InfotechPhotoActivity activity;
	final Winpe_InfotechPhotoActivity photoActivity;

	SavePhotoTask(Winpe_InfotechPhotoActivity activity, Winpe_InfotechPhotoActivity photoActivity)
	{
		this.activity = activity;
		this.photoActivity = photoActivity;
	}

	@Override
	protected String doInBackground(String... urls)
	{
		// saveImage runs on the background thread and returns null when nothing was saved.
		return photoActivity.windowView.saveImage(true);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		dialog = new ProgressDialog(photoActivity);
		dialog.setMessage("saving...");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);

		if (result == null) {
			Log.e("save", "not save");
		}else{
			Log.e("save", "save");
		}

		dialog.dismiss();
		// Nothing was saved: the editor stays open and no result screen opens.
		if (result == null) {
			return;
		}
		
		Intent resultIntent = new Intent(photoActivity, Winpe_InfotechShowActivity.class);
		// The path comes from the static savedPath, which saveImage has just set to result.
		resultIntent.putExtra("gifPath", Winpe_InfotechPhotoActivity.savedPath);
		photoActivity.startActivity(resultIntent);
		Log.e("km", result+"saved");

		// This runs after the result screen starts, so going back from the result skips the
		// editor.
		activity.onBackPressed();

	}
}
