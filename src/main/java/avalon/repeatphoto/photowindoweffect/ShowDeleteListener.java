/*
 * Click handler that deletes the shown media file and removes its MediaStore row so the gallery
 * drops it. It then confirms with a toast and leaves the screen.
 */
package avalon.repeatphoto.photowindoweffect;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShowDeleteListener implements View.OnClickListener
{

	final Winpe_InfotechShowActivity activity;

	ShowDeleteListener(Winpe_InfotechShowActivity activity)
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

				MediaUtils.removeFromMediaStore(activity.getContentResolver(), fdelete);

				Toast.makeText(activity.getApplicationContext(), "Photo Deleted Succesfully", Toast.LENGTH_SHORT).show();
				Log.e("-->", "file Deleted :" + activity.mediaPath);
				activity.onBackPressed();
			} else {
				Log.e("-->", "file not Deleted :" + activity.mediaPath);
			}
		}

	}
}
