/*
 * Plays one YouTube video with the android-youtube-player library's YouTubePlayerView; its key
 * arrives as the "keyYT" intent extra. The view is registered as a lifecycle observer so it
 * follows the activity, a listener loads the video once the player is ready, and onDestroy
 * releases the view.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvivo.watchmoviesonline.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YouTubeTrailerActivity extends AppCompatActivity {

    public String youtubeKey;
    public YouTubePlayerView youTubePlayerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_trailer);

        youtubeKey = getIntent().getStringExtra("keyYT");

        youTubePlayerView = findViewById(R.id.youtube_player_view);

        // Lets the view react to the activity's lifecycle events without further calls here.
        getLifecycle().addObserver(youTubePlayerView);

        AbstractYouTubePlayerListener playerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // Starts playback from 0 seconds as soon as the player reports it is ready.
                youTubePlayer.loadVideo(youtubeKey, 0.0F);
            }
        };
        youTubePlayerView.addYouTubePlayerListener(playerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player view's resources when the activity ends.
        youTubePlayerView.release();
    }
}
