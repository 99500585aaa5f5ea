/*
 * Carries one exam's summary across several lessons: the averages, extremes and grade ranking,
 * plus a list of per-lesson entries from lesson_list. Gson fills the fields through their
 * SerializedName keys. The setters let code build or change a summary without JSON. Any key
 * missing from the JSON leaves its number at 0.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 多科目汇总的摘要
 */
public class ExamAllLessonsSummary {
    @SerializedName("exam_id")
    int examId;

    @SerializedName("exam_name")
    String examName;

    @SerializedName("avg_score")
    float avgScore;

    @SerializedName("class_id")
    int classId;

    @SerializedName("add_time")
    int addTime;

    @SerializedName("grade_ranking")
    int gradeRanking;

    @SerializedName("grade_avg_score")
    float gradeAvgScore;

    @SerializedName("max_score")
    float maxScore;

    @SerializedName("min_score")
    float minScore;

    /**
     * Starts as an empty ArrayList, so when the JSON has no lesson_list key the getter still
     * returns a usable list, not null.
     */
    @SerializedName("lesson_list")
    List<LessonScore> lessonScoreList = new ArrayList<LessonScore>();

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getGradeRanking() {
        return gradeRanking;
    }

    public float getGradeAvgScore() {
        return gradeAvgScore;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * summary.
     */
    public List<LessonScore> getLessonScoreList() {
        return lessonScoreList;
    }

    public int getClassId() {
        return classId;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setGradeRanking(int gradeRanking) {
        this.gradeRanking = gradeRanking;
    }

    public void setGradeAvgScore(float gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    /**
     * Stores the reference it is given without copying, so later changes the caller makes to that
     * list show up here.
     */
    public void setLessonScoreList(List<LessonScore> lessonScoreList) {
        this.lessonScoreList = lessonScoreList;
    }

    /**
     * Like minScore, a value read from max_score as delivered; nothing here computes it from
     * lessonScoreList.
     */
    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }

    public float getMinScore() {
        return minScore;
    }

    public void setMinScore(float minScore) {
        this.minScore = minScore;
    }
}
