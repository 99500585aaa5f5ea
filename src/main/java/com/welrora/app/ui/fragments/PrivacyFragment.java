/*
 * Inflates fragment_privacy and sets its navigation bar title from a string resource; the page's
 * content comes entirely from the layout.
 */
package com.welrora.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.app.R;

/**
 * 隐私条款, opened from the sign-up page.
 */
public class PrivacyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        ((TextView) view.findViewById(R.id.tv_nav_title)).setText(R.string.user_entry_privacy);
        return view;
    }
}
