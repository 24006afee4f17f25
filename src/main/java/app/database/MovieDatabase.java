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
public class MovieDatabase extends SQLiteOpenHelper {
    public MovieDatabase(Context context) {
        super(context, "likemovie", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getContacts reads these columns by position 0 to 7, so new columns must go at the end or
        // every index read shifts.
        db.execSQL("CREATE TABLE contacts(bbefore TEXT,code TEXT,ddownload TEXT,name TEXT,priveww TEXT,popularr TEXT,primiuum TEXT,iid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table and every saved row; nothing is carried across.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }

    public void addContact(String bbefore, String code, String ddownload, String name, boolean primiuum, boolean popularr, boolean premium, String iid) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("bbefore", bbefore);
        values.put("code", code);
        values.put("ddownload", ddownload);
        values.put("name", name);
        // The boolean flags go into TEXT columns, and getContacts hands them back as strings.
        values.put("priveww", Boolean.valueOf(primiuum));
        values.put("popularr", Boolean.valueOf(popularr));
        values.put("primiuum", Boolean.valueOf(premium));
        values.put("iid", iid);
        // No duplicate check is made, so the same iid can be inserted more than once.
        db.insert("contacts", null, values);
        db.close();
    }

    public List<Favourite> getContacts() {
        List<Favourite> contactList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Reads every row with no ORDER BY; an empty table gives an empty list, not null.
        Cursor cursor = db.rawQuery("SELECT  * FROM contacts", null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Favourite contact = new Favourite();
                    contact.setBefore(cursor.getString(0));
                    contact.setAfter(cursor.getString(1));
                    contact.setDownload(cursor.getString(2));
                    contact.setName(cursor.getString(3));
                    contact.setPreview(cursor.getString(4));
                    contact.setPopular(cursor.getString(5));
                    contact.setPremium(cursor.getString(6));
                    contact.setId(cursor.getString(7));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return contactList;
    }

    public void deleteContact(String contact_id) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this iid, so duplicate inserts are all deleted together.
        db.delete("contacts", "iid = ?", new String[]{String.valueOf(contact_id)});
        db.close();
    }
}
