/*
 * Holds one lesson's average score and grade ranking as an entry in ExamAllLessonsSummary's
 * lesson_list. Gson fills it, and it has getters only.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

public class LessonScore {
    @SerializedName("lesson_id")
    int lessonId;

    @SerializedName("lesson_name")
    String lessonName;

    /**
     * An int ranking, left at 0 when the JSON omits grade_ranking.
     */
    @SerializedName("grade_ranking")
    int gradeRanking;

    @SerializedName("avg_score")
    float avgScore;

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getGradeRanking() {
        return gradeRanking;
    }


}
