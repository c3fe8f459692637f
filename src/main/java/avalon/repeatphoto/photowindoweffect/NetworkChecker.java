/*
 * Process-wide singleton that reports whether the active network is available and connected. The
 * result is also kept in the connected field.
 */
package avalon.repeatphoto.photowindoweffect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker
{
	private static NetworkChecker instance = new NetworkChecker();
	ConnectivityManager cm;
	boolean connected = false;
	static Context context;

	public static NetworkChecker getInstance(Context ctx)
	{

		// The context is stored in a static field; isOnline uses its own parameter instead.
		context = ctx;
		return instance;
	}

	public boolean isOnline(Context context)
	{
		try {

			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// Available and connected are both required; a network still connecting counts as
			// offline.
			if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
				connected = true;

			} else
				connected = false;

		} catch (Exception e) {
			// After an exception, the value from the previous call is returned, which is false
			// before any call succeeds.
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}
}
