package com.zenvivo.watchmoviesonline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.net.Callback;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.ads.InterstitialAd;
import com.zenvivo.watchmoviesonline.ui.activity.AdPlacementIds;
import com.zenvivo.watchmoviesonline.ui.activity.AdsRecentPlay;
import com.zenvivo.watchmoviesonline.ui.activity.MainActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MoviePlayerActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads through MainActivity.initAds/showAds, AdsRecentPlay and RewardAdTimerTask. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    // The app's start asks the IP lookup; this keeps it on loopback.
    static final String BASE = contentserver.ContentServer.startOnce();

    int started;
    int finished;
    final Callback callback = new Callback() {
        @Override
        public void onStarted() {
            started++;
        }

        @Override
        public void onFinished() {
            finished++;
        }
    };
    Activity host;

    /** Ad state as in a fresh process; the provider goes back to its default after each test. */
    @Before
    public void setUp() {
        MainActivity.firstLoad = true;
        MainActivity.fbInterstitialAd = null;
        MainActivity.maxInterstitialAd = null;
        MainActivity.rewardedAd = null;
        if (MainActivity.timer != null) {
            MainActivity.timer.cancel();
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdPlacementIds.adProvider = "ap";
    }

    /** Lets ad loads (about 1 s) answer. */
    static void waitLoads() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** With no ad filled, every provider lets the caller go on at once, and nothing follows. */
    @Test
    public void noAdReadyGoesOnAtOnce() {
        for (String provider : new String[]{"fb", "ap", "other"}) {
            AdPlacementIds.adProvider = provider;
            MainActivity.firstLoad = true;
            MainActivity.initAds(host);
            waitLoads();
            MainActivity.showAds(host, callback);
        }
        assertEquals(3, started);
        waitLoads();
        assertEquals(3, started);
        assertEquals(0, finished);
    }

    /** Each provider's order of choice: the one filled ad is shown, and its close ends in onFinished. */
    @Test
    public void filledAdClosesIntoOnFinished() {
        String[] providers = {"fb", "fb", "fb", "ap", "ap", "other", "other"};
        Runnable[] fills = {InterstitialAd::fillNextLoad, MaxRewardedAd::fillNextLoad,
                MaxInterstitialAd::fillNextLoad, MaxRewardedAd::fillNextLoad, MaxInterstitialAd::fillNextLoad,
                MaxInterstitialAd::fillNextLoad, MaxRewardedAd::fillNextLoad};
        for (int i = 0; i < providers.length; i++) {
            AdPlacementIds.adProvider = providers[i];
            MainActivity.firstLoad = true;
            MainActivity.initAds(host);
            fills[i].run();
            waitLoads();
            MainActivity.showAds(host, callback);
            shadowOf(getMainLooper()).idle();
            assertEquals(providers[i] + " " + i, i + 1, finished);
        }
        assertEquals(0, started);
    }

    /** AdsRecentPlay opens the player with its extras: after the fallback on no fill, or after its ad. */
    @Test
    public void recentPlayOpensPlayerWithItsExtras() {
        String[] keys = {"idmov", "Title", "Duration", "furl", "Subtitle", "ImageTMDB"};
        for (boolean fill : new boolean[]{false, true}) {
            if (fill) {
                InterstitialAd.fillNextLoad();
            }
            Intent intent = new Intent(host, AdsRecentPlay.class);
            for (String key : keys) {
                intent.putExtra(key, key + "-value");
            }
            AdsRecentPlay activity = Robolectric.buildActivity(AdsRecentPlay.class, intent).setup().get();
            assertNull(shadowOf(activity).getNextStartedActivity());
            waitLoads();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MoviePlayerActivity.class.getName(), next.getComponent().getClassName());
            for (String key : keys) {
                assertEquals(key + "-value", next.getStringExtra(key));
            }
            assertTrue(activity.isFinishing());
            assertEquals(fill, activity.fallbackListener == null);
        }
    }

    /** Opening a detail screen starts the reward timer, whose task asks again after no fill; showAds then shows that ad. */
    @Test
    public void detailScreenStartsTheRewardTimer() throws Exception {
        MaxRewardedAd ad = MaxRewardedAd.getInstance(host.getString(R.string.apiklareward), host);
        ad.setListener(null);
        ad.ready = false;
        DetailTest.detail(0);
        // The task's first run, on the timer's thread, attaches its listener.
        for (int i = 0; i < 250 && ad.listener == null; i++) {
            Thread.sleep(20);
        }
        waitLoads();
        MaxRewardedAd.fillNextLoad();
        waitLoads();
        assertTrue(ad.isReady());
        MainActivity.showAds(host, callback);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, finished);
    }
}
