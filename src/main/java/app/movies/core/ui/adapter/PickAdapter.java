package app.movies.core.ui.adapter;

import android.content.Context;

import app.model.ItemRecord;

import java.util.ArrayList;

/**
 * The same wide backdrop cards as BoxAdapter, for the picks and popular rows.
 */
public class PickAdapter extends BoxAdapter {

    public PickAdapter(Context context, ArrayList<ItemRecord> items) {
        super(context, items);
    }
}
