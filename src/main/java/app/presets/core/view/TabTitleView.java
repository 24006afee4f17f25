/*
 * A centred title text view whose colour follows the selection callbacks of d: onSelected switches
 * to the selected colour, onDeselected back to the normal one, and neither uses index or count.
 */
package app.presets.core.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.g.c.b.d;

/**
 * A tab title of the tab strip: its text in the normal colour, or in the selected colour while its
 * page is shown.
 */
public class TabTitleView extends AppCompatTextView implements d {
    private int normalColor;
    private int selectedColor;

    public TabTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        if (!isSelected()) {
            setTextColor(color);
        }
    }

    /**
     * Only stored; the text takes this colour at the next onSelected, not now.
     */
    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    @Override
    public void onSelected(int index, int count) {
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int count) {
        setSelected(false);
        setTextColor(normalColor);
    }
}
