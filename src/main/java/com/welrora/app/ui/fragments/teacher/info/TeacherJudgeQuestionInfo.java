/*
 * Serializable holder that groups a list of TeacherBlockInfo entries under one exam and lesson,
 * alongside the exam's ExamInfoBean and ExamGroupBean; its accessors only read or write fields.
 */
package com.welrora.app.ui.fragments.teacher.info;

import java.io.Serializable;
import java.util.List;

/**
 * 阅卷阅题类
 */
public class TeacherJudgeQuestionInfo implements Serializable {
    /**
     * The ids here are int, while each TeacherBlockInfo in blocks carries lessonId and examGroupId
     * as String, and nothing copies these into the blocks or checks them against each other.
     */
    private int examGroupId;
    private String exam;
    private ExamInfoBean examInfo;
    private int examId;
    private String lesson;
    private ExamGroupBean examGroup;
    private int lessonId;
    private List<TeacherBlockInfo> blocks;

    public int getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(int examGroupId) {
        this.examGroupId = examGroupId;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public ExamInfoBean getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfoBean examInfo) {
        this.examInfo = examInfo;
    }

    public ExamGroupBean getExamGroup() {
        return examGroup;
    }

    public void setExamGroup(ExamGroupBean examGroup) {
        this.examGroup = examGroup;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public List<TeacherBlockInfo> getBlocks() {
        return blocks;
    }

    /**
     * Keeps the caller's list itself, not a copy; getBlocks returns null until this is called.
     */
    public void setBlocks(List<TeacherBlockInfo> blocks) {
        this.blocks = blocks;
    }
}
