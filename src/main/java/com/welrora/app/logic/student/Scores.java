package com.welrora.app.logic.student;

/**
 * One cell of the report table: the column's type (a lesson id or an AllReportInfo.TYPE_*) and
 * its text.
 */
public class Scores {
    private final int type;
    private final String text;

    public Scores(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
