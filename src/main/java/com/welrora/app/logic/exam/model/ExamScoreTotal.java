/*
 * Holds a student's total result for an exam: the score sum, the class and grade averages, and
 * current and previous rankings in class and grade. Gson fills the fields from JSON keys that
 * match the field names. Sums and averages are floats and rankings are ints. Any key missing from
 * the JSON leaves its field at 0.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

/**
 * 总成绩
 */
public class ExamScoreTotal {
    /**
     * Each field name repeats its JSON key, so the getters and setters keep the underscore
     * spelling too.
     */
    @SerializedName("grade_avg_score")
    float grade_avg_score;

    @SerializedName("grade_ranking")
    int grade_ranking;

    @SerializedName("class_ranking")
    int class_ranking;

    /**
     * The one value here that describes the student alone rather than a comparison with class or
     * grade.
     */
    @SerializedName("sum_score")
    float sum_score;

    @SerializedName("class_avg_score")
    float class_avg_score;

    /**
     * With prev_class_ranking it holds the earlier rankings; no method here works out the change,
     * which callers must take from the two fields.
     */
    @SerializedName("prev_grade_ranking")
    int prev_grade_ranking;

    @SerializedName("prev_class_ranking")
    int prev_class_ranking;

    /**
     * 年级均分
     *
     * @return
     */
    public float getGrade_avg_score() {
        return grade_avg_score;
    }

    public void setGrade_avg_score(float grade_avg_score) {
        this.grade_avg_score = grade_avg_score;
    }

    public int getGrade_ranking() {
        return grade_ranking;
    }

    public void setGrade_ranking(int grade_ranking) {
        this.grade_ranking = grade_ranking;
    }

    public int getClass_ranking() {
        return class_ranking;
    }

    public void setClass_ranking(int class_ranking) {
        this.class_ranking = class_ranking;
    }

    public float getSum_score() {
        return sum_score;
    }

    public void setSum_score(float sum_score) {
        this.sum_score = sum_score;
    }

    /**
     * 班级均分
     *
     * @return
     */
    public float getClass_avg_score() {
        return class_avg_score;
    }

    public void setClass_avg_score(float class_avg_score) {
        this.class_avg_score = class_avg_score;
    }

    /**
     * 前次年级排名
     *
     * @return
     */
    public int getPrev_grade_ranking() {
        return prev_grade_ranking;
    }

    public void setPrev_grade_ranking(int prev_grade_ranking) {
        this.prev_grade_ranking = prev_grade_ranking;
    }

    /**
     * 前次班级排名
     *
     * @return
     */
    public int getPrev_class_ranking() {
        return prev_class_ranking;
    }

    public void setPrev_class_ranking(int prev_class_ranking) {
        this.prev_class_ranking = prev_class_ranking;
    }

    @Override
    public String toString() {
        // Prints all seven fields, so it shows the whole state of the object.
        return "ExamScoreTotal{" +
                "grade_avg_score=" + grade_avg_score +
                ", grade_ranking=" + grade_ranking +
                ", class_ranking=" + class_ranking +
                ", sum_score=" + sum_score +
                ", class_avg_score=" + class_avg_score +
                ", prev_grade_ranking=" + prev_grade_ranking +
                ", prev_class_ranking=" + prev_class_ranking +
                '}';
    }
}
