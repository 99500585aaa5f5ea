/*
 * Holds one student's result in one lesson of one exam. Alongside the score it keeps the class and
 * grade context: averages, current rankings and the previous score and rankings, so a caller can
 * set each pair side by side. Gson fills every field from its SerializedName key, and numbers
 * whose keys are absent stay at 0. Each of the 24 fields has both a getter and a setter.
 * Serializable covers the whole object, because every field is a primitive or a String.
 */
package com.welrora.app.logic.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 考试成绩详细
 */
public class ExamScoreDetail implements Serializable {
    /**
     * A numeric id kept apart from stuId, examId and lessonId, which place the row in a student,
     * exam and lesson.
     */
    @SerializedName("score_id")
    int scoreId;

    @SerializedName("stu_id")
    int stuId;

    @SerializedName("sch_id")
    int schId;

    @SerializedName("class_id")
    int classId;

    @SerializedName("grade_index")
    int gradeIndex;

    @SerializedName("grade_year")
    int gradeYear;

    @SerializedName("exam_id")
    int examId;

    @SerializedName("exam_name")
    String examName;

    @SerializedName("class_name")
    String className;

    @SerializedName("lesson_id")
    int lessonId;

    @SerializedName("lesson_name")
    String lessonName;

    /**
     * Kept as a float, so half points survive; it defaults to 0, not -1 as in Score, when the key
     * is absent.
     */
    @SerializedName("score")
    float score;

    /**
     * Pairs with score for comparing against an earlier result; it is 0 when the JSON omits
     * prev_score.
     */
    @SerializedName("prev_score")
    float prevScore;

    @SerializedName("add_time")
    int addTime;

    @SerializedName("score_desc")
    String scoreDesc;

    /**
     * isPublish and isSign are plain ints copied from JSON; nothing in this class reads or checks
     * them.
     */
    @SerializedName("is_publish")
    int isPublish;

    @SerializedName("is_sign")
    int isSign;

    @SerializedName("class_avg_score")
    float classAvgScore;

    @SerializedName("class_ranking")
    int classRanking;

    /**
     * Pairs with classRanking, as prevGradeRanking pairs with gradeRanking; both fall back to 0
     * when their key is missing.
     */
    @SerializedName("prev_class_ranking")
    int prevClassRanking;

    @SerializedName("grade_avg_score")
    float gradeAvgScore;

    @SerializedName("grade_ranking")
    int gradeRanking;

    /**
     * Unlike its neighbours this field keeps the JSON key's underscore spelling, and its getter
     * and setter keep it too.
     */
    @SerializedName("is_ranking")
    int is_ranking;

    public int getScoreId() {
        return scoreId;
    }

    public int getStuId() {
        return stuId;
    }

    public int getSchId() {
        return schId;
    }

    public int getGradeIndex() {
        return gradeIndex;
    }

    public int getGradeYear() {
        return gradeYear;
    }

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    /**
     * 班级ID
     *
     * @return
     */
    public int getClassId() {
        return classId;
    }

    /**
     * 班级名称
     *
     * @return
     */
    public String getClassName() {
        return className;
    }

    /**
     * 课程id
     *
     * @return
     */
    public int getLessonId() {
        return lessonId;
    }

    /**
     * 课程名称
     *
     * @return
     */
    public String getLessonName() {
        return lessonName;
    }

    /**
     * 成绩
     *
     * @return 分数
     */
    public float getScore() {
        return score;
    }

    public float getPrevScore() {
        return prevScore;
    }

    public int getAddTime() {
        return addTime;
    }

    /**
     * 检验的评语
     *
     * @return
     */
    public String getScoreDesc() {
        return scoreDesc;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getIsPublish() {
        return isPublish;
    }

    /**
     * 班级均分
     *
     * @return 分数
     */
    public float getClassAvgScore() {
        return classAvgScore;
    }

    /**
     * 班级排名
     *
     * @return 第几名
     */
    public int getClassRanking() {
        return classRanking;
    }

    public int getPrevClassRanking() {
        return prevClassRanking;
    }


    public float getGradeAvgScore() {
        return gradeAvgScore;
    }

    public int getGradeRanking() {
        return gradeRanking;
    }

    /**
     * Reads prevGradeRanking, which is declared at the end of the class; Java allows a field to be
     * used before its declaration within the class body.
     */
    public int getPrevGradeRanking() {
        return prevGradeRanking;
    }

    /**
     * 是否计算排名，0：否，1：是
     *
     * @return
     */
    public int getIs_ranking() {
        return is_ranking;
    }

    /**
     * 是否计算排名，0：否，1：是
     *
     * @param is_ranking
     */
    public void setIs_ranking(int is_ranking) {
        this.is_ranking = is_ranking;
    }

    public void setScoreId(int scoreId) {
        this.scoreId = scoreId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public void setGradeIndex(int gradeIndex) {
        this.gradeIndex = gradeIndex;
    }

    public void setGradeYear(int gradeYear) {
        this.gradeYear = gradeYear;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setPrevScore(float prevScore) {
        this.prevScore = prevScore;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public void setClassAvgScore(float classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    public void setClassRanking(int classRanking) {
        this.classRanking = classRanking;
    }

    public void setPrevClassRanking(int prevClassRanking) {
        this.prevClassRanking = prevClassRanking;
    }

    public void setGradeAvgScore(float gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public void setGradeRanking(int gradeRanking) {
        this.gradeRanking = gradeRanking;
    }

    /**
     * Writes the field declared just below; together with the getter it completes the
     * previous-ranking pair for the grade.
     */
    public void setPrevGradeRanking(int prevGradeRanking) {
        this.prevGradeRanking = prevGradeRanking;
    }

    /**
     * Gson finds it by the annotation, whatever its place in the class, so moving it changes
     * nothing in the mapping.
     */
    @SerializedName("prev_grade_ranking")
    int prevGradeRanking;
}
