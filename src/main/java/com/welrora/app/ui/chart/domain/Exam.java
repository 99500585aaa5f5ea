package com.welrora.app.ui.chart.domain;

/**
 * An exam group of the statistics server, offered in the chart's selection panel.
 */
public class Exam {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
