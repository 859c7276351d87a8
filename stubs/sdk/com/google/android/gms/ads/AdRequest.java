/* Stand-in for the AdMob SDK (Google Play services), which cannot be had here: no ad ever loads, showing one does nothing. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
