/*
 * Robolectric tests for the movie list screens, all of which extend MostWatchActivity, run against
 * the content server that ServerTest starts. open builds a fully set-up screen from up to two
 * intent extras and waits until the shimmer placeholder is gone, which these tests take to mean
 * the list has loaded. The tests then check each screen's title, its movies and their order, the
 * not-found layout, the detail intent sent by a row tap, and the interstitial ads the screen
 * creates.
 */
package com.zenvivo.watchmoviesonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zenvivo.watchmoviesonline.ui.activity.GenreMoviesActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MostWatchActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MovieDetailActivity;
import com.zenvivo.watchmoviesonline.ui.activity.NewReleaseActivity;
import com.zenvivo.watchmoviesonline.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends ServerTest {

    /**
     * ServerTest.await does not fail on timeout: it idles the main looper for up to 250 rounds and
     * returns either way. A screen that never hides its shimmer therefore shows up as a failed
     * assertion later in the test, not here.
     */
    public static <T extends MostWatchActivity> T open(Class<T> screen, String key, String value, String key2, String value2)
            throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value).putExtra(key2, value2);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        await(() -> activity.shimmerLayout.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Reads the name of the loaded list's first movie; an empty list throws
     * IndexOutOfBoundsException here instead of failing an assertion.
     */
    public static String first(MostWatchActivity activity) {
        return activity.movies.get(0).name;
    }

    @Test
    public void mostViewedListsByViewsAndOpensDetail() throws Exception {
        MostWatchActivity activity = open(MostWatchActivity.class, null, null, null, null);
        assertEquals("Most Watch", activity.getTitle().toString());
        assertEquals(12, activity.adapter.getItemCount());
        assertEquals("Captain Nimbus", first(activity));
        assertEquals(View.GONE, activity.notFoundLayout.getVisibility());
        // The intent from tapping row 0 should target MovieDetailActivity and carry that movie's
        // id and runtime as string extras.
        Intent detail = HomeTest.click(activity.moviesList, 0);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("Id"));
        assertEquals("141 min", detail.getStringExtra("Runtime"));
        // The toolbar's home item should finish the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newReleaseSearchAndGenreListTheirMovies() throws Exception {
        MostWatchActivity release = open(NewReleaseActivity.class, null, null, null, null);
        assertEquals("New Release", release.getTitle().toString());
        assertEquals("Wingspan Squad", first(release));
        MostWatchActivity search = open(SearchActivity.class, "search", "glass kingdom", null, null);
        assertEquals("glass kingdom", search.getTitle().toString());
        assertEquals(1, search.movies.size());
        assertEquals("The Glass Kingdom", first(search));
        MostWatchActivity genre = open(GenreMoviesActivity.class, "Id", "4", "name", "Adventure");
        assertEquals("Adventure", genre.getTitle().toString());
        assertEquals(3, genre.movies.size());
    }

    @Test
    public void emptySearchAndOfflineShowNotFound() throws Exception {
        Activity activity = open(SearchActivity.class, "search", "zzz", null, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_not_found).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection, so a screen built after this needs no
        // await: the shimmer should already be hidden and the not-found layout shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        MostWatchActivity offline = Robolectric.buildActivity(MostWatchActivity.class).setup().get();
        assertEquals(View.GONE, offline.shimmerLayout.getVisibility());
        assertEquals(View.VISIBLE, offline.notFoundLayout.getVisibility());
    }

    @Test
    public void eachInterstitialIsDestroyedWhenReplacedOrWithItsScreen() {
        // create() alone gives the first interstitial, and resuming replaces it with a second.
        // Both listeners being null afterwards means destroy() ran on each, since the
        // MaxInterstitialAd stub clears its listener only there.
        ActivityController<MostWatchActivity> screen = Robolectric.buildActivity(MostWatchActivity.class).create();
        MaxInterstitialAd first = screen.get().interstitialAd;
        screen.start().resume();
        MaxInterstitialAd second = screen.get().interstitialAd;
        screen.pause().stop().destroy();
        assertNull(first.listener);
        assertNull(second.listener);
    }
}
