// Stand-in for MPAndroidChart 2.x Entry (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

/** A value at an x index (the index into BarData's x labels). */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
