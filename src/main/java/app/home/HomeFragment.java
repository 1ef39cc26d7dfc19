/*
 * Builds a home screen made of horizontal rows stacked in one vertical scroll view, each row a
 * RecyclerView filled either from one array of a single JSON feed or from one of two local stores.
 * onCreateView binds the views, wires the search bar, toolbar and update banner, fills the recent
 * and my-list rows from RecentStore and MyListStore, and, when a network is connected, starts
 * HomeLoader on Endpoints.homeUrl. The loader puts a shimmer in place of the content, parses each
 * feed array into the fragment's ArrayList fields on a worker thread, then attaches one adapter
 * per row on the main thread and reveals the content. onResume reloads both local rows each time
 * the fragment comes back, and onDestroyView cancels a loader still in flight. The static helpers
 * take the fragment as an argument and act on its views, so they need a fragment whose view has
 * been created.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PositionLabel;
import app.model.ItemRecord;
import app.model.SpacingDecoration;
import app.movies.core.ui.adapter.BoxAdapter;
import app.movies.core.ui.adapter.CategoryAdapter;
import app.movies.core.ui.adapter.ChannelAdapter;
import app.movies.core.ui.adapter.MovieAdapter;
import app.movies.core.ui.adapter.PickAdapter;
import app.movies.core.ui.adapter.RecentAdapter;
import app.movies.core.ui.adapter.Top10Adapter;
import app.net.Endpoints;
import app.db.MyListStore;
import app.db.RecentStore;
import app.shared.net.http.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenvivo.watchmoviesonline.R;
import com.zenvivo.watchmoviesonline.ui.activity.AppConfig;
import com.zenvivo.watchmoviesonline.ui.activity.MostWatchActivity;
import com.zenvivo.watchmoviesonline.ui.activity.NewReleaseActivity;
import com.zenvivo.watchmoviesonline.ui.activity.SearchActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view, adapter and list is a public field so the inner HomeLoader and the static helpers
 * can reach them, and each call of onCreateView rebinds all of them to the newly inflated layout.
 */
public class HomeFragment extends Fragment {

    /**
     * btnSettings and btnSearchCancel both reset the bar through setSearchText with an empty
     * string, while btnSearch starts a search from whatever text the bar holds.
     */
    public ImageView btnSearch, btnSearchCancel, btnSettings;
    public AutoCompleteTextView etSearchBar;
    public ShimmerFrameLayout shimmer;
    public NestedScrollView scrollView;
    /**
     * These two are static, so they are shared by every instance of the class and hold the views
     * of whichever fragment ran onCreateView most recently.
     */
    public static RelativeLayout myListLayout, recentLayout;
    /**
     * updateLayout is the update banner whose texts and button come from AppConfig; maintoolbar is
     * hidden and shown by the scroll listener set in onCreateView.
     */
    public RelativeLayout newreleaseLayout, mostviewLayout, updateLayout, maintoolbar;
    /**
     * datafragment wraps all the rows and stays hidden until the loader gets a non-empty body,
     * with shimmer shown in its place meanwhile.
     */
    public LinearLayout datafragment;
    /**
     * Which list feeds which row is set in onPostExecute and onResume, and the mapping there is
     * what counts, not the names: rv_truestory shows the top picks, rv_storytrue the true-story
     * items, rv_trending the popular items and rv_homecomedy the fantasy items.
     */
    public RecyclerView rv_home, rv_mostview, rv_trending, rv_topten, rv_latest, rv_action, rv_dcmov, rv_truestory, rv_storytrue, rv_homeaction, rv_homecomedy, rv_my_list, rv_recent, rv_genre;
    /**
     * movieAdapter is reassigned for each row that uses MovieAdapter, so after a load it refers
     * only to the last one attached; the rows themselves keep their own adapters.
     */
    public MovieAdapter movieAdapter;
    public ChannelAdapter channelAdapter;
    public BoxAdapter boxAdapter;
    public PickAdapter pickAdapter;
    public CategoryAdapter categoryAdapter;
    public Top10Adapter top10Adapter;
    public RecentAdapter recentAdapter;
    /**
     * Both stores are read with getAll on view creation and again on every resume; nothing in this
     * class writes to them.
     */
    public RecentStore database;
    public MyListStore databaselist;
    public TextView updateTitle, laterText;
    public Button updateButton;
    /**
     * Each fragment has its own lists. Each onCreateView replaces them with new empty lists, which
     * that view's loader fills.
     */
    public ArrayList<ItemRecord> newChannels, mostWatched, popularMovies, top10Movies, superHeroMovies, koreanMovies, topPicks, boxMovies;
    public ArrayList<ItemRecord> topActionMovies, fantasyMovies, trueStoryMovies, myListItems, recentItems;
    public ArrayList<PositionLabel> categories;
    /**
     * Assigned only when a network was connected during onCreateView, and read by onDestroyView to
     * cancel that task.
     */
    public HomeLoader homeLoader;

