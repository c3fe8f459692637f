// Stand-in for the ads request: built by Builder().a(), it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
