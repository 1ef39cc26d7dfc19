// Stand-in for the ad SDK (AppLovin MAX): an interstitial that never fills unless a test asks.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {
    static boolean fillNext;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    /**
     * For tests: the next interstitial load to answer fills.
     */
    public static void fillNextLoad() {
        fillNext = true;
    }

    @Override
    boolean takeFill() {
        boolean fill = fillNext;
        fillNext = false;
        return fill;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * A destroyed ad tells its listener nothing more.
     */
    public void destroy() {
        listener = null;
    }
}
