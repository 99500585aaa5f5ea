/*
 * Gson model of one lesson a student takes in a class and grade year; the JSON key "grade_year"
 * lands in the field named year. Unlike the other models it also has setters, so callers can build
 * or change instances by hand, and toString prints all four fields.
 */
package com.welrora.app.logic.student;

import com.google.gson.annotations.SerializedName;

public class StudentLesson {

    @SerializedName("lesson_id")
    int lessonId;

    @SerializedName("class_id")
    int classId;

    @SerializedName("grade_year")
    int year;

    @SerializedName("lesson_name")
    String lessonName;

    public int getLessonId() {
        return lessonId;
    }

    public int getClassId() {
        return classId;
    }

    public int getYear() {
        return year;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    @Override
    public String toString() {
        return "StudentLesson{" +
                "lessonId=" + lessonId +
                ", classId=" + classId +
                ", year=" + year +
                ", lessonName='" + lessonName + '\'' +
                '}';
    }
}
