package com.welrora.app.ui.chart.correct;

/**
 * One score chip on the marking screen: the score it gives and whether it is the one chosen.
 */
public class Source {
    private final float value;
    private boolean selected;

    public Source(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
