/*
 * Displays a list of ItemRecords as cards inflated from a chosen layout, each with a title, an
 * optional rank and an image loaded by Glide. onBindViewHolder takes the image url from imageUrl
 * and the click intent from open, which subclasses override to change the picture or the screen a
 * click opens.
 */
package app.movies.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemRecord;

import com.bumptech.glide.Glide;
import com.zenvivo.watchmoviesonline.R;
import com.zenvivo.watchmoviesonline.ui.activity.MovieDetailActivity;

import java.util.ArrayList;

/**
 * Poster cards of movies; a click opens the movie's detail screen. The other movie adapters are
 * this one with another item layout or another click.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.Holder> {

    public final Context context;
    public final ArrayList<ItemRecord> items;
    /**
     * Layout resource of every row; the two-argument constructor picks item_movie.
     */
    public final int layout;

    public MovieAdapter(Context context, ArrayList<ItemRecord> items) {
        this(context, items, R.layout.item_movie);
    }

    public MovieAdapter(Context context, ArrayList<ItemRecord> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView rank;
        public final ImageView image;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            // findViewById returns null when the layout has no rank view, which is why bind checks
            // rank before using it.
            rank = view.findViewById(R.id.rank);
            image = view.findViewById(R.id.image);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemRecord item = items.get(position);
        holder.title.setText(item.name);
        // Only layouts with a rank view show it; the number is one-based, so position 0 shows "1"
        // and position 9 shows "10".
        if (holder.rank != null) {
            holder.rank.setText(String.valueOf(position + 1));
        }
        Glide.with(context).load(imageUrl(item)).into(holder.image);
        // The intent is built when the click happens, from the item captured at bind, so open runs
        // once per click.
        holder.itemView.setOnClickListener(v -> context.startActivity(open(item)));
    }

    public String imageUrl(ItemRecord item) {
        return "http://image.tmdb.org/t/p/w185" + item.poster;
    }

    /**
     * The detail screen's extras, read from the fields HomeFragment's mapping fills.
     */
    public Intent open(ItemRecord item) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        // The int index goes as text, so index 550 is sent as "550".
        intent.putExtra("Id", String.valueOf(item.index));
        intent.putExtra("Title", item.name);
        // A null url is sent as empty text, while every other field may go as null.
        intent.putExtra("URL", item.url == null ? "" : item.url);
        intent.putExtra("Subtitle", item.subtitle);
        intent.putExtra("EmbedURL", item.embedUrl);
        intent.putExtra("Trailer", item.trailerKey);
        intent.putExtra("Description", item.description);
        intent.putExtra("ImageTMDB", item.poster);
        intent.putExtra("Year", item.year);
        intent.putExtra("Urlfile", item.streamUrl);
        intent.putExtra("IMDBRating", item.rating);
        intent.putExtra("Rated", item.ageRating);
        intent.putExtra("Runtime", item.duration);
        intent.putExtra("Genre", item.genre);
        intent.putExtra("Cat_Id", item.categoryId);
        intent.putExtra("Director", item.director);
        intent.putExtra("Writer", item.author);
        intent.putExtra("Actors", item.cast);
        intent.putExtra("Country", item.country);
        intent.putExtra("BgTMDB", item.thumbnail);
        return intent;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
