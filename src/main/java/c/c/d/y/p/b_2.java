package c.c.d.y.p;

import c.c.d.e;
import c.c.d.r;
import c.c.d.v;
import c.c.d.w;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class b_2 extends v<Time> {
    static final w b = new w() {
        @Override
        public <T> v<T> d(e gson, c.c.d.z.a_2<T> typeToken) {
            return typeToken.c() == java.sql.Time.class ? (v<T>) new b_2() : null;
        }
    };
    /**
     * Twelve-hour clock with an AM/PM marker whose text follows the default locale.
     */
    private final DateFormat a = new SimpleDateFormat("hh:mm:ss a");

    private b_2() {
    }

    @Override
    public Time b(c.c.d.a0.a_2 in) {
        if (in.Y() == c.c.d.a0.b_2.NULL) {
            in.U();
            return null;
        }
        String time = in.W();
        try {
            // Guards the shared SimpleDateFormat, which is not thread-safe; format takes the same
            // lock.
            synchronized (this) {
                return new Time(this.a.parse(time).getTime());
            }
        } catch (ParseException e) {
            throw new r("Failed parsing '" + time + "' as SQL Time; at path " + in.J(), e);
        }
    }

    @Override
    public void d(c.c.d.a0.c_2 out, Time value) {
        if (value == null) {
            out.N();
            return;
        }
        synchronized (this) {
            out.a0(this.a.format(value));
        }
    }
}
