/*
 * Validates form input for login and registration. Each check returns false and shows the matching
 * ToastUtils prompt for the first rule it breaks, so callers only need to test the result. Inputs
 * must be non-null, because every check calls isEmpty first.
 */
package com.welrora.app.utils;

public class UserDataUtils {
    public static boolean isMobileNum(String mobileNum) {
        boolean isMobileNum = true;

        if (mobileNum.isEmpty()) {
            isMobileNum = false;
            ToastUtils.showEntryMobile();
        } else if (mobileNum.length() < 11) {
            isMobileNum = false;
            ToastUtils.showEntryRightMobile();
        }

        return isMobileNum;
    }

    public static boolean isUserPassword(String userPassword) {
        boolean isPassword = true;

        if (userPassword.isEmpty()) {
            isPassword = false;
            ToastUtils.showEntryUserPassword();
        } else if (userPassword.length() > 14 || userPassword.length() < 6) {
            isPassword = false;
            ToastUtils.showEntryRightUserPassword();
        }

        return isPassword;
    }

    public static boolean isCaptcha(String captcha) {
        boolean isCaptcha = true;

        if (captcha.isEmpty()) {
            isCaptcha = false;
            ToastUtils.showEntryCaptcha();
        } else if (captcha.length() < 6) {
            isCaptcha = false;
            ToastUtils.showEntryRightCaptcha();
        }

        return isCaptcha;
    }

    public static boolean isStudentName(String studentName) {
        boolean isStudentName = true;
        // The name and ID checks reject only empty strings, so whitespace counts as content.
        if(studentName.isEmpty()) {
            isStudentName = false;
            ToastUtils.showEntryStudentName();
        }

        return isStudentName;
    }

    public static boolean isStudentId(String studentId) {
        boolean isStudentId = true;
        if(studentId.isEmpty()) {
            isStudentId = false;
            ToastUtils.showEntryStudentId();
        }

        return isStudentId;
    }

    public static boolean isTeacherName(String teacherName) {
        boolean isTeacherName = true;
        if(teacherName.isEmpty()) {
            isTeacherName = false;
            ToastUtils.showEntryTeacherName();
        }

        return isTeacherName;
    }

    public static boolean isTeacherId(String teacherId) {
        boolean isTeacherId = true;
        if(teacherId.isEmpty()) {
            isTeacherId = false;
            ToastUtils.showEntryTeacherId();
        }

        return isTeacherId;
    }
}
