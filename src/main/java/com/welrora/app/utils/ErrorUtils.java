/*
 * Parses an error string as JSON and, when it holds errcode, reads that code and the error field;
 * any parse or lookup failure is caught and ignored.
 */
package com.welrora.app.utils;

import org.json.JSONObject;

/**
 * 错误统一处理
 */
public class ErrorUtils {
	/**
	 * 通用错误处理
	 */
	public static void handleError(String error) {
		try {

			JSONObject object = new JSONObject(error);
			if (object.has("errcode")) {
				int code = object.getInt("errcode");
				object.getString("error");
				switch (code) {
				default:
					break;
				}
			}
		} catch (Exception e) {

		}

	}
}
