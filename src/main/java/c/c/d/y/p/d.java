package c.c.d.y.p;

import com.google.gson.TypeAdapterFactory;

public final class d {
    public static TypeAdapterFactory b_4;
    public static final boolean a_5;
    public static final TypeAdapterFactory d_3;
    public static TypeAdapterFactory c_4;

    // The java.sql factories are only set when java.sql is present at runtime.
    static {
        boolean sqlAvailable;
        try {
            // When this probe fails, all three factory fields stay null and a_5 is false, so
            // callers must check before registering them.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException e) {
            sqlAvailable = false;
        }
        a_5 = sqlAvailable;
        TypeAdapterFactory timestampFactory = null;
        if (sqlAvailable) {
            b_4 = a_2.b;
            c_4 = b_2.b;
            timestampFactory = c_2.b;
        } else {
            b_4 = null;
            c_4 = null;
        }
        d_3 = timestampFactory;
    }
}
