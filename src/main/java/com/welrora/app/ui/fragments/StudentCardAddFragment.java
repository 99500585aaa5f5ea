package com.welrora.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.app.R;
import com.welrora.app.ui.UserTypeActivity;

/**
 * The last student card page: a tap opens the parent binding screen (teacher option hidden),
 * which returns here once another child is bound.
 */
public class StudentCardAddFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_card_add, container, false);
        view.findViewById(R.id.tv_add_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserTypeActivity.class);
                intent.putExtra("HIDE_TEACHER", true);
                intent.putExtra("jumpType", 1);
                startActivity(intent);
            }
        });
        return view;
    }
}
