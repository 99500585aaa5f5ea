/*
 * Gson model of a teacher's card data for one class. It holds the class name, the integers
 * in_school, is_class_teacher and out_school, and a list of TrackList entries. Each entry carries
 * one student's integer stu_id together with string fields for name, mobile, small avatar, event
 * name, event type and mark.
 */
package com.welrora.app.ui.onecard.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:老师的一卡通信息
 */
public class TeacherOneCardInfo {
    @Expose
    @SerializedName("class_name")
    public String class_name;

    @Expose
    @SerializedName("in_school")
    public int in_school;

    @Expose
    @SerializedName("is_class_teacher")
    public int is_class_teacher;

    @Expose
    @SerializedName("out_school")
    public int out_school;

    @Expose
    @SerializedName("track_list")
    public List<TrackList> track_list;

    public class TrackList {
        @Expose
        @SerializedName("avatar_small")
        public String avatar_small;

        @Expose
        @SerializedName("event_name")
        public String event_name;

        @Expose
        @SerializedName("event_type")
        public String event_type;

        @Expose
        @SerializedName("mark")
        public String mark;

        @Expose
        @SerializedName("mobile")
        public String mobile;

        @Expose
        @SerializedName("stu_id")
        public int stu_id;

        @Expose
        @SerializedName("stu_name")
        public String stu_name;
    }

    @Override
    public String toString() {
        // class_name is not part of this text, and each track entry prints with Object's default
        // toString.
        return "TeacherOneCardInfo{" +
                "in_school=" + in_school +
                ", is_class_teacher=" + is_class_teacher +
                ", out_school=" + out_school +
                ", track_list=" + track_list +
                '}';
    }
}
