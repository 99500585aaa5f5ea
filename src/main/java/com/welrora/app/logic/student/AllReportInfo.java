/*
 * Holds a student's per-lesson scores and per-exam totals as Gson fills them, then pivots them
 * into a table through getSocoreCount. The first table row is a header with a label cell, one cell
 * per distinct lesson_id, then total, class-ranking and grade-ranking cells. Each following row
 * matches one sum_score_list entry: it looks up that exam's name and each lesson score in
 * score_list by linear scans, then appends the entry's total and rankings. The negative TYPE_
 * constants tag the non-lesson cells in place of a lesson id.
 */
package com.welrora.app.logic.student;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllReportInfo {

    public static final int TYPE_NAME = -1;
    public static final int TYPE_SUM = -2;
    public static final int TYPE_CLASS_RANKING = -3;
    public static final int TYPE_GRADE_RANKING = -4;
    public int gradeYear;

    @Expose
    @SerializedName("score_list")
    public List<AllScoreListInfo> score_list;

    public List<AllSumScoreListInfo> getSum_score_list() {
        return sum_score_list;
    }

    public void setSum_score_list(List<AllSumScoreListInfo> sum_score_list) {
        this.sum_score_list = sum_score_list;
    }

    @Expose
    @SerializedName("sum_score_list")
    public List<AllSumScoreListInfo> sum_score_list;

    public List<AllScoreListInfo> getScore_list() {
        return score_list;
    }

    public void setScore_list(List<AllScoreListInfo> score_list) {
        this.score_list = score_list;
    }
    
    /**
     * Both lists must be set (non-null) before calling, since both are iterated directly. Lesson
     * columns come from a HashMap keyed by lesson_id, so a lesson that appears in several exams
     * gives one column, and column order is the map's iteration order rather than input order; the
     * header and every row walk the same map, which keeps cells aligned. Example: scores (exam 1,
     * lesson 10, "90"), (exam 1, lesson 20, "80") and (exam 2, lesson 10, "85"), with totals for
     * exams 1 and 2, give a header plus two rows, and exam 2's row has "85" for lesson 10 and the
     * absent placeholder for lesson 20.
     */
    public List<ScoresCount> getSocoreCount() {

        List<ScoresCount> scoreCountList = new ArrayList<ScoresCount>();
        ScoresCount scoreCountHead = new ScoresCount();
        scoreCountHead.getScoreList().add(new Scores(TYPE_NAME, "考试"));
        HashMap<Integer, AllScoreListInfo> map = new HashMap<Integer, AllScoreListInfo>();
        for (AllScoreListInfo sumScoreListInfo : score_list) {
            // A later entry with the same lesson_id replaces the earlier one, so the header shows
            // the last lesson_name seen for that id.
            map.put(sumScoreListInfo.lesson_id, sumScoreListInfo);
        }
        for (Map.Entry<Integer, AllScoreListInfo> entry : map.entrySet()) {
            scoreCountHead.getScoreList().add(new Scores(entry.getValue().lesson_id, entry.getValue().lesson_name));
        }
        scoreCountHead.getScoreList().add(new Scores(TYPE_SUM, "总分"));
        scoreCountHead.getScoreList().add(new Scores(TYPE_CLASS_RANKING, "班排名"));
        scoreCountHead.getScoreList().add(new Scores(TYPE_GRADE_RANKING, "级排名"));
        scoreCountList.add(scoreCountHead);
        for (AllSumScoreListInfo sumScoreItem : sum_score_list) {
            ScoresCount scoreCountLine = new ScoresCount();
            // The row label is the exam_name of the first score entry with this exam_id; a total
            // with no score entries gets the fixed placeholder label instead.
            AllScoreListInfo score0 = findScore(sumScoreItem.exam_id);
            if (score0 != null) {
                scoreCountLine.getScoreList().add(new Scores(TYPE_NAME, score0.exam_name));
            } else {
                scoreCountLine.getScoreList().add(new Scores(TYPE_NAME,"无科目名"));
            }
            for (Map.Entry<Integer, AllScoreListInfo> entry : map.entrySet()) {
                AllScoreListInfo score = findScore(sumScoreItem.exam_id, entry.getValue().lesson_id);
                if (score != null) {
                    scoreCountLine.getScoreList().add(new Scores(score.lesson_id, score.score));
                } else {
                    // No score entry exists for this exam and lesson pair, so the cell gets id -10
                    // and the placeholder text rather than being skipped, keeping the row as wide
                    // as the header.
                    scoreCountLine.getScoreList().add(new Scores(-10, "缺考"));
                }

            }
            scoreCountLine.getScoreList().add(new Scores(TYPE_SUM, sumScoreItem.sum_score));
            // Rankings are ints, so concatenating them with an empty string turns them into the
            // text that Scores takes.
            scoreCountLine.getScoreList().add(new Scores(TYPE_CLASS_RANKING, "" + sumScoreItem.class_ranking));
            scoreCountLine.getScoreList().add(new Scores(TYPE_GRADE_RANKING, "" + sumScoreItem.grade_ranking));

            scoreCountList.add(scoreCountLine);
        }
        return scoreCountList;

    }

    /**
     * Linear scan that returns the first score entry for the exam, or null when none matches;
     * callers use only its exam_name.
     */
    private AllScoreListInfo findScore(int exam_id) {

        for (AllScoreListInfo scoreItem : score_list) {
            if (exam_id == scoreItem.exam_id) {
                return scoreItem;
            }
        }
        return null;
    }

    /**
     * Linear scan for the entry matching both exam and lesson, with the first match winning among
     * duplicates and null meaning no score was recorded; across a whole table this costs rows
     * times lessons times score_list size.
     */
    private AllScoreListInfo findScore(int exam_id, int lesson_id) {

        for (AllScoreListInfo scoreItem : score_list) {
            if (exam_id == scoreItem.exam_id && lesson_id == scoreItem.lesson_id) {
                return scoreItem;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "AllReportInfo{" +
                "sum_score_list=" + sum_score_list +
                ", score_list=" + score_list +
                '}';
    }
}
