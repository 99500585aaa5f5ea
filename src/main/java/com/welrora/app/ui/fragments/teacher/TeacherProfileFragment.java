/*
 * Builds a teacher profile screen: it sets the navigation title, shows the name passed in the
 * fragment arguments and appends one line of text to each of the occupation, honor and resume
 * sections. Each line is added by a task posted to the main thread, so the sections fill in just
 * after onCreateView returns.
 */
package com.welrora.app.ui.fragments.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;

/**
 * 教师个人主页
 */

public class TeacherProfileFragment extends Fragment {

    private View mLine;
    private LinearLayout llA, llB, llC;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_profile, container, false);

        TextView tvNavTitle = (TextView) rootView.findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.title_teacher_profile));
        mLine = rootView.findViewById(R.id.line);

        // Requires arguments to have been set before the view is created; without them
        // getArguments() returns null and this call throws.
        getArguments().getInt("id");
        String name = getArguments().getString("name");

        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        TextView tvMobile = (TextView) rootView.findViewById(R.id.tv_mobile);
        llA = (LinearLayout) rootView.findViewById(R.id.ll_occupation);
        llB = (LinearLayout) rootView.findViewById(R.id.ll_honor);
        llC = (LinearLayout) rootView.findViewById(R.id.ll_resume);

        tvName.setText(name);


        addItem(llA, "班主任");
        addItem(llB, "特级教师");
        addItem(llC, "毕业于潮州高级中学附属幼儿园，然后很厉害，很他妈的厉害");


        return rootView;
    }

    private void addItem(final LinearLayout ll, final String value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs after onCreateView has returned, and reads getContext() at that moment, so
                // the fragment must still be attached when the task runs.
                TextView tv = new TextView(getContext());

                // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15));
                tv.setTextColor(getContext().getResources().getColor(R.color.C3));
                tv.setText(value);
                ll.addView(tv);
            }
        });
    }

}
