/*
 * Holds a class's summary for one lesson in one exam: the average, top and bottom scores, pass and
 * good counts and rates, and where the class stands in the grade. Gson fills the public fields
 * from their SerializedName keys. Apart from addTime, the class has only getters, so changes go
 * through the public fields.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

/**
 * 一科汇总信息
 */
public class ExamSingleLessonSummary {
    @SerializedName("exam_id")
    public int examId;

    @SerializedName("exam_name")
    public String examName;

    /**
     * classNum and gradeNum are counts copied from JSON; no rate in this class is computed from
     * them.
     */
    @SerializedName("class_num")
    public int classNum;

    @SerializedName("class_id")
    public int classId;

    @SerializedName("lesson_id")
    public int lessonId;

    @SerializedName("avg_score")
    public float avgScore;

    @SerializedName("max_score")
    public float maxScore;

    @SerializedName("min_score")
    public float minScore;

    @SerializedName("pass_num")
    public int passNum;

    /**
     * Taken as delivered. Nothing here divides passNum by classNum, so the two may come in
     * whatever scale the source uses.
     */
    @SerializedName("pass_rate")
    public float passRate;

    /**
     * Read separately from goodNum, just as passRate is read separately from passNum.
     */
    @SerializedName("good_rate")
    public float goodRate;

    @SerializedName("good_num")
    public int goodNum;

    @SerializedName("grade_num")
    public int gradeNum;

    @SerializedName("grade_ranking")
    public int gradeRanking;

    @SerializedName("grade_avg_score")
    public float gradeAvgScore;

    /**
     * A long here, while the other models in this package keep add_time in an int.
     */
    @SerializedName("add_time")
    public long addTime;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }


    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getClassNum() {
        return classNum;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public float getMaxScore() {
        return maxScore;
    }

    public float getMinScore() {
        return minScore;
    }

    public int getPassNum() {
        return passNum;
    }

    public float getPassRate() {
        return passRate;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public float getGoodRate() {
        return goodRate;
    }

    public int getGradeRanking() {
        return gradeRanking;
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public float getGradeAvgScore() {
        return gradeAvgScore;
    }

    public int getClassId() {
        return classId;
    }

    public int getLessonId() {
        return lessonId;
    }
}
