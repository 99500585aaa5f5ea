/*
 * Shows the students of one class. It first displays the list already held by infoManager, then
 * requests a fresh copy and redraws from the same store when the request succeeds. The class id is
 * set by the caller before the view is created and is kept across recreation through the saved
 * state bundle.
 */
package com.welrora.app.ui.fragments.teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.ui.ClassStudentListAdapter;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class ClassStudentListFragment extends BaseFragment {

	RecyclerView recyclerView;
	ClassStudentListAdapter adapter;
	/**
	 * Defaults to 0 until setClassId or a restored bundle sets it.
	 */
	int classId;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The current field is the fallback, so a bundle without the key keeps the id set
			// earlier.
			classId = savedInstanceState.getInt("classId", classId);
		}
		View view = inflater.inflate(R.layout.fragment_class_student_list, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new ClassStudentListAdapter();
		// The stored list is shown at once so the screen is not blank while the request runs.
		List<Student> studentList = LogicService.infoManager().loadClassStudentList(classId);
		adapter.setData(studentList);
		recyclerView.setAdapter(adapter);
		requestData();
		return view;
	}

	/**
	 * Must be called before onCreateView, which reads the id to load and request the list.
	 */
	public void setClassId(int classId) {
		this.classId = classId;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("classId", classId);
	}

	protected void requestData() {
		showProgress("正在加载...");
		LogicService.infoManager().requestClassStudentList(classId, new RequestDataCallback() {
			@Override
			public void onSuccess() {
				hideProgress();
				// The callback carries no data, so the refreshed list is read back from
				// infoManager.
				List<Student> studentList = LogicService.infoManager().loadClassStudentList(classId);
				adapter.setData(studentList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String errMsg) {
				hideProgress();
				ToastUtils.showToast(errMsg);
			}
		});

	}
}
