package com.welrora.app.ui.chart.domain;

/**
 * A lesson of an exam group, offered in the chart's selection panel.
 */
public class Subject {
    private int id;
    private String lessonName;

    public int getId() {
        return id;
    }

    public String getLessonName() {
        return lessonName;
    }
}
