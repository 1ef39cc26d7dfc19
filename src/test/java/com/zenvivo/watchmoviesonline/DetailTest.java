/*
 * Opens MovieDetailActivity the way a tap in the most-watched list does, against the server that
 * ServerTest provides, then checks what the screen shows and what each control starts. detail()
 * waits for the screen's background loads before any test reads its fields. next() takes started
 * intents from the application shadow. The tests cover text and extras, the my-list toggle and
 * resume progress read from RecentStore, and the three play paths: a direct stream, an embed page,
 * and a file-id lookup that also stores subtitles. They also cover parsing of the subtitle string
 * and the dialog shown when notifications are denied.
 */
package com.zenvivo.watchmoviesonline;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.db.RecentStore;
import app.db.SubtitleStore;
import app.home.RelatedMoviesFragment;
import app.model.LinkRecord;

import com.zenvivo.watchmoviesonline.ui.activity.GenreMoviesActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MostWatchActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MovieDetailActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MoviePlayerActivity;
import com.zenvivo.watchmoviesonline.ui.activity.YouTubeTrailerActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends ServerTest for BASE and the await helper.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends ServerTest {

    /** Opens the detail screen as the most-viewed list's item at that position opens it. */
    public static MovieDetailActivity detail(int position) throws InterruptedException {
        // The list screen is opened with null for its four other arguments.
        MostWatchActivity list = ListScreensTest.open(MostWatchActivity.class, null, null, null, null);
        Intent intent = HomeTest.click(list.moviesList, position);
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        // Waits for the actor adapter and for the fragment in R.id.Container; the tests then read
        // trailers, actors and related movies, which those loads fill.
        await(() -> activity.actorAdapter != null && activity.getSupportFragmentManager().findFragmentById(R.id.Container) != null);
        return activity;
    }

    public static Intent next() {
        // Removes the intent it returns, so each started activity is read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheMovieAndItsExtras() throws Exception {
        MovieDetailActivity activity = detail(0);
        assertEquals("Captain Nimbus", activity.titleText.getText().toString());
        assertEquals("2h 21min", activity.runtimeText.getText().toString());
        assertEquals("Play", activity.playStatusText.getText().toString());
        // The second genre slot is shown while the third is hidden for this movie.
        assertEquals(View.VISIBLE, activity.genre2Text.getVisibility());
        assertEquals(View.GONE, activity.genre3Text.getVisibility());
        activity.genre2Text.performClick();
        Intent genre = next();
        assertEquals(GenreMoviesActivity.class.getName(), genre.getComponent().getClassName());
        // Tapping a genre passes its Id and name to the genre screen.
        assertEquals("5", genre.getStringExtra("Id"));
        assertEquals("Fantasy", genre.getStringExtra("name"));
        assertEquals(2, activity.trailers.size());
        assertEquals(2, activity.actors.size());
        assertFalse(RelatedMoviesFragment.movies.isEmpty());
        Intent trailer = HomeTest.click(activity.trailersRecycler, 0);
        assertEquals(YouTubeTrailerActivity.class.getName(), trailer.getComponent().getClassName());
        // A trailer tap passes that trailer's value as keyYT.
        assertEquals(activity.trailers.get(0).value, trailer.getStringExtra("keyYT"));
        activity.shareImage.performClick();
        assertTrue(next().getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch Captain Nimbus in "));
    }

    @Test
    public void myListTogglesAndHistoryShowsResume() throws Exception {
        MovieDetailActivity activity = detail(0);
        // The first tap adds movie "4" and shows the add toast; the second removes it and shows
        // the remove toast.
        activity.favoriteImage.performClick();
        assertTrue(activity.favouriteDb.isFavourite("4"));
        assertEquals(activity.getString(R.string.mylist_add), ShadowToast.getTextOfLatestToast());
        activity.favoriteImage.performClick();
        assertFalse(activity.favouriteDb.isFavourite("4"));
        assertEquals(activity.getString(R.string.mylist_remove), ShadowToast.getTextOfLatestToast());
        // Saves position 1800000 ms of 6000000 ms. onResume re-reads the store: 1800000/6000000
        // gives 30 on the progress bar, and the 4200000 ms left shows as "70m".
        new RecentStore(activity).save("4", "Captain Nimbus", "/p.jpg", "u", "", 1800000, 6000000);
        activity.onResume();
        assertEquals("Resume", activity.playStatusText.getText().toString());
        assertEquals("70m", activity.remainText.getText().toString());
        assertEquals(30, activity.progressBar.getProgress());
    }

    @Test
    public void playOpensThePlayerByEachPath() throws Exception {
        MovieDetailActivity direct = detail(0);
        direct.playCard.performClick();
        Intent play = next();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(BASE + "media/cn04.wav", play.getStringExtra("furl"));
        // Nothing was saved for this movie, so it starts from "0".
        assertEquals("0", play.getStringExtra("Duration"));

        MovieDetailActivity embed = detail(3);
        embed.playCard.performClick();
        play = next();
        // An embed movie passes no furl, only the page in Embed.
        assertNull(play.getStringExtra("furl"));
        assertEquals(BASE + "file/dt07", play.getStringExtra("Embed"));

        // Granted first so the file-id path goes on to play instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MovieDetailActivity file = detail(1);
        file.playCard.performClick();
        // The file-id lookup runs in the background, so peek (which does not remove) waits for the
        // intent before next() takes it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        play = next();
        assertEquals(BASE + "media/ws09.wav", play.getStringExtra("furl"));
        // The lookup stored this movie's two subtitles.
        assertEquals(2, new SubtitleStore(file).getCount());
    }

    @Test
    public void fileIdPlayKeepsWholeSubtitleUrlsAndNoEarlierMoviesStream() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MovieDetailActivity file = detail(1);
        // Entries are split on "~" into language and URL at the first dash, so a URL containing
        // its own dash stays whole. The entry with no dash is not stored, which leaves one row.
        file.subtitle = "English-" + BASE + "subs/ws09-en.srt~No dash";
        file.playCard.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(BASE + "media/ws09.wav", next().getStringExtra("furl"));
        ArrayList<LinkRecord> subtitles = new SubtitleStore(file).getAll();
        assertEquals(1, subtitles.size());
        assertEquals(BASE + "subs/ws09-en.srt", subtitles.get(0).url);

        MovieDetailActivity unknown = detail(1);
        unknown.urlFile = "zz99"; // the server lists no stream for it
        unknown.playCard.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // With no stream listed, furl is an empty string, not null.
        assertEquals("", next().getStringExtra("furl"));
    }

    @Test
    public void deniedNotificationsShowTheSettingsDialog() throws Exception {
        MovieDetailActivity activity = detail(1);
        activity.playCard.performClick();
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // -1 is PackageManager.PERMISSION_DENIED; the request code is the one the activity used.
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_oke).performClick();
        // The dialog's OK button opens the app's notification settings and dismisses itself.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next().getAction());
        assertFalse(dialog.isShowing());
    }
}
