/*
 * Self-timer countdown that shows the seconds left on the activity's label and takes the photo
 * when it ends. Any failure in takePhoto is logged, not thrown.
 */
package avalon.repeatphoto.photowindoweffect;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

class CaptureCountdownTimer extends CountDownTimer
{

	final Winpe_InfotechCameraActivity parentActivity;
	final Winpe_InfotechCameraActivity activity;

	CaptureCountdownTimer(Winpe_InfotechCameraActivity parentActivity, Winpe_InfotechCameraActivity activity, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.parentActivity = parentActivity;
		this.activity = activity;
	}

	@Override
	public void onFinish()
	{

		activity.animNameText.setVisibility(View.INVISIBLE);
		activity.animNameText.setText("0s");

		try {
			activity.takePhoto();
		} catch (Exception e) {
			Log.e("DrosteCameraActivity", e.toString());
		}


	}

	@Override
	public void onTick(long time)
	{
		// Integer division rounds down: 2999 ms left shows "2s".
		activity.animNameText.setText((time / 1000) + "s");
	}
}
