/*
 * Checks, through one Gson built before each test, that java.sql.Date and Time are written and
 * read in their own text forms, that Timestamp takes the pattern set on the builder, that JSON
 * nulls pass through, and that unreadable text fails with a message naming both the value and its
 * JSON path. A last test builds adapters from the DateType classes with an explicit pattern. Every
 * expected string relies on register setting the default locale before the Gson is built.
 */
package c.c.d.y.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Before;
import org.junit.Test;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Locale;

/** The java.sql adapters of c/c/d/y/p, through a Gson that registers them. */
public class SqlDateAdaptersTest {
    private Gson gson;

    @Before
    public void register() {
        // The expected strings use US month names and AM/PM markers, so the locale is fixed before
        // any adapter is made.
        Locale.setDefault(Locale.US);
        // The pattern given to setDateFormat shows up only in the Timestamp assertions; Date and
        // Time keep their own forms.
        gson = new GsonBuilder().registerTypeAdapterFactory(SqlTypesSupport.DATE_FACTORY).registerTypeAdapterFactory(SqlTypesSupport.TIME_FACTORY)
                .registerTypeAdapterFactory(SqlTypesSupport.TIMESTAMP_FACTORY).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    @Test
    public void datesAndTimesRoundTripInTheirTextForms() {
        java.sql.Date date = java.sql.Date.valueOf("2024-03-05");
        assertEquals("\"Mar 5, 2024\"", gson.toJson(date));
        assertEquals(date, gson.fromJson("\"Mar 5, 2024\"", java.sql.Date.class));

        Time time = Time.valueOf("22:15:30");
        // 22:15:30 comes out in 12-hour form as 10:15:30 PM.
        assertEquals("\"10:15:30 PM\"", gson.toJson(time));
        assertEquals(time, gson.fromJson("\"10:15:30 PM\"", Time.class));

        // Timestamps go through the java.util.Date adapter, so they take its format.
        Timestamp timestamp = Timestamp.valueOf("2024-03-05 22:15:30");
        assertEquals("\"2024-03-05 22:15:30\"", gson.toJson(timestamp));
        assertEquals(timestamp, gson.fromJson("\"2024-03-05 22:15:30\"", Timestamp.class));
    }

    @Test
    public void nullsStayNull() {
        assertEquals("null", gson.toJson(null, java.sql.Date.class));
        assertNull(gson.fromJson("null", java.sql.Date.class));
        assertNull(gson.fromJson("null", Time.class));
        assertNull(gson.fromJson("null", Timestamp.class));
    }

    @Test
    public void badTextNamesItsPath() {
        for (Class<?> type : new Class<?>[]{java.sql.Date.class, Time.class}) {
            try {
                // Putting the bad text inside an array places it at path $[0], which the message
                // must name. Array.newInstance(type, 0).getClass() gives Date[] or Time[].
                gson.fromJson("[\"tomorrow\"]", java.lang.reflect.Array.newInstance(type, 0).getClass());
                fail(type.getName());
            } catch (JsonSyntaxException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains("'tomorrow'") && expected.getMessage().contains("$[0]"));
            }
        }
    }

    @Test
    public void theDateTypesMakeSqlValues() {
        Gson dated = new GsonBuilder().registerTypeAdapterFactory(new SqlTypesSupport.DateDateType().createAdapterFactory("yyyy-MM-dd"))
                .registerTypeAdapterFactory(new SqlTypesSupport.TimestampDateType().createAdapterFactory("yyyy-MM-dd")).create();
        assertEquals(java.sql.Date.valueOf("2024-03-05"), dated.fromJson("\"2024-03-05\"", java.sql.Date.class));
        // Only a date is given, so the Timestamp read falls at midnight, 2024-03-05 00:00:00.
        assertEquals(Timestamp.valueOf("2024-03-05 00:00:00"), dated.fromJson("\"2024-03-05\"", Timestamp.class));
    }
}
