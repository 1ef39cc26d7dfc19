package com.zenvivo.watchmoviesonline.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.db.RecentStore;
import app.db.SubtitleStore;
import app.download.RegexFilter;
import app.download.sort.SortableItem;
import app.model.LinkRecord;
import app.player.DoubleTapListener;
import app.player.PlayerEventListener;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.zenvivo.watchmoviesonline.R;

import java.util.ArrayList;

/**
 * The streaming player: PlayerOfflineActivity's screen playing "furl", or the link RegexFilter finds
 * behind the "Embed" page, from the "Duration" position, titled "Title", with the stored subtitles
 * to pick from. Position and length go to the watch history when the user leaves.
 */
public class MoviePlayerActivity extends PlayerOfflineActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PlayerOfflineActivity plays its "videoUrl" extra, so furl is handed on under that key.
        getIntent().putExtra("videoUrl", getIntent().getStringExtra("furl"));
        super.onCreate(savedInstanceState);
        titleText.setText(getIntent().getStringExtra("Title"));
        subtitleRecycler.setAdapter(new SubtitleAdapter(new SubtitleStore(this).getAll()));
    }

    /**
     * Without a url, plays the link RegexFilter finds behind the "Embed" page, or shows errorText
     * when it finds none. Starts at the "Duration" position when one is given.
     */
    @Override
    public void play(String url) {
        if (url == null) {
            new RegexFilter(this).find(getIntent().getStringExtra("Embed"), new RegexFilter.Filter() {
                @Override
                public void onResult(ArrayList<SortableItem> links, boolean multiple) {
                    // The links come sorted highest label first, so the first is the highest quality.
                    videoUrl = links.get(0).detail;
                    play(videoUrl);
                }

                @Override
                public void onFailure() {
                    loadProgress.setVisibility(View.INVISIBLE);
                    errorText.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        super.play(url);
        String position = getIntent().getStringExtra("Duration");
        if (position != null) {
            player.seekTo(Long.parseLong(position));
        }
    }

    /**
     * Plays the SRT subtitle at url along with the stream, keeping the position.
     */
    public void loadSubtitle(String url) {
        MediaItem.Subtitle subtitle = new MediaItem.Subtitle(Uri.parse(url), MimeTypes.APPLICATION_SUBRIP, null, C.SELECTION_FLAG_DEFAULT);
        MediaSource subtitleSource = new SingleSampleMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName())))
                .createMediaSource(subtitle, C.TIME_UNSET);
        player.prepare(new MergingMediaSource(mediaSource, subtitleSource), false, false);
        subtitleLayout.setVisibility(View.GONE);
        player.setPlayWhenReady(true);
    }

    @Override
    public Player.EventListener createPlayerListener() {
        return new PlayerEventListener(this);
    }

    @Override
    public GestureDetector.SimpleOnGestureListener createTapListener(SimpleExoPlayer player) {
        return new DoubleTapListener(this, player);
    }

    /**
     * Leaving (Home, or Yes in the exit dialog) saves position and length, once the length is known.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player.getDuration() != C.TIME_UNSET) {
            Intent intent = getIntent();
            new RecentStore(this).save(intent.getStringExtra("idmov"), intent.getStringExtra("Title"),
                    intent.getStringExtra("ImageTMDB"), videoUrl, intent.getStringExtra("Subtitle"),
                    player.getCurrentPosition(), player.getDuration());
        }
    }

    /**
     * Lists subtitles by title; picking one loads it.
     */
    public class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<LinkRecord> subtitles;

        public SubtitleAdapter(ArrayList<LinkRecord> subtitles) {
            this.subtitles = subtitles;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinkRecord record = subtitles.get(position);
            ((TextView) holder.itemView).setText(record.title);
            holder.itemView.setOnClickListener(v -> loadSubtitle(record.url));
        }

        @Override
        public int getItemCount() {
            return subtitles.size();
        }
    }
}
