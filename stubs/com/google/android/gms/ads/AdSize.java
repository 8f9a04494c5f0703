// Stand-in for Google Mobile Ads (AdMob), which is not served here: a banner's size in dp.
package com.google.android.gms.ads;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
