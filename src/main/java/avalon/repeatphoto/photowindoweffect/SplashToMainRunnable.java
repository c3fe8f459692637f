/*
 * Opens the main screen and finishes the splash activity, so back does not return to the splash.
 */
package avalon.repeatphoto.photowindoweffect;

import android.content.Intent;

class SplashToMainRunnable implements Runnable
{

	final WinpeSplashActivity activity;

	SplashToMainRunnable(WinpeSplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Intent mainIntent = new Intent(activity, Winpe_InfotechMainActivity.class);
		activity.startActivity(mainIntent);

		activity.finish();
	}
}
