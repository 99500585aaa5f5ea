/*
 * Static accessors that fetch each logic manager from the shared LogicManagerPortal and return it
 * typed as its interface, so callers depend only on the interface. Each lookup is keyed by the
 * implementing class, for example AccountManager.class for accountManager(). Nothing is cached
 * here: every call asks LogicManagerPortal.getInstance() again, so whatever instance the portal
 * holds for that class at that moment is returned.
 */
package com.welrora.app.logic;

import com.welrora.app.logic.account.AccountManager;
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.base.LogicManagerPortal;
import com.welrora.app.logic.exam.ExamManager;
import com.welrora.app.logic.exam.IExamManager;
import com.welrora.app.logic.info.IInfoManager;
import com.welrora.app.logic.info.InfoManager;
import com.welrora.app.logic.notification.INotificationManager;
import com.welrora.app.logic.notification.NotificationManager;
import com.welrora.app.logic.setting.ISettingManager;
import com.welrora.app.logic.setting.SettingManager;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.logic.student.StudentManager;
import com.welrora.app.logic.teacher.ITeacherManager;
import com.welrora.app.logic.teacher.TeacherManager;

public class LogicService {
    /**
     * Used inside AccountManager itself to read the current mode during login and account refresh.
     */
    public static IAccountManager accountManager() {
        return LogicManagerPortal.getInstance().findBylogicManagerClass(AccountManager.class);
    }

    public static ITeacherManager teacherManager() {
        return LogicManagerPortal.getInstance().findBylogicManagerClass(TeacherManager.class);
    }

    public static INotificationManager notificationManager() {
        return LogicManagerPortal.getInstance().findBylogicManagerClass(NotificationManager.class);
    }

    public static IExamManager examManager() {
        return LogicManagerPortal.getInstance().findBylogicManagerClass(ExamManager.class);
    }

    public static IInfoManager infoManager() {
        return LogicManagerPortal.getInstance().findBylogicManagerClass(InfoManager.class);
    }

    public static IStudentManager studentManager() {
        return LogicManagerPortal.getInstance().findBylogicManagerClass(StudentManager.class);
    }

    public static ISettingManager settingManager() {
        return LogicManagerPortal.getInstance().findBylogicManagerClass(SettingManager.class);
    }
}
