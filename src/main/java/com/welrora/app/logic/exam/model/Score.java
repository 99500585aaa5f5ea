/*
 * Holds one student's score entry for an exam, with an id, comment, publish flag and list
 * position. Gson fills it from JSON, and every field can be set afterwards. getScoreString turns
 * the float score into text for display.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class Score {
    /**
     * Starts at 0, so an entry built without a score_id reads as having id 0.
     */
    @SerializedName("score_id")
    int scoreId = 0;

    @SerializedName("stu_id")
    int studentId;

    @SerializedName("stu_name")
    String studentName;

    @SerializedName("score_desc")
    String scoreDesc;

    @SerializedName("is_publish")
    int is_publish;

    /**
     * Without an annotation Gson maps it from the key "score". The -1 start value stays when that
     * key is absent, the same value StudentLessonScores.getLessonScore returns for a missing
     * lesson.
     */
    float score = -1;

    /**
     * Not annotated, so it only comes from a JSON key spelled "studentSn"; otherwise it is filled
     * through setStudentSn.
     */
    int studentSn;

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getScoreId() {
        return scoreId;
    }

    public float getScore() {
        return score;
    }

    /**
     * @return 分数绑定的字符串.
     */
    public String getScoreString() {
        // The pattern keeps at most one decimal and no trailing zero, so 92.0 formats as "92",
        // 92.5 as "92.5", and an unset -1 as "-1".
        return new DecimalFormat("###.#").format(score);
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setScoreId(int scoreId) {
        this.scoreId = scoreId;
    }

    public void setScore(float score) {
        this.score = score;
    }


    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }


    public int getStudentSn() {
        return studentSn;
    }

    public void setStudentSn(int studentSn) {
        this.studentSn = studentSn;
    }

    public int getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }
}
