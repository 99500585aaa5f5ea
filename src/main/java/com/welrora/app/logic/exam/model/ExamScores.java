/*
 * Builds, from one org.json object, a student's id and name and a map from each other key, read as
 * an integer exam id, to that key's score as a float. studentSn does not come from the JSON and is
 * set afterwards through its setter.
 */
package com.welrora.app.logic.exam.model;

import com.welrora.app.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamScores {
    public ExamScores(JSONObject jsonObject) {
        stuId = JsonUtil.getInt(jsonObject, "stu_id");
        stuName = JsonUtil.getString(jsonObject, "stu_name");

        // Walks every key name because exam ids arrive as JSON keys themselves, not as values
        // under a fixed key.
        JSONArray jsonArray = jsonObject.names();

        for (int i = 0; i < jsonArray.length(); i++) {
            String key = JsonUtil.getString(jsonArray, i);
            // stu_id and stu_name were read above, so they are skipped. Any other key must be an
            // integer string, or Integer.valueOf throws NumberFormatException. Example:
            // {"stu_id":7,"101":88,"102":76.5} gives the map {101=88.0, 102=76.5}.
            if (!"stu_id".equals(key) && !"stu_name".equals(key)) {
                examScoreMap.put(Integer.valueOf(key), (float) JsonUtil.getDouble(jsonObject, key));
            }
        }
    }

    public int getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public int getStudentSn() {
        return studentSn;
    }

    public void setStudentSn(int studentSn) {
        this.studentSn = studentSn;
    }

    /**
     * Returns the live map, so changes made through it alter this object.
     */
    public Map<Integer, Float> getExamScoreMap() {
        return examScoreMap;
    }

    Map<Integer, Float> examScoreMap = new HashMap<Integer, Float>();
    int stuId;
    int studentSn;
    String stuName;
}
