// Stand-in for the ad SDK (AppLovin MAX): loading and showing shared by the two full-screen ads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * No ad fills unless a test asked for it. Every outcome reaches the listener on the main looper;
 * a load answers after LOAD_MILLIS, as a network round trip would.
 */
abstract class MaxFullscreenAd {
    static final long LOAD_MILLIS = 1000;
    static final MaxError NO_FILL = new MaxError() {
    };

    public final String adUnitId;
    public final MaxAd ad = new MaxAd() {
    };
    public MaxAdListener listener;
    public boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Whether a test asked the next load of this kind of ad to fill; clears the request.
     */
    abstract boolean takeFill();

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // A ready ad stays ready until it is shown.
            ready |= takeFill();
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, NO_FILL);
            }
        }, LOAD_MILLIS);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A ready ad is displayed and then closed at once; an ad that is not ready fails to display.
     */
    public void showAd() {
        boolean shown = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (shown) {
                listener.onAdDisplayed(ad);
                listener.onAdHidden(ad);
            } else {
                listener.onAdDisplayFailed(ad, NO_FILL);
            }
        });
    }
}
