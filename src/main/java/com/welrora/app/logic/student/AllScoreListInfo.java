/*
 * Gson model of one score_list entry, which is one lesson's score in one exam, carrying both ids
 * and both names. AllReportInfo keys table columns by lesson_id and rows by exam_id, and keeps
 * score as text, so non-numeric values pass through unchanged.
 */
package com.welrora.app.logic.student;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllScoreListInfo {

    @Expose
    @SerializedName("score")
    public String score;

    @Expose
    @SerializedName("exam_name")
    public String exam_name;

    @Expose
    @SerializedName("exam_id")
    public int exam_id;

    @Expose
    @SerializedName("lesson_id")
    public int lesson_id;

    @Expose
    @SerializedName("lesson_name")
    public String lesson_name;

    @Override
    public String toString() {
        return "AllScoreListInfo{" +
                "score='" + score + '\'' +
                ", exam_name='" + exam_name + '\'' +
                ", exam_id=" + exam_id +
                ", lesson_id=" + lesson_id +
                ", lesson_name='" + lesson_name + '\'' +
                '}';
    }
}
