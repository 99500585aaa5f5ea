package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class LeaveTypeRequest extends BaseAppRequest {

    /**
     * The id is sent as stu_id and the position as event_type. It uses method POST, as PhotoRequest
     * does.
     */
    public LeaveTypeRequest(int id, int position) {
        addIntValue("stu_id", id);
        addIntValue("event_type", position);
        setMethod(POST);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/track/modify";
    }

}
