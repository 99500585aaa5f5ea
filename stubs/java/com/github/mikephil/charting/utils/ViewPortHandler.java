// Stand-in for MPAndroidChart 2.x ViewPortHandler (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

/** Passed to ValueFormatter; the app uses no members of it. */
public class ViewPortHandler {
}
