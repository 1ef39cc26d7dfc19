/*
 * Holds the subtitle list of one movie in subtitle.db: deleteAll empties the table, getCount
 * reports how many rows it has, and getAll returns each row's title and url as a LinkRecord.
 * MoviePlayerActivity reads the list when it opens.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.LinkRecord;

import java.util.ArrayList;

/**
 * Subtitles of the movie about to play: table subtitle (id, title, url), one movie at a time.
 */
public class SubtitleStore extends SQLiteOpenHelper {

    public SubtitleStore(Context context) {
        super(context, "subtitle.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is neither a key nor unique, so duplicate ids are kept; it only orders the rows in
        // getAll.
        db.execSQL("CREATE TABLE subtitle (id INTEGER, title TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getCount() {
        // queryNumEntries returns a long, narrowed here to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "subtitle");
    }

    public void deleteAll() {
        getWritableDatabase().delete("subtitle", null, null);
    }

    public ArrayList<LinkRecord> getAll() {
        ArrayList<LinkRecord> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("subtitle", new String[]{"title", "url"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                LinkRecord record = new LinkRecord();
                record.title = cursor.getString(0);
                record.url = cursor.getString(1);
                list.add(record);
            }
        }
        return list;
    }
}
