// Stand-in for the MagicIndicator library (see MagicIndicator.java): a tab title.
package net.lucode.hackware.magicindicator.g.c.b;

public interface d {
    void onSelected(int index, int count);

    void onDeselected(int index, int count);
}
