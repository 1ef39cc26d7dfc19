/*
 * Keeps the watch history in recent.db: save writes or replaces a movie's row, getPosition and
 * getDuration read back single values through read, and getAll lists every row, most recently
 * saved first, as ItemRecords for the recent row. Position and length are written as the decimal
 * text of milliseconds, so readers must parse them back.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.ItemRecord;

import java.util.ArrayList;

/**
 * Watch history: one row per movie with what the player needs to resume it, and the position and
 * length in ms, kept as text.
 */
public class RecentStore extends SQLiteOpenHelper {

    public RecentStore(Context context) {
        super(context, "recent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent (id TEXT PRIMARY KEY, title TEXT, poster TEXT, url TEXT, subtitle TEXT, position TEXT, duration TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replacing the row gives it a new rowid, so the movie moves to the front of getAll.
     */
    public void save(String id, String title, String poster, String streamUrl, String subtitle, long position, long duration) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("poster", poster);
        values.put("url", streamUrl);
        values.put("subtitle", subtitle);
        // A position of 90500 ms is stored as "90500"; RecentAdapter hands this text on for the
        // player to parse.
        values.put("position", String.valueOf(position));
        values.put("duration", String.valueOf(duration));
        getWritableDatabase().insertWithOnConflict("recent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getPosition(String id) {
        return read("position", id);
    }

    public String getDuration(String id) {
        return read("duration", id);
    }

    /**
     * column goes into the query's projection as given, so it must name a column of recent;
     * returns null when the id has no row or the stored value is null.
     */
    public String read(String column, String id) {
        try (Cursor cursor = getReadableDatabase().query("recent", new String[]{column}, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Newest first, in the fields the movie adapters read.
     */
    public ArrayList<ItemRecord> getAll() {
        ArrayList<ItemRecord> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("recent", new String[]{"id", "title", "poster", "url", "subtitle", "position"}, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                ItemRecord item = new ItemRecord();
                // The id must be integer text, or parseInt throws NumberFormatException.
                item.index = Integer.parseInt(cursor.getString(0));
                item.name = cursor.getString(1);
                item.poster = cursor.getString(2);
                item.url = cursor.getString(3);
                item.subtitle = cursor.getString(4);
                // Only the position is read here, not the length.
                item.position = cursor.getString(5);
                list.add(item);
            }
        }
        return list;
    }
}
