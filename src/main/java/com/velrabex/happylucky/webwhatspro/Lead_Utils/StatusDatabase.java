package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The statuses saved so far: each status file's name with the name of its saved copy. A status
 * counts as saved, and a record is removed, by either name, so a saved copy deleted from the Saved
 * tab no longer marks its status as saved anywhere.
 */
public class StatusDatabase extends SQLiteOpenHelper {
    private static final String WHERE = "source_name = ? OR saved_name = ?";

    public StatusDatabase(Context context) {
        super(context, "saved_statuses.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved (source_name TEXT, saved_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addSaved(String sourceName, String savedName) {
        ContentValues values = new ContentValues();
        values.put("source_name", sourceName);
        values.put("saved_name", savedName);
        getWritableDatabase().insert("saved", null, values);
    }

    public boolean isSaved(String name) {
        try (Cursor cursor = getReadableDatabase().query("saved", null, WHERE, new String[]{name, name}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void removeSaved(String name) {
        getWritableDatabase().delete("saved", WHERE, new String[]{name, name});
    }
}
