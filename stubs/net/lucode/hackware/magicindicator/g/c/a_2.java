// Stand-in for the MagicIndicator library (see MagicIndicator.java): the navigator, the
// adapter's titles in one row of equal cells with the indicator line below them.
package net.lucode.hackware.magicindicator.g.c;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.g.c.b.c_2;
import net.lucode.hackware.magicindicator.g.c.b.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends LinearLayout {
    private final List<d> titles = new ArrayList<>();
    private c_2 indicator;

    public a_2(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** All titles fit in the row, so it never scrolls and the pivot is not used. */
    public void setScrollPivotX(float pivotX) {
    }

    public void setAdapter(net.lucode.hackware.magicindicator.g.c.b.a_2 adapter) {
        removeAllViews();
        titles.clear();
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        for (int i = 0; i < adapter.a(); i++) {
            d title = adapter.c(getContext(), i);
            titles.add(title);
            row.addView((View) title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        indicator = adapter.b(getContext());
        addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position, titles.size());
        }
    }
}
