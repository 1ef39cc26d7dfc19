/*
 * Binds each NameRecord of the actors list to an item_actor row, setting its name in the title
 * view and loading its pictureUrl into the image view with Glide. The list is held by reference,
 * so whoever owns it changes it and then notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NameRecord;

import com.bumptech.glide.Glide;
import com.zenvivo.watchmoviesonline.R;

import java.util.ArrayList;

/**
 * The cast row of the detail screen: picture and name of each actor.
 */
public class ActorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<NameRecord> actors;

    public ActorAdapter(Context context, ArrayList<NameRecord> actors) {
        this.context = context;
        this.actors = actors;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actor, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes actors directly, so the list must not shrink without a notify call, or
        // get throws IndexOutOfBoundsException.
        NameRecord actor = actors.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(actor.name);
        // Glide.with(context) ties the load to that context's lifecycle, and loading into a
        // recycled ImageView replaces the request it held for an earlier actor.
        Glide.with(context).load(actor.pictureUrl).into((ImageView) holder.itemView.findViewById(R.id.image));
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }
}
