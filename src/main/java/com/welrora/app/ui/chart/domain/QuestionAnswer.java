package com.welrora.app.ui.chart.domain;

import java.io.Serializable;

/**
 * One student's answer to one question of an exam: the chosen options, the score given and the
 * question's full score, with the ids that locate the answer image and the student's paper.
 */
public class QuestionAnswer implements Serializable {
    private int id;
    private int studentId;
    private String studentName;
    private double userScore;
    private double score;
    private String answer;
    private String conrectAnswer;
    private int objective;
    private String examGroupId;
    private String lessonId;

    public int getId() {
        return id;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public double getUserScore() {
        return userScore;
    }

    public double getScore() {
        return score;
    }

    public String getAnswer() {
        return answer;
    }

    public String getConrectAnswer() {
        return conrectAnswer;
    }

    /**
     * 1 for a choice question.
     */
    public int getObjective() {
        return objective;
    }

    public String getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(String examGroupId) {
        this.examGroupId = examGroupId;
    }

    public String getLessonId() {
        return lessonId;
    }
}
