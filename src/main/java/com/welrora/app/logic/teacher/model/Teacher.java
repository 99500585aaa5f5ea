/*
 * Holds a teacher's profile as Gson parses it from the keyed JSON fields, with read-only getters
 * for every value. teacherType is the one field that also has a setter, so it is the only value
 * callers can change after parsing. toString prints every field, including contact and identity
 * values such as mobile, email and idNo.
 */
package com.welrora.app.logic.teacher.model;

import com.google.gson.annotations.SerializedName;

public class Teacher {
    /**
     * This stays 0 when the JSON has no teacher_id, because an int field keeps its default value.
     */
    @SerializedName("teacher_id") int teacherId;
    @SerializedName("teacher_name") String teacherName;
    @SerializedName("gender") int gender;
    @SerializedName("mobile") String mobile;
    @SerializedName("avatar") String avatar;
    @SerializedName("avatar_small") String avatarSmall;
    @SerializedName("province") String province;
    @SerializedName("city") String city;
    @SerializedName("district") String district;
    @SerializedName("nation") String nation;
    @SerializedName("age") int age;
    @SerializedName("certificate") String certificate;
    @SerializedName("category") String category;
    @SerializedName("subject") String subject;
    @SerializedName("id_no") String idNo;
    @SerializedName("email") String email;
    @SerializedName("telephone") String telephone;
    @SerializedName("honor") String honor;
    @SerializedName("introduction") String introduction;
    @SerializedName("hxusername") String hxUserName;
    /**
     * Starts at -1 so an object that never received a type can be told apart from a parsed one.
     * Gson keeps this initial value when teacher_type is absent, because the class has only the
     * implicit no-argument constructor.
     */
    @SerializedName("teacher_type") int teacherType = -1;

    public int getTeacherType() {
        return teacherType;
    }

    /**
     * This is the only mutator in the class, and it overwrites whatever teacher_type Gson parsed.
     */
    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public int getTeacherId() { return teacherId; }

    public String getTeacherName() { return teacherName; }

    public int getGender() { return gender; }

    public String getMobile() { return mobile; }

    public String getAvatar() { return avatar; }

    public String getAvatarSmall() { return avatarSmall; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getNation() { return nation; }

    public int getAge() { return age; }

    public String getCertificate() { return certificate; }

    public String getCategory() { return category; }

    public String getSubject() { return subject; }

    public String getIdNo() { return idNo; }

    public String getEmail() { return email; }

    public String getTelephone() { return telephone; }

    public String getHonor() { return honor; }

    public String getIntroduction() { return introduction; }

    public String getHxUserName() { return hxUserName; }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not. A missing String therefore prints
        // as 'null', a missing int prints as 0, and teacherType prints as -1 when it was never
        // set.
        return "Teacher{"
                + "teacherId=" + teacherId + ", teacherName='" + teacherName + '\'' + ", gender=" + gender
                + ", mobile='" + mobile + '\'' + ", avatar='" + avatar + '\'' + ", avatarSmall='" + avatarSmall + '\''
                + ", province='" + province + '\'' + ", city='" + city + '\'' + ", district='" + district + '\''
                + ", nation='" + nation + '\'' + ", age=" + age + ", certificate='" + certificate + '\''
                + ", category='" + category + '\'' + ", subject='" + subject + '\'' + ", idNo='" + idNo + '\''
                + ", email='" + email + '\'' + ", telephone='" + telephone + '\'' + ", honor='" + honor + '\''
                + ", introduction='" + introduction + '\'' + ", hxUserName='" + hxUserName + '\'' + ", teacherType="
                + teacherType + '}';
    }
}
