/*
 * Parses the score reply into Score objects, keeping server order and numbering each by its
 * position. For example, the third entry gets 3.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.Score;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamScoresResponse extends BaseAppResponse {

    List<Score> scoreList = new ArrayList<Score>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {
        JSONArray array = JsonUtil.getJsonArray(jsonObject, "score_list");

        for(int i=0; i<array.length();++i) {
            // Each element is turned back into JSON text so mGson can map it onto Score.
            Score score = mGson.fromJson(JsonUtil.getJsonObject(array, i).toString(), Score.class);
            //此处的ID表示学生编号
            score.setStudentSn(i+1);
            scoreList.add(score);
        }
    }

    public List<Score> getScoreList() {
        return scoreList;
    }
}
