package app.movies.core.ui.adapter;

import android.content.Context;

import app.model.ItemRecord;

import java.util.ArrayList;

/**
 * The poster cards of MovieAdapter, for the most-watched row.
 */
public class ChannelAdapter extends MovieAdapter {

    public ChannelAdapter(Context context, ArrayList<ItemRecord> items) {
        super(context, items);
    }
}
