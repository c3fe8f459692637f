/*
 * Countdown that shows a fixed text on every tick, then hides it when finished. On each tick and
 * at the end it resets the back and next buttons to their unpressed images.
 */
package avalon.repeatphoto.photowindoweffect;

import android.os.CountDownTimer;
import android.view.View;

class CameraCountdownTimer extends CountDownTimer
{

	final Winpe_InfotechCameraActivity parentActivity;
	final Winpe_InfotechCameraActivity activity;
	final String text;

	CameraCountdownTimer(Winpe_InfotechCameraActivity parentActivity, Winpe_InfotechCameraActivity activity, long millisInFuture, long countDownInterval, String text)
	{
		super(millisInFuture, countDownInterval);
		this.parentActivity = parentActivity;
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onFinish()
	{

		activity.animNameText.setVisibility(View.INVISIBLE);

		activity.backView.setImageResource(R.drawable.left_unpresed);
		activity.nextView.setImageResource(R.drawable.right_unpresed);
		activity.animNameText.setText("0s");
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		activity.backView.setImageResource(R.drawable.left_unpresed);
		activity.nextView.setImageResource(R.drawable.right_unpresed);
		// The text is fixed when the timer is built, so it does not count down on its own.
		activity.animNameText.setText(text);
	}
}
