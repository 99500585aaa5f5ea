/*
 * Parses score_list into ExamScoreDetail objects with mGson, keeping array order, and exposes them
 * through getStudentExamScores. Unlike the single-exam response, no total is read, and
 * StudentManager passes the list on without caching it.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentSingleLessonDetailResponse extends BaseAppResponse {

	List<ExamScoreDetail> studentExamScores = new ArrayList<ExamScoreDetail>();//学生某科目各考试成绩

	@Override
	public void parseJsonData(JSONObject jsonData) {

		JSONArray scoreJsonArray = JsonUtil.getJsonArray(jsonData, "score_list");

		for (int i = 0; i < scoreJsonArray.length(); i++) {
			ExamScoreDetail examScore = mGson.fromJson(JsonUtil.getJsonObject(scoreJsonArray, i).toString(), ExamScoreDetail.class);
			studentExamScores.add(examScore);
		}
	}

	public List<ExamScoreDetail> getStudentExamScores() {
		return studentExamScores;
	}
}
