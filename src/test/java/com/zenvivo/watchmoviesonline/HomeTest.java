/*
 * Drives MainActivity and its HomeFragment against the test server. launch() waits for the home
 * data and the IP lookup, which are separate loads. click() lays out a RecyclerView so an item at
 * a position can be tapped and returns the intent that tap started. The tests check that every
 * home row fills and opens the right screen. They also cover offline start, a rotation keeping a
 * single home, the recent and my-list rows following their stores, the update banner, and search
 * and header navigation.
 */
package com.zenvivo.watchmoviesonline;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.MyListStore;
import app.db.RecentStore;
import app.home.HomeFragment;
import app.net.Endpoints;

import com.zenvivo.watchmoviesonline.ui.activity.AdsRecentPlay;
import com.zenvivo.watchmoviesonline.ui.activity.AppConfig;
import com.zenvivo.watchmoviesonline.ui.activity.GenreMoviesActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MainActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MostWatchActivity;
import com.zenvivo.watchmoviesonline.ui.activity.MovieDetailActivity;
import com.zenvivo.watchmoviesonline.ui.activity.NewReleaseActivity;
import com.zenvivo.watchmoviesonline.ui.activity.SearchActivity;
import com.zenvivo.watchmoviesonline.ui.activity.YouTubeTrailerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends ServerTest for BASE and await.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    public HomeFragment launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = activity.defaultFragment;
        // Both conditions are needed: the data view showing does not mean the IP lookup has set
        // isp.
        await(() -> home.datafragment.getVisibility() == View.VISIBLE && !WatchMoviesApp.isp.isEmpty());
        return home;
    }

    public static Intent click(RecyclerView list, int position) {
        // Measure and layout at 2000x600 make the list bind view holders. A position not laid out
        // in that area has no holder, and the tap then throws NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Reads from the application shadow, so taps started from any screen are seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startFillsIpLookupAndEveryRow() throws Exception {
        HomeFragment home = launch();
        // The IP lookup's reply sets these static fields on the app.
        assertEquals("127.0.0.1", WatchMoviesApp.ip);
        assertEquals("Indonesia", WatchMoviesApp.country);
        assertEquals(View.GONE, home.shimmer.getVisibility());
        // All twelve rows must have at least one item.
        RecyclerView[] rows = {home.rv_genre, home.rv_home, home.rv_topten, home.rv_trending, home.rv_latest,
                home.rv_mostview, home.rv_action, home.rv_dcmov, home.rv_truestory, home.rv_homeaction,
                home.rv_homecomedy, home.rv_storytrue};
        for (RecyclerView row : rows) {
            assertTrue(row.getAdapter().getItemCount() > 0);
        }
        Intent detail = click(home.rv_home, 0);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("Id"));
        assertEquals("Iron Harbor", detail.getStringExtra("Title"));
        // The first home item carries its id, title and file id on to the detail screen.
        assertEquals("hb01", detail.getStringExtra("Urlfile"));
        Intent genre = click(home.rv_genre, 0);
        assertEquals(GenreMoviesActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("1", genre.getStringExtra("Id"));
        assertEquals("Action", genre.getStringExtra("name"));
    }

    @Test
    public void homeMovieTrailerIconOpensItsOwnTrailer() throws Exception {
        // The detail screen is built from the intent the home row tap started.
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, click(launch().rv_home, 0)).setup().get();
        detail.trailerImage.performClick();
        Intent trailer = shadowOf(detail).getNextStartedActivity();
        assertEquals(YouTubeTrailerActivity.class.getName(), trailer.getComponent().getClassName());
        // The trailer icon passes this movie's own key.
        assertEquals("hB1tRa1lEr0", trailer.getStringExtra("keyYT"));
    }

    @Test
    public void offlineAddsNoHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity adds no home fragment.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void rotationKeepsOneHomeWhoseRowsAnOldLoaderLeavesAlone() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment old = controller.get().defaultFragment;
        // Recreate destroys and rebuilds the activity while the FragmentManager restores its
        // fragments; exactly one HomeFragment must result.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertEquals(1, fragments.getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        HomeFragment home = (HomeFragment) fragments.findFragmentById(R.id.fragment_container);
        await(() -> home.datafragment.getVisibility() == View.VISIBLE);
        int rows = home.rv_home.getAdapter().getItemCount();
        // The old fragment's loader is run on this thread after the new home is filled; the new
        // fragment's row count must not change.
        old.new HomeLoader().doInBackground(Endpoints.homeUrl); // the old view's loader finishing late
        assertEquals(rows, home.rv_home.getAdapter().getItemCount());
    }

    @Test
    public void recentAndMyListRowsFollowTheStores() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Position 5000 of 120000 ms; the resume intent carries the position as Duration.
        new RecentStore(app).save("4", "Captain Nimbus", "/cn.jpg", BASE + "media/cn04.wav", "", 5000, 120000);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("id", "6");
        values.put("title", "The Glass Kingdom");
        // The row is inserted straight into the "favourite" table with its id and title columns.
        new MyListStore(app).getWritableDatabase().insert("favourite", null, values);
        HomeFragment home = launch();
        assertEquals(View.VISIBLE, HomeFragment.recentLayout.getVisibility());
        assertEquals(View.VISIBLE, HomeFragment.myListLayout.getVisibility());
        assertEquals(1, home.rv_my_list.getAdapter().getItemCount());
        // A recent row opens AdsRecentPlay instead of the detail screen.
        Intent resume = click(home.rv_recent, 0);
        assertEquals(AdsRecentPlay.class.getName(), resume.getComponent().getClassName());
        assertEquals("5000", resume.getStringExtra("Duration"));
        assertEquals(BASE + "media/cn04.wav", resume.getStringExtra("furl"));
        new MyListStore(app).remove("6");
        // recentFlag is static, so the finally block puts "ada" back for later tests even if
        // onResume throws. The flag's change hides the recent row, and the emptied my-list store
        // hides my-list.
        AppConfig.recentFlag = "tidak";
        try {
            home.onResume();
        } finally {
            AppConfig.recentFlag = "ada";
        }
        assertEquals(View.GONE, HomeFragment.recentLayout.getVisibility());
        assertEquals(View.GONE, HomeFragment.myListLayout.getVisibility());
    }

    @Test
    public void updateBannerHidesOnLaterAndOpensItsUrl() throws Exception {
        HomeFragment home = launch();
        // The banner shows after launch with the message from AppConfig.
        assertEquals(View.VISIBLE, home.updateLayout.getVisibility());
        assertEquals(AppConfig.updateMessage, home.updateTitle.getText().toString());
        home.updateButton.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppConfig.updateUrl, open.getDataString());
        home.laterText.performClick();
        // "Later" makes the banner INVISIBLE, which keeps its space, not GONE.
        assertEquals(View.INVISIBLE, home.updateLayout.getVisibility());
    }

    @Test
    public void searchBarAndHeadersOpenTheirScreens() throws Exception {
        HomeFragment home = launch();
        ShadowActivity shadow = shadowOf(home.getActivity());
        home.etSearchBar.setText("glass");
        home.btnSearch.performClick();
        Intent search = shadow.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The bar's text goes to SearchActivity in the "search" extra.
        assertEquals("glass", search.getStringExtra("search"));
        // Cleared so the following check sees only what the Enter key starts.
        shadow.clearNextStartedActivities();
        home.etSearchBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        home.etSearchBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("glass", shadow.getNextStartedActivity().getStringExtra("search"));
        // Down and up of one Enter press start exactly one search.
        assertNull(shadow.getNextStartedActivity());
        home.btnSearchCancel.performClick();
        // Cancel puts the home string back into the bar.
        assertEquals(home.getString(R.string.home), home.etSearchBar.getText().toString());
        home.newreleaseLayout.performClick();
        assertEquals(NewReleaseActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.mostviewLayout.performClick();
        assertEquals(MostWatchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
