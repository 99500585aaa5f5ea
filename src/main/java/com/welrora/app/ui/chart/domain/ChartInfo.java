/*
 * Serializable statistics for one question: its number, correct rate, the user's score, the
 * correct answer and every student's answer. The full mark is taken from the first answer's score
 * when answers exist. The choice checks read the objective flag of the first answer.
 * getStudentAnswer looks up the current student's answer by the id the account manager loads.
 */
package com.welrora.app.ui.chart.domain;

import android.text.TextUtils;

import com.welrora.app.logic.LogicService;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 过程统计
 */
public class ChartInfo implements Serializable {

    /**
     * num : 题号
     * ratio : 正确率
     * user_score : 用户得分
     */

    private String num;
    private String ratio;
    private String blockNum;
    private double userScore;
    private String conrectAnswer;//正确答案
    private List<QuestionAnswer> questionList;//各个学生答案
    private double totalScore;//每小题满分

    /**
     * Wraps the question number in "第…题", so "3" becomes "第3题".
     */
    public String getTitle() {
        return "第" + getNum() + "题";
    }

    /**
     * When the answer list is non-empty, the first answer's score wins over the stored totalScore;
     * the stored value is used only for a null or empty list.
     */
    public double getTotalScore() {
        if (getQuestionList() != null && getQuestionList().size() > 0) {
            return getQuestionList().get(0).getScore();
        }
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(String blockNum) {
        this.blockNum = blockNum;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public String getConrectAnswer() {
        return conrectAnswer;
    }

    public void setConrectAnswer(String conrectAnswer) {
        this.conrectAnswer = conrectAnswer;
    }

    public List<QuestionAnswer> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionAnswer> questionList) {
        this.questionList = questionList;
    }

    /**
     * Reads get(0), so it needs a non-empty answer list. Single choice means objective flag 1 and
     * a correct answer of exactly one character: "A" qualifies, while "AB" or an empty answer does
     * not.
     */
    public boolean isSingleChoice() {
        if (getQuestionList().get(0).getObjective() == 1) {
            return !TextUtils.isEmpty(getConrectAnswer()) && getConrectAnswer().length() == 1;
        }
        return false;
    }

    /**
     * Also reads get(0), so a null or empty list throws instead of returning false.
     */
    public boolean isChoice() {
        return getQuestionList().get(0).getObjective() == 1;
    }

    /**
     * Linear scan that returns the first answer whose student id equals the current one, or null
     * if none matches; questionList must be non-null.
     */
    public QuestionAnswer getStudentAnswer() {
        int currentId = LogicService.accountManager().loadCurrentStudentId();
        Iterator<QuestionAnswer> iterator = questionList.iterator();
        while (iterator.hasNext()) {
            QuestionAnswer questionAnswer = iterator.next();
            if (currentId == questionAnswer.getStudentId()) {
                return questionAnswer;
            }
        }
        return null;
    }
}
