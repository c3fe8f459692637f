/*
 * Click handler that sends the photo editor's back button to the activity's normal back handling.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class PhotoBackListener implements View.OnClickListener
{

	final Winpe_InfotechPhotoActivity activity;

	PhotoBackListener(Winpe_InfotechPhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		activity.onBackPressed();

	}
}
