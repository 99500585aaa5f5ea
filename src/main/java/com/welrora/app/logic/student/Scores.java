package com.welrora.app.logic.student;

/**
 * One cell of the report table: the column's type (a lesson id or an AllReportInfo.TYPE_*) and
 * its text.
 */
public class Scores {
    private final int id;
    private final String text;

    public Scores(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
