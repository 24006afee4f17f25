/*
 * Measures text width with one shared TextPaint and caches the result until the dirty flag d is
 * set again. h() applies a TextAppearance to the paint for both measuring and drawing, marks the
 * cache dirty and then notifies a weakly held delegate. The callback field b handles fonts that
 * load later: it also marks the cache dirty and notifies the delegate. f() measures again only
 * while d is true.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class n {
    private float c;
    private com.google.android.material.resources.TextAppearance f;
    private final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final com.google.android.material.resources.TextAppearanceFontCallback b = new com.google.android.material.resources.TextAppearanceFontCallback() {
        @Override // com.google.android.material.resources.TextAppearanceFontCallback
        public void onFontRetrievalFailed(int code) {
            // A failed font load still marks the width dirty and notifies the delegate, the same
            // as a late success.
            n.this.d = true;
            b_2 delegate = (b_2) n.this.e.get();
            if (delegate != null) {
                delegate.a();
            }
        }

        @Override // com.google.android.material.resources.TextAppearanceFontCallback
        public void onFontRetrieved(Typeface typeface, boolean synchronous) {
            // A synchronous result returns here without marking the width dirty or notifying the
            // delegate.
            if (synchronous) {
                return;
            }
            n.this.d = true;
            b_2 delegate = (b_2) n.this.e.get();
            if (delegate != null) {
                delegate.a();
            }
        }
    };
    /**
     * Starts true so that the first call to f() measures instead of returning the zero in c.
     */
    private boolean d = true;
    /**
     * Starts empty, so get() returns null until g() stores a delegate; every notification checks
     * for null for this reason.
     */
    private WeakReference<b_2> e = new WeakReference<>(null);

    public interface b_2 {
        void a();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    public n(b_2 delegate) {
        g(delegate);
    }

    private float c(CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.a.measureText(charSequence, 0, charSequence.length());
    }

    public com.google.android.material.resources.TextAppearance d() {
        return this.f;
    }

    public TextPaint e() {
        return this.a;
    }

    // Returns the cached width unless it has been marked dirty
    public float f(String text) {
        // While the cache is clean, the text argument is ignored. For example, f("ab") measures
        // and caches, and a later f("abcdef") returns the "ab" width until i(true) or h() marks
        // the cache dirty.
        if (!this.d) {
            return this.c;
        }
        float measureTextWidth = c(text);
        this.c = measureTextWidth;
        this.d = false;
        return measureTextWidth;
    }

    public void g(b_2 delegate) {
        this.e = new WeakReference<>(delegate);
    }

    public void h(com.google.android.material.resources.TextAppearance textAppearance, Context context) {
        // Passing the same instance again, including null twice, does nothing. Passing null clears
        // f but leaves the paint and d unchanged, yet still notifies the delegate.
        if (this.f != textAppearance) {
            this.f = textAppearance;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, this.a, this.b);
                b_2 delegate = this.e.get();
                if (delegate != null) {
                    // Set between updateMeasureState() and updateDrawState() so that
                    // updateDrawState() sees the delegate's current drawable state.
                    this.a.drawableState = delegate.getState();
                }
                textAppearance.updateDrawState(context, this.a, this.b);
                // The new appearance may change the font size or typeface, so the next f() must
                // measure again.
                this.d = true;
            }
            b_2 delegate2 = this.e.get();
            if (delegate2 != null) {
                delegate2.a();
                // The delegate is given its own current state again, so it can pick up the
                // state-dependent text colour.
                delegate2.onStateChange(delegate2.getState());
            }
        }
    }

    public void i(boolean dirty) {
        this.d = dirty;
    }

    public void j(Context context) {
        // Requires that h() has already stored a non-null appearance; with f still null this call
        // throws NullPointerException.
        this.f.updateDrawState(context, this.a, this.b);
    }
}
