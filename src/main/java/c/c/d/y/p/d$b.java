package c.c.d.y.p;

import java.sql.Timestamp;

/**
 * Binds its superclass's type parameter to java.sql.Timestamp.
 */
class d$b extends c.c.d.y.n.d<Timestamp> {
}
