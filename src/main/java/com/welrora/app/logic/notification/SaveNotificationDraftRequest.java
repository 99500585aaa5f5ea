/*
 * Builds the POST body for saving a notification draft. It sends the id, title and content, a 1 or
 * 0 sign flag, and the class and department ids, each joined into a comma-separated string.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

import java.util.List;

public class SaveNotificationDraftRequest extends BaseAppRequest {

	public SaveNotificationDraftRequest(int id, List<Integer> classIds, List<Integer> deptId, String title, String content, boolean isSign) {
		setMethod(POST);
		addIntValue("notification_id", id);
		String classIdString = "";
		for (int i = 0; i < classIds.size(); i++) {

			int classId = classIds.get(i);
			// Adds a comma after every id except the last, so [3, 7, 9] becomes "3,7,9"; an empty
			// list leaves an empty string.
			classIdString += i == classIds.size() - 1 ? classId : classId + ",";

		}
		String depIdString = "";
		for (int i = 0; i < deptId.size(); i++) {

			int depID = deptId.get(i);
			depIdString += i == deptId.size() - 1 ? depID : depID + ",";

		}
		addStringValue("class_id", classIdString);
		addStringValue("dept_id", depIdString);
		addStringValue("title", title);
		addStringValue("content", content);
		addIntValue("is_sign", isSign ? 1 : 0);
	}

	@Override
	public String getUrlSuffix() {
		return "/notification/draft/save";
	}
}
