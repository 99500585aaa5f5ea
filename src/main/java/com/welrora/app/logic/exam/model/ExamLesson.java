/*
 * Maps one lesson entry from JSON, with get and set access to every field.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

public class ExamLesson {
    /**
     * id and pid carry no annotation, so Gson matches them to JSON keys spelled exactly "id" and
     * "pid".
     */
    int id;

    @SerializedName("lesson_name")
    String lessonName;

    @SerializedName("add_time")
    int addTime;

    int pid;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }
}
