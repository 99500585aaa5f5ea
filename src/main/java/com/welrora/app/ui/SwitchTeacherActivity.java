package com.welrora.app.ui;

import android.os.Bundle;

import com.welrora.app.R;
import com.welrora.app.ui.fragments.IamTeacherFragment;

/**
 * Lets a parent who is not yet a teacher bind as one (from Settings): hosts the teacher binding
 * page, which opens the teacher home when done.
 */
public class SwitchTeacherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_user_type_container, new IamTeacherFragment())
                    .commit();
        }
    }
}
