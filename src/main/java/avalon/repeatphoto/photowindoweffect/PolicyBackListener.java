/*
 * Click handler that sends the privacy policy screen's back button to the activity's normal back
 * handling.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class PolicyBackListener implements View.OnClickListener
{

	final WinpePrivacyPolicyActivity activity;

	PolicyBackListener(WinpePrivacyPolicyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		activity.onBackPressed();

	}
}
