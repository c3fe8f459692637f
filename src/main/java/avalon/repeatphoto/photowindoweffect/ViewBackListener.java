/*
 * Click handler that sends the viewer's back button to the activity's normal back handling.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class ViewBackListener implements View.OnClickListener
{

	final Winpe_InfotechViewActivity activity;

	ViewBackListener(Winpe_InfotechViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		activity.onBackPressed();

	}
}
