/*
 * Parses the single-exam reply into a total from the total object and one ExamScoreDetail per
 * element of score_list, in array order, each deserialized with mGson. StudentManager reads both
 * through the getters after parsing and folds the total into the front of the detail list.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.logic.exam.model.ExamScoreTotal;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单次考试详情，包括：总分 和 分科详情
 */
public class StudentSingleExamDetailResponse extends BaseAppResponse {

	ExamScoreTotal examScoreTotal;
	List<ExamScoreDetail> examScoreDetailList = new ArrayList<ExamScoreDetail>();

	@Override
	public void parseJsonData(JSONObject jsonData) {

		JSONArray scoreJsonArray = JsonUtil.getJsonArray(jsonData, "score_list");
		JSONObject scoreJson = JsonUtil.getJsonObject(jsonData,"total");
		
		// examScoreTotal stays null until this runs; StudentManager checks it for null before
		// building the total row.
		examScoreTotal = mGson.fromJson(scoreJson.toString(),ExamScoreTotal.class);

		for (int i = 0; i < scoreJsonArray.length(); i++) {
			ExamScoreDetail examScore = mGson.fromJson(JsonUtil.getJsonObject(scoreJsonArray, i).toString(), ExamScoreDetail.class);
			examScoreDetailList.add(examScore);
		}
	}

	public List<ExamScoreDetail> getExamScoreDetailList() {
		return examScoreDetailList;
	}

	public ExamScoreTotal getExamScoreTotal() {
		return examScoreTotal;
	}
}
