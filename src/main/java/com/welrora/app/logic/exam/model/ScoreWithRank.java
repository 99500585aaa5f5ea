/*
 * Holds a student's score together with current and previous rankings in class and grade. The two
 * advance methods turn each ranking pair into a change, where a positive value means the student
 * moved up.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

public class ScoreWithRank {
    @SerializedName("stu_id")
    int studentId;

    @SerializedName("stu_name")
    String studentName;

    /**
     * The -1 start value stays when the JSON has no "score" key, which Gson maps by field name.
     */
    float score = -1;

    /**
     * The class ranking, mapped from a JSON key spelled "ranking" since it has no annotation;
     * getClassRankAdvance compares it with prevRanking.
     */
    int ranking;

    @SerializedName("prev_ranking")
    int prevRanking;

    @SerializedName("grade_ranking")
    int gradeRanking;

    @SerializedName("prev_grade_ranking")
    int prevGradeRanking;

    int studentSn;

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public float getScore() {
        return score;
    }

    public int getRanking() {
        return ranking;
    }

    public int getPrevRanking() {
        return prevRanking;
    }

    public int getGradeRanking() {
        return gradeRanking;
    }

    public int getPrevGradeRanking() {
        return prevGradeRanking;
    }

    public int getStudentSn() {
        return studentSn;
    }

    public void setStudentSn(int studentSn) {
        this.studentSn = studentSn;
    }


    /**
     * 返回班级排名变化， 正数表示进步， 负数表示退步。
     *
     * @return
     */
    public float getClassRankAdvance() {
        // Subtracts the new rank from the old one because a smaller rank number is better.
        // Example: prevRanking 8 and ranking 5 give 3.0. An absent prev_ranking leaves 0, so the
        // result is then just the negated current rank.
        return getPrevRanking() - getRanking();
    }

    /**
     * 返回年级排名变化， 正数表示进步， 负数表示退步。
     *
     * @return
     */
    public float getGradeRankAdvance() {
        // Works the same way for the grade. Example: prevGradeRanking 40 and gradeRanking 52 give
        // -12.0, a drop of twelve places.
        return getPrevGradeRanking() - getGradeRanking();
    }

}
