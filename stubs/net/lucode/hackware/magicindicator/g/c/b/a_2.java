// Stand-in for the MagicIndicator library (see MagicIndicator.java): the navigator's adapter.
package net.lucode.hackware.magicindicator.g.c.b;

import android.content.Context;

public abstract class a_2 {
    /** How many tabs there are. */
    public abstract int a();

    /** The line drawn under the selected tab. */
    public abstract c_2 b(Context context);

    /** The title view of tab index. */
    public abstract d c(Context context, int index);
}
