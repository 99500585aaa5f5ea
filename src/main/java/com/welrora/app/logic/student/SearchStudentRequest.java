/*
 * Builds the student search request, sending the keyword as "stu_name" with page "p" and page size
 * "ps" to /student/search.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class SearchStudentRequest extends BaseAppRequest {

    public SearchStudentRequest(String keyword,int p,int ps) {
        addStringValue("stu_name", keyword);
        addIntValue("p", p);
        addIntValue("ps", ps);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/search";
    }

}
