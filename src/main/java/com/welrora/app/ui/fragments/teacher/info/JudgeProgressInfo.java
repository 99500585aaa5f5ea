package com.welrora.app.ui.fragments.teacher.info;

import java.util.List;

/**
 * Marking progress of one question group: its number, its marking type (1 single, 2 double,
 * 3 arbitration) and the teachers marking it.
 */
public class JudgeProgressInfo {
    private String num;
    private int judgeType;
    private List<JudgeTeacherInfo> teachers;

    public String getNum() {
        return num;
    }

    public int getJudgeType() {
        return judgeType;
    }

    public List<JudgeTeacherInfo> getTeachers() {
        return teachers;
    }
}
