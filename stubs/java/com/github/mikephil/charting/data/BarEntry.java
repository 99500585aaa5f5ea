// Stand-in for MPAndroidChart 2.x BarEntry (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
