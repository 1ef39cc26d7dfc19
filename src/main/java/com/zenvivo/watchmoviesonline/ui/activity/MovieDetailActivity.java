/*
 * Shows one movie's details from the launching intent's extras, loads its trailers, cast and
 * related titles from the network, and starts playback, download, sharing or My List changes.
 * onCreate fills the views, reads the resume position from RecentStore and wires every button, and
 * onResume repeats the resume-position step. The play card either hands the intent's url or embed
 * link straight to MoviePlayerActivity, or, when Urlfile is set, stores subtitles, fetches a
 * stream link with WatchUrlTask and then runs a notification check before the player opens.
 * DetailLoadTask fills the trailer and actor lists and hands related titles to
 * RelatedMoviesFragment. Shared state lives in public fields that the tasks and listeners write
 * and read.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActorAdapter;
import app.adapter.TrailerAdapter;
import app.db.MyListStore;
import app.db.RecentStore;
import app.db.SubtitleStore;
import app.home.RelatedMoviesFragment;
import app.model.ItemRecord;
import app.model.NameRecord;
import app.model.KeyValueRecord;
import app.movies.core.db.DatabaseHelper;
import app.net.Endpoints;
import app.shared.net.http.NetworkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenvivo.watchmoviesonline.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners and AsyncTasks below are inner classes that read and write these fields directly, so
 * they use the values the fields hold at click or callback time, not at onCreate time.
 */
public class MovieDetailActivity extends AppCompatActivity {

    public TextView titleText,descriptionText,runtimeText,ratedText,yearText,imdbText,genre1Text,genre2Text,genre3Text,playStatusText,remainText;
    public ImageView backgroundImage,coverImage,moreImage,lessImage,favoriteImage,trailerImage,downloadImage,shareImage;
    public RecyclerView actorsRecycler,trailersRecycler;
    /**
     * Copied from intent extras in onCreate and later read by click listeners and the tasks. url,
     * embedUrl and urlFile decide which play path the play card takes.
     */
    public String movieId, title,url,urlFile = "",subtitle,trailerKey, year,embedUrl,posterUrl,backdropUrl,director,description,runtime,genre,imdbRating,rated,actorNames,writer,country,categoryId;
    /**
     * This screen's own movie stream. WatchUrlTask writes it and the permission and notification
     * paths read it.
     */
    public String streamUrl ="";

    /**
     * Resume position in milliseconds, as text. It stays "0" until RecentStore has a saved
     * position and is sent to the player as the "Duration" extra on the stream path.
     */
    public String watchedMillis = "0";
    /**
     * Total length in milliseconds as text from RecentStore, used only to compute progress and
     * time left.
     */
    public String duration;
    public RelativeLayout progressLayout;

    public ShimmerFrameLayout actorShimmer,moreShimmer,trailerShimmer;

    public ActorAdapter actorAdapter;
    public TrailerAdapter trailerAdapter;
    /**
     * subtitleDb holds the current movie's subtitles, favouriteDb backs My List and watchHistory
     * supplies resume positions.
     */
    public SubtitleStore subtitleDb;
    public MyListStore favouriteDb;
    public RecentStore watchHistory;

    /**
     * Filled by DetailLoadTask from the detail response. actors and trailers feed the two
     * horizontal lists, and channels feeds the related-movies fragment. Each starts empty in
     * onCreate.
     */
    public ArrayList<NameRecord> actors;
    public ArrayList<ItemRecord> channels;
    public ArrayList<KeyValueRecord> trailers;
    public FragmentManager fragmentManager;

