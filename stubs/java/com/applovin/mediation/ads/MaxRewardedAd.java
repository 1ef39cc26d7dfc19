// Stand-in for the ad SDK (AppLovin MAX): a rewarded ad that never fills unless a test asks.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {
    static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    static boolean fillNext;

    MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * One instance per ad unit id, as in the real SDK.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    /**
     * For tests: the next rewarded load to answer fills.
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

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }
}
