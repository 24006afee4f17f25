/*
 * Gson adapter for java.sql.Time on the same plan as the date adapter: the factory matches only
 * that exact class, nulls pass through both ways, and one synchronized SimpleDateFormat does both
 * parsing and formatting. The pattern has no date fields, so a parsed time has the epoch's day as
 * its date part, and it has no millisecond field, so milliseconds are dropped on write.
 */
package c.c.d.y.p;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            return typeToken.getRawType() == java.sql.Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
        }
    };
    /**
     * Twelve-hour clock with an AM/PM marker whose text follows the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public Time read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String time = in.nextString();
        try {
            // Guards the shared SimpleDateFormat, which is not thread-safe; format takes the same
            // lock.
            synchronized (this) {
                return new Time(this.format.parse(time).getTime());
            }
        } catch (ParseException e) {
            // The message carries the rejected text and the reader's JSON path, with the
            // ParseException as the cause.
            throw new JsonSyntaxException("Failed parsing '" + time + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Time value) throws java.io.IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        synchronized (this) {
            out.value(this.format.format(value));
        }
    }
}
