package com.welrora.app.ui.chart.domain;

/**
 * A class that sat an exam group, offered in the chart's selection panel.
 */
public class ClassModel {
    private int id;
    private String className;

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }
}
