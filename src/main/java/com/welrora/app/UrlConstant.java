package com.welrora.app;

/**
 * Server addresses: the app API and the marking server's image URLs.
 */
public class UrlConstant {
    public static final String API_BASE = "http://api.schoolapp.example";
    public static final String MARK_BASE = "http://papers.example";

    /**
     * The image of one student's answer to one question.
     */
    public static String questionImage(String id) {
        return MARK_BASE + "/api/getUserQuestionImage?userQuestionId=" + id;
    }

    /**
     * The image of a student's whole paper for one lesson of an exam group.
     */
    public static String getUserPaperImage(String examGroupId, String lessonId, String studentId) {
        return MARK_BASE + "/api/getUserPaperImage?examGroupId=" + examGroupId + "&lessonId=" + lessonId
                + "&studentId=" + studentId;
    }
}
