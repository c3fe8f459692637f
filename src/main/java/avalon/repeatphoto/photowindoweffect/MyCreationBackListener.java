/*
 * Click handler that sends the creations screen's back button to the activity's normal back
 * handling.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class MyCreationBackListener implements View.OnClickListener
{

	final Winpe_InfotechMyCreation activity;

	MyCreationBackListener(Winpe_InfotechMyCreation activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		activity.onBackPressed();

	}
}
