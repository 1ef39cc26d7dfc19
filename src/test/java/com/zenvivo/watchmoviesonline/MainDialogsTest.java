/*
 * Tests of the dialogs MainActivity raises: the rating dialog on back press, the review prompt on
 * every fourth launch, and the update dialog. The update dialog is driven by AdPlacementIds static
 * fields and a row in the ad settings table. main() builds a fully set-up activity, and rating()
 * opens the rating dialog on it and can set stars as if the user had. Each dialog is found through
 * ShadowDialog.getLatestDialog, so every case needs its own activity.
 */
package com.zenvivo.watchmoviesonline;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import app.movies.core.db.DatabaseHelper;

import com.zenvivo.watchmoviesonline.ui.activity.AdPlacementIds;
import com.zenvivo.watchmoviesonline.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest extends ServerTest {

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A star count of 0 fires no listener, so the dialog stays in its first state and its buttons
     * can be pressed. Passing true as fromUser makes the app treat the change as a user action.
     */
    public static Dialog rating(MainActivity activity, float stars) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        if (stars > 0) {
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
        }
        return dialog;
    }

    @Test
    public void highRatingOpensTheStoreListing() {
        MainActivity activity = main();
        Dialog dialog = rating(activity, 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Five stars should send the user to the store page for this package and close the dialog.
        assertEquals("market://details?id=com.zenvivo.watchmoviesonline", store.getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void lowRatingAsksForFeedbackAndEveryExitFinishes() {
        MainActivity activity = main();
        Dialog dialog = rating(activity, 3);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_feedback).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_layout_rate).getVisibility());
        dialog.findViewById(R.id.buttun_send_feedback).performClick();
        assertEquals("Thank you for submit your review", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A fresh activity for each button, because every exit finishes the activity it was raised
        // on.
        for (int button : new int[]{R.id.button_never, R.id.button_later, R.id.button_cancel}) {
            MainActivity other = main();
            rating(other, 0).findViewById(button).performClick();
            assertTrue(other.isFinishing());
        }
        MainActivity back = main();
        rating(back, 0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
    }

    @Test
    public void everyFourthLaunchAsksForAReview() throws InterruptedException {
        // Mode 0 is Context.MODE_PRIVATE; the app keeps its launch count in this preferences file.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.zenvivo.watchmoviesonline", 0);
        main();
        // The first launch counts 1.
        assertEquals(1, prefs.getInt("launch_count", 0));
        // Storing 3 makes the next launch the fourth, which should show the prompt and reset the
        // count to 0. commit() is synchronous, so main() reads the new value.
        prefs.edit().putInt("launch_count", 3).commit();
        // This host has no store app, so the review flow cannot run.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        MainActivity activity = main();
        assertEquals(0, prefs.getInt("launch_count", 0));
        // Moves the main looper's clock on 2 s so delayed posts run, then await gives background
        // work time to raise the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_btn_pos), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Clears earlier starts so the next started activity is the one the positive button opens.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.zenvivo.watchmoviesonline", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateDialogAndTheAdSettingsTable() {
        ContentValues row = new ContentValues();
        row.put("Tipe", "APPLOVININTER");
        row.put("IDIkeh", "unit-1");
        // Puts a row with the columns Tipe and IDIkeh into the monoeigfls table before
        // MainActivity reads it.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("monoeigfls", null, row);
        // These static fields outlive the test, so the finally block resets them even when an
        // assertion fails.
        AdPlacementIds.updateStatus = "ada";
        AdPlacementIds.closeEnabled = "tidak";
        try {
            MainActivity activity = main();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // With closeEnabled set to "tidak", the close text is hidden and the dialog can only
            // be left by updating or going back.
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.textclose).getVisibility());
            dialog.findViewById(R.id.buttonupdate).performClick();
            // The update button should open AdPlacementIds.updateUrl.
            assertEquals(AdPlacementIds.updateUrl, shadowOf(activity).getNextStartedActivity().getDataString());
            // Back on the update dialog finishes the whole activity.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
            // With closeEnabled set to "ada", a second launch gives a dialog whose close text
            // dismisses it.
            AdPlacementIds.closeEnabled = "ada";
            main();
            Dialog closable = ShadowDialog.getLatestDialog();
            closable.findViewById(R.id.textclose).performClick();
            assertTrue(!closable.isShowing());
        } finally {
            AdPlacementIds.updateStatus = "tidak";
            AdPlacementIds.closeEnabled = "ada";
        }
    }
}
