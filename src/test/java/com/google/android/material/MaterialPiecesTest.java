/*
 * Robolectric tests that drive the helper n through a counting Delegate and call the static a_2.c
 * with the application context. The first two tests expect the value from f to stay fixed until
 * i(true) is called or h is given a new appearance. They also count the delegate's callbacks,
 * which must fire once per new appearance. The third test expects c to hand back the given context
 * when the last argument is 0, and to wrap a context only once.
 */
package com.google.android.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.internal.n;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.theme.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text-width helper n and the theme overlay a_2 of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class MaterialPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts calls to a and onStateChange so the tests can assert how many times each ran.
     * getState returns an empty array and onStateChange returns false.
     */
    static class Delegate implements n.b_2 {
        int laidOut;
        int stateChanges;

        @Override
        public void a() {
            laidOut++;
        }

        @Override
        public int[] getState() {
            return new int[0];
        }

        @Override
        public boolean onStateChange(int[] state) {
            stateChanges++;
            return false;
        }
    }

    @Test
    public void theWidthIsCachedUntilMarkedDirty() {
        n helper = new n(new Delegate());
        float shortWidth = helper.f("ab");
        assertTrue(shortWidth > 0);
        // The longer text is expected to give exactly the same number as "ab", which holds only if
        // the earlier result is reused.
        assertEquals(shortWidth, helper.f("a much longer text"), 0f);
        // After i(true), the next f is expected to measure again, so the longer text must come out
        // wider.
        helper.i(true);
        assertTrue(helper.f("a much longer text") > shortWidth);
    }

    @Test
    public void aNewAppearanceMarksTheWidthDirtyAndTellsTheDelegateOnce() {
        Delegate delegate = new Delegate();
        n helper = new n(delegate);
        float before = helper.f("ab");
        TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline1);

        helper.h(appearance, context);
        assertSame(appearance, helper.d());
        assertEquals(1, delegate.laidOut);
        assertEquals(1, delegate.stateChanges);
        // Headline1 changes the result for the same call, so the appearance itself must reach f.
        assertNotEquals(before, helper.f("a longer text"), 0f);

        // A second h with the same appearance is expected to leave laidOut at 1.
        helper.h(appearance, context);
        assertEquals(1, delegate.laidOut);
    }

    @Test
    public void theOverlayWrapsOnceAndOnlyWhenOneIsSet() {
        // With 0 as the last argument, the very same context object must come back.
        assertSame(context, a_2.c(context, null, 0, 0));

        Context wrapped = a_2.c(context, null, 0, R.style.Widget_MaterialComponents_TextInputLayout_FilledBox);
        assertTrue(wrapped instanceof ContextThemeWrapper);
        // Passing the already wrapped context with the same style returns that object, so wrappers
        // do not stack.
        assertSame(wrapped, a_2.c(wrapped, null, 0, R.style.Widget_MaterialComponents_TextInputLayout_FilledBox));
    }
}
