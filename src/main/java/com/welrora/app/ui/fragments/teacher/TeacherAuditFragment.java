/*
 * Hosts three child fragments in a ViewPager and keeps a row of tab headers in step with it.
 * Tapping a tab and swiping a page both end in selectTabs, which recolors the tab labels, shows
 * only the selected tab's underline and moves the pager. Views are bound with ButterKnife when the
 * view is created and unbound when it is destroyed. A separate chart area opens the teacher chart
 * screen.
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
import com.welrora.app.ui.chart.TeacherChartActivity;
import com.welrora.app.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherAuditFragment extends BaseFragment {
    @Bind(R.id.ivLeaveSchool)
    ImageView ivLeaveSchool;
    @Bind(R.id.ll_class_permission)
    LinearLayout llPermission;
    @Bind(R.id.llTopParent)
    LinearLayout llTopParent;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * The pager is looked up by hand, not bound, and selectTabs needs it assigned before the first
     * call.
     */
    private ViewPager mViewPager;
    private AuditFragmentAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_audit, container, false);
        ButterKnife.bind(this, view);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // This styles the first tab as selected; the pager has no adapter yet at this point.
        selectTabs(0);
        mAdapter = new AuditFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both other pages alive beside whichever is selected, so none of the
        // three is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes restyle the tabs; selectTabs then asks for the page that is already
                // current.
                selectTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }
    @OnClick({R.id.ll_audit_tab,R.id.ll_arbitrament_tab,R.id.ll_doubt_tab})
    void tabClick(View view){
        // The indexes 0, 1 and 2 must match the order in which AuditFragmentAdapter adds its
        // pages, and the order of llTab's children.
        switch (view.getId()){
            case R.id.ll_audit_tab:
                selectTabs(0);
                break;
            case R.id.ll_arbitrament_tab:
                selectTabs(1);
                break;
            case R.id.ll_doubt_tab:
                selectTabs(2);
                break;
        }
    }

    @OnClick(R.id.llChart)
    void openTeacherChartActivity(){
        startActivity(new Intent(getContext(), TeacherChartActivity.class));
    }

    private void selectTabs(int position) {
        // Each child of llTab must be a ViewGroup with the label TextView at index 0 and the
        // underline at index 1.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) llTab.getChildAt(i);
            TextView tvName = (TextView) tab.getChildAt(0);
            View line = (View) tab.getChildAt(1);
            if (position == i) {
                tvName.setTextColor(getResources().getColor(R.color._ff5d97ec));
                line.setVisibility(View.VISIBLE);
            } else {
                tvName.setTextColor(getResources().getColor(R.color._ff7e858f));
                // INVISIBLE rather than GONE keeps the underline's space, so tab heights stay the
                // same when the selection changes.
                line.setVisibility(View.INVISIBLE);
            }
        }
        // This call animates the move, and a real page change fires onPageSelected, which runs
        // selectTabs once more with the same position.
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, so the fragment no longer references the destroyed
        // view hierarchy.
        ButterKnife.unbind(this);
    }

    /**
     * The three page fragments are created once in the constructor, and getItem returns those same
     * instances, so getCount is 3.
     */
    public class AuditFragmentAdapter extends FragmentPagerAdapter {
        protected List<Fragment> fragmentList = new ArrayList<>();

        public AuditFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragmentList.add(new AuditFragment());
            fragmentList.add(new ArbitrationFragment());
            fragmentList.add(new DoubtFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
