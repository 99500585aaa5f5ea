// Stand-in for MPAndroidChart 2.x Legend (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/** Sizes in dp. The entry spaces are stored only: the stand-in draws a single legend entry. */
public class Legend {
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float textSize = 10f;

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
