package c.c.d.y.p;

import java.sql.Timestamp;

/**
 * Binds its superclass's type parameter to java.sql.Timestamp.
 */
class d$b extends com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Timestamp> {
    d$b() {
        super(Timestamp.class);
    }

    @Override
    protected Timestamp deserialize(java.util.Date date) {
        return new Timestamp(date.getTime());
    }
}
