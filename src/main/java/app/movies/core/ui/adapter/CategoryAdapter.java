/*
 * Binds each PositionLabel to an item_category row showing its label; a click starts
 * GenreMoviesActivity with the position as "Id" and the label as "name", which that screen uses to
 * build its list url and title.
 */
package app.movies.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PositionLabel;

import com.zenvivo.watchmoviesonline.R;
import com.zenvivo.watchmoviesonline.ui.activity.GenreMoviesActivity;

import java.util.ArrayList;

/**
 * Category labels; a click lists that category's movies.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<PositionLabel> items;

    public CategoryAdapter(Context context, ArrayList<PositionLabel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // item_category's root must be a TextView, as the row's itemView is cast to one for the
        // label.
        PositionLabel category = items.get(position);
        ((TextView) holder.itemView).setText(category.label);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GenreMoviesActivity.class);
            // The int position is sent as text: position 7 becomes "7", which GenreMoviesActivity
            // appends to Endpoints.categoryUrl.
            intent.putExtra("Id", String.valueOf(category.position));
            intent.putExtra("name", category.label);
            // No NEW_TASK flag is added, so context should be an Activity.
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
