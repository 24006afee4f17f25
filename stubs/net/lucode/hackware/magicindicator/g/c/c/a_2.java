// Stand-in for the MagicIndicator library (see MagicIndicator.java): the line under the selected
// tab, lineWidth wide and centred in the tab's cell.
package net.lucode.hackware.magicindicator.g.c.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.g.c.b.c_2;

public class a_2 extends View implements c_2 {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int selected;
    private int count;

    public a_2(Context context) {
        super(context);
    }

    /** Only the fixed-width mode is drawn. */
    public void setMode(int mode) {
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        requestLayout();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** The line jumps to the new tab without an animation, so the interpolators are not used. */
    public void setStartInterpolator(Interpolator interpolator) {
    }

    public void setEndInterpolator(Interpolator interpolator) {
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageSelected(int index, int count) {
        this.selected = index;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) lineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float cell = (float) getWidth() / count;
        float left = cell * selected + (cell - lineWidth) / 2;
        canvas.drawRoundRect(new RectF(left, 0, left + lineWidth, lineHeight), roundRadius, roundRadius, paint);
    }
}
