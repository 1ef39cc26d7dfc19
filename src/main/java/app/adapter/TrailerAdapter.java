/*
 * Shows each KeyValueRecord's key as the text of an item_trailer row and, on click, starts
 * YouTubeTrailerActivity with the record's value under the "keyYT" extra. Each click uses the
 * trailer captured when that row was last bound.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.KeyValueRecord;

import com.zenvivo.watchmoviesonline.R;
import com.zenvivo.watchmoviesonline.ui.activity.YouTubeTrailerActivity;

import java.util.ArrayList;

/**
 * The trailers row of the detail screen: key is the trailer's name, value its YouTube key. Built
 * with the application context, so the player opens in a new task.
 */
public class TrailerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<KeyValueRecord> trailers;

    public TrailerAdapter(Context context, ArrayList<KeyValueRecord> trailers) {
        this.context = context;
        this.trailers = trailers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row's root view must be a TextView, since itemView itself is cast to one to show the
        // trailer's key.
        KeyValueRecord trailer = trailers.get(position);
        ((TextView) holder.itemView).setText(trailer.key);
        // Setting the listener on every bind replaces the one a recycled row held for an earlier
        // trailer.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, YouTubeTrailerActivity.class);
            intent.putExtra("keyYT", trailer.value);
            // Starting an activity from a context that is not an Activity without this flag throws
            // an AndroidRuntimeException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return trailers.size();
    }
}
