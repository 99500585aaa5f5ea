/*
 * Shows a teacher's classes as a row of name tabs above a ViewPager, with one
 * TeacherClassInfoFragment page per class. It switches to other panels depending on the current
 * teacher type and whether the class list is empty. onCreateView binds the views and decides what
 * is visible, and it builds the adapter only when there are classes. The adapter constructor fills
 * the tab row, and both tab taps and page swipes go through selectTabs to highlight the current
 * tab. The tabs row is shared by the adapter and selectTabs, so binding must happen before the
 * adapter is created.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.ui.LeaveSchoolActivity;
import com.welrora.app.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校接口 获取班级列表
 */

public class TeacherClassFragment extends BaseFragment {

    @Bind(R.id.tabs)
    LinearLayout tabs;
    @Bind(R.id.ivLeaveSchool)
    ImageView ivLeaveSchool;
    @Bind(R.id.ll_class_permission)
    LinearLayout llPermission;
    @Bind(R.id.llTopParent)
    LinearLayout llTopParent;
    @Bind(R.id.ll_score_permission)
    LinearLayout llEmpty;

    /**
     * Looked up by hand in onCreateView rather than bound through the view binder.
     */
    private ViewPager mViewPager;
    private ClassInfoAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class, container, false);
        ButterKnife.bind(this, rootView);
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);

        // Hidden by default, and shown below only when a teacher who is not type 2 has no classes.
        llEmpty.setVisibility(View.GONE);

        // Only type 1 teachers get the leave-school shortcut; every other type hides it.
        if (LogicService.accountManager().currentTeacherType() == 1) {
            ivLeaveSchool.setVisibility(View.VISIBLE);
        } else {
            ivLeaveSchool.setVisibility(View.GONE);
        }

        // Type 2 teachers see only the permission panel, and the method returns before any adapter
        // exists, so mAdapter stays null and the tab row stays empty.
        if (LogicService.accountManager().currentTeacherType() == 2) {
            llPermission.setVisibility(View.VISIBLE);
            llTopParent.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            return rootView;
        } else {
            llPermission.setVisibility(View.GONE);
            llTopParent.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            // The list is loaded here only to choose between the empty panel and the pager; the
            // adapter loads it again itself.
            List<ClassInfo> list = LogicService.teacherManager().loadClassList();
            // A null list and an empty list are treated the same: the empty panel is shown and no
            // adapter is built.
            if (list == null || list.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                return rootView;
            } else {
                mViewPager.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        }

        mAdapter = new ClassInfoAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so with three classes no
        // page is ever destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step when the user swipes between pages.
                selectTabs(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return rootView;
    }

    @OnClick(R.id.ivLeaveSchool)
    void openLeaveSchoolDeteail() {
        Intent intent = new Intent(getActivity(), LeaveSchoolActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the pages and the tab row from one list, so index i in classInfoList, fragmentList
     * and the children of tabs always refers to the same class.
     */
    public class ClassInfoAdapter extends FragmentPagerAdapter {

        List<ClassInfo> classInfoList = new ArrayList<>();
        protected List<Fragment> fragmentList = new ArrayList<Fragment>();

        public ClassInfoAdapter(FragmentManager fm) {
            super(fm);
            // Loaded again from the teacher manager; onCreateView creates the adapter only after
            // it has seen a non-empty list.
            classInfoList = LogicService.teacherManager().loadClassList();
            // Clears any tabs left by an earlier adapter, so building a new one does not duplicate
            // the row.
            tabs.removeAllViews();
            for (int i = 0; i < classInfoList.size(); i++) {
                ClassInfo classInfo = classInfoList.get(i);
                TeacherClassInfoFragment fragment = new TeacherClassInfoFragment();
                fragment.setClassId(classInfo.getClassId());
                fragmentList.add(fragment);

                // A final copy of the loop index, captured by the tab's click listener.
                final int position = i;
                // Inflated with tabs as the parent so it gets the right layout params, but not
                // attached yet; addView below attaches it.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_class_name_item, tabs, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                textView.setText(classInfo.getClassName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTabs(position);
                        // Highlights the tab at once, then moves the pager; the page-change
                        // callback then calls selectTabs again with the same index, which changes
                        // nothing.
                        mViewPager.setCurrentItem(position);
                    }
                });
                tabs.addView(view);
            }
            // The pager starts on page 0, so the first tab is highlighted to match.
            selectTabs(0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classInfoList.get(position).getClassName();
        }

        public List<ClassInfo> getClassInfoList() {
            return classInfoList;
        }

        @Override
        public int getCount() {
            return classInfoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * Gives the tab at index select the _ff5d97ec text color and a visible line, and gives every
     * other tab _ff7e858f with the line hidden; an index out of range leaves all tabs unselected.
     */
    private void selectTabs(int select) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv_name = (TextView) tabs.getChildAt(i).findViewById(R.id.tv_name);
            View line = tabs.getChildAt(i).findViewById(R.id.line);
            if (select == i) {
                tv_name.setTextColor(getResources().getColor(R.color._ff5d97ec));
                line.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(getResources().getColor(R.color._ff7e858f));
                line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the view binder's unbind once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
