/*
 * Shows one tab for each class that the teacher manager loads, and each tab holds a student list
 * fragment for that class. onCreate connects a ViewPager to an adapter and then binds the tab
 * strip to the pager, so the tab titles come from the class names. The adapter loads the class
 * list once, when it is constructed, and builds every fragment at that point instead of on demand.
 */
package com.welrora.app.ui.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.components.PagerSlidingTabStrip;
import com.welrora.app.ui.fragments.teacher.ClassStudentListFragment;
import com.welrora.app.utils.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactStudentListActivity extends BaseActivity {

    private ContactStudentAdapter mAdapter;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_student_list);
        TextView titleView = (TextView) findViewById(R.id.tv_nav_title);
        titleView.setText("学生列表");
        this.mViewPager = (ViewPager)this.findViewById(R.id.pager);
        this.tabs = (PagerSlidingTabStrip)this.findViewById(R.id.tabs);
        this.mAdapter = new ContactStudentAdapter(this.getSupportFragmentManager());
        this.mViewPager.setAdapter(this.mAdapter);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // classes does not rebuild their fragments.
        this.mViewPager.setOffscreenPageLimit(2);
        // Runs after setAdapter because the tab strip reads its tab count and titles from the
        // pager's adapter.
        this.tabs.setViewPager(this.mViewPager);
        // setTextSize is given a pixel value here, converted from 15dp for this device's screen
        // density.
        this.tabs.setTextSize(SystemInfoUtils.dip2px(this, 15.0F));
    }

    /**
     * classInfoList and fragmentList stay index-aligned: page n shows class n and fragment n. Both
     * lists are fixed at construction, so classes loaded afterwards never appear.
     */
    public class ContactStudentAdapter extends FragmentPagerAdapter {

        List<ClassInfo> classInfoList = new ArrayList<ClassInfo>();
        protected List<Fragment> fragmentList = new ArrayList<Fragment>();

        public ContactStudentAdapter(FragmentManager fm) {
            super(fm);
            // Replaces the empty starting list. If the loaded list is empty, the loop builds
            // nothing and the pager has no pages.
            classInfoList = LogicService.teacherManager().loadClassList();
            for (ClassInfo classInfo : classInfoList) {
                ClassStudentListFragment studentListFragment = new ClassStudentListFragment();
                studentListFragment.setClassId(classInfo.getClassId());
                fragmentList.add(studentListFragment);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ClassInfo classInfo = classInfoList.get(position);
            return classInfo.getClassName();
        }

        @Override
        public int getCount() {
            return classInfoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a fragment built in the constructor instead of creating a new one on each
            // call.
            return fragmentList.get(position);
        }
    }
}
