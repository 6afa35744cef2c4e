/*
 * Stand-in for the ad network's banner view (outside service, not rebuilt here). It fetches no
 * ad: loadAd shows a plain banner that names the ad unit it was built for.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    private final String adUnitId;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
        setWidth(size.width);
        setHeight(size.height);
        setGravity(Gravity.CENTER);
    }

    /**
     * Ignores the request, which the library's view uses to load an ad.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad: " + adUnitId);
    }
}
