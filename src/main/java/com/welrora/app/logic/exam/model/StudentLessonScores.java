/*
 * Builds, from one org.json object, a student's row of lesson scores together with the total,
 * grade ranking and class ranking. Every numeric column goes into one map keyed by Integer.
 * Lessons use their numeric ids, and the three summary columns use the negative constants.
 * getLessonScore then reads any column the same way, and returns -1 for a column that is absent.
 */
package com.welrora.app.logic.exam.model;

import com.welrora.app.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentLessonScores {
    /**
     * These fixed negative keys share lessonScoreMap with the lesson ids, so the summary columns
     * can be looked up through getLessonScore.
     */
    public static final Integer GRADERANKING_ID = -10;
    public static final Integer TOTAL_ID = -11;
    public static final Integer CLASSRANKING_ID = -13;

    public StudentLessonScores(JSONObject jsonObject) {
        stuId = JsonUtil.getInt(jsonObject, "stu_id");
        stuName = JsonUtil.getString(jsonObject, "stu_name");
        totalScore = JsonUtil.getDouble(jsonObject, "total");
        gradeRanking = JsonUtil.getInt(jsonObject, "grade_ranking");
        classRanking = JsonUtil.getInt(jsonObject, "class_ranking");

        JSONArray jsonArray = jsonObject.names();

        for (int i = 0; i < jsonArray.length(); i++) {
            String key = JsonUtil.getString(jsonArray, i);
            // The summary keys are stored both in their own fields above and, as floats, in the
            // map. Example: {"stu_id":7,"total":250,"grade_ranking":12,"class_ranking":3,"101":90}
            // gives {-10=12.0, -11=250.0, -13=3.0, 101=90.0}.
            if ("grade_ranking".equals(key)) {
                lessonScoreMap.put(GRADERANKING_ID, (float) JsonUtil.getDouble(jsonObject, key));
            } else if ("class_ranking".equals(key)) {
                lessonScoreMap.put(CLASSRANKING_ID, (float) JsonUtil.getDouble(jsonObject, key));
            } else if ("total".equals(key)) {
                lessonScoreMap.put(TOTAL_ID, (float) JsonUtil.getDouble(jsonObject, key));
            } else if (!"stu_id".equals(key) && !"stu_name".equals(key) && !"total".equals(key)) {
                // Every other key must be an integer string, or Integer.valueOf throws
                // NumberFormatException.
                lessonScoreMap.put(Integer.valueOf(key), (float) JsonUtil.getDouble(jsonObject, key));
            }
        }
    }

    public int getStuId() {
        return stuId;
    }

    public int getStudentSn() {
        return studentSn;
    }

    public void setStudentSn(int studentSn) {
        this.studentSn = studentSn;
    }

    public String getStuName() {
        return stuName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    /**
     * The int argument is boxed to an Integer, so it matches the map's keys by value. Example:
     * getLessonScore(-11) returns 250.0 for the row above, and an id not in the map returns -1.
     */
    public float getLessonScore(int lessonId) {
        Float score = getLessonScoreMap().get(lessonId);
        return score == null ? -1 : score;
    }

    public Map<Integer, Float> getLessonScoreMap() {
        return lessonScoreMap;
    }

    Map<Integer, Float> lessonScoreMap = new HashMap<Integer, Float>();
    int stuId;
    String stuName;
    double totalScore;
    int studentSn;
    int gradeRanking;
    int classRanking;
}
