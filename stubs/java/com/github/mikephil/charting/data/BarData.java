// Stand-in for MPAndroidChart 2.x BarData (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** x labels plus one bar data set. */
public class BarData {
    private final List<String> xVals;
    private final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
