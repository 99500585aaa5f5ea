/*
 * Holds one exam record that Gson fills from the JSON keys named in the SerializedName
 * annotations. All fields are public, so they can be written directly, while the getters only
 * read. Serializable lets the whole object travel as one value, since every field is an int or a
 * String.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Exam implements Serializable {
    @SerializedName("exam_id")
    public int examId;

    @SerializedName("exam_name")
    public String examName;

    @SerializedName("add_time")
    public int addTime;

    @SerializedName("sch_id")
    public int schId;

    @SerializedName("grade_year")
    public int gradeYear;

    @SerializedName("grade_index")
    public int gradeIndex;

    @SerializedName("grade_name")
    public String gradeName;

    @SerializedName("is_delete")
    public int isDelete;

    /**
     * No getter reads this field, and it keeps the raw JSON key spelling as its Java name.
     */
    @SerializedName("exam_group_id")
    public int exam_group_id;

    /**
     * Kept as the text the JSON carries; nothing here parses it into a date.
     */
    @SerializedName("exam_date")
    public String examDate;

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getSchId() {
        return schId;
    }

    public int getGradeYear() {
        return gradeYear;
    }

    public int getGradeIndex() {
        return gradeIndex;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getAddTime() {
        return addTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    @Override
    public String toString() {
        // Prints eight of the ten fields and leaves out exam_group_id and examDate.
        return "Exam{" +
                "examId=" + examId +
                ", examName='" + examName + '\'' +
                ", schId=" + schId +
                ", gradeYear=" + gradeYear +
                ", gradeIndex=" + gradeIndex +
                ", gradeName='" + gradeName + '\'' +
                ", addTime=" + addTime +
                ", isDelete=" + isDelete +
                '}';
    }
}
