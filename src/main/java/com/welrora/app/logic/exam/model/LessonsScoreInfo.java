/*
 * Turns a JSON array of one-pair objects into a map from lesson id to value. Each pair's key is
 * the lesson id as text and its value is a number.
 */
package com.welrora.app.logic.exam.model;

import com.welrora.app.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonsScoreInfo {
    public LessonsScoreInfo(JSONArray lessonsScoreInfo) {

        for (int i = 0; i < lessonsScoreInfo.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(lessonsScoreInfo, i);
            // Only the first name that names() reports is used, so each element is expected to
            // carry a single pair. Example: [{"3":88.5},{"5":72}] gives {3=88.5, 5=72.0}. A
            // repeated id keeps the later value.
            String key = JsonUtil.getString(jsonObject.names(), 0);

            float value = (float) JsonUtil.getDouble(jsonObject, key);
            // A key that is not an integer string makes Integer.valueOf throw
            // NumberFormatException, which stops the whole build.
            lessonsValueMap.put(Integer.valueOf(key), value);
        }
    }

    public Map<Integer, Float> getLessonsValueMap() {
        return lessonsValueMap;
    }

    Map<Integer, Float> lessonsValueMap = new HashMap<Integer, Float>();
}
