/*
 * Mirrors the player's state onto MoviePlayerActivity's views by writing its public loadProgress,
 * playLayout and errorText fields from player callbacks. Buffering shows the spinner and hides
 * both the controls and the error text. The ready state swaps the spinner for the controls, and an
 * error swaps it for the error text. New tracks clear the error text.
 */
package app.player;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.zenvivo.watchmoviesonline.ui.activity.MoviePlayerActivity;

public class PlayerEventListener implements Player.EventListener {
    public final MoviePlayerActivity activity;

    public PlayerEventListener(MoviePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Idle and any other state leave the views as they are.
        if (playbackState == Player.STATE_READY) {
            Log.i("EventListenerState", "Playback State Ready!");
            this.activity.loadProgress.setVisibility(View.INVISIBLE);
            this.activity.playLayout.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_BUFFERING) {
            Log.i("EventListenerState", "Playback buffering");
            this.activity.loadProgress.setVisibility(View.VISIBLE);
            this.activity.errorText.setVisibility(View.GONE);
            this.activity.playLayout.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_ENDED) {
            Log.i("EventListenerState", "Playback ended!");
            // With playWhenReady cleared after the end, a later seek back leaves playback paused
            // until it is started again.
            this.activity.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // playLayout is not touched on error, and a buffering state that follows hides errorText
        // again.
        this.activity.loadProgress.setVisibility(View.INVISIBLE);
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.pendingIndex = 1;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        this.activity.errorText.setVisibility(View.GONE);
    }
}
