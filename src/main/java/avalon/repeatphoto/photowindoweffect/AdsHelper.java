/*
 * Static helpers that load and show Google Mobile Ads: one shared interstitial and any banner
 * passed in. Every call swallows all exceptions, so ad failures never reach the caller.
 */
package avalon.repeatphoto.photowindoweffect;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper
{

	/**
	 * Set only by loadInterstitial and shared by every caller; showInterstitial needs it loaded
	 * first, or the null access throws and is swallowed.
	 */
	static InterstitialAd interstitial = null;


	public static void showInterstitial()
	{
		try {

			// Shows nothing while the ad is still loading, so an early call is dropped rather than
			// queued.
			if (interstitial.isLoaded()) {

				interstitial.show();
			}

		} catch (Exception e) {

		}

	}

	public static void loadInterstitial(Context context)
	{
		try {
			// Each call replaces the shared instance, discarding any ad already loaded.
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(context.getString(R.string.full));

			// Create an ad request for the interstitials
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);

		} catch (Exception e) {

		}

	}

	public static void loadBanner(AdView mAdView)
	{
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

		} catch (Exception e) {

		}

	}


}
