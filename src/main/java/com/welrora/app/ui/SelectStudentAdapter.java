/*
 * Feeds the student pager one card page for each student of the current account, plus one trailing
 * page for adding a student. The list is loaded once in the constructor, so later changes to the
 * account appear only in a newly created adapter.
 */
package com.welrora.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.info.Student;
import com.welrora.app.ui.fragments.StudentCardAddFragment;
import com.welrora.app.ui.fragments.StudentCardFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentAdapter extends FragmentPagerAdapter {

    private List<Student> studentList = new ArrayList<>();

    public SelectStudentAdapter(FragmentManager fm) {
        super(fm);
        studentList = LogicService.accountManager().loadCurrentStudentList();
    }

    @Override
    public Fragment getItem(int position) {
        // The index just past the last student is the add page. With 2 students, positions 0 and 1
        // are cards and position 2 is the add page.
        if (position == studentList.size()) {
            return new StudentCardAddFragment();
        } else {
            return StudentCardFragment.newInstance(position);
        }
    }

    @Override
    public int getCount() {
        return studentList.size() + 1;
    }
}
