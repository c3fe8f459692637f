// Stand-in for the support library's activity helper, under the shortened name the app uses:
// whether a permission rationale should show, and the permission request, both the framework's.
package android.support.v4.a;

import android.app.Activity;

public class a {

    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
