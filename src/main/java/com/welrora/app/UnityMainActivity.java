/*
 * Builds the teacher's home screen only after loading data in a fixed order: first the class list,
 * then the lessons and exams, with a progress dialog shown meanwhile. If either request fails, the
 * error is shown as a toast and the tabs still open, so the screen is never left without tabs. A
 * failed class-list request skips the lesson request entirely.
 */
package com.welrora.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.ui.BaseTabActivity;
import com.welrora.app.ui.SettingsActivity;
import com.welrora.app.ui.fragments.teacher.TeacherAuditFragment;
import com.welrora.app.ui.fragments.teacher.TeacherClassFragment;
import com.welrora.app.ui.fragments.teacher.TeacherScoreUnityFragment;
import com.welrora.app.ui.fragments.teacher.TeacherUnityNotificationFragment;
import com.welrora.app.utils.ToastUtils;

/**
 * The teacher's home: notices, scores, classes and marking, with a way to the settings. It first
 * loads the teacher's classes and their lessons and exams, which the tabs read.
 */
public class UnityMainActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unity_main);
        findViewById(R.id.tab_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnityMainActivity.this, SettingsActivity.class));
            }
        });
        showProgress();
        LogicService.teacherManager().requestClassList(new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // Nested so that lessons and exams are fetched only after the class list has
                // arrived.
                LogicService.teacherManager().requestLessonAndExamList(new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        showTabs();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.showToast(error);
                        showTabs();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
                showTabs();
            }
        });
    }

    /**
     * Every load path ends here. The dialog is closed first so it is not left over, and setupTabs
     * is skipped when the screen is closing, since the callbacks can arrive after the user has
     * left.
     */
    private void showTabs() {
        hideProgress();
        if (isFinishing()) {
            return;
        }
        setupTabs(R.id.fl_unity_container,
                new Fragment[]{new TeacherUnityNotificationFragment(), new TeacherScoreUnityFragment(), new TeacherClassFragment(), new TeacherAuditFragment()},
                R.id.tab_notice, R.id.tab_score, R.id.tab_class, R.id.tab_audit);
    }
}
