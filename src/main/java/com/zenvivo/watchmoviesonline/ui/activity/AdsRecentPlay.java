/*
 * Shows a Facebook Audience Network interstitial before playing a movie, then hands the movie
 * details on to MoviePlayerActivity. onCreate copies six intent extras into fields and starts
 * loading the ad; a loaded ad is shown at once, and its dismissal opens the player. If loading
 * fails, MainActivity.showAds runs instead, with a callback whose start or finish opens the
 * player. openPlayer finishes this activity after starting the player, so the ad screen does not
 * stay in the back stack.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.net.Callback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.zenvivo.watchmoviesonline.R;
import com.safedk.android.utils.Logger;

public class AdsRecentPlay extends AppCompatActivity {
   public String movieId;
   public String title;
   public String duration;

   public String fileUrl;
   public String subtitle;
   public String imageUrl;

   /**
    * Rebuilds the intent with the same six extra keys read in onCreate, so values pass through
    * unchanged, including null for any missing extra.
    */
   public static void openPlayer(AdsRecentPlay activity) {
      Intent video = new Intent(activity.getApplicationContext(), MoviePlayerActivity.class);
      video.putExtra("idmov", activity.movieId);
      video.putExtra("Title", activity.title);
      video.putExtra("Duration", activity.duration);
      video.putExtra("furl", activity.fileUrl);
      video.putExtra("Subtitle", activity.subtitle);
      video.putExtra("ImageTMDB", activity.imageUrl);
      startActivitySafely(activity, video);
      activity.finish();
   }

   /**
    * Null until an ad load error assigns the fallback callback.
    */
   public Callback fallbackListener;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.a_ads);
      Intent intent = this.getIntent();
      // Extras are read once here; any missing key leaves its field null.
      this.movieId = intent.getStringExtra("idmov");
      this.subtitle = intent.getStringExtra("Subtitle");
      this.duration = intent.getStringExtra("Duration");
      this.fileUrl = intent.getStringExtra("furl");
      this.imageUrl = intent.getStringExtra("ImageTMDB");
      this.title = intent.getStringExtra("Title");
      AudienceNetworkAds.initialize(this);
      // Declared as a local that the listener captures, so onAdLoaded can show this same instance.
      InterstitialAd interstitialAd = new InterstitialAd(this, AdPlacementIds.facebookInterstitialId);
      AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
      InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
         @Override
         public void onAdClicked(Ad ad) {
         }

         @Override
         public void onError(Ad ad, AdError adError) {
            // Fall back to the other ad flow, which opens the player when it completes.
            AdsRecentPlay.this.fallbackListener = new Callback() {
               @Override
               public void onStarted() {
                  AdsRecentPlay.openPlayer(AdsRecentPlay.this);
               }

               // Same as onStarted(): either outcome of the fallback flow continues to the player.
               @Override
               public void onFinished() {
                  AdsRecentPlay.openPlayer(AdsRecentPlay.this);
               }
            };
            // The failure message is logged after the fallback flow has been started.
            MainActivity.showAds(AdsRecentPlay.this, AdsRecentPlay.this.fallbackListener);
            Log.e("interfb", "Interstitial ad failed to load: " + adError.getErrorMessage());
         }

         @Override
         public void onAdLoaded(Ad ad) {
            Log.d("interfb", "Interstitial ad is loaded and ready to be displayed!");
            // The player opens only after this ad is dismissed, through onInterstitialDismissed.
            interstitialAd.show();
         }

         @Override
         public void onRewardedAdCompleted() {
         }

         @Override
         public void onLoggingImpression(Ad ad) {
         }

         @Override
         public void onInterstitialDisplayed(Ad ad) {
         }

         @Override
         public void onRewardedAdServerSucceeded() {
         }

         @Override
         public void onRewardedAdServerFailed() {
         }

         @Override
         public void onInterstitialActivityDestroyed() {
         }

         @Override
         public void onInterstitialDismissed(Ad ad) {
            AdsRecentPlay.openPlayer(AdsRecentPlay.this);
         }
      };
      // Loading is asynchronous; the listener's callbacks arrive later and drive all navigation
      // from this screen.
      interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
   }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything; openPlayer always passes a non-null
        // one.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
