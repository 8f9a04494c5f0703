// Stand-in for Facebook's Audience Network, which is not served here: a banner is a plain grey
// view of its size.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LinearLayout.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    /**
     * Does nothing here, unlike Audience Network, which fetches and shows an ad.
     */
    public void loadAd() {
    }
}
