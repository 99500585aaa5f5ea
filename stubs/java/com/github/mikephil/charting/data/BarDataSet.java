// Stand-in for MPAndroidChart 2.x BarDataSet (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> yVals;
    private final String label;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 10f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        // Stored as given in this stub, whereas MPAndroidChart converts the size from dp to pixels
        // here.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
