/*
 * Tests both ExoPlayer screens, PlayerOfflineActivity and MoviePlayerActivity, on real media.
 * Playback loads on real background threads, so until() alternates idling the main looper with
 * short sleeps. Media comes either from a generated silent WAV file or from the content server at
 * BASE. The helpers start an activity with string extras, write the WAV, send taps and double
 * taps, and drive the exit dialog. The tests cover seeking, locking, zoom, release on leaving,
 * error text, resume and save of position, and subtitle loading.
 */
package com.zenvivo.watchmoviesonline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.RecentStore;
import app.db.SubtitleStore;

import com.google.android.exoplayer2.util.MimeTypes;
import com.zenvivo.watchmoviesonline.ui.activity.MoviePlayerActivity;
import com.zenvivo.watchmoviesonline.ui.activity.PlayerOfflineActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Both players on ExoPlayer, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * This class does not extend ServerTest, so it starts the content server itself; startOnce
     * shares one server with the other tests.
     */
    static final String BASE = contentserver.ContentServer.startOnce();
    static final int TEXT_RENDERER = 2; // DefaultRenderersFactory: video, audio, text, ...

    /** Idles the main looper in 20 ms steps (real loading threads get a moment too) until ok. */
    static void until(BooleanSupplier ok) throws InterruptedException {
        // At most 1500 rounds, each 20 ms of looper time plus at least 2 ms of real sleep: 30 s of
        // simulated time. If the condition still fails, the assertion below fails the test.
        for (int i = 0; i < 1500 && !ok.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
        assertTrue(ok.getAsBoolean());
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A 30 s silent 8 kHz mono 16-bit WAV file, as a download leaves one. */
    static String longWav() throws Exception {
        File file = File.createTempFile("movie", ".wav");
        // 2 bytes per sample × 8000 samples per second × 30 s = 480000 data bytes.
        int bytes = 2 * 8000 * 30;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write("RIFF".getBytes());
            // WAV integers are little-endian, while RandomAccessFile writes big-endian, hence
            // reverseBytes. The RIFF size is the file length minus 8: 36 header bytes plus the
            // data.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.write("WAVEfmt ".getBytes());
            // The fmt chunk, each int written little-endian: chunk size 16; PCM format 1 in the
            // low half with 1 channel in the high half; 8000 Hz; 16000 bytes per second (8000 ×
            // 2); and block align 2 in the low half with 16 bits per sample in the high half.
            for (int v : new int[]{16, 1 | 1 << 16, 8000, 16000, 2 | 16 << 16}) out.writeInt(Integer.reverseBytes(v));
            out.write("data".getBytes());
            out.writeInt(Integer.reverseBytes(bytes));
            // Extends the file to 44 header bytes plus 480000 data bytes; the new bytes are zero,
            // which is silence.
            out.setLength(44 + bytes);
        }
        return "file://" + file.getAbsolutePath();
    }

    static void tap(View view, float x, long at) {
        // A down at (x, 100) and an up 50 ms later on the same time base make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, 100, 0));
    }

    /**
     * The second tap starts 150 ms after the first, within Android's default 300 ms double-tap
     * timeout.
     */
    static void doubleTap(PlayerOfflineActivity a, float x) {
        long now = SystemClock.uptimeMillis();
        tap(a.playerView, x, now);
        tap(a.playerView, x, now + 150);
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs whatever the click posted, such as dismissing the dialog or finishing the
        // activity.
        shadowOf(getMainLooper()).idle();
    }

    static AlertDialog back(Activity a) {
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the message so a different dialog cannot pass for the exit prompt.
        assertEquals("Do you want to exit player?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void offlinePlayerPlaysAndSeeksTenSecondsByButtonAndDoubleTap() throws Exception {
        PlayerOfflineActivity a = start(PlayerOfflineActivity.class, "videoUrl", longWav()).get();
        a.player.setPlayWhenReady(false); // Robolectric's audio track would play it out at once
        a.player.seekTo(0); // back to the start, should it have played on before the pause
        until(() -> a.playLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.loadProgress.getVisibility());
        a.fastForwardButton.performClick();
        // A tolerance of 100 ms; each step is 10 s, so 0 goes to 10000.
        assertEquals(10000, a.player.getCurrentPosition(), 100);
        // A double tap at the right edge moves forward (10000 to 20000) and one at the left edge
        // moves back (20000 to 10000).
        doubleTap(a, a.screenWidth - 1);
        assertEquals(20000, a.player.getCurrentPosition(), 100);
        doubleTap(a, 1);
        assertEquals(10000, a.player.getCurrentPosition(), 100);
        a.rewindButton.performClick();
        assertEquals(0, a.player.getCurrentPosition(), 100);
    }

    @Test
    public void offlinePlayerLocksZoomsAndAsksBeforeLeaving() throws Exception {
        PlayerOfflineActivity a = start(PlayerOfflineActivity.class, "videoUrl", longWav()).get();
        a.unlockButton.performClick();
        assertEquals(View.INVISIBLE, a.rootLayout.getVisibility());
        assertEquals(View.VISIBLE, a.lockedLayout.getVisibility());
        a.lockButton.performClick();
        assertEquals(View.VISIBLE, a.rootLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.lockedLayout.getVisibility());

        a.zoomScreenLayout.performClick();
        // 4 is AspectRatioFrameLayout.RESIZE_MODE_ZOOM and 0 is RESIZE_MODE_FIT; the zoom button
        // switches between them.
        assertEquals(4, a.playerView.getResizeMode());
        a.zoomButton.performClick();
        assertEquals(0, a.playerView.getResizeMode());
        a.zoomButton.performClick();
        assertEquals(4, a.playerView.getResizeMode());

        // No keeps the player open, and Yes finishes it.
        press(back(a), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        press(back(a), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingTheScreenAnyWayReleasesThePlayer() throws Exception {
        ActivityController<PlayerOfflineActivity> c = start(PlayerOfflineActivity.class, "videoUrl", longWav());
        // Takes the playback thread before destroy; after release it should end within the 5 s
        // join.
        Thread playback = c.get().player.getPlaybackLooper().getThread();
        c.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
        c = start(PlayerOfflineActivity.class, "videoUrl", longWav());
        press(back(c.get()), DialogInterface.BUTTON_POSITIVE);
        c.pause().stop().destroy(); // released by Yes, then again with the screen
    }

    @Test
    public void badStreamShowsTheErrorText() throws Exception {
        // A file the server does not have should show the error text and hide the load progress.
        PlayerOfflineActivity a = start(PlayerOfflineActivity.class, "videoUrl", BASE + "media/nosuchfile.wav").get();
        until(() -> a.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.loadProgress.getVisibility());
        // An embed link that cannot be resolved should also end in the error text.
        MoviePlayerActivity m = start(MoviePlayerActivity.class, "idmov", "1", "Embed", BASE + "e/nosuchfile").get();
        until(() -> m.errorText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void moviePlayerResumesAtDurationAndSavesPositionOnLeaving() throws Exception {
        ActivityController<MoviePlayerActivity> c = start(MoviePlayerActivity.class, "idmov", "1",
                "furl", BASE + "media/hb01.wav", "Title", "Iron Harbor", "Duration", "1200");
        MoviePlayerActivity a = c.get();
        assertEquals("Iron Harbor", a.titleText.getText().toString());
        assertTrue(a.player.getCurrentPosition() >= 1200);
        until(() -> a.playLayout.getVisibility() == View.VISIBLE);
        press(back(a), DialogInterface.BUTTON_POSITIVE);
        // Pausing the leaving screen saves its position and duration in RecentStore as strings,
        // keyed by idmov.
        c.pause();
        RecentStore history = new RecentStore(a);
        assertTrue(Long.parseLong(history.getPosition("1")) >= 1200);
        // The clip's duration, about 2000 ms, within 10 ms.
        assertEquals(2000, Long.parseLong(history.getDuration("1")), 10);
    }

    @Test
    public void moviePlayerPlaysTheEmbedLinkAndLoadsAPickedSubtitleKeepingPosition() throws Exception {
        ContentValues row = new ContentValues();
        row.put("title", "English");
        row.put("url", BASE + "subs/hb01English.srt");
        // A row in SubtitleStore's subtitle table gives the picker one entry that points at the
        // server's SRT file.
        new SubtitleStore(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("subtitle", null, row);
        MoviePlayerActivity a = start(MoviePlayerActivity.class, "idmov", "2", "Embed", BASE + "api/source/hb01").get();
        until(() -> a.playLayout.getVisibility() == View.VISIBLE);
        // The embed link resolves through the server's api/source path to the playable WAV, kept
        // in videoUrl.
        assertEquals(BASE + "media/hb01.wav", a.videoUrl);

        a.subtitleMovieLayout.performClick();
        assertEquals(View.VISIBLE, a.subtitleLayout.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); // lays the list out
        // Seeking first lets the test check that picking a subtitle keeps the position.
        a.player.seekTo(700);
        ((TextView) a.subtitleRecycler.getChildAt(0)).performClick();
        assertEquals(View.GONE, a.subtitleLayout.getVisibility());
        // An exact match: reloading with the subtitle must keep 700 ms without drift.
        assertEquals(700, a.player.getCurrentPosition());
        // Robolectric's audio track plays the clip out at once, before a cue can show: so this
        // checks that the text renderer took the SRT track.
        until(() -> a.player.getCurrentTrackSelections().get(TEXT_RENDERER) != null);
        // The selected text track must be SubRip, the format of the SRT file.
        assertEquals(MimeTypes.APPLICATION_SUBRIP, a.player.getCurrentTrackSelections().get(TEXT_RENDERER).getFormat(0).sampleMimeType);
    }
}
