/*
 * Reuses MovieAdapter with the item_wide layout and the backdrop image instead of the poster.
 */
package app.movies.core.ui.adapter;

import android.content.Context;

import app.model.ItemRecord;

import com.zenvivo.watchmoviesonline.R;

import java.util.ArrayList;

/**
 * Wide cards showing the home backdrop of the movie.
 */
public class BoxAdapter extends MovieAdapter {

    public BoxAdapter(Context context, ArrayList<ItemRecord> items) {
        super(context, items, R.layout.item_wide);
    }

    @Override
    public String imageUrl(ItemRecord item) {
        // MovieAdapter's bind loads this url, built with the w780 size instead of the poster's
        // w185.
        return "http://image.tmdb.org/t/p/w780" + item.backdrop;
    }
}
