/*
 * Gson model of one exam's ranking entry: exam id and name, total score as a float, and class and
 * grade rankings. Fields are package-private with getters only, so code outside this package can
 * only read them.
 */
package com.welrora.app.logic.student;

import com.google.gson.annotations.SerializedName;

public class RankInfo {
    @SerializedName("exam_id")
    int examId;
    @SerializedName("exam_name")
    String examName;
    @SerializedName("sum_score")
    float score;
    @SerializedName("class_ranking")
    int classRanking;
    @SerializedName("grade_ranking")
    int gradeRanking;

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public float getScore() {
        return score;
    }

    public int getClassRanking() {
        return classRanking;
    }

    public int getGradeRanking() {
        return gradeRanking;
    }
}
