/*
 * Hosts ValidMobileFragment in the user-entry container, flagged through setDigitalPwd(true) for
 * the digital-password flow. The back button pops the fragment back stack while it has entries and
 * finishes the activity once it is empty. The first fragment is added without addToBackStack, so
 * when only that fragment is shown, back finishes the activity.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welrora.app.R;
import com.welrora.app.ui.fragments.ValidMobileFragment;

public class DigitalValidMobileActivity extends BaseActivity {
    private FragmentManager mFm;
    private FragmentTransaction mFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userentry);
        mFm = getSupportFragmentManager();
        mFt = mFm.beginTransaction();
        ValidMobileFragment fragment = new ValidMobileFragment();
        fragment.setDigitalPwd( true );
        mFt.add(R.id.fl_userentry_container, fragment );
        mFt.commit();
    }

    @Override
    public void onBackClick(View v) {
        if ( mFm != null ) {
            if ( mFm.getBackStackEntryCount() > 0 ) {
                mFm.popBackStack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


}
