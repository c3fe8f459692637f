/*
 * Holds the view screen it was made for and reads that screen's mediaPath only when the button is
 * clicked.
 */
package avalon.repeatphoto.photowindoweffect;

import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Share button; hands the shown file to MediaUtils.shareImage.
 */
class ViewShareListener implements View.OnClickListener
{

	final Winpe_InfotechViewActivity activity;

	ViewShareListener(Winpe_InfotechViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		// Uri.fromFile turns the path into a file Uri, and the activity goes along as the context.
		MediaUtils.shareImage(activity, Uri.fromFile(new File(activity.mediaPath)));

	}
}
