/*
 * Seeks the given SimpleExoPlayer ten seconds back or ahead when PlayerOfflineActivity's screen is
 * double tapped, by comparing the tap's x coordinate with half of the activity's screenWidth at
 * the moment of the tap.
 */
package app.player;

import android.content.ContentValues;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zenvivo.watchmoviesonline.ui.activity.PlayerOfflineActivity;

public class OfflineDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerOfflineActivity activity;
    public final SimpleExoPlayer player;

    public OfflineDoubleTapListener(PlayerOfflineActivity activity, SimpleExoPlayer simpleExoPlayer) {
        this.activity = activity;
        this.player = simpleExoPlayer;
    }

    // double tap on the left half seeks back 10 s, on the right half forward 10 s
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        // The halving is integer division done before the float cast: a 1081-pixel width gives
        // 540, so a tap at x = 540.5 goes forward.
        if (x < ((float) (this.activity.screenWidth / 2))) {
            SimpleExoPlayer exoPlayer = this.player;
            exoPlayer.seekTo(exoPlayer.getCurrentPosition() - 10000);
        } else {
            SimpleExoPlayer exoPlayer = this.player;
            exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10000);
        }
        Log.d(ContentValues.TAG, "onDoubleTap(): widthOfScreen >> " + this.activity.screenWidth + " positionOfDoubleTapX >>" + x);
        // Returning true tells the detector the tap was handled.
        return true;
    }
}
