/*
 * Describes one grade, class and lesson combination as Gson parses it from snake_case keys. The
 * fields are package-private, so outside this package they can only be read through the getters,
 * and nothing here changes them after parsing.
 */
package com.welrora.app.logic.teacher.model;

import com.google.gson.annotations.SerializedName;

public class Lesson {
    @SerializedName("grade_index") int gradeIndex;
    @SerializedName("grade_name") String gradeName;
    @SerializedName("grade_year") int gradeYear;
    @SerializedName("class_id") int classId;
    @SerializedName("class_name") String className;
    @SerializedName("lesson_id") int lessonId;
    @SerializedName("lesson_name") String lessonName;
    public int getGradeIndex() { return gradeIndex; }

    public String getGradeName() { return gradeName; }

    public int getGradeYear() { return gradeYear; }

    public int getClassId() { return classId; }

    public String getClassName() { return className; }

    public int getLessonId() { return lessonId; }

    public String getLessonName() { return lessonName; }
}
