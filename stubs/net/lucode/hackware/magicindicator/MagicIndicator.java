// Stand-in for the MagicIndicator tab strip library, which no registry serves: a small working
// replacement with only the members that MainActivity calls.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.g.c.a_2;

/** The strip's container; it hands page selections to its navigator. */
public class MagicIndicator extends FrameLayout {
    private a_2 navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, this stub tells neither the old nor the new navigator that it was
     * detached or attached.
     */
    public void setNavigator(a_2 navigator) {
        this.navigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
