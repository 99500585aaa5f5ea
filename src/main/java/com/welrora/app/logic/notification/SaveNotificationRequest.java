/*
 * Builds the POST body for saving a notification, with the same fields and encoding as the draft
 * request, sent to "/notification/save".
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

import java.util.List;

public class SaveNotificationRequest extends BaseAppRequest {

	public SaveNotificationRequest(int id, List<Integer> classIds, List<Integer> depIds, String title, String content, boolean isSign) {
		setMethod(POST);
		addIntValue("notification_id", id);
		String classIdString = "";
		for (int i = 0; i < classIds.size(); i++) {

			int classId = classIds.get(i);
			// Joins ids with commas but none after the last: [4] gives "4", [4, 5] gives "4,5",
			// and an empty list gives "".
			classIdString += i == classIds.size() - 1 ? classId : classId + ",";

		}
		String depIdString = "";
		for (int i = 0; i < depIds.size(); i++) {

			int depId = depIds.get(i);
			depIdString += i == depIds.size() - 1 ? depId : depId + ",";

		}
		addStringValue("class_id", classIdString);
		addStringValue("dept_id", depIdString);
		addStringValue("title", title);
		addStringValue("content", content);
		addIntValue("is_sign", isSign ? 1 : 0);
	}

	@Override
	public String getUrlSuffix() {
		return "/notification/save";
	}
}
