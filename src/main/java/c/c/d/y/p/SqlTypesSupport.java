/*
 * Checks once, when the class loads, whether java.sql can be loaded, and publishes the three
 * java.sql adapter factories only if it can, with SUPPORTS_SQL_TYPES recording the result. The two
 * nested DateType subclasses turn a parsed java.util.Date into a java.sql.Date or Timestamp by
 * copying its epoch milliseconds.
 */
package c.c.d.y.p;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypesSupport {
    public static TypeAdapterFactory DATE_FACTORY;
    public static final boolean SUPPORTS_SQL_TYPES;
    public static final TypeAdapterFactory TIMESTAMP_FACTORY;
    public static TypeAdapterFactory TIME_FACTORY;

    // The java.sql factories are only set when java.sql is present at runtime.
    static {
        boolean sqlAvailable;
        try {
            // When this probe fails, all three factory fields stay null and SUPPORTS_SQL_TYPES is
            // false, so callers must check before registering them.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException e) {
            sqlAvailable = false;
        }
        SUPPORTS_SQL_TYPES = sqlAvailable;
        // A local is used because the final TIMESTAMP_FACTORY may be assigned only once, after
        // both branches.
        TypeAdapterFactory timestampFactory = null;
        if (sqlAvailable) {
            DATE_FACTORY = SqlDateTypeAdapter.FACTORY;
            TIME_FACTORY = SqlTimeTypeAdapter.FACTORY;
            timestampFactory = SqlTimestampTypeAdapter.FACTORY;
        } else {
            DATE_FACTORY = null;
            TIME_FACTORY = null;
        }
        TIMESTAMP_FACTORY = timestampFactory;
    }

    /**
     * Binds its superclass's type parameter to java.sql.Date.
     */
    static class DateDateType extends com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Date> {
        DateDateType() {
            super(Date.class);
        }

        @Override
        protected Date deserialize(java.util.Date date) {
            // Only getTime is copied, so the result shares no state with the parsed Date.
            return new Date(date.getTime());
        }
    }

    /**
     * Binds its superclass's type parameter to java.sql.Timestamp.
     */
    static class TimestampDateType extends com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Timestamp> {
        TimestampDateType() {
            super(Timestamp.class);
        }

        @Override
        protected Timestamp deserialize(java.util.Date date) {
            // Built from epoch milliseconds, so its nanoseconds never hold more than the
            // millisecond part.
            return new Timestamp(date.getTime());
        }
    }
}
