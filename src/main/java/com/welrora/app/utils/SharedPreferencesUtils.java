/*
 * Persists login and user identifiers, read-state lists and exam audit progress as strings in the
 * "default" SharedPreferences file. Each typed setter turns its value into a string, with numbers
 * in decimal and collections as Gson JSON, and writes it through setString. Each getter reads
 * through getString with an empty default and maps an empty result back to zero or an empty
 * collection. Both string helpers reach preferences through ZJApplication.getInstance(), and they
 * fall back to the default value or to false when no application instance exists.
 */
package com.welrora.app.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrora.app.ZJApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharedPreferencesUtils {

    /**
     * Only presence matters here: setLaunched stores "1", and isLaunched treats any non-empty
     * value as launched.
     */
    private static final String KEY_LAUNCHED = "launched";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_GROUP_ID = "user_group_id";
    private static final String KEY_TEACHER_ID = "teacher_id";
    private static final String KEY_TEACHER_PHOTO = "teacher_photo";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_ReadNotice = "ReadNotice";
    private static final String KEY_ReadScore = "ReadScore";

    private static final String KEY_AUDIT_STEP_OFFSET = "audit_step_offset";
    private static final String KEY_LAST_AUDIT_POSITION = "audit_last_position";

    private static final String DEFAULT_CATEGORY = "default";

    public static void setLaunched() {
        setString(KEY_LAUNCHED, "1");
    }

    public static boolean isLaunched() {
        String value = getString(KEY_LAUNCHED, "");
        return !TextUtils.isEmpty(value);
    }

    public static void setUserId(long userId) {
        setString(KEY_USER_ID, String.valueOf(userId));
    }

    public static long getUserId() {
        String userId = getString(KEY_USER_ID, "");
        // An empty value means the ID was never set and yields 0. A stored non-numeric value would
        // make Long.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(userId) ? 0 : Long.valueOf(userId);
    }

    public static void setUserGroupId(int groupId) {
        setString(KEY_USER_GROUP_ID, String.valueOf(groupId));
    }

    public static int getUserGroupId() {
        String groupId = getString(KEY_USER_GROUP_ID, "");
        // This follows the same empty-to-zero rule but parses as an int, so a stored value above
        // Integer.MAX_VALUE throws NumberFormatException.
        return TextUtils.isEmpty(groupId) ? 0 : Integer.valueOf(groupId);
    }

    public static void setTeacherId(int teacherId) {
        setString(KEY_TEACHER_ID, String.valueOf(teacherId));
    }

    public static void setTeacherPhoto(String teacherPhoto) {
        setString(KEY_TEACHER_PHOTO, teacherPhoto);
    }

    public static int getTeacherId() {
        String teacherId = getString(KEY_TEACHER_ID, "");
        return TextUtils.isEmpty(teacherId) ? 0 : Integer.valueOf(teacherId);
    }

    public static String getTeacherPhoto() {
        String teacherPhoto = getString(KEY_TEACHER_PHOTO, "");
        // Folds a missing or null result into an empty string, so callers never receive null.
        if(TextUtils.isEmpty(teacherPhoto)){
            teacherPhoto = "";
        }
        return teacherPhoto;
    }

    public static void setStudentId(int studentId) {
        setString(KEY_STUDENT_ID, String.valueOf(studentId));
    }

    public static int getStudentId() {
        String studentId = getString(KEY_STUDENT_ID, "");
        return TextUtils.isEmpty(studentId) ? 0 : Integer.valueOf(studentId);
    }

    public static void setReadNoticeArray(List<String> ReadNoticeArray) {
        // Gson writes the list as a JSON array such as ["12","15"]. A null list is written as the
        // text null, which the matching load method returns as null instead of an empty list.
        setString(KEY_ReadNotice, String.valueOf(new Gson().toJson(ReadNoticeArray)));
    }

    public static List<String> loadReadNoticeArray() {
        String ReadNotice = getString(KEY_ReadNotice, "");
        // The anonymous TypeToken preserves the List<String> element type for Gson, which a plain
        // List.class could not carry.
        return TextUtils.isEmpty(ReadNotice) ? new ArrayList<String>() :  new Gson().fromJson(ReadNotice, new TypeToken<List<String>>(){}.getType());
    }

    public static void setReadScoreArray(List<String> ReadScoreArray) {
        setString(KEY_ReadScore, String.valueOf(new Gson().toJson(ReadScoreArray)));
    }

    public static List<String> loadReadScoreArray() {
        String ReadScore = getString(KEY_ReadScore, "");
        return TextUtils.isEmpty(ReadScore) ? new ArrayList<String>() :  new Gson().fromJson(ReadScore, new TypeToken<List<String>>(){}.getType());
    }

    public static void setExamAuditStepOffset(HashMap<Integer, Float> stepOffsetList) {
        // JSON object keys are strings, so an entry 3 -> 0.5 is stored as {"3":0.5}. The getter's
        // TypeToken turns the key back into an Integer.
        setString(KEY_AUDIT_STEP_OFFSET, String.valueOf(new Gson().toJson(stepOffsetList)));
    }

    public static HashMap<Integer, Float> getExamAuditStepOffset() {
        String stepOffsetStr = getString(KEY_AUDIT_STEP_OFFSET, "");
        return TextUtils.isEmpty(stepOffsetStr) ? new HashMap<Integer, Float>() : new Gson().fromJson(stepOffsetStr, new TypeToken<HashMap<Integer, Float>>(){}.getType());
    }

    public static void setLastAuditPosition(HashMap<Integer, Integer> lastAuditPosition) {
        setString(KEY_LAST_AUDIT_POSITION, String.valueOf(new Gson().toJson(lastAuditPosition)));
    }

    public static HashMap<Integer, Integer> getLastAuditPosition() {
        String lastAuditPositionStr = getString(KEY_LAST_AUDIT_POSITION, "");
        return TextUtils.isEmpty(lastAuditPositionStr) ? new HashMap<Integer, Integer>() : new Gson().fromJson(lastAuditPositionStr, new TypeToken<HashMap<Integer, Integer>>(){}.getType());
    }

    public static String getString(String key, String defaultValue) {
        return getString(DEFAULT_CATEGORY, key, defaultValue);
    }

    public static String getString(String category, String key, String defaultValue) {
        // Starts from the default so that, with no application instance, the default is returned
        // unchanged.
        String result = defaultValue;
        final Application application = ZJApplication.getInstance();
        if (application != null) {
            final SharedPreferences preferences = application.getSharedPreferences(
                    category, Context.MODE_PRIVATE);
            // The category names the preferences file, and MODE_PRIVATE limits that file to this
            // app.
            result = preferences.getString(key, defaultValue);
        }
        return result;
    }

    public static boolean setString(String key, String value) {
        return setString(DEFAULT_CATEGORY, key, value);
    }

    public static boolean setString(String category, String key, String value) {
        boolean success = false;
        final Application application = ZJApplication.getInstance();
        if (application == null) {
            return success;
        }
        final SharedPreferences preferences = application.getSharedPreferences(category, Context.MODE_PRIVATE);
        // commit() writes to disk synchronously and returns whether the write succeeded, so it
        // blocks the calling thread until the write finishes.
        return preferences.edit().putString(key, value).commit();
    }
}
