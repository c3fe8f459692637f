/*
 * Click handler that steps the activity's self-timer through 0, 3, 5 and 10 seconds and then back
 * to 0, showing the choice in secondsText. For example, a value of 5 becomes 10 and shows "10s".
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class CameraTimerCycleAltListener implements View.OnClickListener
{

	final Winpe_InfotechCameraActivity activity;

	CameraTimerCycleAltListener(Winpe_InfotechCameraActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		switch (activity.timerSeconds) {
			case 0: {
				activity.secondsText.setVisibility(View.VISIBLE);
				activity.timerSeconds = 3;
				activity.secondsText.setText("3s");
				break;
			}
			case 3: {
				activity.secondsText.setVisibility(View.VISIBLE);
				activity.timerSeconds = 5;
				activity.secondsText.setText("5s");
				break;
			}
			case 5: {
				activity.secondsText.setVisibility(View.VISIBLE);
				activity.timerSeconds = 10;
				activity.secondsText.setText("10s");
				break;
			}
			case 10: {
				activity.secondsText.setVisibility(View.VISIBLE);
				activity.timerSeconds = 0;
				activity.secondsText.setText("0s");
				break;
			}
			// Any value outside the cycle, such as 7, is reset to 0 and the label is hidden, which
			// puts the cycle back on a known step.
			default: {
				activity.secondsText.setVisibility(View.INVISIBLE);
				activity.timerSeconds = 0;
				activity.secondsText.setText("0s");
				break;
			}
		}

	}
}
