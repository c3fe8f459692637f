/*
 * Checks the privacy policy screen's two ways of loading into its WebView. With no active network
 * it loads the policy bundled in the app's assets and shows both a dialog and a toast. With a
 * network it loads a web address and keeps a wait dialog up until the WebView client reports the
 * page finished. Loaded addresses are read from the WebView's shadow, and the client is taken from
 * the same shadow so its callbacks can be driven by hand.
 */
package avalon.repeatphoto.photowindoweffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    WinpePrivacyPolicyActivity policy() {
        return Robolectric.buildActivity(WinpePrivacyPolicyActivity.class).setup().get();
    }

    String loaded(WinpePrivacyPolicyActivity policy) {
        return shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void offlineLoadsTheBundledPolicyAndAsksForInternet() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen treats as offline. It must be set before the
        // activity is built, because the screen has already chosen what to load by the time setup
        // returns.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WinpePrivacyPolicyActivity policy = policy();
        assertEquals("file:///android_asset/Privacypolicy.html", loaded(policy));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // Also proves the bundled asset exists and is the policy page.
        try (InputStream page = policy.getAssets().open("Privacypolicy.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy Policy</h1>"));
        }
    }

    @Test
    public void onlineLoadsThePolicyAddressAndTheClientEndsTheWait() {
        WinpePrivacyPolicyActivity policy = policy();
        assertEquals("http://publisher.example/2018/02/privacy-policy.html", loaded(policy));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        WebView page = policy.findViewById(R.id.webView1);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A load error is shown as a toast of its description, but the wait dialog stays up until
        // onPageFinished.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host not found", loaded(policy));
        assertEquals("host not found", ShadowToast.getTextOfLatestToast());
        client.onPageFinished(page, loaded(policy));
        assertFalse(wait.isShowing());

        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }
}
