/*
 * Hosts the password-change flow for a signed-in user in one fragment container, starting with
 * ValidMobileFragment marked as logged in. The back button steps back through the fragment back
 * stack and closes the activity once that stack is empty.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welrora.app.R;
import com.welrora.app.ui.fragments.ResetPwdFragment;
import com.welrora.app.ui.fragments.ValidMobileFragment;

public class UpdatePwdActivity extends BaseActivity {
    private FragmentManager mFm;
    private FragmentTransaction mFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userentry);

        mFm = getSupportFragmentManager();
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
        mFt = mFm.beginTransaction();

        ValidMobileFragment validMobileFragment = new ValidMobileFragment();
        validMobileFragment.setLoggedIn(true);
        mFt.add(R.id.fl_userentry_container, validMobileFragment);

        mFt.commit();
        }
    }

    /**
     * Fragments restored after a configuration change come back without the logged-in flag, so it
     * is set again on each one attached.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ValidMobileFragment) {
            ((ValidMobileFragment) fragment).setLoggedIn(true);
        } else if (fragment instanceof ResetPwdFragment) {
            ((ResetPwdFragment) fragment).setLoggedIn(true);
        }
    }

    @Override
    public void onBackClick(View v) {
        // With back-stack entries the previous fragment returns; with none, or with no manager,
        // the activity finishes.
        if (mFm != null) {
            if (mFm.getBackStackEntryCount() > 0) {
                mFm.popBackStack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
