/*
 * WebView client for the privacy policy page. It closes the activity's loading dialog when a page
 * finishes and shows load errors as a toast.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PolicyWebViewClient extends WebViewClient
{

	final WinpePrivacyPolicyActivity activity;
	private final Activity context;

	PolicyWebViewClient(WinpePrivacyPolicyActivity activity, Activity context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// This runs for every finished page, so the dialog must already exist before loading
		// starts.
		activity.loadingDialog.dismiss();

		super.onPageFinished(view, url);
	}

	/**
	 * Shows the error description as a toast.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl)
	{
		Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
	}

}
