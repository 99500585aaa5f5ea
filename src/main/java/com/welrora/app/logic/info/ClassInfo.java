/*
 * Holds one class's record, filled by Gson from the "class" object of the student-list reply. Each
 * field is read through a getter only.
 */
package com.welrora.app.logic.info;

import com.google.gson.annotations.SerializedName;

/**
 * 班级
 */
public class ClassInfo {

    /**
     * Gson fills each field from the JSON key named in its annotation. A key missing from the
     * reply leaves 0 for ints and null for strings.
     */
    @SerializedName("sch_id")
    int schId;

    @SerializedName("class_id")
    int classId;

    @SerializedName("grade_index")
    int gradeIndex;

    @SerializedName("grade_name")
    String gradeName;

    @SerializedName("grade_year")
    int gradeYear;

    @SerializedName("class_index")
    int classIndex;

    @SerializedName("class_short_name")
    String classShortName;

    @SerializedName("class_name")
    String className;

    /**
     * The student and teacher counts are kept as the server sends them. Nothing here checks them
     * against the length of any parsed list.
     */
    @SerializedName("student_count")
    int studentCount;

    @SerializedName("teacher_count")
    int teacherCount;

    public int getClassId() {
        return classId;
    }

    public int getSchId() {
        return schId;
    }

    public int getGradeIndex() {
        return gradeIndex;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getGradeYear() {
        return gradeYear;
    }

    public int getClassIndex() {
        return classIndex;
    }

    public String getClassShortName() {
        return classShortName;
    }

    public String getClassName() {
        return className;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getTeacherCount() {
        return teacherCount;
    }
}
