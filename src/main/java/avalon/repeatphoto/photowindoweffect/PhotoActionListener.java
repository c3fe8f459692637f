/*
 * Click handler that starts saving the edited photo through the photo activity's savePhoto method.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class PhotoActionListener implements View.OnClickListener
{

	final Winpe_InfotechPhotoActivity activity;

	PhotoActionListener(Winpe_InfotechPhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		activity.savePhoto();

	}
}
