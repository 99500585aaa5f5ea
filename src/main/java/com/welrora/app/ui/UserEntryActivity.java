/*
 * Shows UserEntryFragment in a single container, adding it only on first creation because a
 * restored state brings the fragment back by itself.
 */
package com.welrora.app.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welrora.app.R;
import com.welrora.app.ui.fragments.UserEntryFragment;

public class UserEntryActivity extends FragmentActivity {
    private FragmentManager mFm;
    private FragmentTransaction mFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userentry);

        // 5.0及以上将状态栏设为黑色
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
        }

        mFm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            mFt = mFm.beginTransaction();

            mFt.add(R.id.fl_userentry_container, new UserEntryFragment());

            mFt.commit();
        }
    }

    /**
     * Back only pops the fragment back stack; when the stack is empty nothing happens and the
     * activity stays open.
     */
    public void onBackClick(View v) {
        if (mFm != null) {
            mFm.popBackStack();
        }
    }
}
