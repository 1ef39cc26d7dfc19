/*
 * Turns a double tap on MoviePlayerActivity's playback screen into a ten-second seek of the given
 * SimpleExoPlayer, and reads the activity's screenWidth field at each tap to find the split point.
 */
package app.player;

import android.content.ContentValues;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zenvivo.watchmoviesonline.ui.activity.MoviePlayerActivity;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final MoviePlayerActivity activity;
    public final SimpleExoPlayer player;

    public DoubleTapListener(MoviePlayerActivity activity, SimpleExoPlayer simpleExoPlayer) {
        this.activity = activity;
        this.player = simpleExoPlayer;
    }

    // double tap on the left half seeks back 10 s, on the right half forward 10 s
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        // screenWidth / 2 is integer division before the cast, so with a width of 1081 the split
        // is 540 and a tap at x = 540.5 seeks forward.
        if (x < ((float) (this.activity.screenWidth / 2))) {
            SimpleExoPlayer exoPlayer = this.player;
            exoPlayer.seekTo(exoPlayer.getCurrentPosition() - 10000);
        } else {
            SimpleExoPlayer exoPlayer = this.player;
            exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10000);
        }
        Log.d(ContentValues.TAG, "onDoubleTap(): widthOfScreen >> " + this.activity.screenWidth + " positionOfDoubleTapX >>" + x);
        // Returning true consumes the double tap.
        return true;
    }
}
