// Stand-in for the support library's context helper, under the shortened name the app uses:
// a(Context, String) is the permission check, answered by the framework.
package android.support.v4.content;

import android.content.Context;

public class a {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
