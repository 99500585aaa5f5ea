/*
 * Gson model of one sum_score_list entry, holding a student's total plus class and grade rankings
 * for one exam. AllReportInfo builds one table row per entry by matching exam_id against score
 * entries, and shows sum_score as given.
 */
package com.welrora.app.logic.student;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllSumScoreListInfo {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("exam_id")
    public int exam_id;

    @Expose
    @SerializedName("class_id")
    public int class_id;

    @Expose
    @SerializedName("stu_id")
    public int stu_id;

    @Expose
    @SerializedName("sum_score")
    public String sum_score;

    @Expose
    @SerializedName("class_ranking")
    public int class_ranking;

    @Expose
    @SerializedName("grade_ranking")
    public int grade_ranking;

    @SerializedName("is_ranking")
    int is_ranking;

    @Override
    public String toString() {
        return "AllSumScoreListInfo{" +
                "id=" + id +
                ", exam_id=" + exam_id +
                ", class_id=" + class_id +
                ", stu_id=" + stu_id +
                ", sum_score='" + sum_score + '\'' +
                ", class_ranking=" + class_ranking +
                ", grade_ranking=" + grade_ranking +
                ", is_ranking=" + is_ranking +
                '}';
    }
}
