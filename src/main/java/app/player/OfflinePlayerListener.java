package app.player;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.zenvivo.watchmoviesonline.ui.activity.PlayerOfflineActivity;

/**
 * Reflects ExoPlayer state changes in the views of PlayerOfflineActivity.
 */
public class OfflinePlayerListener implements Player.EventListener {
    public final PlayerOfflineActivity activity;

    public OfflinePlayerListener(PlayerOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 3 is ExoPlayer's ready state, 2 is buffering and 4 is ended. Idle and any other state
        // leave the views as they are. Visibility 4 hides a view but keeps its space; 8 removes it
        // from layout.
        if (playbackState == 3) {
            Log.i("EventListenerState", "Playback State Ready!");
            this.activity.loadProgress.setVisibility(4);
            this.activity.playLayout.setVisibility(0);
        } else if (playbackState == 2) {
            Log.i("EventListenerState", "Playback buffering");
            this.activity.loadProgress.setVisibility(0);
            this.activity.errorText.setVisibility(8);
            this.activity.playLayout.setVisibility(8);
        } else if (playbackState == 4) {
            Log.i("EventListenerState", "Playback ended!");
            this.activity.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // Hides the spinner but leaves playLayout as it was.
        this.activity.loadProgress.setVisibility(4);
        this.activity.errorText.setVisibility(0);
        this.activity.pendingIndex = 1;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        // A new track selection clears any error shown earlier.
        this.activity.errorText.setVisibility(8);
    }
}
