/*
 * Hosts the app's home screen and, through static state shared by every caller, picks which
 * mediated full-screen ad to show and reports the outcome. On creation it adds the home fragment
 * when online, counts launches in shared preferences so that a store review is requested every
 * fourth launch, may show a blocking update dialog driven by AdPlacementIds, and asks for the
 * notification permission on Android 13 and later. initAds must run before showAds: it loads the
 * interstitial and rewarded ads into static fields that showAds then reads. showAds stores the
 * caller's Callback in a static field, and the ad listeners later call it with onStarted when no
 * ad could be shown or onFinished when one closes. Pressing back opens a rating dialog instead of
 * leaving at once, and each of its buttons finishes the activity.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.shared.net.http.NetworkUtils;
import app.util.AppUtils;
import app.net.Callback;
import app.home.HomeFragment;
import app.movies.core.db.DatabaseHelper;
import app.player.RewardAdTimerTask;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.zenvivo.watchmoviesonline.R;
import com.safedk.android.utils.Logger;

import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.Executor;

public class MainActivity extends AppCompatActivity {

    /**
     * Created along with the activity and added to fragment_container in onCreate, but only when
     * the device is online and no fragment is already there.
     */
    public final HomeFragment defaultFragment = new HomeFragment();

    /**
     * Starts out as the home fragment, and nothing in this class changes it.
     */
    public Fragment currentFragment = defaultFragment;
    /**
     * Static, and reassigned to this activity's support fragment manager on each onCreate.
     */
    public static FragmentManager fragmentManager;
    /**
     * Written by every showAds call and read by all the ad listeners, so each ad reports to
     * whichever caller asked most recently, not necessarily to the one that was showing when the
     * listener was attached.
     */
    public static Callback adCallback;

    public Dialog ratingDialog;
    public Dialog updateDialog;
    /**
     * Static, so the guard in initAds holds for the whole process and is not reset when the
     * activity is recreated.
     */
    public static Boolean firstLoad =true;

    /**
     * Replaced on every onCreate, so other code reading this static field sees the helper from the
     * newest activity.
     */
    public static DatabaseHelper databaseHelper;
    /**
     * Created and loaded by initAds and shown by showAds. Being static, these ad objects outlive
     * any single activity instance.
     */
    public static MaxInterstitialAd maxInterstitialAd;
    public static InterstitialAd fbInterstitialAd;
    public static InterstitialAdExtendedListener fbAdListener;

    public static MaxRewardedAd rewardedAd;
    public static Context appContext;
    /**
     * Started once by the first initAds call and never cancelled in this class.
     */
    public static Timer timer;

    // The permission result is not acted upon
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                }
            });

    public ReviewManager reviewManager;

    /**
     * Replaces the default back handling, since super is never called, with a rating dialog. The
     * activity finishes when the user taps never, later, cancel or send feedback, or presses back
     * inside the dialog. A rating above 3 instead opens the store listing and only dismisses the
     * dialog, leaving the activity running.
     */
    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press and stored in the field, so the listeners
        // below always refer to the dialog currently showing.
        ratingDialog = new Dialog(MainActivity.this, R.style.Theme_Dialog);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setCancelable(true);


        // A transparent background, a match_parent window, bottom gravity and a cleared
        // FLAG_DIM_BEHIND let the layout draw its own full-screen backdrop without the system
        // dimming what is behind it.
        Objects.requireNonNull(ratingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = ratingDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        ratingDialog.setCancelable(true);
        ratingDialog.setContentView(R.layout.dialog_rating_app);
        AppCompatRatingBar appCompatRatingBar = ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        LinearLayout feedbackLayout = ratingDialog.findViewById(R.id.linear_layout_feedback);
        LinearLayout rateLayout = ratingDialog.findViewById(R.id.linear_layout_rate);
        Button sendFeedbackButton = ratingDialog.findViewById(R.id.buttun_send_feedback);
        Button laterButton = ratingDialog.findViewById(R.id.button_later);
        Button neverButton = ratingDialog.findViewById(R.id.button_never);
        Button cancelButton = ratingDialog.findViewById(R.id.button_cancel);

        neverButton.setOnClickListener(view -> {
            ratingDialog.dismiss();

            boolean shouldDisplayToast = true;
            if (shouldDisplayToast) {

                MainActivity.this.finish();
            }

        });
        laterButton.setOnClickListener(view -> {
            ratingDialog.dismiss();


            boolean shouldDisplayToast = true;
            if (shouldDisplayToast) {

                MainActivity.this.finish();
            }
        });

        cancelButton.setOnClickListener(view -> {
            ratingDialog.dismiss();


            boolean shouldDisplayToast = true;
            if (shouldDisplayToast) {

                MainActivity.this.finish();
            }
        });

        EditText editText = ratingDialog.findViewById(R.id.edit_text_feed_back);
        // The text in edit_text_feed_back is not read here; pressing send only shows the thank-you
        // toast and finishes the activity.
        sendFeedbackButton.setOnClickListener(view -> {
            Toast.makeText(MainActivity.this, "Thank you for submit your review", Toast.LENGTH_SHORT).show();
            boolean shouldDisplayToast = true;
            if (shouldDisplayToast) {
                MainActivity.this.finish();
            }
        });
        appCompatRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only changes made by the user react, so a rating set from code does not open the
                // store or switch layouts.
                if (fromUser) {
                    // For example, a rating of 4 or 5 leads to the store, while a rating of 3 or
                    // below hides the rate section and shows the feedback form in the same dialog.
                    if (rating > 3) {
                        String appName = MainActivity.this.getApplication().getPackageName();
                        try {
                            // The market: scheme needs a store app. When nothing can handle it,
                            // startActivity throws ActivityNotFoundException, and the http store
                            // page for the same package id is opened instead.
                            startActivitySafely(MainActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException e) {
                            startActivitySafely(MainActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "http://play.google.com/store/apps/details?id=" + appName)));
                        }
                        ratingDialog.dismiss();

                    } else {
                        feedbackLayout.setVisibility(View.VISIBLE);
                        rateLayout.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Returning true consumes every key, so only back has an effect here: it dismisses the
        // dialog and finishes the activity instead of simply cancelling the dialog.
        ratingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ratingDialog.dismiss();

                boolean shouldDisplayToast = true;
                if (shouldDisplayToast) {
                    MainActivity.this.finish();
                }
            }
            return true;
        });
        ratingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // getBaseContext is passed to the helper, and the writable database is opened and closed
        // again within this method.
        databaseHelper = new DatabaseHelper(getBaseContext());
        String query = AppUtils.concatThree(
                "SELECT * FROM monoeigfls WHERE Tipe = '",
                "APPLOVININTER",
                "'");

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // moveToFirst returns false on an empty result, so the loop body runs only when at least
        // one row has Tipe APPLOVININTER, and do-while then visits each row once.
        // getColumnIndexOrThrow throws IllegalArgumentException if IDIkeh is not a column of the
        // result.
        if (cursor.moveToFirst()) {
            do {
                String str;
                 str = cursor.getString(cursor.getColumnIndexOrThrow("IDIkeh"));


                //looping
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();

        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content draw under the now
        // transparent status bar without its insets changing when the bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        fragmentManager = getSupportFragmentManager();
        // When offline nothing is added, so the container stays empty for this activity instance;
        // nothing here retries. A home restored after a rotation is kept instead of adding another.
        if (NetworkUtils.isConnected(this) && fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, defaultFragment).commit();
        }


        // Initialize play core review
        PlayCoreDialogWrapperActivity.a(this);
        // The ReviewManager is built from the application context when there is one, falling back
        // to the activity itself.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        this.reviewManager = ReviewManagerFactory.create(context);
        // store the no. of app launches
        SharedPreferences mPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The counter lives in a private preferences file named after the package and defaults to
        // 0 on the first launch.
        final int appLaunchCount = mPrefs.getInt("launch_count", 0);
        final SharedPreferences.Editor edit1 = mPrefs.edit();
        // Trace: stored values 0, 1 and 2 are each incremented on launches 1 to 3. On launch 4 the
        // stored 3 meets the threshold, so it is lowered to 0 and the review is requested; launch
        // 5 then stores 1 again. The prompt therefore comes on every fourth launch.
        if (appLaunchCount >= 3) {
            edit1.putInt("launch_count",appLaunchCount - 3).apply();

            // Handler() with no arguments binds to the current thread's looper, which here is the
            // main thread, so the review request starts on the UI thread 2000 ms after onCreate.
            new Handler().postDelayed(() -> {
                // An activity finished or rotated away in the meantime shows no prompt.
                if (isFinishing() || isDestroyed()) return;
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                OnCompleteListener<ReviewInfo> requestListener = task -> {
                    // Only a successful request yields a ReviewInfo for launchReviewFlow. A failed
                    // request falls back to a Material dialog whose positive button opens the
                    // store listing.
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo =  task.getResult();
                        Task<Void> flow = reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
                        OnCompleteListener<Void> flowListener = task2 -> {
                            // Nothing to do once the review flow ends
                        };
                        // Register the completion listener on the task
                        Executor flowExecutor = TaskExecutors.MAIN_THREAD;
                        // Both listeners run on the main thread executor, so any UI work added to
                        // them later runs on the UI thread.
                        flow.addOnCompleteListener(flowExecutor, flowListener);
                    } else {
                        // The negative and neutral buttons and the dismiss listener do nothing
                        // beyond the dialog closing itself.
                        new MaterialAlertDialogBuilder(MainActivity.this)
                                .setTitle(R.string.rate_app_title)
                                .setMessage(R.string.rate_app_message)
                                .setPositiveButton(R.string.rate_btn_pos, (dialogInterface, i) -> {
                                    final String appPackageName = getPackageName();
                                    try {
                                        // As in the rating dialog, the market: link is tried
                                        // first, and the https store page is opened if no app
                                        // handles it.
                                        startActivitySafely(MainActivity.this,new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivitySafely(MainActivity.this,new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }



                                }).setNegativeButton(R.string.rate_btn_neg, (dialogInterface, i) -> {
                                })
                                .setNeutralButton(R.string.rate_btn_nut, (dialogInterface, i) -> {
                                })
                                .setOnDismissListener(dialogInterface -> {
                                })
                                .show();
                    }
                };
                // Register the completion listener on the task
                Executor requestExecutor = TaskExecutors.MAIN_THREAD;
                request.addOnCompleteListener(requestExecutor, requestListener);
            }, 2000);
            Log.d("berapakali", String.valueOf(appLaunchCount));
        } else {
            edit1.putInt("launch_count",appLaunchCount + 1).apply();
        }

        // The update dialog appears only when AdPlacementIds.updateStatus equals the literal
        // "ada". It uses the same transparent, full-screen, bottom-aligned and undimmed window as
        // the rating dialog.
        if(AdPlacementIds.updateStatus.equals("ada")){
            updateDialog = new Dialog(MainActivity.this, R.style.Theme_Dialog);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setCancelable(true);

            Objects.requireNonNull(updateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = updateDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);

            // This overrides the earlier setCancelable(true), so neither an outside touch nor back
            // cancels the dialog; back is handled only by the key listener below.
            updateDialog.setCancelable(false);
            updateDialog.setContentView(R.layout.dialog_update);
            final TextView close = updateDialog.findViewById(R.id.textclose);
            final Button ok = updateDialog.findViewById(R.id.buttonupdate);
            final String mode = AdPlacementIds.closeEnabled;
            // The close label is shown only when AdPlacementIds.closeEnabled equals "ada".
            // Otherwise it stays invisible but still takes up its space in the layout.
            if (mode.equals("ada")) {
                close.setVisibility(View.VISIBLE);
                // Closing through this label only dismisses the dialog and leaves the activity
                // running, unlike back, which finishes it.
                close.setOnClickListener(view -> {
                    updateDialog.dismiss();

                    boolean shouldDisplayToast = true;
                    if (shouldDisplayToast) {
                        updateDialog.setCancelable(true);
                    }
                });

            } else {
                close.setVisibility(View.INVISIBLE);
            }


        // Opens AdPlacementIds.updateUrl in whatever app handles it. The dialog is not dismissed,
        // so it is still showing when the user comes back.
        ok.setOnClickListener((View view) -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AdPlacementIds.updateUrl));
            startActivitySafely(MainActivity.this,i);

        });

        // Returning true consumes every key, so back dismisses the dialog and finishes the
        // activity, and every other key is ignored while the dialog is showing.
        updateDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                updateDialog.dismiss();

                boolean shouldDisplayToast = true;
                if (shouldDisplayToast) {
                    finish();
                }
            }
            return true;
        });
        updateDialog.show();

        }

        Log.d("berapakaliudah", String.valueOf(appLaunchCount));


        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on earlier
        // versions notifications need no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Shows one ready full-screen ad, chosen by AdPlacementIds.adProvider, or calls
     * callback.onStarted at once when none is ready. For "fb" the order tried is the Audience
     * Network interstitial, then the MAX rewarded ad, then the MAX interstitial; for "ap" it is
     * rewarded, then interstitial; for any other value it is interstitial, then rewarded. The
     * context must be an Activity, because the rewarded reloads cast appContext to Activity.
     */
    public static void showAds(Context context, Callback callback) {

        Log.w("mainac", "adsforload: call Ads");
        adCallback = callback;
        appContext = context;
        if (AdPlacementIds.adProvider.equals("fb")) {

            // The Facebook ad's listener was attached in initAds; on dismissal it calls
            // adCallback.onFinished and loads the next ad, so nothing more is set up here.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
                return;

            } else if (rewardedAd != null && rewardedAd.isReady()) {
                // setListener replaces any earlier listener, so only this call's handlers run for
                // the rewarded ad from now on.
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {

                    }

                    @Override
                    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

                    }

                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        Log.w("mainac", "reqiklan: reward ada  ");
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {
                        Log.w("mainac", "reqiklan: reward show  ");
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        Log.w("mainac", "onAdHidden: reward ads closed ");
                        adCallback.onFinished();
                        // The reload happens only when the shared instance is not ready, so an ad
                        // that is already loaded is not requested again. The new instance is
                        // stored back into the static field for the next showAds call.
                        if (!rewardedAd.isReady()) {
                            rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.apiklareward), (Activity) appContext);
                            rewardedAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        // A display failure reports onStarted, the same signal sent when no ad is
                        // ready at all.
                        adCallback.onStarted();
                        Log.w("mainac", "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                    }


                });

                rewardedAd.showAd();
                return;
            }
            else {
                Log.w("mainac", "reqiklan: call showadforload, reward gak ready ");

                if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                    maxInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            // The listener stays attached after the ad is shown, so it also
                            // handles callbacks for later loads on this instance, reporting a
                            // failed load as onStarted.
                            adCallback.onStarted();
                            Log.w("mainac", "onAdLoadFailed: inter failed, req baru ");

                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.w("mainac", "reqiklan: inter muncul  ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            adCallback.onFinished();
                            Log.w("mainac", "onAdHidden: inter, req baru ");

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            adCallback.onStarted();
                            Log.w("mainac", "onAdDisplayFailed: inter failed, req baru ");
                        }
                    });
                    maxInterstitialAd.showAd();
                    return;
                } else {
                    Log.w("mainac", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                }
            }
            // Reached only when no ad in this branch was ready, because each path that shows an ad
            // returns before this point.
            callback.onStarted();

        }
        else if (AdPlacementIds.adProvider.equals("ap")) {
            // The "ap" branch is the "fb" branch without the Audience Network step, so rewarded
            // ads are preferred over interstitials.
            if (rewardedAd != null && rewardedAd.isReady()) {
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {

                    }

                    @Override
                    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

                    }

                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        Log.w("mainac", "reqiklan: reward ada  ");
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {
                        Log.w("mainac", "reqiklan: reward show  ");
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        Log.w("mainac", "onAdHidden: reward ads closed ");
                        adCallback.onFinished();
                        if (!rewardedAd.isReady()) {
                            rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.apiklareward), (Activity) appContext);
                            rewardedAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        adCallback.onStarted();
                        Log.w("mainac", "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                    }


                });


                rewardedAd.showAd();
                return;
            } else {
                Log.w("mainac", "reqiklan: call showadforload, reward gak ready ");

                if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                    maxInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            adCallback.onStarted();
                            Log.w("mainac", "onAdLoadFailed: inter failed, req baru ");

                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.w("mainac", "reqiklan: inter muncul  ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            adCallback.onFinished();
                            Log.w("mainac", "onAdHidden: inter, req baru ");

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            adCallback.onStarted();
                            Log.w("mainac", "onAdDisplayFailed: inter failed, req baru ");
                        }
                    });
                    maxInterstitialAd.showAd();
                    return;
                } else {
                    Log.w("mainac", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                }
            }
            // As above, reached only when neither MAX ad was ready.
            callback.onStarted();
        } else {

            // The interstitial path has no return, and needs none: the onStarted call below sits
            // inside the else branch.
            if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                maxInterstitialAd.setListener(new MaxAdListener() {

                    @Override
                    public void onAdLoaded(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        adCallback.onStarted();
                        Log.w("mainac", "onAdLoadFailed: inter failed, req baru ");
                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {
                        Log.w("mainac", "reqiklan: muncul");

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        adCallback.onFinished();
                        Log.w("mainac", "onAdHidden: inter, req baru ");
                    }


                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Log.w("mainac", "reqiklan: klik");
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        adCallback.onStarted();
                        Log.w("mainac", "onAdDisplayFailed: inter failed, req baru ");
                    }

                });
                maxInterstitialAd.showAd();
            } else {
                Log.w("mainac", "reqiklan: inter tak muncul ");

                if (rewardedAd != null && rewardedAd.isReady()){
                    Log.w("mainac", "reqiklan: reward ready  ");

                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {

                    }

                    @Override
                    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

                    }

                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        Log.w("mainac", "reqiklan: reward ada  ");
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {
                        Log.w("mainac", "reqiklan: reward show  ");
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        adCallback.onFinished();
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        adCallback.onStarted();
                        Log.w("mainac", "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                        // In this branch the rewarded reload follows a display failure, not the ad
                        // closing, unlike the rewarded listeners in the other two branches.
                        if (!rewardedAd.isReady()) {
                            rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.apiklareward), (Activity) appContext);
                            rewardedAd.loadAd();
                        }
                    }


                });
                rewardedAd.showAd();
                return;
                }
                else{
                    Log.w("mainac", "reqiklan: reward gak ada  ");

                }

                // Runs only when neither the interstitial nor the rewarded ad is ready.
                callback.onStarted();
            }

        }
    }

    /**
     * Sets up the ad SDKs and loads ads into the static fields that showAds reads. The context
     * must be an Activity, since it is cast for the MAX ads. The first call creates and loads both
     * MAX ads and starts the rewarded-ad timer; later calls only replace the interstitial when it
     * is not ready. When adProvider is "fb", the Audience Network interstitial is created and
     * loaded on every call.
     */
    public static void initAds(Context context) {
        if (AdPlacementIds.adProvider.equals("fb")) {
            AudienceNetworkAds.initialize(context);
            fbInterstitialAd = new InterstitialAd(context, AdPlacementIds.fbPlacementId);
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            // Kept in a static field so that dismissal can reload the same interstitial with the
            // same listener. onError only logs, so after a failed load isAdLoaded stays false and
            // showAds moves on to the MAX ads.
            fbAdListener = new InterstitialAdExtendedListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.w("mainac", "onInterstitialDisplayed: Ad show");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.w("mainac", "onInterstitialDismissed: Ad close");
                    // onFinished is reported before the next ad is requested, so the caller
                    // resumes without waiting for the load to finish.
                    adCallback.onFinished();
                    fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbAdListener).build());

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.w("mainac", "onError: fb not load");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.w("mainac", "onAdLoaded: fb load success");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onRewardedAdCompleted() {
                    // Rewarded Ad view complete
                }

                @Override
                public void onRewardedAdServerSucceeded() {
                    // Rewarded Ad server succeeded
                }

                @Override
                public void onRewardedAdServerFailed() {
                    // Rewarded Ad server failed
                }

                @Override
                public void onInterstitialActivityDestroyed() {
                }
            };
            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbAdListener).build());
        }

        // The initialization listener does nothing, and the ad loads below are issued right after
        // this call rather than from inside the listener.
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(Arrays.asList(
                "YOUR_TEST_DEVICE_ADVERTISING_ID"
        ));
        // Because firstLoad is static, both MAX ads and the timer are created once per process.
        // Later calls, including those from a recreated activity, take the else path.
        if (firstLoad) {
            firstLoad = false;
            maxInterstitialAd = new MaxInterstitialAd(context.getString(R.string.apiklan), (Activity) context);
            maxInterstitialAd.loadAd();
            rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.apiklareward), (Activity) context);
             rewardedAd.loadAd();
            // Checks the rewarded ad now and then every 60 s, requesting one while it is not ready.
            timer = new Timer();
            timer.schedule(new RewardAdTimerTask(context), 0, 60000);
        } else {
            // This relies on the first call having set maxInterstitialAd. A fresh instance bound
            // to the new context replaces it only when it is not ready, so a loaded ad is kept.
            if (!maxInterstitialAd.isReady()) {
                maxInterstitialAd = new MaxInterstitialAd(context.getString(R.string.apiklan), (Activity) context);
                maxInterstitialAd.loadAd();
            }
        }
    }

    /**
     * Starts the intent from the given activity and silently ignores a null intent.
     * ActivityNotFoundException from startActivity propagates to the caller, which is why the
     * store-link callers catch it and retry with a web URL.
     */
    public static void startActivitySafely(Activity mainActivity, Intent intent1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent1 == null) {
            return;
        }

        mainActivity.startActivity(intent1);
    }
}
