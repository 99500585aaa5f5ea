package com.welrora.app.ui.chart.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the chart detail list: a header for an answer or score band (type 0 correct, 1
 * wrong) with its count and share, or a student row (type 2) with the student's score.
 */
public class ChartDetail implements MultiItemEntity {
    private int type;
    private String num;
    private String percentage;
    private String selectAnswer;
    private String source;
    private String studentName;
    private QuestionAnswer questionAnswer;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public QuestionAnswer getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(QuestionAnswer questionAnswer) {
        this.questionAnswer = questionAnswer;
    }
}
