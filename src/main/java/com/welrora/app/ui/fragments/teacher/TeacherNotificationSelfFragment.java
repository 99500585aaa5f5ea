/*
 * Shows the same notification list as its parent, but for notification type 2, by setting the type
 * before the parent's onCreateView starts the first refresh.
 */
package com.welrora.app.ui.fragments.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 本人的
 */

public class TeacherNotificationSelfFragment extends TeacherNotificationSchoolFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注意设置类型
        notificationType = 2;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
