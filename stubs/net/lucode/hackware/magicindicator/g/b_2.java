// Stand-in for the MagicIndicator library (see MagicIndicator.java): unit conversion.
package net.lucode.hackware.magicindicator.g;

import android.content.Context;

public class b_2 {
    /** Density-independent pixels to pixels, rounded. */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5d);
    }
}
