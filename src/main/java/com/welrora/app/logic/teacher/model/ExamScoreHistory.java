/*
 * Holds one exam score record for a class and lesson, filled by Gson from the JSON keys named in
 * each SerializedName and read back through plain getters. The fields are also public, so callers
 * can read or change them directly without going through the getters.
 */
package com.welrora.app.logic.teacher.model;

import com.google.gson.annotations.SerializedName;

public class ExamScoreHistory{
      @SerializedName("class_id") public int classId;
      @SerializedName("class_name")  public String className;
      @SerializedName("lesson_name") public String lessonName;
      @SerializedName("exam_id")public int examId;//测评考试ID
      @SerializedName("teacher_id") public int teacherId;
      @SerializedName("lesson_id") public int lessonId;
      @SerializedName("exam_name") public String examName;
      /**
       * The JSON key grade_year lands in a field called year, so getYear returns the grade_year
       * value.
       */
      @SerializedName("grade_year")public int year;
      @SerializedName("is_sign") public int isSign;// 是否登分
      @SerializedName("is_publish") public int isPublish;//是否发布成绩
 
      @SerializedName("add_time") public int addTime;
      @SerializedName("update_time") public int updateTime;
      /**
       * This field has no SerializedName, so Gson matches it by the field name itself under its
       * default naming policy.
       */
      public int id;

    public int getId() { return id; }

    public int getTeacherId() { return teacherId; }

    public int getExamId() { return examId; }

    public String getExamName() { return examName; }

    public int getClassId() { return classId; }

    public String getClassName() { return className; }

    public int getLessonId() { return lessonId; }

    public String getLessonName() { return lessonName; }

    public int getAddTime() {
        return addTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getIsPublish() { return isPublish; }

    public int getIsSign() {
        return isSign;
    }

    public int getYear() {
        return year;
    }
}
