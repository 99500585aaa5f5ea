/*
 * Holds one lesson from a class's recent exam, filled by Gson. The grade ranking is kept as the
 * server's string rather than parsed into a number.
 */
package com.welrora.app.logic.info;

import com.google.gson.annotations.SerializedName;

/**
 * 最近考试课程信息
 */
public class ClassRecentLessonInfo {

    @SerializedName("lesson_id")
    int lessonId;

    @SerializedName("lesson_name")
    String lessonName;

    @SerializedName("grade_ranking")
    String gradeRanking;

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getGradeRanking() {
        return gradeRanking;
    }
}
