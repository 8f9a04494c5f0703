// Stand-in for Google Mobile Ads (AdMob), which is not served here: told when an ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only this callback exists here, unlike AdMob's listener.
     */
    public void onAdClosed() {
    }
}
