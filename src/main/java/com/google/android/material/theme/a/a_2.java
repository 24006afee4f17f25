/*
 * Wraps a Context in a ContextThemeWrapper built from the materialThemeOverlay style, resolved
 * from the view's attributes and default style. Any theme given directly in the attributes is then
 * applied on top of it. The original context is returned unchanged when no overlay is set, or when
 * it is already a wrapper with that same overlay.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a_2 {
    private static final int[] a = {android.R.attr.theme, R.attr.theme};
    private static final int[] b = {R.attr.materialThemeOverlay};

    private static int a(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, a);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // The platform android:theme takes priority; the library's theme attribute is used only
        // when android:theme resolves to 0.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    private static int b(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, b, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static Context c(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int overlayStyleId = b(context, attributeSet, defStyleAttr, defStyleRes);
        boolean alreadyWrapped = false;
        // Stops a context from being wrapped a second time with the same overlay when views are
        // nested or inflation runs again.
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayStyleId) {
            alreadyWrapped = true;
        }
        if (overlayStyleId == 0 || alreadyWrapped) {
            return context;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayStyleId);
        int themeOverlayId = a(context, attributeSet);
        if (themeOverlayId != 0) {
            // With force set to true, values from the view's own theme override those from the
            // overlay in the wrapper.
            wrapper.getTheme().applyStyle(themeOverlayId, true);
        }
        return wrapper;
    }
}
