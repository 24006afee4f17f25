package c.c.d.y.p;

import c.c.d.e;
import c.c.d.v;
import c.c.d.w;

import java.sql.Timestamp;
import java.util.Date;

class c_2 extends v<Timestamp> {
    static final w b = new w() {
        @Override
        public <T> v<T> d(e gson, c.c.d.z.a_2<T> typeToken) {
            if (typeToken.c() == Timestamp.class) {
                // Delegates to whatever adapter is registered for java.util.Date, so timestamps
                // are written in that same text form.
                return (v<T>) new c_2(gson.l(Date.class));
            }
            return null;
        }
    };
    private final v<Date> a;

    private c_2(v<Date> dateAdapter) {
        this.a = dateAdapter;
    }

    @Override
    public Timestamp b(c.c.d.a0.a_2 in) {
        Date date = this.a.b(in);
        if (date != null) {
            // Only millisecond precision survives the read; nanoseconds are always zero.
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public void d(c.c.d.a0.c_2 out, Timestamp value) {
        this.a.d(out, value);
    }
}
