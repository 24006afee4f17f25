// Stand-in for the MagicIndicator library (see MagicIndicator.java): binds the strip to a pager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class e {
    /** Selects the pager's current page in the strip and follows every later page change. */
    public static void a(final MagicIndicator indicator, ViewPager viewPager) {
        // This stub forwards only page selections; the library also forwards scrolling.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
