/*
 * Reads and writes java.sql.Timestamp through the java.util.Date adapter that Gson holds when the
 * factory runs, rewrapping each Date that is read as a Timestamp.
 */
package c.c.d.y.p;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Timestamp.class) {
                // Delegates to whatever adapter is registered for java.util.Date, so timestamps
                // are written in that same text form.
                return (TypeAdapter<T>) new SqlTimestampTypeAdapter(gson.getAdapter(Date.class));
            }
            return null;
        }
    };
    private final TypeAdapter<Date> dateTypeAdapter;

    private SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateTypeAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
        // A JSON null is left to the Date adapter; when it gives null, read gives null too.
        Date date = this.dateTypeAdapter.read(in);
        if (date != null) {
            // Only millisecond precision survives the read; nanoseconds are always zero.
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Timestamp value) throws java.io.IOException {
        // The Timestamp goes in as a plain Date, so the text is exactly what the Date adapter
        // writes for that instant.
        this.dateTypeAdapter.write(out, value);
    }
}
