/*
 * Click handler that deletes the viewed media file, shows a toast and leaves the screen. It
 * deletes only the file; no MediaStore row is removed here.
 */
package avalon.repeatphoto.photowindoweffect;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ViewDeleteListener implements View.OnClickListener
{

	final Winpe_InfotechViewActivity activity;

	ViewDeleteListener(Winpe_InfotechViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		File fdelete = new File(activity.mediaPath);
		// A missing file does nothing, and a failed delete is only logged, so the screen stays
		// open.
		if (fdelete.exists()) {
			if (fdelete.delete()) {

				Toast.makeText(activity.getApplicationContext(), "Photo Deleted Succesfully", Toast.LENGTH_SHORT).show();
				Log.e("-->", "file Deleted :" + activity.mediaPath);
				activity.onBackPressed();
			} else {
				Log.e("-->", "file not Deleted :" + activity.mediaPath);
			}
		}

	}
}
