/*
 * Hosts IamParentFragment, passing it the HIDE_TEACHER and jumpType extras and exposing
 * IS_REGISTER through isRegister. Back handling has two routes. The on-screen back action pops the
 * fragment back stack, or finishes when it is empty. The system back key goes to a registered
 * listener instead of the default behaviour when one is set.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welrora.app.R;
import com.welrora.app.ui.fragments.IamParentFragment;

public class UserTypeActivity extends BaseActivity {
    private FragmentManager mFm;
    private FragmentTransaction mFt;
    private boolean isRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type);
        // Defaults used when the intent is null or an extra is missing: teacher not hidden, jump
        // type 0, not registering.
        boolean hideTeacher=false;
        int jumpType=0;
        if(getIntent()!=null) {
            hideTeacher = getIntent().getBooleanExtra("HIDE_TEACHER", false);
            jumpType = getIntent().getIntExtra("jumpType", 0);
            isRegister = getIntent().getBooleanExtra("IS_REGISTER", false);
        }
        mFm=getSupportFragmentManager();
        mFt=mFm.beginTransaction();
        IamParentFragment fragment=new IamParentFragment();
        fragment.setHideTeacher(hideTeacher);
        fragment.setJumpType(jumpType);
        // The fragment is added without a back stack entry, so onBackClick finishes the activity
        // instead of popping it.
        mFt.add(R.id.fl_user_type_container, fragment);
        mFt.commit();
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void onBackClick(View v){
        if(mFm!=null){
            if(mFm.getBackStackEntryCount()>0){
                mFm.popBackStack();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }
    public interface onBackClickListener{
        void onBackListener();
    }

    private onBackClickListener onBackClickListener;
    @Override
    public void onBackPressed() {
        // Once a listener is set, the system back key never reaches the default handling, and the
        // listener alone decides whether to pop or close.
        if(onBackClickListener!=null)
            onBackClickListener.onBackListener();
        else
            super.onBackPressed();
    }

    public void setOnBackClickListener(onBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

}
