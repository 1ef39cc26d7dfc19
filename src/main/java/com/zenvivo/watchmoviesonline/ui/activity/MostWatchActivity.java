/*
 * Shows a three-column grid of movies fetched as JSON from the URL that listUrl returns, under the
 * title from listTitle. A shimmer placeholder shows while loading, and a not-found layout shows
 * when there is no network, no response or no items. onCreate sets up the views and starts a
 * LoadMoviesTask, whose onPostExecute turns the "GTEMPAT" array into ItemRecord objects in movies
 * and hands them to a MovieAdapter. showLoading switches the shimmer, grid and not-found layout
 * between the loading and loaded states. Alongside this, initAds sets up the AppLovin SDK and
 * loads a MaxInterstitialAd, rebuilt on each onResume and destroyed in onDestroy.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemRecord;
import app.model.SpacingDecoration;
import app.net.Endpoints;
import app.movies.core.ui.adapter.MovieAdapter;
import app.shared.net.http.NetworkUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenvivo.watchmoviesonline.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MostWatchActivity extends AppCompatActivity {

    /**
     * Shown on no network, a null or empty response, or a list that parsed to zero items.
     */
    public LinearLayout notFoundLayout;
    public RecyclerView moviesList;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Created empty in onCreate and filled only by LoadMoviesTask.onPostExecute, so a failed load
     * leaves it empty.
     */
    public ArrayList<ItemRecord> movies;
    /**
     * Built once per completed load, wrapping movies.
     */
    public MovieAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);
        // The title comes from listTitle, so a subclass changes it by overriding that method
        // alone.
        setTitle(listTitle());

        // Pairs with the android.R.id.home case in onOptionsItemSelected, which turns the up arrow
        // into a back press.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        movies = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        shimmerLayout = findViewById(R.id.shimmersearch);
        moviesList = findViewById(R.id.vertical_courses_list);

        // The shimmer runs until onPostExecute or the no-network branch below hides it.
        shimmerLayout.startShimmer();

        // onResume calls initAds too, so on first start it runs twice. Each call destroys the
        // interstitial it replaces.
        initAds(this);

        moviesList.setHasFixedSize(true);
        // Three columns per row; setHasFixedSize above tells the RecyclerView that item changes do
        // not resize it.
        moviesList.setLayoutManager(new GridLayoutManager(this, 3));


        // Gaps between grid cells come from the item_offset dimension resource.
        SpacingDecoration decoration1 = new SpacingDecoration(this, R.dimen.item_offset);
        moviesList.addItemDecoration(decoration1);

        // Without a network no request is made, and the not-found layout replaces the shimmer.
        if (NetworkUtils.isConnected(this)) {
            LoadMoviesTask loadMoviesTask = new LoadMoviesTask();
            // The URL is the task's only parameter; doInBackground reads it off the main thread
            // and onPostExecute runs back on it.
            loadMoviesTask.execute(listUrl());


        } else {
            shimmerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        }



    }
    public class LoadMoviesTask extends AsyncTask<String, Void, String> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the shimmer and hides both the grid and the not-found layout while the request
            // runs.
            showLoading(MostWatchActivity.this, true);
        }

        @Override
        public String doInBackground(String... strings) {
            // Returns the raw response body; null or an empty string is treated as a failed load
            // in onPostExecute.
            return NetworkUtils.readUrl(strings[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            showLoading(MostWatchActivity.this, false);
            // Returns before any adapter is set, so the not-found layout is the only thing left to
            // see.
            if (response == null || response.length() == 0) {
                shimmerLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }

            shimmerLayout.setVisibility(View.GONE);

            try {
                JSONObject jsonObject = new JSONObject(response);
                // The list must sit under the "GTEMPAT" key of a top-level object; a missing key
                // or a top-level array throws JSONException and skips the loop.
                JSONArray jsonArray = jsonObject.getJSONArray("GTEMPAT");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemRecord item = new ItemRecord();
                    // Each getInt and getString throws JSONException when its key is absent, which
                    // ends the whole loop, not just this item.
                    item.index = object.getInt("id");
                    item.name = object.getString("channel_title");
                    item.url = object.getString("channel_url");
                    item.streamUrl = object.getString("linkfile");
                    item.subtitle = object.getString("channel_subtitle");
                    item.description = object.getString("channel_desc");
                    item.trailerKey = object.getString("trailer");
                    item.year = object.getString("year");
                    item.embedUrl = object.getString("channel_urlembed");
                    item.rating = object.getString("imdbrating");
                    item.poster = object.getString("image_tmdb");
                    item.thumbnail = object.getString("image_backdrop");
                    item.ageRating = object.getString("rated");
                    item.duration = object.getString("runtime");
                    item.director = object.getString("director");
                    item.cast = object.getString("stars");
                    item.author = object.getString("writer");
                    item.country = object.getString("country");
                    item.genre = object.getString("category_name");
                    item.categoryId = object.getString("cat_id");

                    // Items are appended as they are built, so those before a failing element
                    // stay: if the third element lacks "year", the first two are shown and the
                    // rest are dropped.
                    movies.add(item);


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is set even when movies is empty, so the check below can rely on its
            // item count.
            adapter = new MovieAdapter(MostWatchActivity.this, movies);
            moviesList.setAdapter(adapter);

            int counter = adapter.getItemCount();
            // A count of zero, as when parsing failed on the first element, shows the not-found
            // layout over the empty grid.
            notFoundLayout.setVisibility(counter == 0 ? View.VISIBLE : View.GONE);

        }
    }
    /**
     * Static and given the activity explicitly so the inner task can call it with
     * MostWatchActivity.this. The loaded branch leaves notFoundLayout alone; onPostExecute decides
     * it afterwards.
     */
    public static void showLoading(MostWatchActivity activity, boolean loading) {
        if (loading) {
            activity.shimmerLayout.setVisibility(View.VISIBLE);
            activity.moviesList.setVisibility(View.GONE);
            activity.notFoundLayout.setVisibility(View.GONE);
        } else {
            activity.shimmerLayout.setVisibility(View.GONE);
            activity.moviesList.setVisibility(View.VISIBLE);
        }
    }

    public final void initAds(Context context) {
        // Selects AppLovin MAX as the mediation provider before the SDK is initialized.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        // The initialization callback is empty; the interstitial below is created and loaded
        // without waiting for it.
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

        AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(Arrays.asList("YOUR_TEST_DEVICE_ADVERTISING_ID"));

        // Destroys the interstitial from the previous call before the field is replaced, so each
        // call leaves one live instance.
        if (interstitialAd != null) interstitialAd.destroy();
        // The ad unit id comes from the apiklan string resource, and the activity is passed as the
        // ad's host.
        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.apiklan), this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // A failed load requests a new ad straight away; no delay or retry count is kept.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                // A failed display also starts a fresh load, so the field again holds a loading
                // ad.
                interstitialAd.loadAd();
            }
        });
        // Starts the first load; the listener above handles its outcome.
        interstitialAd.loadAd();

    }

    /**
     * The screen's title and the list it asks for; the other list screens override these.
     */
    public String listTitle() {
        return "Most Watch";
    }

    public String listUrl() {
        // The path is appended with no separator, so any needed slash must already end
        // Endpoints.apiUrl.
        return Endpoints.apiUrl + "mostwatch";
    }

    /**
     * This screen's own interstitial, replaced by each initAds call and destroyed with the screen.
     */
    public MaxInterstitialAd interstitialAd;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate behaves exactly like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, including the first start right after onCreate.
        initAds(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current interstitial; earlier ones were destroyed by initAds when replaced.
        interstitialAd.destroy();
    }
}
