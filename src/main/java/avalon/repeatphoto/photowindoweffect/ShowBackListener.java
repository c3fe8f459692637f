/*
 * Click handler that sends the result screen's back button to the activity's normal back handling.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class ShowBackListener implements View.OnClickListener
{

	final Winpe_InfotechShowActivity activity;

	ShowBackListener(Winpe_InfotechShowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		activity.onBackPressed();

	}
}
