/*
 * Shows a teacher the card-swipe track records of a class together with the in-school and
 * out-of-school counts. initView attaches an adapter that shares the newsDatas list and starts the
 * first load. getDatas fetches the data, parseResponse maps it into a TeacherOneCardInfo, and
 * onSuccess refills the list and switches between the record view and an empty placeholder. The
 * app-bar offset listener is active only between onResume and onPause, and it enables
 * pull-to-refresh only while the header is fully expanded. Tapping a row's edit icon opens
 * EditDialogActivity, and a result code of 1 reloads the list.
 */
package com.welrora.app.ui.onecard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.onecard.domain.TeacherOneCardInfo;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeacherOneCardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		AppBarLayout.OnOffsetChangedListener
, TeacherOneCardListAdapter.OnTeacherOneCardListener {
	@Bind(R.id.in_count_tv)
	AppCompatTextView inCountTv;
	@Bind(R.id.out_count_tv)
	AppCompatTextView outCountTv;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.refreshLayout)
	SwipeRefreshLayout refreshLayout;
	@Bind(R.id.appbar_layout)
	AppBarLayout appbarLayout;
	@Bind(R.id.empty_llay)
	LinearLayout emptyLlay;

	private TeacherOneCardInfo teacherOneCardInfo;
	private Integer page = 1;
	private Integer pageSize = 10;
	/**
	 * The adapter is given this same list object through setDatas. It must be cleared and refilled
	 * in place, never replaced, or the adapter would keep showing the old list.
	 */
	private List<TeacherOneCardInfo.TrackList> newsDatas = new ArrayList<>();
	private TeacherOneCardListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teacher_onecard, container, false);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		adapter = new TeacherOneCardListAdapter(mContext, this);
		adapter.setDatas(newsDatas);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// The first load starts before the refresh listener is attached. Its onStart still shows
		// the spinner.
		getDatas(true);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
		refreshLayout.setColorSchemeResources(R.color.C1);
		// Stays hidden until a response reports that the user is a class teacher.
		appbarLayout.setVisibility(View.GONE);
	}

	private void getDatas(final boolean isRefresh) {
		LogicService.accountManager().loadCurrentTeacher();
		if (isRefresh) {
			// A refresh always starts again from the first page.
			page = 1;
		}
		RequestParams params = new RequestParams();
		Log.d("OneCardFragment", "params===http://api.schoolapp.example/classes/track");
		ZhijiaoClient.get(mContext, "http://api.schoolapp.example/classes/track", params,
				new ZhijiaoBaseJsonResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						refreshLayout.setRefreshing(true);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The response can arrive after onDestroyView has unbound the views, which
						// leaves refreshLayout null.
						if (refreshLayout != null) {
							refreshLayout.setRefreshing(false);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
										  Object response) {
						// The refreshLayout check doubles as the test that the view is still bound
						// before the other views are touched.
						if (response != null && refreshLayout != null) {
							if (isRefresh) {
								// A refresh replaces the list, and a non-refresh load would append
								// to it.
								newsDatas.clear();
							}
							teacherOneCardInfo = (TeacherOneCardInfo) response;
							newsDatas.addAll(teacherOneCardInfo.track_list);
							Log.d("OneCardFragment", "datas===========" + newsDatas.size());
							adapter.notifyDataSetChanged();
							inCountTv.setText("" + teacherOneCardInfo.in_school);
							outCountTv.setText("" + teacherOneCardInfo.out_school);
							// A value of 1 shows the counts header and allows pull-to-refresh. Any
							// other value shows the empty placeholder and turns pull-to-refresh
							// off.
							if (teacherOneCardInfo.is_class_teacher == 1) {
								appbarLayout.setVisibility(View.VISIBLE);
								emptyLlay.setVisibility(View.GONE);
								refreshLayout.setEnabled(true);
							} else {
								appbarLayout.setVisibility(View.GONE);
								emptyLlay.setVisibility(View.VISIBLE);
								refreshLayout.setEnabled(false);
							}
						}
					}

					// On failure the current list and counts stay as they were, and onFinish still
					// stops the spinner.
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String
							rawJsonData, Object errorResponse) {
					}

					@SuppressWarnings("unchecked")
					@Override
					protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						Log.d("OneCardFragment", "parseResponse===" + rawJsonData);
						JSONObject object = new JSONObject(rawJsonData);
						return object.getInt("ret") == 0 ? mGson.fromJson(object.getJSONObject("data")
								.toString(), new TypeToken<TeacherOneCardInfo>() {
						}.getType()) : super.parseResponse(rawJsonData, isFailure);
					}
				}
		);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh() {
		getDatas(true);
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// An offset of 0 means the app bar is fully expanded. Any collapse turns pull-to-refresh
		// off until the bar is expanded again.
		refreshLayout.setEnabled(verticalOffset == 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Added here and removed in onPause, so offsets only change the refresh state while the
		// fragment is visible.
		appbarLayout.addOnOffsetChangedListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		appbarLayout.removeOnOffsetChangedListener(this);
	}

	@Override
	public void onClick(int position) {
		// The adapter reports positions in the same shared list, so the index maps straight to a
		// record.
		TeacherOneCardInfo.TrackList stuInfo = newsDatas.get(position);
		Intent intent = new Intent(mContext, EditDialogActivity.class);
		intent.putExtra("stuName", stuInfo.stu_name);
		intent.putExtra("stuId", stuInfo.stu_id);
		// Request code 1 is checked in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1. Any other result leaves the list untouched.
		if (requestCode == 1 && resultCode == 1) {
			getDatas(true);
		}
	}
}
