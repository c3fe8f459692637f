/*
 * Click handler that sends the image viewer's back button to the activity's normal back handling.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class OpenImageBackListener implements View.OnClickListener
{

	final WinpeOpen_Image_Task activity;

	OpenImageBackListener(WinpeOpen_Image_Task activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		activity.onBackPressed();

	}
}
