/*
 * Plays one video full screen in an ExoPlayer SimpleExoPlayer shown by playerView; the video's URL
 * arrives as the "videoUrl" intent extra. onCreate binds the custom controls, builds the player
 * and its listeners, then calls play. play picks a DASH, SmoothStreaming, HLS or progressive media
 * source from the URL and prepares it. The controls all act on the shared player field: a subtitle
 * panel that pauses and resumes, ten-second seek buttons, lock and unlock views that swap
 * rootLayout with lockedLayout, and a zoom toggle that swaps its own click listener. Playback
 * pauses in onPause, the back button asks before stopping and releasing, and onDestroy releases
 * the player.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.OfflineDoubleTapListener;
import app.player.OfflinePlayerListener;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.zenvivo.watchmoviesonline.R;

public class PlayerOfflineActivity extends AppCompatActivity implements
        PlayerControlView.VisibilityListener, View.OnClickListener {

    /**
     * play sends this as the Cookie header whenever it is not a null reference; it starts as the
     * four-character text "null", so the header is sent unless this is set to null first.
     */
    public String cookie = "null";
    public String videoUrl;

    public ImageButton rewindButton;
    public ImageButton fastForwardButton;

    /**
     * The two modes onClick assigns when the lock or unlock view is tapped.
     */
    public enum LockState {LOCK, FULLSCREEN}

    public ProgressBar loadProgress;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    public DefaultTrackSelector trackSelector;
    public PlayerView playerView;
    public Button closeSubtitleButton;
    public LinearLayout subtitleLayout;
    public ImageView unlockButton;
    public ImageView lockButton;
    public ImageView zoomButton;
    public RelativeLayout rootLayout;
    public TextView errorText;
    public TextView titleText;
    public LinearLayout zoomScreenLayout;
    public LinearLayout lockedLayout;
    public LinearLayout controlsRoot;
    public LinearLayout subtitleMovieLayout;
    public LinearLayout playLayout;

    public RecyclerView subtitleRecycler;

    public Integer pendingIndex;

    /**
     * Display width in pixels, read once in onCreate.
     */
    public int screenWidth;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Fullscreen with hidden navigation from the start; onWindowFocusChanged later applies the
        // fuller immersive set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        View decorView = findViewById(R.id.rootLayout);
        decorView.setOnClickListener(this);

        videoUrl = getIntent().getStringExtra("videoUrl");

        controlsRoot = findViewById(R.id.controls_root);
        subtitleLayout = findViewById(R.id.lay_sub);
        subtitleLayout.setVisibility(View.GONE);
        closeSubtitleButton = findViewById(R.id.btnclosesub);
        ImageView subtitleButton = findViewById(R.id.btn_subtitle);
        ImageButton settingButton = findViewById(R.id.btn_settings);

        unlockButton = findViewById(R.id.unlock);
        lockButton = findViewById(R.id.lock);
        ImageButton exoPlayButton = findViewById(R.id.exo_play);
        ImageButton exoPauseButton = findViewById(R.id.exo_pause);
        rewindButton = findViewById(R.id.exo_rew);
        fastForwardButton = findViewById(R.id.exo_ffwd);
        playLayout = findViewById(R.id.rel_play);
        zoomButton = findViewById(R.id.zoom);
        rootLayout = findViewById(R.id.root);
        errorText = findViewById(R.id.errorsource);
        subtitleMovieLayout = findViewById(R.id.SubtitleMovie);
        zoomScreenLayout = findViewById(R.id.zoomScreen);
        LinearLayout lockLayout = findViewById(R.id.lockScreen);
        lockedLayout = findViewById(R.id.lockedlin);
        titleText = findViewById(R.id.titlemov);

        // The title starts empty and is held to one line.
        titleText.setText(null);
        titleText.setMaxLines(1);

        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        // The first zoom tap comes from zoomScreenLayout; after that zoomButton carries the
        // toggle, while zoomScreenLayout keeps zoomInListener.
        zoomScreenLayout.setOnClickListener(zoomInListener);

        subtitleRecycler = decorView.findViewById(R.id.subview);
        subtitleRecycler.setHasFixedSize(false);
        subtitleRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        subtitleRecycler.setLayoutManager(mLayoutManager);

        // Opening the subtitle panel pauses playback by clearing playWhenReady, which keeps the
        // current position.
        subtitleMovieLayout.setOnClickListener((View v) -> {

            player.setPlayWhenReady(false);
            subtitleLayout.setVisibility(View.VISIBLE);
        });

        // Closing the panel resumes playback; this view is the same one held in
        // closeSubtitleButton.
        findViewById(R.id.btnclosesub).setOnClickListener((View v) -> {
            player.setPlayWhenReady(true);
            subtitleLayout.setVisibility(View.GONE);
        });

        fastForwardButton.setOnClickListener((View v) -> {
            // Positions are in milliseconds, so 10000 is ten seconds: at 95000 ms a tap asks for
            // 105000 ms.
            player.seekTo(player.getCurrentPosition() + 10000);
        });

        rewindButton.setOnClickListener((View v) -> {
            // Steps back ten seconds from the current position the same way.
            player.seekTo(player.getCurrentPosition() - 10000);
        });


        loadProgress = findViewById(R.id.load);

        TextView myView = findViewById(R.id.empty);

        playerView = findViewById(R.id.surface_view);
        // Controller show and hide events reach this activity through onVisibilityChange.
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();

        // Kept in a field and passed to the player builder below.
        trackSelector = new DefaultTrackSelector(PlayerOfflineActivity.this);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        new DefaultTrackSelector(PlayerOfflineActivity.this);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        // One shared bandwidth meter instance per process, reused rather than created per player.
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);

        //Initialize Exoplayer
        Looper applicationLooper = Util.getCurrentOrMainLooper();
        AnalyticsCollector analytics = new AnalyticsCollector(Clock.DEFAULT);
        Clock clock = Clock.DEFAULT;
        Assertions.checkState(true);
        Assertions.checkState(true);

        // The looper from Util.getCurrentOrMainLooper is the main looper here, as onCreate runs on
        // the main thread, so player events arrive there.
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).setAnalyticsCollector(analytics)
                .setClock(clock).setLooper(applicationLooper).build();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Screen Will not be turned off

        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);

        // Opaque dark grey used as the subtitle outline.
        int outlineColor = Color.argb(255, 43, 43, 43);
        // Subtitles use white text in this font, with a transparent background and window (both 0)
        // and the outline color above as their edge.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/nurom_bold.ttf");
        //THIS IS THE LAYOUT FOR THE SUBTITLE VIEW . CHANGE DEFAULT TEXT STYLE HERE
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.WHITE, 0, 0, CaptionStyleCompat.EDGE_TYPE_OUTLINE, outlineColor, typeface));


        // Reads the display's current metrics to fill screenWidth.
        Display display = ((WindowManager) getApplication().getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;


        GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), createTapListener(player));
        // The listener returns the detector's result, so touches the detector consumes skip
        // PlayerView's own touch handling.
        playerView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        loadProgress.setVisibility(View.VISIBLE);

        // Registers the playback listener on the player
        Player.EventListener playerListener = createPlayerListener();
        // Added before play so it sees the state changes that prepare triggers.
        player.addListener(playerListener);

        play(videoUrl);
    }

    /**
     * Builds the media source for url by the type Util infers from it and starts playing it.
     */
    public void play(String url) {
        //Uri to the source of media
        Uri videoUri = Uri.parse(url);

        // Built from the package name and sent on requests from the data source factories below.
        String userAgent = Util.getUserAgent(this, getPackageName());
        // Used as is only when cookie is null; otherwise replaced by a factory that adds the
        // Cookie header.
        DefaultDataSourceFactory manifestDataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        if (cookie != null) {
            HttpDataSource.BaseFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null);
            defaultHttpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);
            // The HTTP factory serves http and https URIs, while the wrapping
            // DefaultDataSourceFactory still serves local schemes such as file and content.
            manifestDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), null, defaultHttpDataSourceFactory);
        }
        // The type comes from the URI path: ".m3u8" gives TYPE_HLS, ".mpd" TYPE_DASH, ".ism"
        // TYPE_SS, and ".mp4" falls to TYPE_OTHER.
        int type = Util.inferContentType(videoUri);
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(manifestDataSourceFactory).createMediaSource(videoUri);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(manifestDataSourceFactory).createMediaSource(videoUri);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(manifestDataSourceFactory).createMediaSource(videoUri);
                break;
            case C.TYPE_OTHER: // progressive media
                DefaultLoadErrorHandlingPolicy errorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // The progressive loader checks whether to keep loading every 1048576 bytes, that
                // is 1 MiB.
                mediaSource = new ProgressiveMediaSource.Factory(manifestDataSourceFactory, extractorsFactory)
                        .setLoadErrorHandlingPolicy(errorHandlingPolicy)
                        .setContinueLoadingCheckIntervalBytes(1048576)
                        .createMediaSource(videoUri);
                break;
            // Any other type (RTSP) ends play with this exception before the player gets a
            // source.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }


        // Both flags reset position and state, so the source starts from its beginning with
        // nothing kept from an earlier one.
        player.prepare(mediaSource, true, true);
        // Playback begins as soon as enough is buffered.
        player.setPlayWhenReady(true);
    }

    /**
     * The listener that shows the player's states in this activity's views.
     */
    public Player.EventListener createPlayerListener() {
        return new OfflinePlayerListener(PlayerOfflineActivity.this);
    }

    /**
     * The double-tap seek handler for playerView.
     */
    public GestureDetector.SimpleOnGestureListener createTapListener(SimpleExoPlayer player) {
        return new OfflineDoubleTapListener(PlayerOfflineActivity.this, player);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus change, e.g. when the exit dialog closes, so the bars hide
        // again; sticky immersive lets a swipe show them only briefly.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Pauses while the exit dialog is open.
        player.setPlayWhenReady(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerOfflineActivity.this);
        // Cancelling by back or an outside tap runs neither button, so playback stays paused.
        builder.setMessage("Do you want to exit player?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The player is stopped and released before the activity finishes.
                        player.stop(false);
                        player.release();
                        finish();
                        PlayerOfflineActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Resumes the playback paused at the start of onBackPressed.
                        player.setPlayWhenReady(true);

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The lock view shows rootLayout, hides lockedLayout and shows a short toast.
            case R.id.lock:
                LockState state = LockState.FULLSCREEN;
                rootLayout.setVisibility(View.VISIBLE);
                lockedLayout.setVisibility(View.INVISIBLE);
                c.l.a.a.a(PlayerOfflineActivity.this, "Screen Unlock", Toast.LENGTH_SHORT, c.l.a.a.a).show();

                break;
            case R.id.unlock:
                // The unlock view does the reverse: rootLayout hidden and lockedLayout shown.
                state = LockState.LOCK;
                rootLayout.setVisibility(View.INVISIBLE);
                lockedLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Each zoom listener installs the other on zoomButton, so taps alternate between zoom and fit.
     */
    public View.OnClickListener zoomInListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Zoom fills the view and crops the overflow.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            // Both listeners set the same scaling mode; only the resize mode differs.
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            zoomButton.setImageResource(R.drawable.ic_baseline_zoom_out_map_24);
            zoomButton.setOnClickListener(zoomOutListener);
        }
    };
    public View.OnClickListener zoomOutListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Fit letterboxes to keep the whole frame visible.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            zoomButton.setImageResource(R.drawable.exo_controls_fullscreen_enter);
            zoomButton.setOnClickListener(zoomInListener);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so the position stays; no code here resumes playback on
        // return.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the activity ends.
        player.release();
    }
    @Override
    public void onVisibilityChange(int visibility) {
        // Mirrors the player controller's visibility onto the custom controls, so both show and
        // hide together.
        controlsRoot.setVisibility(visibility);
    }
}
