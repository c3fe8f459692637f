// Stand-in for the support library's compat activity, under the shortened name the app uses.
// It runs on the framework's Activity; g() gives the action bar.
package android.support.v7.a;

import android.app.Activity;

public class q extends Activity {

    public a g() {
        return new a(getActionBar());
    }
}
