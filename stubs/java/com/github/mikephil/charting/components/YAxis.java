// Stand-in for MPAndroidChart 2.x YAxis (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
