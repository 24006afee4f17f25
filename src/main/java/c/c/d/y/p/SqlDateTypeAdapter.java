/*
 * Gson adapter for java.sql.Date: its factory answers only for that exact class, and the adapter
 * reads or writes a JSON string through one shared SimpleDateFormat. A JSON null reads as null and
 * a null value writes as JSON null. The pattern has no time fields, so a read value is midnight of
 * that day in the default time zone, and any time of day is dropped on write.
 */
package c.c.d.y.p;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Converts java.sql.Date to and from text in the form abbreviated month, day, four-digit year.
 */
final class SqlDateTypeAdapter extends TypeAdapter<Date> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            // Returning null for any other type, subclasses included, lets Gson ask the next
            // factory; each match builds a new adapter with its own format.
            return typeToken.getRawType() == java.sql.Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };
    /**
     * Month names follow the default locale, so text written under one locale may not parse under
     * another.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    @Override
    public Date read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String date = in.nextString();
        try {
            // SimpleDateFormat keeps mutable state, so parse and format share this lock.
            synchronized (this) {
                return new java.sql.Date(this.format.parse(date).getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + date + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Date value) throws java.io.IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        synchronized (this) {
            out.value(this.format.format(value));
        }
    }
}
