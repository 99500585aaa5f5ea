/*
 * Exposes the current user's session data as typed getters and setters over ConfigService entries,
 * and each getter supplies its own fallback when nothing is stored. Login state, user type, IDs,
 * the last user and the account list are all held as strings or booleans. The digital password
 * status is the flag that SettingsUtils.setHasSignature writes.
 */
package com.welrora.app.utils;

public class UserUtils {
    public static String getCurrentUserMobile() {
        return ConfigService.getInstance().getString(ConfigEntry.CURRENT_USER_MOBILE, "");
    }

    public static void setCurrentUserMobile(String mobile) {
        ConfigService.getInstance().putString(ConfigEntry.CURRENT_USER_MOBILE, mobile, true);
    }

    public static boolean isUserLogin() {
        return ConfigService.getInstance().getBoolean(ConfigEntry.USER_IS_LOGIN, false);
    }

    private static void setUserLogin(boolean isLogin) {
        ConfigService.getInstance().putBoolean(ConfigEntry.USER_IS_LOGIN, isLogin, true);
    }

    public static String getUserType() {
        // Falls back to the literal string USER_TYPE_UNKNOWN rather than null.
        return ConfigService.getInstance().getString(ConfigEntry.USER_TYPE, "USER_TYPE_UNKNOWN");
    }

    public static void setUserType(String userType) {
        ConfigService.getInstance().putString(ConfigEntry.USER_TYPE, userType, true);
    }

    public static void setUserId(String userId){
        ConfigService.getInstance().putString(ConfigEntry.USER_ID, userId, true);
    }

    public static String getUserId(){
        // When unset, this returns the four-letter string "null", not a null reference.
        return  ConfigService.getInstance().getString(ConfigEntry.USER_ID, "null");
    }

    public static String getClassId() {
        // Defaults to "1" when no class ID is stored.
        return ConfigService.getInstance().getString(ConfigEntry.USER_CLASS_ID, "1");
    }

    public static void setUserStudentId(String userStudentId){
        ConfigService.getInstance().putString(ConfigEntry.USER_STUDENT_ID, userStudentId, true);
    }

    public static String getUserStudentId(){
        // Defaults to "-1" when no student ID is stored.
        return  ConfigService.getInstance().getString(ConfigEntry.USER_STUDENT_ID, "-1");
    }

    public static String getLastUserId() {
        return  ConfigService.getInstance().getString(ConfigEntry.LAST_USER_ID, "");
    }

    public static void setLastUserId(String lastUserId) {
        ConfigService.getInstance().putString(ConfigEntry.LAST_USER_ID, lastUserId, true);
    }

    public static void setUserAccountList(String accountStr) {
        ConfigService.getInstance().putString(ConfigEntry.USER_ACCOUNT_LIST, accountStr, true);
    }

    public static String getUserAccountList() {
        // Defaults to "{}", the text of an empty JSON object, so parsing it gives an empty object
        // on first use.
        return ConfigService.getInstance().getString(ConfigEntry.USER_ACCOUNT_LIST, "{}");
    }

    public static boolean hasDigitalPassword() {
        return ConfigService.getInstance().getBoolean(ConfigEntry.USER_HAS_DIGITAL_PASSWORD, false);
    }
}
