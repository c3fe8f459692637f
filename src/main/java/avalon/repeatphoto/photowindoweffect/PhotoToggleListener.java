/*
 * Click handler that flips the photo activity's toggleOn flag and the toggle button's image. It
 * then asks the window view to redraw its effect.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class PhotoToggleListener implements View.OnClickListener
{

	final Winpe_InfotechPhotoActivity activity;

	PhotoToggleListener(Winpe_InfotechPhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		if (activity.toggleOn) {
			activity.animButton.setImageResource(R.drawable.toggle_unpresed);
			activity.toggleOn = false;
		} else {
			activity.animButton.setImageResource(R.drawable.toggle_presed);
			activity.toggleOn = true;
		}

		// The flag changes before updateEffect runs, so the view reads the new state.
		activity.windowView.updateEffect();

	}
}
