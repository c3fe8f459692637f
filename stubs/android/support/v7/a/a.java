// Stand-in for the support library's action bar, under the shortened name of its class;
// b() hides the framework's action bar that it wraps.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void b() {
        if (bar != null) {
            bar.hide();
        }
    }
}
