package c.c.d.y.p;

import java.sql.Date;

/**
 * Binds its superclass's type parameter to java.sql.Date.
 */
class d$a extends com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Date> {
    d$a() {
        super(Date.class);
    }

    @Override
    protected Date deserialize(java.util.Date date) {
        return new Date(date.getTime());
    }
}
