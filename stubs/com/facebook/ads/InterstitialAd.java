// Stand-in for Facebook's Audience Network, which is not served here: a load makes the ad ready,
// a show uses it up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        // Ready instantly, unlike Audience Network's asynchronous load.
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
