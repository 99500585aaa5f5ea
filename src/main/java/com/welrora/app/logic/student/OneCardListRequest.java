/*
 * Builds the request for a student's one-card records at /student/arriveorleft, sending the
 * student id with page "p" and page size "ps" and the base class's default method.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 学生一卡信息
 *
 *
 */
public class OneCardListRequest extends BaseAppRequest {

    public OneCardListRequest(int studentId,int p,int ps) {
        addIntValue("stu_id", studentId);
        addIntValue("p", p);
        addIntValue("ps", ps);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/arriveorleft";
    }


}
