/*
 * Requests a student's ranking across all exams of one grade year, sending "stu_id" and
 * "grade_year" to /student/score/rank.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class StudentAllExamRankRequest extends BaseAppRequest {
    /**
     *
     * @param stuId 学生id
     */
    public StudentAllExamRankRequest(int stuId,int gradeYear) {
        addIntValue("stu_id", stuId);
        addIntValue("grade_year", gradeYear);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/score/rank";
    }


}
