/*
 * Keeps My List in the SQLite file mylist.db, version 1, whose favourite table is created on first
 * open with one text column per movie field. isFavourite and remove match rows by id, and getAll
 * turns every row back into an ItemRecord for the movie adapters, latest insert first.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.ItemRecord;

import java.util.ArrayList;

/**
 * My List: table favourite, one row per movie with the columns MovieDetailActivity inserts.
 */
public class MyListStore extends SQLiteOpenHelper {

    public MyListStore(Context context) {
        super(context, "mylist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a movie is stored at most once; every column is TEXT, numbers
        // included.
        db.execSQL("CREATE TABLE favourite (id TEXT PRIMARY KEY, title TEXT, year TEXT, actors TEXT, rating TEXT, rated TEXT, country TEXT, writer TEXT, url TEXT, imagetmdb TEXT, bgtmdb TEXT, urlfile TEXT, embed TEXT, trailer TEXT, runtime TEXT, subtitle TEXT, genre TEXT, director TEXT, description TEXT, cat_id TEXT, subtitlelist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(String id) {
        // Counts the matching rows; with id as the primary key the count is 0 or 1, so true means
        // the movie is saved.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "favourite", "id = ?", new String[]{id}) > 0;
    }

    public void remove(String id) {
        // Deleting an id that is not stored removes nothing and raises no error.
        getWritableDatabase().delete("favourite", "id = ?", new String[]{id});
    }

    /**
     * Newest first, in the fields the movie adapters read.
     */
    public ArrayList<ItemRecord> getAll() {
        ArrayList<ItemRecord> list = new ArrayList<>();
        // rowid grows with each insert, so descending rowid puts the most recently added movie
        // first; try-with-resources closes the cursor even if a row fails to map.
        try (Cursor c = getReadableDatabase().query("favourite", null, null, null, null, null, "rowid DESC")) {
            while (c.moveToNext()) {
                ItemRecord item = new ItemRecord();
                // id is stored as text but must hold a decimal integer: "550" becomes index 550,
                // anything else throws NumberFormatException.
                item.index = Integer.parseInt(c.getString(c.getColumnIndexOrThrow("id")));
                // getColumnIndexOrThrow throws IllegalArgumentException if a named column is
                // missing from the table.
                item.name = c.getString(c.getColumnIndexOrThrow("title"));
                item.year = c.getString(c.getColumnIndexOrThrow("year"));
                item.cast = c.getString(c.getColumnIndexOrThrow("actors"));
                item.rating = c.getString(c.getColumnIndexOrThrow("rating"));
                item.ageRating = c.getString(c.getColumnIndexOrThrow("rated"));
                item.country = c.getString(c.getColumnIndexOrThrow("country"));
                item.author = c.getString(c.getColumnIndexOrThrow("writer"));
                item.url = c.getString(c.getColumnIndexOrThrow("url"));
                item.poster = c.getString(c.getColumnIndexOrThrow("imagetmdb"));
                item.thumbnail = c.getString(c.getColumnIndexOrThrow("bgtmdb"));
                item.streamUrl = c.getString(c.getColumnIndexOrThrow("urlfile"));
                item.embedUrl = c.getString(c.getColumnIndexOrThrow("embed"));
                item.trailerKey = c.getString(c.getColumnIndexOrThrow("trailer"));
                item.duration = c.getString(c.getColumnIndexOrThrow("runtime"));
                item.subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                item.genre = c.getString(c.getColumnIndexOrThrow("genre"));
                item.director = c.getString(c.getColumnIndexOrThrow("director"));
                item.description = c.getString(c.getColumnIndexOrThrow("description"));
                item.categoryId = c.getString(c.getColumnIndexOrThrow("cat_id"));
                list.add(item);
            }
        }
        return list;
    }
}
