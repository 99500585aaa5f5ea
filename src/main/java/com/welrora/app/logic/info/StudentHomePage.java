/*
 * Groups the student home page reply as Gson parses it from the top-level reply object: the
 * student, an unread notification count, an exam and the school, each read through a getter.
 */
package com.welrora.app.logic.info;

import com.google.gson.annotations.SerializedName;
import com.welrora.app.logic.exam.model.Exam;

/**
 * 学生首页
 */
public class StudentHomePage {

    @SerializedName("stu_info")
    Student student;
    @SerializedName("notification_unread")
    int notificationUnread;
    @SerializedName("exam")
    Exam exam;
    @SerializedName("school_info")
    SchoolInfo schoolInfo;

    public SchoolInfo getSchoolInfo() {
        return schoolInfo;
    }

    public Student getStudent() {
        return student;
    }

    public int getNotificationUnread() {
        return notificationUnread;
    }

    public Exam getExam() {
        return exam;
    }
}
