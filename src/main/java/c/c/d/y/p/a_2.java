package c.c.d.y.p;

import c.c.d.e;
import c.c.d.r;
import c.c.d.v;
import c.c.d.w;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Converts java.sql.Date to and from text in the form abbreviated month, day, four-digit year.
 */
final class a_2 extends v<Date> {
    static final w b = new w() {
        @Override
        public <T> v<T> d(e gson, c.c.d.z.a_2<T> typeToken) {
            return typeToken.c() == java.sql.Date.class ? (v<T>) new a_2() : null;
        }
    };
    /**
     * Month names follow the default locale, so text written under one locale may not parse under
     * another.
     */
    private final DateFormat a = new SimpleDateFormat("MMM d, yyyy");

    private a_2() {
    }

    @Override
    public Date b(c.c.d.a0.a_2 in) {
        if (in.Y() == c.c.d.a0.b_2.NULL) {
            in.U();
            return null;
        }
        String date = in.W();
        try {
            // SimpleDateFormat keeps mutable state, so parse and format share this lock.
            synchronized (this) {
                return new java.sql.Date(this.a.parse(date).getTime());
            }
        } catch (ParseException e) {
            throw new r("Failed parsing '" + date + "' as SQL Date; at path " + in.J(), e);
        }
    }

    @Override
    public void d(c.c.d.a0.c_2 out, Date value) {
        if (value == null) {
            out.N();
            return;
        }
        synchronized (this) {
            out.a0(this.a.format(value));
        }
    }
}
