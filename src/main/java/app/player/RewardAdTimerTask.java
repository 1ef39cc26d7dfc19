/*
 * Checks the static MainActivity.rewardedAd slot each time the timer fires. If the ad in it is not
 * ready, the task starts the ad SDK, puts a fresh rewarded ad for the unit in
 * R.string.apiklareward into the slot and requests a load. A ready ad is left alone. The listener
 * attached here reloads after every closed ad and every failed load.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zenvivo.watchmoviesonline.R;
import com.zenvivo.watchmoviesonline.ui.activity.AdPlacementIds;
import com.zenvivo.watchmoviesonline.ui.activity.MainActivity;

import java.util.TimerTask;

public class RewardAdTimerTask extends TimerTask {

    public final Context context;

    /**
     * The context must be an Activity, because run casts it when building the ad.
     */
    public RewardAdTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        // The slot must hold an instance before the first run, because isReady is called on it
        // without a null check.
        if (!MainActivity.rewardedAd.isReady()){
            Log.d("mainac", "calltimer: callreward "+AdPlacementIds.rewardId);
            // Nothing waits for initialization to finish before the ad is created and loaded
            // below.
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });

            AppLovinSdk.getInstance( context).setMediationProvider( AppLovinMediationProvider.MAX);



            MainActivity.rewardedAd = MaxRewardedAd.getInstance( context.getString(R.string.apiklareward), (Activity) context);
            MainActivity.rewardedAd.setListener(new MaxRewardedAdListener() {


                @Override
                public void onAdDisplayed(final MaxAd ad) { }
                @Override
                public void onAdHidden(final MaxAd ad) {
                    // onFinished runs on every close, whether or not onUserRewarded fired, so
                    // MainActivity.adCallback must be set by then.
                    MainActivity.adCallback.onFinished();
                    MainActivity.rewardedAd = MaxRewardedAd.getInstance( context.getString(R.string.apiklareward), (Activity) context);
                    MainActivity.rewardedAd.loadAd();
                }

                @Override
                public void onAdClicked(final MaxAd ad) { }
                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) { }
                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error)
                {

                    Log.w("mainac", "calltimer: reward load failed, req ulang");
                    // The retry is immediate, with a new instance and no delay.
                    MainActivity.rewardedAd = MaxRewardedAd.getInstance( context.getString(R.string.apiklareward), (Activity) context);
                    MainActivity.rewardedAd.loadAd();
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }
                @Override
                public void onRewardedVideoStarted(final MaxAd ad) { }
                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) { }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.w("mainac", "calltimer: reward dapat  ");
                }
            } );
            Log.w("mainac", "calltimer: load reward");
            // The load starts from the timer's thread, not the UI thread.
            MainActivity.rewardedAd.loadAd();
        }else{
            Log.w("mainac", "calltimer: reward null atau sudah ready");
        }
    }}