    /**
     * The empty public constructor is what the fragment framework calls when it recreates the
     * fragment.
     */
    public HomeFragment() {}

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Both stores are built on the host activity, so this runs only while the fragment is
        // attached.
        database = new RecentStore(getActivity());
        databaselist = new MyListStore(getActivity());
        shimmer = root.findViewById(R.id.shimmer);
        datafragment = root.findViewById(R.id.datafragment);
        // INVISIBLE keeps the content's space while the shimmer animates; onPreExecute later turns
        // it to GONE once a load actually starts.
        datafragment.setVisibility(View.INVISIBLE);
        shimmer.startShimmer();

        rv_latest = root.findViewById(R.id.rv_latest);
        rv_home = root.findViewById(R.id.rv_home);
        rv_mostview = root.findViewById(R.id.rv_mostview);
        rv_action = root.findViewById(R.id.rv_action);
        rv_dcmov = root.findViewById(R.id.rv_dcmov);
        rv_truestory = root.findViewById(R.id.rv_truestory);
        rv_homeaction = root.findViewById(R.id.rv_homeaction);
        rv_homecomedy = root.findViewById(R.id.rv_homecomedy);
        rv_recent = root.findViewById(R.id.rv_recent);
        rv_my_list = root.findViewById(R.id.rv_my_list);
        rv_topten = root.findViewById(R.id.rv_topten);
        rv_genre = root.findViewById(R.id.rv_genre);
        rv_trending = root.findViewById(R.id.rv_trending);
        rv_storytrue = root.findViewById(R.id.rv_storytrue);

        maintoolbar = root.findViewById(R.id.maintolbar);
        scrollView = root.findViewById(R.id.fronthome);
        CardView searchmovie = root.findViewById(R.id.searchmovie);
        etSearchBar = root.findViewById(R.id.et_search_bar);
        btnSearchCancel = root.findViewById(R.id.btn_search_cancel);
        btnSearch = root.findViewById(R.id.btn_search);
        btnSettings = root.findViewById(R.id.btn_settings);

        recentLayout = root.findViewById(R.id.recent);
        myListLayout = root.findViewById(R.id.mylist);
        newreleaseLayout = root.findViewById(R.id.newrelease);
        RelativeLayout actionhomemovie = root.findViewById(R.id.actionhomemovie);
        RelativeLayout comedyhomemovie = root.findViewById(R.id.comedyhomemovie);
        mostviewLayout = root.findViewById(R.id.mostview);
        updateLayout = root.findViewById(R.id.update);
        updateTitle = root.findViewById(R.id.textsatu);
        laterText = root.findViewById(R.id.textlater);
        updateButton = root.findViewById(R.id.buttonupdate);

        // search bar listeners
        setupSearchBar();

        // lists filled by the home loader
        newChannels = new ArrayList<>();
        // The loader appends without clearing, so every list must be empty before it starts at the
        // end of this method; on a second view they start over rather than doubling the items.
        boxMovies = new ArrayList<>();
        mostWatched = new ArrayList<>();
        popularMovies = new ArrayList<>();
        top10Movies = new ArrayList<>();
        superHeroMovies = new ArrayList<>();
        koreanMovies = new ArrayList<>();
        topPicks = new ArrayList<>();
        topActionMovies = new ArrayList<>();
        fantasyMovies = new ArrayList<>();
        trueStoryMovies = new ArrayList<>();
        myListItems = new ArrayList<>();
        recentItems = new ArrayList<>();
        // categories holds PositionLabel entries for the genre row, which CategoryAdapter shows.
        categories = new ArrayList<>();

        // Spacing between the list items
        SpacingDecoration spacingDecoration = new SpacingDecoration(getActivity(), R.dimen.item_offset);

