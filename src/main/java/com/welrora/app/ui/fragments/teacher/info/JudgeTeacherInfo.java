package com.welrora.app.ui.fragments.teacher.info;

/**
 * One teacher on a question group (type 1 marker, 2 arbiter) with the papers marked so far out of
 * those assigned.
 */
public class JudgeTeacherInfo {
    private int type;
    private String name;
    private int judgedCount;
    private int judgedTotal;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getJudgedCount() {
        return judgedCount;
    }

    public int getJudgedTotal() {
        return judgedTotal;
    }
}
