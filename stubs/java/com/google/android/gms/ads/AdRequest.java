// Stand-in for Google AdMob (com.google.android.gms.ads), which is not served here: shows no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
