/*
 * Click handler that shows the activity's popup layout; nothing here hides it again.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class MainShowListener implements View.OnClickListener
{

	final Winpe_InfotechMainActivity activity;

	MainShowListener(Winpe_InfotechMainActivity activity)
	{
		this.activity = activity;
	}



	@Override
	public void onClick(View arg0)
	{

		activity.popupLayout.setVisibility(View.VISIBLE);

	}
}
