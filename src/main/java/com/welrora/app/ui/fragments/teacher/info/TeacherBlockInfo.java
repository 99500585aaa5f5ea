/*
 * Serializable holder for one block's lesson and exam labels, string ids, two nested beans, score
 * statistics and judging counters. Apart from getNum, every accessor only reads or writes its
 * field; getNum trims a trailing dash from num and stores the trimmed value back.
 */
package com.welrora.app.ui.fragments.teacher.info;

import android.text.TextUtils;

import java.io.Serializable;

public class TeacherBlockInfo implements Serializable {
    private String lesson;
    private String exam;
    /**
     * Kept as String, and Integer.parseInt on it throws NumberFormatException for null, empty or
     * non-numeric text.
     */
    private String lessonId;
    private String examGroupId;
    /**
     * Java serialization of this object also writes these referenced beans, so a non-null
     * ExamGroupBean that does not implement Serializable makes writeObject throw
     * NotSerializableException.
     */
    private ExamInfoBean examInfoBean;
    private ExamGroupBean examGroupBean;
    private double score;
    /**
     * minScore, maxScore and avgScore are set independently; nothing keeps minScore <= avgScore <=
     * maxScore.
     */
    private double minScore;
    private double maxScore;
    private double avgScore;
    private String num;
    private int judgedCount;
    private int unJudgedCount;
    private int judgeType;
    private String blockNum;
    private int judge;

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(String examGroupId) {
        this.examGroupId = examGroupId;
    }

    public ExamInfoBean getExamInfoBean() {
        return examInfoBean;
    }

    public void setExamInfoBean(ExamInfoBean examInfoBean) {
        this.examInfoBean = examInfoBean;
    }

    public ExamGroupBean getExamGroupBean() {
        return examGroupBean;
    }

    public void setExamGroupBean(ExamGroupBean examGroupBean) {
        this.examGroupBean = examGroupBean;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getMinScore() {
        return minScore;
    }

    public void setMinScore(double minScore) {
        this.minScore = minScore;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    /**
     * Each call removes at most one trailing dash and writes the result back to num: "12--" reads
     * "12-" the first time and "12" the second, and values passed to setNum later are trimmed
     * afresh.
     */
    public String getNum() {
        // strip a trailing "-" from the number
        if (!TextUtils.isEmpty(num) && num.lastIndexOf("-") == num.length() - 1) {
            // Reached only when num is neither null nor "" (both come back unchanged) and its last
            // character is a dash; a lone "-" becomes the empty string.
            num = num.substring(0, num.length() - 1);
        }
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getJudgedCount() {
        return judgedCount;
    }

    public void setJudgedCount(int judgedCount) {
        this.judgedCount = judgedCount;
    }

    public int getJudgeType() {
        return judgeType;
    }

    public void setJudgeType(int judgeType) {
        this.judgeType = judgeType;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(String blockNum) {
        this.blockNum = blockNum;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public int getUnJudgedCount() {
        return unJudgedCount;
    }

    public void setUnJudgedCount(int unJudgedCount) {
        this.unJudgedCount = unJudgedCount;
    }
}
