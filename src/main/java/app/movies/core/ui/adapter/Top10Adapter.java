package app.movies.core.ui.adapter;

import android.content.Context;

import app.model.ItemRecord;

import com.zenvivo.watchmoviesonline.R;

import java.util.ArrayList;

/**
 * Poster cards with the rank (1 to 10) beside them.
 */
public class Top10Adapter extends MovieAdapter {

    public Top10Adapter(Context context, ArrayList<ItemRecord> items) {
        super(context, items, R.layout.item_top10);
    }
}
