package c.c.d.y.p;

import java.sql.Date;

/**
 * Binds its superclass's type parameter to java.sql.Date.
 */
class d$a extends c.c.d.y.n.d<Date> {
}
