/*
 * Holds one teacher from a class's teacher list, filled by Gson. Its type code comes from the
 * server and may be overwritten by ClassTeacherListResponse.
 */
package com.welrora.app.logic.info;

import com.google.gson.annotations.SerializedName;

/**
 * 老师信息
 */
public class TeacherSummary {

    /** 普通老师 */
    public static final int TYPE_NORMAL_TEACHER = 0;

    /** 班主任 */
    public static final int TYPE_OWNER_TEACHER = 1;

    /** 生活老师 */
    public static final int TYPE_LIFE_TEACHER = 2;

    /**
     * ClassTeacherListResponse compares teacherId to pick out the head teacher. Any entry sharing
     * the class_teacher id gets the owner type, so two entries with that id would both be marked.
     */
    @SerializedName("teacher_id")
    int teacherId;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("teacher_name")
    String teacherName;

    @SerializedName("avatar_small")
    String avatar;

    //老师类型 班主任 / 其他老师
    @SerializedName("teacher_type")
    int teacherType;

    @SerializedName("lesson_id")
    int lessonId;

    @SerializedName("lesson_name")
    String lessonName;

    @SerializedName("hxusername")
    String hxUserName;

    public int getTeacherId() {
        return teacherId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getHxUserName() {
        return hxUserName;
    }
}
