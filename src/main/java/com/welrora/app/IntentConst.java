/*
 * String keys that a sender and a receiver both use to put values in and read them out of a shared
 * key–value container. Each constant is only a key, and the type of the value under it is set by
 * the code that uses it. Lookups match the exact string, so both sides must use the same constant.
 */
package com.welrora.app;

/**
 * Activity跳转页面常量
 */
public class IntentConst {

    /**
     * The value ends with a space, so a typed literal "TITLE" would be a different key and would
     * not find what was stored here.
     */
    public static final String TITLE = "TITLE ";
    public static final String EXAM_NAME = "EXAM_NAME";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String EXAM_ID = "EXAM_ID";
    public static final String EXAM_GROUP_ID = "EXAM_GROUP_ID";
    public static final String CLASS_NAMES = "CLASS_NAMES";
    public static final String CLASS_IDS = "CLASS_IDS";
    public static final String STUDENT_ID = "STUDENT_ID";
    public static final String TYPE = "TYPE";
    public static final String GRADE_INDEX = "GRADE_INDEX";
    /**
     * Some values are lowercase or differ in spelling from the constant name, so the constant is
     * the only reliable spelling.
     */
    public static final String CHART_INFO = "chart_info";
    public static final String COUNT_SCORE = "count_score";
    public static final String LESSON_ID = "LESSON_ID";
    public static final String LESSON_NAME = "LESSON_NAME";
    public static final String STUDENT_NAME = "STUDENT_NAME";
    public static final String HIDE_TEACHER = "HIDE_TEACHER";
    public static final String GRADE_YEAR = "GRADE_YEAR";
    public static final String PAPER_ID = "paper_id";
    public static final String ZJ_EXAM = "zj_exam";
    public static final String CODE = "CODE";
    public static final String MOBILE = "MOBILE";
    public static final String TEACHER_ID = "TEACHER_ID";
    public static final String BLOCK_NUM = "BLOCK_NUM";
    public static final String IS_SHOW_SOURCE = "is_show_source";
    public static final String HIDE_DRAFT = "HIDE_DRAFT";
    /**
     * The value has no underscore between its two words, unlike the constant name.
     */
    public static final String QUESTION_ANSWER = "questionanswer";
    public static final String INDEX = "INDEX";
    public static final String SHOW_REMARK = "show_remark";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String JUDGE = "judge";
    public static final String DEP_IDS = "DEP_IDS";
    public static final String IS_DRAFT = "IS_DRAFT";
    public static final String TEACH_YEAR = "TEACH_YEAR";
    public static final String REMARKS_TEXT = "REMARKS_TEXT";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String IS_REGISTER = "IS_REGISTER";
    public static final String BUNDLE = "BUNDLE";
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

}
