/*
 * Builds an AdMob banner view for one slot of a screen. The short overload fills in the standard
 * 320 by 50 size, and the long one creates the view, sets its size and banner unit, adds it to the
 * container and requests an ad.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob's unit ids (Google's published test units) and the banner put into a slot of the screen.
 */
public class AdMobBanners {
    public static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    public static void loadBanner(Activity activity, LinearLayout container) {
        loadBanner(activity, container, new AdSize(320, 50));
    }

    public static void loadBanner(Activity activity, LinearLayout container, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(BANNER_UNIT_ID);
        // Each call appends one more view and leaves the container's earlier children in place.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
