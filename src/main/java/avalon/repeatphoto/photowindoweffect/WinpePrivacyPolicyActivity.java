/*
 * Shows the privacy policy in a full-screen WebView with JavaScript on. It loads the online page
 * when NetworkChecker reports a connection, and otherwise a bundled asset page plus a toast asking
 * the user to connect. A wait dialog is shown before either load. In this class the dialog is
 * dismissed only if loadUrl throws, and the WebView client is given this activity.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class WinpePrivacyPolicyActivity extends Activity {

	WebView webView;
	ProgressDialog loadingDialog;
   ImageView backButton;

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.winpeactivity_privacy_policy);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		loadingDialog.setMessage("Please wait...");
		loadingDialog.setCancelable(true);
		// With both cancel options on, back or a tap outside closes the dialog without waiting for
		// the page.
		loadingDialog.setCanceledOnTouchOutside(true);
		backButton = (ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);
	
		backButton.setOnClickListener(new PolicyBackListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PolicyWebViewClient(this,this));
		if (NetworkChecker.getInstance(getApplicationContext())
				.isOnline(getApplicationContext())) {
			loadingDialog.show();
			
			try {
				webView.loadUrl("http://publisher.example/2018/02/privacy-policy.html");
			} catch (Exception e) {
				loadingDialog.dismiss();
			}
			
		} else {
			// The offline path still shows the dialog and loads a local copy, so the policy stays
			// readable without a network.
			loadingDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html") ;
			} catch (Exception e) {
				loadingDialog.dismiss();
			}
			
			Toast.makeText(getApplicationContext(), "Please connect to internet! " , Toast.LENGTH_LONG).show();
			
		}
	
		

	}

}
