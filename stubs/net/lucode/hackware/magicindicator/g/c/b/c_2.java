// Stand-in for the MagicIndicator library (see MagicIndicator.java): the selection indicator.
package net.lucode.hackware.magicindicator.g.c.b;

public interface c_2 {
    void onPageSelected(int index, int count);
}