        // Hide the toolbar when scrolling down, show it again when scrolling up or at the top
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Worked example: scrolling down from 80 to 100 passes only this test and
                    // hides the toolbar; scrolling up from 100 to 90 passes it as well, but the
                    // next test then shows the toolbar again, so the later check wins.
                    if (scrollY > 5) { // Scroll ke bawah dengan penurunan nilai
                        maintoolbar.setVisibility(View.GONE);
                    }
                    // Any upward step shows the toolbar, however far down the page it happens.
                    if(scrollY < oldScrollY) { // Scroll ke atas dengan peningkatan nilai
                        maintoolbar.setVisibility(View.VISIBLE);
                    }
                    // At the very top the toolbar is shown whatever the direction of the last
                    // step.
                    if(scrollY == 0) { // Scroll mencapai posisi paling atas
                        maintoolbar.setVisibility(View.VISIBLE);
                    }
                });

        // Every row scrolls sideways inside the outer NestedScrollView; nested scrolling is turned
        // off so vertical drags go to the outer view, and setHasFixedSize(false) lets each row
        // resize when its adapter content arrives.
        rv_latest.setHasFixedSize(false);
        rv_latest.setNestedScrollingEnabled(false);
        rv_latest.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // One SpacingDecoration instance, built from R.dimen.item_offset, is shared by all
        // decorated rows.
        rv_latest.addItemDecoration(spacingDecoration);

        // rv_home is set up like the others but gets no spacing decoration.
        rv_home.setHasFixedSize(false);
        rv_home.setNestedScrollingEnabled(false);
        rv_home.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        rv_mostview.setHasFixedSize(false);
        rv_mostview.setNestedScrollingEnabled(false);
        rv_mostview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_mostview.addItemDecoration(spacingDecoration);

        rv_topten.setHasFixedSize(false);
        rv_topten.setNestedScrollingEnabled(false);
        rv_topten.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_topten.addItemDecoration(spacingDecoration);

        rv_action.setHasFixedSize(false);
        rv_action.setNestedScrollingEnabled(false);
        rv_action.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_action.addItemDecoration(spacingDecoration);

        rv_storytrue.setHasFixedSize(false);
        rv_storytrue.setNestedScrollingEnabled(false);
        rv_storytrue.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_storytrue.addItemDecoration(spacingDecoration);

        rv_dcmov.setHasFixedSize(false);
        rv_dcmov.setNestedScrollingEnabled(false);
        rv_dcmov.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_dcmov.addItemDecoration(spacingDecoration);

        rv_truestory.setHasFixedSize(false);
        rv_truestory.setNestedScrollingEnabled(false);
        rv_truestory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_truestory.addItemDecoration(spacingDecoration);

        rv_homeaction.setHasFixedSize(false);
        rv_homeaction.setNestedScrollingEnabled(false);
        rv_homeaction.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_homeaction.addItemDecoration(spacingDecoration);

        rv_homecomedy.setHasFixedSize(false);
        rv_homecomedy.setNestedScrollingEnabled(false);
        rv_homecomedy.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_homecomedy.addItemDecoration(spacingDecoration);

        rv_recent.setHasFixedSize(false);
        rv_recent.setNestedScrollingEnabled(false);
        rv_recent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_recent.addItemDecoration(spacingDecoration);

        rv_my_list.setHasFixedSize(false);
        rv_my_list.setNestedScrollingEnabled(false);
        rv_my_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_my_list.addItemDecoration(spacingDecoration);

        rv_trending.setHasFixedSize(false);
        rv_trending.setNestedScrollingEnabled(false);
        rv_trending.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_trending.addItemDecoration(spacingDecoration);

        // rv_genre holds categories rather than items but uses the same horizontal setup and
        // spacing.
        rv_genre.setHasFixedSize(false);
        rv_genre.setNestedScrollingEnabled(false);
        rv_genre.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_genre.addItemDecoration(spacingDecoration);

        // query the database list
        recentItems = database.getAll();
        // The recent row appears only when the store has items and AppConfig.recentFlag equals
        // "ada"; an empty store hides both the layout and the RecyclerView, while the flag branch
        // hides only the layout.
        if (!recentItems.isEmpty()) {
            if (AppConfig.recentFlag.equals("ada")) {
                recentLayout.setVisibility(View.VISIBLE);
                // The adapter wraps the list returned by getAll, which replaced the empty list
                // created above.
                recentAdapter = new RecentAdapter(getActivity(), recentItems);
                rv_recent.setAdapter(recentAdapter);
            } else {
                recentLayout.setVisibility(View.GONE);
            }
        } else {
            recentLayout.setVisibility(View.GONE);
            rv_recent.setVisibility(View.GONE);
        }

        // hide or show the update layout
        if (AppConfig.updateFlag.equals("ada")) {
            updateLayout.setVisibility(View.VISIBLE);
        }
        if (AppConfig.laterFlag.equals("ada")) {
            laterText.setVisibility(View.VISIBLE);
        }
        // Dismissing with laterText makes the banner INVISIBLE rather than GONE, so its space
        // stays; a new view shows it again while updateFlag still equals "ada".
        laterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLayout.setVisibility(View.INVISIBLE);
            }
        });
        // The texts are read from AppConfig once per view, so later changes there show only after
        // the next onCreateView.
        updateTitle.setText(AppConfig.updateMessage);
        updateButton.setText(AppConfig.updateButtonText);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse does not check the address, so the intent goes to whatever app handles
                // AppConfig.updateUrl, and startActivity throws ActivityNotFoundException when no
                // app does.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.updateUrl));
                startActivitySafely(HomeFragment.this, intent);
            }
        });

        // open the new release and most viewed screens
        newreleaseLayout.setOnClickListener(v -> {
            // Both headers open a full-screen list activity, and neither intent carries extras.
            Intent recent = new Intent(getContext(), NewReleaseActivity.class);
            startActivitySafely(this, recent);
        });
        mostviewLayout.setOnClickListener(v -> {
            Intent mostview = new Intent(getContext(), MostWatchActivity.class);
            startActivitySafely(this, mostview);
        });

        // check and show my list details in fragment
        myListItems = databaselist.getAll();
        // Only the adapter is set here; the my-list layout's visibility is decided in onResume,
        // which runs after this each time the view is created.
        if (!myListItems.isEmpty()) {
            movieAdapter = new MovieAdapter(getActivity(), myListItems);
            rv_my_list.setAdapter(movieAdapter);
        }

        // Without a connection no loader starts, so the shimmer keeps running and the content
        // stays invisible until a view is created while connected; the local rows are still filled
        // above.
        if (NetworkUtils.isConnected(getActivity())) {
            // execute runs on the main thread and returns the task itself, which is cast back so
            // onDestroyView can cancel it.
            homeLoader = (HomeLoader) new HomeLoader().execute(Endpoints.homeUrl);
        }
        return root;
    }

    /**
     * A loader still running for this view is cancelled with it, so it never fills dead views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // homeLoader is null when no loader has been started, as when the first view was created
        // offline.
        if (homeLoader != null) homeLoader.cancel(true);
    }

    /**
     * Sends the bar's raw text to SearchActivity under the "search" extra, with no trimming and no
     * check for empty text, so a bar still showing the R.string.home text sends that text.
     */
    public static void startSearch(HomeFragment homeFragment) {
        String query = homeFragment.etSearchBar.getText().toString();
        Intent searchIntent = new Intent(homeFragment.getContext(), SearchActivity.class);
        searchIntent.putExtra("search", query);
        startActivitySafely(homeFragment, searchIntent);
    }

    /**
     * Writes a fixed debug line through Logger, then starts the intent from the given fragment; a
     * null intent returns quietly, while a fragment not attached to an activity makes
     * startActivity throw IllegalStateException.
     */
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Called from onCreateView after the search views are bound, since every listener here reads
     * those fields when it fires.
     */
    private void setupSearchBar() {
        // Reset the search bar
        btnSettings.setOnClickListener(v -> {
            // An empty string makes setSearchText put the R.string.home text back in the bar.
            setSearchText(HomeFragment.this, "");
        });

        // Start the search and set cursor to end of text
        btnSearch.setOnClickListener(v -> {
            startSearch(HomeFragment.this);
            // The cursor is moved to the end after the intent is started, so it sits after the
            // text when the user returns.
            etSearchBar.setSelection(etSearchBar.getText().toString().length());
        });

        // Handle Search cancel action
        btnSearchCancel.setOnClickListener(v -> {
            setSearchText(HomeFragment.this, "");
        });

        // Set onFocusChangeListener for Search Bar
        etSearchBar.setOnFocusChangeListener((v, hasFocus) -> {
            // Runs on any focus change, gained or lost, since hasFocus is not read; it clears the
            // bar only while it still holds the R.string.home text, leaving typed text alone.
            if (etSearchBar.getText().toString().equals(getResources().getString(R.string.home))) {
                // Clear the placeholder text
                etSearchBar.setText("");
            }
        });

        // Start the search on Enter
        etSearchBar.setOnKeyListener((v, keyCode, event) -> {
            // Only Enter is consumed, on key-down and key-up, and only its key-down starts a search.
            // Every other key returns false so the text field still handles it.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) startSearch(HomeFragment.this);
                return true;
            }

            return false;
        });

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and touch views, while doInBackground
     * runs on a worker thread and only appends to the list fields, which onPostExecute then hands
     * to adapters.
     */
    @SuppressLint("StaticFieldLeak")
    public class HomeLoader extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // GONE replaces the INVISIBLE set in onCreateView, so the content takes no space while
            // the shimmer shows.
            datafragment.setVisibility(View.GONE);
            shimmer.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            // Only the first argument is read; onCreateView passes Endpoints.homeUrl.
            String stringUrl = strings[0];
            String result;

            // Http connection get read url
            result = NetworkUtils.readUrl(stringUrl);

            // All arrays sit under one top-level object keyed "GTEMPAT" and are parsed one after
            // another; any missing key or unreadable value throws JSONException, which ends
            // parsing, so lists filled before the failure keep their items and the rest stay
            // empty. The raw text is returned either way.
            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONObject homemenu = jsonObject.getJSONObject("GTEMPAT");

                // Each category keeps only its cid as the position and category_name as the label.
                JSONArray categoryList = homemenu.getJSONArray("categorylist");
                for (int i = 0; i < categoryList.length(); i++) {
                    JSONObject catList = categoryList.getJSONObject(i);

                    PositionLabel categoryPos = new PositionLabel();
                    categoryPos.setPosition(catList.getInt("cid"));
                    categoryPos.setLabel(catList.getString("category_name"));
                    catList.getString("category_image");
                    categories.add(categoryPos);
                }

                // boxmovies feeds rv_home through BoxAdapter. getInt reads a numeric string too,
                // so "id": "12" gives 12, while a value that is not a number throws and ends
                // parsing.
                JSONArray latestList = homemenu.getJSONArray("boxmovies");
                for (int i = 0; i < latestList.length(); i++) {
                    JSONObject latest = latestList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(latest.getInt("id"));
                    // channel_title is the name, stars the cast and writer the author. The
                    // adapters read the same fields, and every section below maps them alike.
                    t.setName(latest.getString("channel_title"));
                    t.setUrl(latest.getString("channel_url"));
                    t.setSubtitle(latest.getString("channel_subtitle"));
                    t.setStreamUrl(latest.getString("linkfile"));
                    t.setPoster(latest.getString("image_tmdb"));
                    // Only boxmovies, popular and toppicksforyou set the backdrop from
                    // image_backdrophome; the other sections leave it unset on their items.
                    t.setBackdrop(latest.getString("image_backdrophome"));
                    t.setThumbnail(latest.getString("image_backdrop"));
                    t.setDescriptionText(latest.getString("channel_desc"));
                    t.setYear(latest.getString("year"));
                    t.setRating(latest.getString("imdbrating"));
                    t.setAgeRating(latest.getString("rated"));
                    t.setDuration(latest.getString("runtime"));
                    t.setEmbedUrl(latest.getString("channel_urlembed"));
                    // trailerKey is assigned directly as a field in every section rather than
                    // through a setter.
                    t.trailerKey = latest.getString("trailer");
                    t.setDirector(latest.getString("director"));
                    t.setCast(latest.getString("stars"));
                    t.setAuthor(latest.getString("writer"));
                    t.setCountry(latest.getString("country"));
                    t.setGenre(latest.getString("category_name"));
                    t.setCategoryId(latest.getString("cat_id"));
                    // Items are appended in feed order, which is the order the row shows them in.
                    boxMovies.add(t);
                }

                // top10today feeds rv_topten through Top10Adapter.
                JSONArray top10List = homemenu.getJSONArray("top10today");
                for (int i = 0; i < top10List.length(); i++) {
                    JSONObject top10 = top10List.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(top10.getInt("id"));
                    t.setName(top10.getString("channel_title"));
                    t.setUrl(top10.getString("channel_url"));
                    t.setSubtitle(top10.getString("channel_subtitle"));
                    t.setStreamUrl(top10.getString("linkfile"));
                    t.setPoster(top10.getString("image_tmdb"));
                    t.setThumbnail(top10.getString("image_backdrop"));
                    t.setDescriptionText(top10.getString("channel_desc"));
                    t.setYear(top10.getString("year"));
                    t.setRating(top10.getString("imdbrating"));
                    t.setAgeRating(top10.getString("rated"));
                    t.setDuration(top10.getString("runtime"));
                    t.setEmbedUrl(top10.getString("channel_urlembed"));
                    t.trailerKey = top10.getString("trailer");
                    t.setDirector(top10.getString("director"));
                    t.setCast(top10.getString("stars"));
                    t.setAuthor(top10.getString("writer"));
                    t.setCountry(top10.getString("country"));
                    t.setGenre(top10.getString("category_name"));
                    t.setCategoryId(top10.getString("cat_id"));

                    top10Movies.add(t);
                }

                // popular feeds rv_trending through PickAdapter.
                JSONArray popularList = homemenu.getJSONArray("popular");
                for (int i = 0; i < popularList.length(); i++) {
                    JSONObject popmovie = popularList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(popmovie.getInt("id"));
                    t.setName(popmovie.getString("channel_title"));
                    t.setUrl(popmovie.getString("channel_url"));
                    t.setSubtitle(popmovie.getString("channel_subtitle"));
                    t.setStreamUrl(popmovie.getString("linkfile"));
                    t.setPoster(popmovie.getString("image_tmdb"));
                    t.setBackdrop(popmovie.getString("image_backdrophome"));
                    t.setThumbnail(popmovie.getString("image_backdrop"));
                    t.setDescriptionText(popmovie.getString("channel_desc"));
                    t.setYear(popmovie.getString("year"));
                    t.setRating(popmovie.getString("imdbrating"));
                    t.setAgeRating(popmovie.getString("rated"));
                    t.setDuration(popmovie.getString("runtime"));
                    t.setEmbedUrl(popmovie.getString("channel_urlembed"));
                    t.trailerKey = popmovie.getString("trailer");
                    t.setDirector(popmovie.getString("director"));
                    t.setCast(popmovie.getString("stars"));
                    t.setAuthor(popmovie.getString("writer"));
                    t.setCountry(popmovie.getString("country"));
                    t.setGenre(popmovie.getString("category_name"));
                    t.setCategoryId(popmovie.getString("cat_id"));
                    popularMovies.add(t);
                }

                // new_channels feeds rv_latest through MovieAdapter.
                JSONArray newChannelList = homemenu.getJSONArray("new_channels");
                for (int i = 0; i < newChannelList.length(); i++) {
                    JSONObject newChannel = newChannelList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(newChannel.getInt("id"));
                    t.setName(newChannel.getString("channel_title"));
                    t.setUrl(newChannel.getString("channel_url"));
                    t.setStreamUrl(newChannel.getString("linkfile"));
                    t.setSubtitle(newChannel.getString("channel_subtitle"));
                    t.setEmbedUrl(newChannel.getString("channel_urlembed"));
                    t.trailerKey = newChannel.getString("trailer");
                    t.setDescriptionText(newChannel.getString("channel_desc"));
                    t.setYear(newChannel.getString("year"));
                    t.setRating(newChannel.getString("imdbrating"));
                    t.setPoster(newChannel.getString("image_tmdb"));
                    t.setThumbnail(newChannel.getString("image_backdrop"));
                    t.setAgeRating(newChannel.getString("rated"));
                    t.setDuration(newChannel.getString("runtime"));
                    t.setDirector(newChannel.getString("director"));
                    t.setCast(newChannel.getString("stars"));
                    t.setAuthor(newChannel.getString("writer"));
                    t.setCountry(newChannel.getString("country"));
                    t.setGenre(newChannel.getString("category_name"));
                    t.setCategoryId(newChannel.getString("cat_id"));
                    newChannels.add(t);
                }

                // mostwatch_channels feeds rv_mostview through ChannelAdapter.
                JSONArray mostviewList = homemenu.getJSONArray("mostwatch_channels");
                for (int i = 0; i < mostviewList.length(); i++) {
                    JSONObject mostViewNow = mostviewList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(mostViewNow.getInt("id"));
                    t.setName(mostViewNow.getString("channel_title"));
                    t.setUrl(mostViewNow.getString("channel_url"));
                    t.setStreamUrl(mostViewNow.getString("linkfile"));
                    t.setSubtitle(mostViewNow.getString("channel_subtitle"));
                    t.setEmbedUrl(mostViewNow.getString("channel_urlembed"));
                    t.trailerKey = mostViewNow.getString("trailer");
                    t.setDescriptionText(mostViewNow.getString("channel_desc"));
                    t.setYear(mostViewNow.getString("year"));
                    t.setRating(mostViewNow.getString("imdbrating"));
                    t.setPoster(mostViewNow.getString("image_tmdb"));
                    t.setThumbnail(mostViewNow.getString("image_backdrop"));
                    t.setAgeRating(mostViewNow.getString("rated"));
                    t.setDuration(mostViewNow.getString("runtime"));
                    t.setDirector(mostViewNow.getString("director"));
                    t.setCast(mostViewNow.getString("stars"));
                    t.setAuthor(mostViewNow.getString("writer"));
                    t.setCountry(mostViewNow.getString("country"));
                    t.setGenre(mostViewNow.getString("category_name"));
                    t.setCategoryId(mostViewNow.getString("cat_id"));
                    mostWatched.add(t);
                }

                // superheromovies feeds rv_action.
                JSONArray superheromoviesList = homemenu.getJSONArray("superheromovies");
                for (int i = 0; i < superheromoviesList.length(); i++) {
                    JSONObject superheromovie = superheromoviesList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(superheromovie.getInt("id"));
                    t.setName(superheromovie.getString("channel_title"));
                    t.setUrl(superheromovie.getString("channel_url"));
                    t.setStreamUrl(superheromovie.getString("linkfile"));
                    t.setSubtitle(superheromovie.getString("channel_subtitle"));
                    t.setDescriptionText(superheromovie.getString("channel_desc"));
                    t.setYear(superheromovie.getString("year"));
                    t.setRating(superheromovie.getString("imdbrating"));
                    t.setPoster(superheromovie.getString("image_tmdb"));
                    t.setThumbnail(superheromovie.getString("image_backdrop"));
                    t.setAgeRating(superheromovie.getString("rated"));
                    t.setDuration(superheromovie.getString("runtime"));
                    t.setEmbedUrl(superheromovie.getString("channel_urlembed"));
                    t.trailerKey = superheromovie.getString("trailer");
                    t.setDirector(superheromovie.getString("director"));
                    t.setCast(superheromovie.getString("stars"));
                    t.setAuthor(superheromovie.getString("writer"));
                    t.setCountry(superheromovie.getString("country"));
                    t.setGenre(superheromovie.getString("category_name"));
                    t.setCategoryId(superheromovie.getString("cat_id"));
                    superHeroMovies.add(t);
                }

                // moviessetinsouthkorea feeds rv_dcmov.
                JSONArray koreanMoviesList = homemenu.getJSONArray("moviessetinsouthkorea");
                for (int i = 0; i < koreanMoviesList.length(); i++) {
                    JSONObject korean = koreanMoviesList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(korean.getInt("id"));
                    t.setName(korean.getString("channel_title"));
                    t.setUrl(korean.getString("channel_url"));
                    t.setStreamUrl(korean.getString("linkfile"));
                    t.setSubtitle(korean.getString("channel_subtitle"));
                    t.setPoster(korean.getString("image_tmdb"));
                    t.setThumbnail(korean.getString("image_backdrop"));
                    t.setDescriptionText(korean.getString("channel_desc"));
                    t.setYear(korean.getString("year"));
                    t.setRating(korean.getString("imdbrating"));
                    t.setEmbedUrl(korean.getString("channel_urlembed"));
                    t.trailerKey = korean.getString("trailer");
                    t.setAgeRating(korean.getString("rated"));
                    t.setDuration(korean.getString("runtime"));
                    t.setDirector(korean.getString("director"));
                    t.setCast(korean.getString("stars"));
                    t.setAuthor(korean.getString("writer"));
                    t.setCountry(korean.getString("country"));
                    t.setGenre(korean.getString("category_name"));
                    t.setCategoryId(korean.getString("cat_id"));
                    koreanMovies.add(t);
                }

                // toppicksforyou feeds rv_truestory through PickAdapter; the loop variable korean
                // is reused here and in the next section.
                JSONArray topPicksList = homemenu.getJSONArray("toppicksforyou");
                for (int i = 0; i < topPicksList.length(); i++) {
                    JSONObject korean = topPicksList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(korean.getInt("id"));
                    t.setName(korean.getString("channel_title"));
                    t.setUrl(korean.getString("channel_url"));
                    t.setStreamUrl(korean.getString("linkfile"));
                    t.setSubtitle(korean.getString("channel_subtitle"));
                    t.setDescriptionText(korean.getString("channel_desc"));
                    t.setYear(korean.getString("year"));
                    t.setPoster(korean.getString("image_tmdb"));
                    t.setThumbnail(korean.getString("image_backdrop"));
                    t.setBackdrop(korean.getString("image_backdrophome"));
                    t.setRating(korean.getString("imdbrating"));
                    t.setEmbedUrl(korean.getString("channel_urlembed"));
                    t.trailerKey = korean.getString("trailer");
                    t.setAgeRating(korean.getString("rated"));
                    t.setDuration(korean.getString("runtime"));
                    t.setDirector(korean.getString("director"));
                    t.setCast(korean.getString("stars"));
                    t.setAuthor(korean.getString("writer"));
                    t.setCountry(korean.getString("country"));
                    t.setGenre(korean.getString("category_name"));
                    t.setCategoryId(korean.getString("cat_id"));
                    topPicks.add(t);
                }

                // topactionmovies feeds rv_homeaction.
                JSONArray topActionList = homemenu.getJSONArray("topactionmovies");
                for (int i = 0; i < topActionList.length(); i++) {
                    JSONObject korean = topActionList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(korean.getInt("id"));
                    t.setName(korean.getString("channel_title"));
                    t.setUrl(korean.getString("channel_url"));
                    t.setStreamUrl(korean.getString("linkfile"));
                    t.setSubtitle(korean.getString("channel_subtitle"));
                    t.setDescriptionText(korean.getString("channel_desc"));
                    t.setYear(korean.getString("year"));
                    t.setPoster(korean.getString("image_tmdb"));
                    t.setThumbnail(korean.getString("image_backdrop"));
                    t.setRating(korean.getString("imdbrating"));
                    t.setEmbedUrl(korean.getString("channel_urlembed"));
                    t.trailerKey = korean.getString("trailer");
                    t.setAgeRating(korean.getString("rated"));
                    t.setDuration(korean.getString("runtime"));
                    t.setDirector(korean.getString("director"));
                    t.setCast(korean.getString("stars"));
                    t.setAuthor(korean.getString("writer"));
                    t.setCountry(korean.getString("country"));
                    t.setGenre(korean.getString("category_name"));
                    t.setCategoryId(korean.getString("cat_id"));
                    topActionMovies.add(t);
                }

                // adventurefantasymovies feeds rv_homecomedy.
                JSONArray fantasyMoviesList = homemenu.getJSONArray("adventurefantasymovies");
                for (int i = 0; i < fantasyMoviesList.length(); i++) {
                    JSONObject fantasy = fantasyMoviesList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(fantasy.getInt("id"));
                    t.setName(fantasy.getString("channel_title"));
                    t.setUrl(fantasy.getString("channel_url"));
                    t.setStreamUrl(fantasy.getString("linkfile"));
                    t.setSubtitle(fantasy.getString("channel_subtitle"));
                    t.setDescriptionText(fantasy.getString("channel_desc"));
                    t.setYear(fantasy.getString("year"));
                    t.setPoster(fantasy.getString("image_tmdb"));
                    t.setThumbnail(fantasy.getString("image_backdrop"));
                    t.setThumbnail(fantasy.getString("image_backdrop"));
                    t.setRating(fantasy.getString("imdbrating"));
                    t.setEmbedUrl(fantasy.getString("channel_urlembed"));
                    t.trailerKey = fantasy.getString("trailer");
                    t.setAgeRating(fantasy.getString("rated"));
                    t.setDuration(fantasy.getString("runtime"));
                    t.setDirector(fantasy.getString("director"));
                    t.setCast(fantasy.getString("stars"));
                    t.setAuthor(fantasy.getString("writer"));
                    t.setCountry(fantasy.getString("country"));
                    t.setGenre(fantasy.getString("category_name"));
                    t.setCategoryId(fantasy.getString("cat_id"));
                    fantasyMovies.add(t);
                }

                // basedontruestory feeds rv_storytrue.
                JSONArray trueStoryList = homemenu.getJSONArray("basedontruestory");
                for (int i = 0; i < trueStoryList.length(); i++) {
                    JSONObject trueStory = trueStoryList.getJSONObject(i);
                    ItemRecord t = new ItemRecord();
                    t.setIndex(trueStory.getInt("id"));
                    t.setName(trueStory.getString("channel_title"));
                    t.setUrl(trueStory.getString("channel_url"));
                    t.setStreamUrl(trueStory.getString("linkfile"));
                    t.setSubtitle(trueStory.getString("channel_subtitle"));
                    t.setDescriptionText(trueStory.getString("channel_desc"));
                    t.setYear(trueStory.getString("year"));
                    t.setPoster(trueStory.getString("image_tmdb"));
                    t.setThumbnail(trueStory.getString("image_backdrop"));
                    t.setThumbnail(trueStory.getString("image_backdrop"));
                    t.setRating(trueStory.getString("imdbrating"));
                    t.setEmbedUrl(trueStory.getString("channel_urlembed"));
                    t.trailerKey = trueStory.getString("trailer");
                    t.setAgeRating(trueStory.getString("rated"));
                    t.setDuration(trueStory.getString("runtime"));
                    t.setDirector(trueStory.getString("director"));
                    t.setCast(trueStory.getString("stars"));
                    t.setAuthor(trueStory.getString("writer"));
                    t.setCountry(trueStory.getString("country"));
                    t.setGenre(trueStory.getString("category_name"));
                    t.setCategoryId(trueStory.getString("cat_id"));
                    trueStoryMovies.add(t);
                }

            } catch (JSONException e) {
                // Only JSON errors are caught; the lists stay as far as they got, and
                // onPostExecute still shows them if the body was non-empty.
                e.printStackTrace();
            }

            // The raw body, not a parse status, is what onPostExecute tests.
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty body leaves the shimmer up and the content hidden, while a non-empty
            // body that failed to parse still reveals the content with whatever lists were filled.
            if (result != null && result.length() != 0){
                shimmer.setVisibility(View.GONE);
                datafragment.setVisibility(View.VISIBLE);

                // Each row gets a new adapter over a list that is already complete, so no change
                // notification is needed after attaching.
                movieAdapter = new MovieAdapter(getActivity(), newChannels);
                rv_latest.setAdapter(movieAdapter);

                boxAdapter = new BoxAdapter(getActivity(), boxMovies);
                rv_home.setAdapter(boxAdapter);

                channelAdapter = new ChannelAdapter(getActivity(), mostWatched);
                rv_mostview.setAdapter(channelAdapter);

                top10Adapter = new Top10Adapter(getActivity(), top10Movies);
                rv_topten.setAdapter(top10Adapter);

                // From here movieAdapter is overwritten for each MovieAdapter row and ends on the
                // fantasy row's adapter; the earlier ones stay attached through their
                // RecyclerViews.
                movieAdapter = new MovieAdapter(getActivity(), superHeroMovies);
                rv_action.setAdapter(movieAdapter);

                movieAdapter = new MovieAdapter(getActivity(), koreanMovies);
                rv_dcmov.setAdapter(movieAdapter);

                movieAdapter = new MovieAdapter(getActivity(), trueStoryMovies);
                rv_storytrue.setAdapter(movieAdapter);

                pickAdapter = new PickAdapter(getActivity(), topPicks);
                rv_truestory.setAdapter(pickAdapter);

                movieAdapter = new MovieAdapter(getActivity(), topActionMovies);
                rv_homeaction.setAdapter(movieAdapter);

                movieAdapter = new MovieAdapter(getActivity(), fantasyMovies);
                rv_homecomedy.setAdapter(movieAdapter);

                // The genre row is the only one fed from categories rather than ItemRecord items.
                categoryAdapter = new CategoryAdapter(getActivity(), categories);
                rv_genre.setAdapter(categoryAdapter);

                // PickAdapter is reused for the popular list, so pickAdapter ends on this row, not
                // on the top picks.
                pickAdapter = new PickAdapter(getActivity(), popularMovies);
                rv_trending.setAdapter(pickAdapter);

            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        // Reloads both local rows every time the fragment resumes, such as after returning from
        // another screen, building fresh adapters over fresh lists instead of notifying old ones.
        super.onResume();

        // query the database list
        recentItems = database.getAll();
        // Unlike onCreateView, the layout and the RecyclerView are shown or hidden together here,
        // so a row hidden earlier comes back once the store has items and recentFlag equals "ada".
        if (!recentItems.isEmpty() && AppConfig.recentFlag.equals("ada")) {
            recentLayout.setVisibility(View.VISIBLE);
            rv_recent.setVisibility(View.VISIBLE);
            recentAdapter = new RecentAdapter(getActivity(), recentItems);
            rv_recent.setAdapter(recentAdapter);
        } else {
            recentLayout.setVisibility(View.GONE);
            rv_recent.setVisibility(View.GONE);
        }

        // check and show my list details in fragment
        myListItems = databaselist.getAll();
        // This is where the my-list layout's visibility is decided, since onCreateView only sets
        // the adapter.
        if (!myListItems.isEmpty()) {
            myListLayout.setVisibility(View.VISIBLE);
            rv_my_list.setVisibility(View.VISIBLE);
            // Overwrites movieAdapter, which after a load referred to the fantasy row's adapter.
            movieAdapter = new MovieAdapter(getActivity(), myListItems);
            rv_my_list.setAdapter(movieAdapter);
        } else {
            myListLayout.setVisibility(View.GONE);
            rv_my_list.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the bar's text and the cancel button state; an empty argument is swapped for the
     * R.string.home text first, and the following test sees the text after that swap, not the
     * argument.
     */
    public static void setSearchText(HomeFragment homeFragment, String text) {
        if (text.equals("")) text = homeFragment.getResources().getString(R.string.home);
        if (text.equals("")) {
            homeFragment.btnSearchCancel.setVisibility(View.INVISIBLE);
            homeFragment.etSearchBar.requestFocus();
        } else {
            homeFragment.btnSearchCancel.setVisibility(View.VISIBLE);
        }

        // The text is set last, after the cancel button state and any focus request, whichever
        // branch ran.
        homeFragment.etSearchBar.setText(text);
    }

}
