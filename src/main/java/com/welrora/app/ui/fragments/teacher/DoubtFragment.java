/*
 * Shows a list of doubt items through DoubtAdapter, using the shared audit layout. The items are
 * built locally when the view is created, and no request is made.
 */
package com.welrora.app.ui.fragments.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.ui.fragments.teacher.info.AuditIssueInfo;

import java.util.ArrayList;
import java.util.List;

public class DoubtFragment extends Fragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    DoubtAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit, container, false);
        ButterKnife.bind(this,view);
        rvList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The list is built once per view creation; nothing updates it afterwards.
        adapter = new DoubtAdapter(buildVirtualData());
        rvList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds 30 empty items and flags every fifth one, at indices 0, 5, 10, 15, 20 and 25, as a
     * group start, giving six groups of five rows.
     */
    private List<AuditIssueInfo> buildVirtualData(){
        List<AuditIssueInfo> datas = new ArrayList<>();
        for (int i=0;i<30;i++){
            AuditIssueInfo issueInfo = new AuditIssueInfo();
            issueInfo.setGroupFirst(i%5==0);
            datas.add(issueInfo);
        }
        return datas;
    }
}
