/*
 * Keeps the user's favourite presets in a local SQLite table: addFavourite writes one row per
 * call, getFavourites turns every row back into a Favourite by column position, and
 * deleteFavourite removes rows by iid. Each method opens the database with getWritableDatabase and
 * closes it before returning, so no connection is held between calls. The three boolean flags go
 * into TEXT columns and come back as strings, which is why Favourite stores them as String.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Favourite;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the "likemovie" database at schema version 1, holding one table, "contacts",
 * in which every column is TEXT.
 */
public class FavouriteDatabase extends SQLiteOpenHelper {
    /**
     * The database file and its table are only made on the first getWritableDatabase call, which
     * runs onCreate; a null factory gives the default Cursor.
     */
    public FavouriteDatabase(Context context) {
        super(context, "likemovie", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getFavourites reads these columns by position 0 to 7, so new columns must go at the end
        // or every index read shifts.
        db.execSQL("CREATE TABLE contacts(bbefore TEXT,code TEXT,ddownload TEXT,name TEXT,priveww TEXT,popularr TEXT,primiuum TEXT,iid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table and every saved row; nothing is carried across.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }

    public void addFavourite(String before, String after, String download, String name, boolean preview, boolean popular, boolean premium, String id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("bbefore", before);
        // The after value is stored in the column named code, which getFavourites reads back at
        // position 1 into setAfter.
        values.put("code", after);
        values.put("ddownload", download);
        values.put("name", name);
        // The boolean flags go into TEXT columns, and getFavourites hands them back as strings.
        values.put("priveww", Boolean.valueOf(preview));
        values.put("popularr", Boolean.valueOf(popular));
        values.put("primiuum", Boolean.valueOf(premium));
        values.put("iid", id);
        // No duplicate check is made, so the same iid can be inserted more than once.
        db.insert("contacts", null, values);
        db.close();
    }

    public List<Favourite> getFavourites() {
        List<Favourite> favourites = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Reads every row with no ORDER BY; an empty table gives an empty list, not null.
        Cursor cursor = db.rawQuery("SELECT  * FROM contacts", null);
        // getCount is checked before moveToFirst, so an empty result skips the loop entirely.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Favourite favourite = new Favourite();
                    favourite.setBefore(cursor.getString(0));
                    favourite.setAfter(cursor.getString(1));
                    favourite.setDownload(cursor.getString(2));
                    favourite.setName(cursor.getString(3));
                    favourite.setPreview(cursor.getString(4));
                    favourite.setPopular(cursor.getString(5));
                    favourite.setPremium(cursor.getString(6));
                    favourite.setId(cursor.getString(7));
                    favourites.add(favourite);
                } while (cursor.moveToNext());
            }
        }
        // Closed on every path that produced a cursor, including an empty table.
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return favourites;
    }

    public void deleteFavourite(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this iid, so duplicate inserts are all deleted together.
        db.delete("contacts", "iid = ?", new String[]{String.valueOf(id)});
        db.close();
    }
}
