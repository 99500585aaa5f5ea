/*
 * Holds one student, filled by Gson both from entries of a class's student_list and from the
 * stu_info object of the home page reply. Most fields are read-only. isResident and mobile also
 * have setters, so callers can change them after parsing.
 */
package com.welrora.app.logic.info;

import com.google.gson.annotations.SerializedName;

/**
 * 学生信息
 */
public class Student {

    @SerializedName("stu_id")
    int stuId;

    @SerializedName("stu_sn")
    String stuSn;

    @SerializedName("stu_name")
    String stuName;

    @SerializedName("avatar_small")
    String avatarSmall;

    @SerializedName("sch_id")
    int schoolId;

    @SerializedName("class_id")
    int classId;

    @SerializedName("class_name")
    String className;

    @SerializedName("hxusername")
    String hxUserName;

    @SerializedName("mobile")
    String mobile;

    /**
     * isResident is kept as the server's int rather than turned into a boolean. This class defines
     * no named values for it.
     */
    @SerializedName("is_resident")
    int isResident;


    public int getIsResident() {
        return isResident;
    }

    public void setIsResident(int isResident) {
        this.isResident = isResident;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public String getStuSn() {
        return stuSn;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    /**
     * mobile and isResident are left out of this text, so log output built from toString never
     * shows those two fields.
     */
    @Override
    public String toString() {
        return "Student{" +
                "stuId=" + stuId +
                ", stuName='" + stuName + '\'' +
                ", avatarSmall='" + avatarSmall + '\'' +
                ", stuSn='" + stuSn + '\'' +
                ", schoolId=" + schoolId +
                ", classId=" + classId +
                ", className='" + className + '\'' +
                ", hxUserName='" + hxUserName + '\'' +
                '}';
    }
}