    public AnimateHorizontalProgressBar progressBar;
    public CardView playCard;
    /**
     * Holds the notification prompt built by showNotificationDialog. Its button cancels it through
     * this field.
     */
    public Dialog dialog;

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires. It is used only on API 33 and
     * above: a grant opens the player with the stream extras, and a denial shows the settings
     * prompt.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean granted) {
                    if (granted) {
                        // Same extras as the pre-33 branch of checkNotificationsAndPlay, so both
                        // paths open the player the same way, with streamUrl as "furl" and the
                        // saved position as "Duration".
                        Intent intent = new Intent(MovieDetailActivity.this, MoviePlayerActivity.class);
                        intent.putExtra("idmov", movieId);
                        intent.putExtra("furl", streamUrl);
                        intent.putExtra("Title", title);
                        intent.putExtra("ImageTMDB", posterUrl);
                        intent.putExtra("IMDBRating", imdbRating);
                        intent.putExtra("Duration", watchedMillis);
                        intent.putExtra("Subtitle", subtitle);
                        intent.putExtra("Rated", rated);
                        intent.putExtra("Year", year);
                        startActivity(intent);

                    } else {

                        showNotificationDialog();

                    }
                }
            });

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_detail);

        MainActivity.initAds(this);

        // Lets content lay out under the system bars while keeping insets stable when bar
        // visibility changes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        final Intent intent = getIntent();
        movieId     = intent.getStringExtra("Id");
        title       = intent.getStringExtra("Title");
        intent.getStringExtra("Image");
        url         = intent.getStringExtra("URL");
        subtitle    = intent.getStringExtra("Subtitle");
        embedUrl    = intent.getStringExtra("EmbedURL");
        trailerKey  = intent.getStringExtra("Trailer");
        description = intent.getStringExtra("Description");
        posterUrl   = intent.getStringExtra("ImageTMDB");
        year        = intent.getStringExtra("Year");
        urlFile     = intent.getStringExtra("Urlfile");
        imdbRating  = intent.getStringExtra("IMDBRating");
        rated       = intent.getStringExtra("Rated");
        runtime     = intent.getStringExtra("Runtime");
        intent.getStringExtra("Quality");
        intent.getStringExtra("Download");
        genre       = intent.getStringExtra("Genre");
        categoryId = intent.getStringExtra("Cat_Id");
        director    = intent.getStringExtra("Director");
        writer = intent.getStringExtra("Writer");
        actorNames  = intent.getStringExtra("Actors");
        country     = intent.getStringExtra("Country");
        backdropUrl = intent.getStringExtra("BgTMDB");

        subtitleDb = new SubtitleStore(getApplicationContext());
        favouriteDb = new MyListStore(getApplicationContext());
        watchHistory = new RecentStore(getApplicationContext());
        new DatabaseHelper(getApplicationContext());

        backgroundImage = findViewById(R.id.bgimage);
        coverImage = findViewById(R.id.coverimage);
        descriptionText = findViewById(R.id.description);
        moreImage = findViewById(R.id.moretext);
        lessImage = findViewById(R.id.lesstext);
        actorsRecycler = findViewById(R.id.rv_artis);
        actorShimmer= findViewById(R.id.shimeractor);
        trailerShimmer= findViewById(R.id.shimertrailer);
        moreShimmer= findViewById(R.id.shimermore);
        titleText = findViewById(R.id.titlevideo);
        playCard = findViewById(R.id.playcard);
        favoriteImage = findViewById(R.id.imgfavorite);
        playStatusText = findViewById(R.id.playstatuscard);
        remainText = findViewById(R.id.textremain);
        progressBar = findViewById(R.id.animate_progress_bar);
        progressLayout=findViewById(R.id.progressmovies);

        trailerImage = findViewById(R.id.imageTrailer);
        runtimeText = findViewById(R.id.runtime);
        ratedText = findViewById(R.id.rated);
        yearText = findViewById(R.id.year);
        imdbText = findViewById(R.id.imdbrated);
        downloadImage = findViewById(R.id.imgdownload);
        genre1Text = findViewById(R.id.gen1);
        genre2Text = findViewById(R.id.gen2);
        genre3Text = findViewById(R.id.gen3);
        shareImage = findViewById(R.id.share);
        LinearLayout lnlayTrailer = findViewById(R.id.laytrailer);
        trailersRecycler = findViewById(R.id.rv_trailer);

        // Placeholders animate until DetailLoadTask gets a non-empty response. An empty or failed
        // fetch leaves them running.
        actorShimmer.startShimmer();
        moreShimmer.startShimmer();
        trailerShimmer.startShimmer();

        fragmentManager = getSupportFragmentManager();
        channels = new ArrayList<>();
        actors = new ArrayList<>();
        trailers = new ArrayList<>();

        titleText.setText(title);
        descriptionText.setText(description);
        // Collapsed to three lines. The more/less toggle is wired only when the text exceeds 200
        // characters; otherwise the more icon is hidden and the text stays at three lines.
        descriptionText.setMaxLines(3);
        if (descriptionText != null && descriptionText.length() > 200){
            moreImage.setOnClickListener(v -> {
                moreImage.setVisibility(View.GONE);
                lessImage.setVisibility(View.VISIBLE);
                // Integer.MAX_VALUE lines removes the limit, and the less icon returns it to
                // three.
                descriptionText.setMaxLines(Integer.MAX_VALUE);

            });
            lessImage.setOnClickListener(v -> {
                moreImage.setVisibility(View.VISIBLE);
                lessImage.setVisibility(View.GONE);
                descriptionText.setMaxLines(3);

            });
        }else {
            moreImage.setVisibility(View.GONE);
        }

        // Runtime arrives as text such as "135 min". Every non-digit is stripped, leaving 135,
        // which becomes 2h 15min. "N/A" is shown as it is.
        if(runtime.equals("N/A")){
            String spret = "N/A";
            runtimeText.setText(spret);
        }else{
            final int min = Integer.parseInt(runtime.replaceAll("[^0-9]", ""));

            int hour = min / 60;
            int minutes = min % 60;
            String spret = hour + "h " + minutes + "min";
            runtimeText.setText(spret);
        }

        ratedText.setText(rated);
        yearText.setText(year);
        imdbText.setText(imdbRating);

        // Genre names and category ids are parallel comma-separated lists matched by position.
        // "Action,Drama" with "28,18" makes the first chip open GenreMoviesActivity with id 28 and
        // name Action. Only the first three names get a chip, and further ones are ignored.
        final String[] genName = genre.split(",");
        final String[] genId  = categoryId.split(",");
        if (genName.length > 1) {
            for (int i = 0; i < genName.length; i++) {
                if (i == 0) {
                    genre1Text.setVisibility(View.VISIBLE);
                    genre1Text.setText(genName[0]);
                    genre1Text.setOnClickListener(v -> {
                        Intent intent1 = new Intent(MovieDetailActivity.this, GenreMoviesActivity.class);
                        intent1.putExtra("Id", genId[0]);
                        intent1.putExtra("name", genName[0]);
                        startActivity(intent1);

                    });
                }
                if (i == 1) {
                    genre2Text.setVisibility(View.VISIBLE);
                    genre2Text.setText(genName[1]);
                    genre2Text.setOnClickListener(v -> {
                        Intent intentgen = new Intent(MovieDetailActivity.this, GenreMoviesActivity.class);
                        intentgen.putExtra("Id", genId[1]);
                        intentgen.putExtra("name", genName[1]);
                        startActivity(intentgen);

                    });
                }
                if (i == 2) {
                    genre3Text.setVisibility(View.VISIBLE);
                    genre3Text.setText(genName[2]);
                    genre3Text.setOnClickListener(v -> {
                        Intent intentgen = new Intent(MovieDetailActivity.this,GenreMoviesActivity.class);
                        intentgen.putExtra("Id", genId[2]);
                        intentgen.putExtra("name", genName[2]);
                        startActivity(intentgen);

                    });
                }

            }
        } else {
            // A single genre with no comma still fills the first chip, and the other chips keep
            // their layout visibility.
            genre1Text.setVisibility(View.VISIBLE);
            genre1Text.setText(genName[0]);
            genre1Text.setOnClickListener(v -> {
                Intent intentgen = new Intent(MovieDetailActivity.this,GenreMoviesActivity.class);
                intentgen.putExtra("Id", genId[0]);
                intentgen.putExtra("name", genName[0]);
                startActivity(intentgen);

            });
        }

        // A saved position means the movie was started before. The card then switches to Resume
        // and a progress bar shows how far in it is.
        final String savedPosition = watchHistory.getPosition(movieId);
        if (savedPosition == null) {
            playStatusText.setText("Play");
            progressLayout.setVisibility(View.GONE);

        }else {
            progressLayout.setVisibility(View.VISIBLE);
            playStatusText.setText("Resume");
            watchedMillis = watchHistory.getPosition(movieId);
            duration = watchHistory.getDuration(movieId);

            int durations =Integer.parseInt(duration);
            int millis =Integer.parseInt(watchedMillis);
            // Worked example: a duration of 6000000 and a position of 1500000 give progress
            // 1500000*100/6000000 = 25 percent and 4500000 ms left. toMinutes truncates, so this
            // shows 75m, and 4530000 ms would also show 75m.
            int progress = (int) ((Integer.parseInt(watchedMillis)*100)/durations);
            long minuteMillis = durations - millis;
            String minuteString = String.valueOf(TimeUnit.MILLISECONDS.toMinutes( minuteMillis) + "m");
            remainText.setText(minuteString);
            progressBar.setProgressWithAnim(progress);
            progressBar.setMax(100);
        }

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // Shares a plain-text message with the title and the app's store page, built from
                // this package name. The system resolves the receiving app.
                i.putExtra(Intent.EXTRA_TEXT, "Watch " +title+" in "+getResources().getString(R.string.app_name)+" with . Install on Play Store now \n https://play.google.com/store/apps/details?id="+ getPackageName());
                i.setType("text/plain");
                startActivity(i);
            }
        });

        // Opens the trailer player with the trailer key from the intent, independent of the
        // trailer list loaded later.
        trailerImage.setOnClickListener(v -> {
            Intent ytapi= new Intent(this, YouTubeTrailerActivity.class);
            ytapi.putExtra("keyYT", trailerKey);
            startActivity(ytapi);

        });

        // With no backdrop the poster is used at the w500 size; otherwise the backdrop is used at
        // the larger w780 size. Both crop to fill the view and cache all sizes on disk.
        if (backdropUrl.isEmpty()) {
            Glide.with(this).load("http://image.tmdb.org/t/p/w500" + posterUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(backgroundImage);
        }else {
            Glide.with(this).load("http://image.tmdb.org/t/p/w780" + backdropUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(backgroundImage);
        }

        actorsRecycler.setHasFixedSize(false);
        actorsRecycler.setNestedScrollingEnabled(false);
        // Both lists scroll horizontally and do not take part in nested scrolling with a parent.
        actorsRecycler.setLayoutManager(new LinearLayoutManager(MovieDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));

        trailersRecycler.setHasFixedSize(false);
        trailersRecycler.setNestedScrollingEnabled(false);
        trailersRecycler.setLayoutManager(new LinearLayoutManager(MovieDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // The card's visibility depends on urlFile only when playMode is "ada": hidden without a
        // stream file and shown with one. In any other mode the layout's visibility is kept.
        if (AdPlacementIds.playMode.equals("ada")) {

           if(urlFile.equals("")){

               playCard.setVisibility(View.GONE);

           }else {
               playCard.setVisibility(View.VISIBLE);

           }
        }

        playCard.setOnClickListener(v -> {

            // Without a stream file, the player gets the direct url or, when url is empty, only
            // the embed link. The url branch also sends Duration "0" rather than the saved
            // position.
            if (urlFile.equals("")) {

                if (url.equals("")){
                    Intent player = new Intent(MovieDetailActivity.this, MoviePlayerActivity.class);
                    player.putExtra("idmov", movieId);
                    player.putExtra("Embed",embedUrl);
                    player.putExtra("Title", title);
                    player.putExtra("ImageTMDB", posterUrl);
                    player.putExtra("IMDBRating", imdbRating);
                    player.putExtra("Subtitle", subtitle);
                    player.putExtra("Rated", rated);
                    player.putExtra("Year", year);
                    startActivity(player);
                }else{

                    Intent player = new Intent(MovieDetailActivity.this, MoviePlayerActivity.class);
                    player.putExtra("idmov", movieId);
                    player.putExtra("furl", url);
                    player.putExtra("Embed",embedUrl);
                    player.putExtra("Title", title);
                    player.putExtra("ImageTMDB", posterUrl);
                    player.putExtra("IMDBRating", imdbRating);
                    player.putExtra("Duration",  "0");
                    player.putExtra("Subtitle", subtitle);
                    player.putExtra("Rated", rated);
                    player.putExtra("Year", year);
                    startActivity(player);
                }

            } else {

                // The subtitle table holds only the movie being opened, so rows left from an
                // earlier movie are deleted first.
                if (subtitleDb.getCount() >= 1){
                    subtitleDb.deleteAll();

                }
                // Subtitles come as "title-url" entries separated by '~'
                final String[] subtitleEntries = subtitle.split("~");

                // The text before an entry's first '-' becomes the title, and the rest the url, so
                // "English-sub-en.srt" gives "English" and "sub-en.srt". An entry without a '-' is
                // skipped.
                for(int index = 0; index< subtitleEntries.length; ++index) {
                    String s = subtitleEntries[index];
                    final String[] parts = s.split("-", 2);
                    if (parts.length < 2) continue;
                    final String sTitle = parts[0];
                    final String sUrl = parts[1];

                    ContentValues values = new ContentValues();
                    // The id is the entry's position in the split array, so skipped entries leave
                    // gaps: "English-a.srt~x~French-b.srt" stores ids 0 and 2.
                    values.put("id", index);
                    values.put("title", sTitle);
                    values.put("url", sUrl);
                    subtitleDb.getWritableDatabase().insert("subtitle", null, values);

                }

                // When offline, the click stores subtitles but starts nothing else, so the player
                // does not open.
                if (NetworkUtils.isConnected(this)) {

                    // The stream link is resolved for urlFile through this request. The player
                    // opens from WatchUrlTask's onPostExecute once a response has been parsed.
                    new WatchUrlTask().execute(Endpoints.checkDomainUrl + urlFile);

                }

            }

        });

        // The cover uses the small w154 poster size.
        Glide.with(this).load("http://image.tmdb.org/t/p/w154" + posterUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(coverImage);

        if (NetworkUtils.isConnected(this)) {

            // One request carries the movie id, urlFile as the trailerlist parameter and the actor
            // names as getactor. The response feeds trailers, cast and related movies. When
            // offline, no request is made and the shimmers keep running.
            new DetailLoadTask().execute(Endpoints.movieDetailUrl + movieId + "&trailerlist=" + urlFile + "&getactor=" + actorNames );

        }

        // The icon reflects the stored state: a check when the id is in My List, an add icon
        // otherwise.
        if (favouriteDb.isFavourite(movieId)) {
            favoriteImage.setImageResource(R.drawable.ic_baseline_check_24);
        } else {
            favoriteImage.setImageResource(R.drawable.ic_baseline_add_24);
        }

        // Membership is rechecked on every click, so the toggle follows the database rather than
        // the icon.
        favoriteImage.setOnClickListener(v -> {
            ContentValues values = new ContentValues();
            if (favouriteDb.isFavourite(movieId)) {
                favouriteDb.remove(movieId);
                favoriteImage.setImageResource(R.drawable.ic_baseline_add_24);
                Toast.makeText(MovieDetailActivity.this, getString(R.string.mylist_remove), Toast.LENGTH_SHORT).show();

            } else {
                // Adding stores every detail field of this screen in the favourite table under its
                // own column name, and subtitlelist is written as an explicit null.
                values.put("id", movieId);
                values.put("title", title);
                values.put("year", year);
                values.put("actors", actorNames);
                values.put("rating", imdbRating);
                values.put("rated", rated);
                values.put("country", country);
                values.put("writer", writer);
                values.put("url", url);
                values.put("imagetmdb", posterUrl);
                values.put("bgtmdb", backdropUrl);
                values.put("urlfile", urlFile);
                values.put("embed", embedUrl);
                values.put("trailer", trailerKey);
                values.put("runtime", runtime);
                values.put("subtitle", subtitle);
                values.put("subtitle", subtitle);
                values.put("genre", genre);
                values.put("director", director);
                values.put("description", description);
                values.put("cat_id", categoryId);
                values.put("subtitlelist", (String) null);
                favouriteDb.getWritableDatabase().insert("favourite", null, values);
                favoriteImage.setImageResource(R.drawable.ic_baseline_check_24);
                Toast.makeText(MovieDetailActivity.this, getString(R.string.mylist_add), Toast.LENGTH_SHORT).show();
            }
        });
        downloadImage.setOnClickListener(view -> {
            // The download screen gets the id, title, embed link and subtitles, not the stream
            // file.
            Intent downloadintent = new Intent(MovieDetailActivity.this, DownloadActivity.class);
            downloadintent.putExtra("idmov", movieId);
            downloadintent.putExtra("Embed",embedUrl);
            downloadintent.putExtra("Title", title);
            downloadintent.putExtra("Subtitle", subtitle);
            startActivity(downloadintent);

        });

    }

    /**
     * Runs after onCreate and again whenever the user comes back, for example from the player, so
     * the Play/Resume label, progress bar and time left reflect the latest saved position.
     */
    @Override
    public void onResume() {
        super.onResume();
        final String savedPosition = watchHistory.getPosition(movieId);
        if (savedPosition == null) {
            playStatusText.setText("Play");
            progressLayout.setVisibility(View.GONE);

        }else {
            progressLayout.setVisibility(View.VISIBLE);
            playStatusText.setText("Resume");
            watchedMillis = watchHistory.getPosition(movieId);
            duration = watchHistory.getDuration(movieId);

            // Same arithmetic as in onCreate: a position of 1500000 out of 6000000 ms gives 25
            // percent and 75m left.
            int durationInt =Integer.parseInt(duration);
            int millis =Integer.parseInt(watchedMillis);
            int progress = (int) ((Integer.parseInt(watchedMillis)*100)/durationInt);
            long minuteMillis = durationInt - millis;
            String minuteString = String.valueOf(TimeUnit.MILLISECONDS.toMinutes( minuteMillis) + "m");
            remainText.setText(minuteString);
            progressBar.setProgressWithAnim(progress);
            progressBar.setMax(100);
        }

    }

    /**
     * Resolves the playable stream link for urlFile and then starts the notification check. As a
     * non-static inner class it writes streamUrl on this activity directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class WatchUrlTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            return NetworkUtils.readUrl(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // A null or empty response does nothing: no player and no message. A JSON error is
            // printed and also stops before playback.
            if (result != null && result.length() != 0) {
                JSONObject jsonParentObject = null;
                try {
                    jsonParentObject = new JSONObject(result);

                    // Here GTEMPAT is an array, unlike the object that DetailLoadTask reads.
                    JSONArray jsonMasterUrl = jsonParentObject.getJSONArray("GTEMPAT");

                    // Every element overwrites streamUrl, so only the last "urlwatch" is kept. An
                    // empty array leaves streamUrl as it was on this screen.
                    for (int itemCount = 0; itemCount < jsonMasterUrl.length(); itemCount++) {
                        JSONObject jsonChildObject = jsonMasterUrl.getJSONObject(itemCount);

                        streamUrl = jsonChildObject.getString("urlwatch");

                    }

                    // Called only after a successful parse, even when the array was empty and
                    // streamUrl is still "".
                    checkNotificationsAndPlay();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Below API 33 the player opens only when notifications are enabled; otherwise the settings
     * prompt appears. From API 33 the POST_NOTIFICATIONS request runs, and permissionLauncher's
     * callback makes the same choice. The two version checks never both hold, so exactly one path
     * runs.
     */
    private void checkNotificationsAndPlay() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            boolean enabled = isNotificationsEnabled();
            if (enabled) {
                Intent intent = new Intent(MovieDetailActivity.this, MoviePlayerActivity.class);
                intent.putExtra("idmov", movieId);
                intent.putExtra("furl", streamUrl);
                intent.putExtra("Title", title);
                intent.putExtra("ImageTMDB", posterUrl);
                intent.putExtra("IMDBRating", imdbRating);
                intent.putExtra("Duration", watchedMillis);
                intent.putExtra("Subtitle", subtitle);
                intent.putExtra("Rated", rated);
                intent.putExtra("Year", year);
                startActivity(intent);

            } else {

                showNotificationDialog();

            }

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    // Notifications count as disabled when any channel is blocked
    private boolean isNotificationsEnabled() {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(getApplicationContext());
        // Starts from the app-wide switch. With no channels, or below API 26, that value is
        // returned unchanged.
        boolean enabled = managerCompat.areNotificationsEnabled();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            List<NotificationChannel> channels = manager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    enabled = false;
                    break;
                }

            }
        }

        return enabled;
    }

    /**
     * Builds a full-screen, transparent, undimmed dialog aligned to the bottom that sends the user
     * to this app's notification settings. Each call creates a new Dialog and replaces the field.
     */
    public void showNotificationDialog() {
        dialog = new Dialog(MovieDetailActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        wlp.gravity = Gravity.BOTTOM;
        // Clears only the dim flag and keeps any other window flags.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_notif_app);

        final Button done = dialog.findViewById(R.id.button_oke);
        done.setOnClickListener(view -> {

            // API 26 and above use the platform action with EXTRA_APP_PACKAGE. Older versions use
            // the same action string with "app_package" and "app_uid" extras. Exactly one branch
            // runs, and then the dialog closes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);

                startActivity(intent);
            }

            dialog.cancel();
        });
        dialog.show();

    }

    /**
     * Loads trailers, cast and related titles for this movie in one request. Each section is
     * parsed in its own try block, so a missing or malformed section skips only that section, and
     * items added before the error stay in the list.
     */
    @SuppressLint("StaticFieldLeak")
    public class DetailLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            return NetworkUtils.readUrl(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {

                // The shimmers hide as soon as any non-empty response arrives, even if parsing
                // later fails.
                moreShimmer.setVisibility(View.GONE);
                trailerShimmer.setVisibility(View.GONE);
                actorShimmer.setVisibility(View.GONE);

                JSONObject jsonParentObject = null;
                try {
                    jsonParentObject = new JSONObject(result);
                    JSONObject jsonMasterUrl = jsonParentObject.getJSONObject("GTEMPAT");
                    JSONArray jsonTrailer = jsonMasterUrl.getJSONArray("trailerlist");

                    for (int itemCount = 0; itemCount < jsonTrailer.length(); itemCount++) {
                        JSONObject jsonChildObject = jsonTrailer.getJSONObject(itemCount);

                        // Each trailer pairs its name_trailer text as key with its key_yt text as
                        // value.
                        KeyValueRecord trailer = new KeyValueRecord();
                        trailer.key = jsonChildObject.getString("name_trailer");
                        trailer.value = jsonChildObject.getString("key_yt");

                        trailers.add(trailer);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is set even when no trailers were parsed, which leaves an empty
                // list.
                trailerAdapter = new TrailerAdapter(getApplicationContext(), trailers);

                trailersRecycler.setAdapter(trailerAdapter);

                try {
                    // The response is parsed again for each section, so one section's failure
                    // leaves the others readable.
                    jsonParentObject = new JSONObject(result);
                    JSONObject jsonMasterUrl = jsonParentObject.getJSONObject("GTEMPAT");
                    JSONArray jsonActors = jsonMasterUrl.getJSONArray("getactor");

                    for (int itemCount = 0; itemCount < jsonActors.length(); itemCount++) {
                        JSONObject jsonChildObject = jsonActors.getJSONObject(itemCount);
                        NameRecord actor = new NameRecord();
                        jsonChildObject.getInt("idact");
                        actor.name = jsonChildObject.getString("nameact");
                        actor.pictureUrl = jsonChildObject.getString("urlpict");
                        actors.add(actor);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                actorAdapter = new ActorAdapter(getApplicationContext(), actors);

                actorsRecycler.setAdapter(actorAdapter);

                try {
                    jsonParentObject = new JSONObject(result);
                    JSONObject jsonMasterUrl = jsonParentObject.getJSONObject("GTEMPAT");
                    JSONArray jsonChannels = jsonMasterUrl.getJSONArray("channelid");
                    for (int itemCount = 0; itemCount < jsonChannels.length(); itemCount++) {
                        JSONObject jsonChildObject = jsonChannels.getJSONObject(itemCount);
                        // Each related title copies every field the detail screen reads from its
                        // intent into an ItemRecord.
                        ItemRecord item = new ItemRecord();
                        item.index = jsonChildObject.getInt("id");
                        item.name = jsonChildObject.getString("channel_title");
                        item.subtitle = jsonChildObject.getString("channel_subtitle");
                        item.streamUrl = jsonChildObject.getString("linkfile");
                        item.poster = jsonChildObject.getString("image_tmdb");
                        item.thumbnail = jsonChildObject.getString("image_backdrop");
                        item.description = jsonChildObject.getString("channel_desc");
                        item.year = jsonChildObject.getString("year");
                        item.rating = jsonChildObject.getString("imdbrating");
                        item.ageRating = jsonChildObject.getString("rated");
                        item.duration = jsonChildObject.getString("runtime");
                        item.embedUrl = jsonChildObject.getString("channel_urlembed");
                        item.trailerKey = jsonChildObject.getString("trailer");
                        item.director = jsonChildObject.getString("director");
                        item.cast = jsonChildObject.getString("stars");
                        item.author = jsonChildObject.getString("writer");
                        item.country = jsonChildObject.getString("country");
                        item.genre = jsonChildObject.getString("category_name");
                        item.categoryId = jsonChildObject.getString("cat_id");
                        channels.add(item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The fragment is added only when at least one related title was parsed. It reads
                // the list from a static field set just before the transaction, and
                // commitAllowingStateLoss lets the commit go through even if the activity's state
                // was already saved when the response arrived.
                if (!channels.isEmpty()) {
                    RelatedMoviesFragment list = new RelatedMoviesFragment();
                    RelatedMoviesFragment.movies = channels;
                    fragmentManager.beginTransaction().replace(R.id.Container, list).commitAllowingStateLoss();
                }

            }

        }
    }

}
