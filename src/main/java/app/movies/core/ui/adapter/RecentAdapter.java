/*
 * Keeps MovieAdapter's poster cards but overrides open, so a click starts AdsRecentPlay with the
 * history fields instead of the detail screen.
 */
package app.movies.core.ui.adapter;

import android.content.Context;
import android.content.Intent;

import app.model.ItemRecord;

import com.zenvivo.watchmoviesonline.ui.activity.AdsRecentPlay;

import java.util.ArrayList;

/**
 * Watch-history cards; a click resumes the movie through the ad screen.
 */
public class RecentAdapter extends MovieAdapter {

    public RecentAdapter(Context context, ArrayList<ItemRecord> items) {
        super(context, items);
    }

    @Override
    public Intent open(ItemRecord item) {
        Intent intent = new Intent(context, AdsRecentPlay.class);
        intent.putExtra("idmov", String.valueOf(item.index));
        intent.putExtra("Title", item.name);
        // The saved position text, not the length, goes under "Duration"; MoviePlayerActivity
        // seeks to the value of that extra.
        intent.putExtra("Duration", item.position);
        intent.putExtra("furl", item.url);
        intent.putExtra("Subtitle", item.subtitle);
        intent.putExtra("ImageTMDB", item.poster);
        return intent;
    }
}
