package com.welrora.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * A home screen: a bar of tabs over one fragment at a time. A tab's fragment is added the first
 * time it is chosen and kept (hidden) while another tab shows.
 */
public abstract class BaseTabActivity extends BaseActivity {
    private int mContainerId;
    private View[] mTabs;
    private Fragment[] mFragments;
    private int mCurrent = -1;

    /**
     * Each tab view shows the fragment at the same index, starting with the first.
     */
    protected void setupTabs(int containerId, Fragment[] fragments, int... tabIds) {
        mContainerId = containerId;
        mFragments = fragments;
        mTabs = new View[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            mTabs[i] = findViewById(tabIds[i]);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            ft.hide(mFragments[mCurrent]);
        }
        Fragment fragment = mFragments[index];
        boolean added = fragment.isAdded();
        if (added) {
            ft.show(fragment);
        } else {
            ft.add(mContainerId, fragment);
        }
        ft.commitNow();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        mCurrent = index;
        if (added) {
            onTabShownAgain(fragment);
        }
    }

    /**
     * Called when an already opened tab is chosen again, so it can refresh.
     */
    protected void onTabShownAgain(Fragment fragment) {
    }
}
