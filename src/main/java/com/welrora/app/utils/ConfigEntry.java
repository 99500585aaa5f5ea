/*
 * Holds the shared-preference file name, the keys stored in that file, the values written under
 * USER_TYPE and the teacher type codes.
 */
package com.welrora.app.utils;

public class ConfigEntry {

	/**
	 * The canonical class name is both the preference file name and the suffix of each key, so
	 * USER_TYPE becomes "USER_TYPE.com.welrora.app.utils.ConfigEntry".
	 */
	private static final String TAG = ConfigEntry.class.getCanonicalName();

	public static final String SHARED_PREF_NAME = TAG;

	/**
	 * Teacher type codes run from 0 to 3, with 3 for an unknown type.
	 */
	public final static int TEACHER_TYPE_COMM = 0; // 普通老师
	public final static int TEACHER_TYPE_MAIN = 1; // 首席老师
	public final static int TEACHER_TYPE_TEMP = 2; // 临时老师
	public final static int TEACHER_TYPE_NO = 3; // 未知类型

	/**
	 * The VALUE_USER_TYPE_* strings are values stored under USER_TYPE, not keys, so they carry no
	 * suffix.
	 */
	public static final String VALUE_USER_TYPE_UNKNOWN = "USER_TYPE_UNKNOWN";

	// 当前用户的手机号
	public static final String CURRENT_USER_MOBILE = "CURRENT_USER_MOBILE."
			+ TAG;

	// 当前登录用户类型
	public static final String USER_TYPE = "USER_TYPE." + TAG;

	public static final String VALUE_USER_TYPE_PARENT = "USER_TYPE_PARENT";
	public static final String VALUE_USER_TYPE_TEACHER = "USER_TYPE_TEACHER";
	// 当前登录用户的token
	public static final String USER_TOKEN = "USER_TOKEN." + TAG;
	// 上次登陆用户的ID
	public static final String LAST_USER_ID = "LAST_USER_ID." + TAG;
	// 当前登陆的用户ID
	public static final String USER_ID = "USER_ID." + TAG;

	public static final String USER_IS_LOGIN = "USER_IS_LOGIN." + TAG;

	public static final String USER_ACCOUNT_LIST = "USER_ACCOUNT_LIST." + TAG;

	// 当前用户的选择的孩子的studentid
	public static final String USER_STUDENT_ID = "USER_STUDENT_ID." + TAG;

	// 当前用户的选择的孩子的classId
	public static final String USER_CLASS_ID = "USER_CLASS_ID." + TAG;

	public static final String USER_HAS_DIGITAL_PASSWORD = "USER_HAS_DIGITAL_PASSWORD."
			+ TAG;

	// 设置中心的接收消息提醒
	public static final String SETTINGS_NOTIFICATION_RECEIVED_SWITCH = "SETTINGS_NOTIFICATION_RECEIVED_SWITCH."
			+ TAG;

	// 设置中的免打扰提醒
	public static final String SETTINGS_NOTIFICATION_UNDISTURBED_SWITCH = "SETTINGS_NOTIFICATION_UNDISTURBED_SWITCH."
			+ TAG;

}
