/*
 * Shows the selected student's exam scores in a paged list with pull-to-refresh and a top bar that
 * fades in on scroll. onShow reloads when the student changes or 30 minutes pass, and both it and
 * onRefresh request the lesson list and the exam list. A successful exam list starts
 * requestScores, which fetches exam details one call at a time in list order. A generation counter
 * lets stale callbacks drop their results, and a null refreshLayout tells callbacks the view has
 * been destroyed.
 */
package com.welrora.app.ui.Score.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前学生的课程与考试成绩
 * 默认30分钟请求一次，也可以下拉刷新
 */
public class StudentScoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener
{

	/**
	 * These fields are filled by StudentScoreFragment$$ViewBinder during ButterKnife.bind and set
	 * to null again on unbind.
	 */
	@Bind(R.id.btn_showLessonScore)
	TextView btn_showLessonScore; // 选课信息
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;     // 成绩列表
	@Bind(R.id.refreshLayout)
	SwipeRefreshLayout refreshLayout;
	@Bind(R.id.appbar_layout)
	AppBarLayout appbarLayout;
	@Bind(R.id.coordinatorLayout)
	CoordinatorLayout coordinatorLayout;
	@Bind(R.id.fixedTopBar)
	LinearLayout fixedTopBar;
	@Bind(R.id.fixedTopBarContent)
	RelativeLayout fixedTopBarContent;
	@Bind(R.id.img_no_data)
	ImageView imgNoData;

	private ScoreListAdapter scoreListAdapter;
	private List<Exam> allExams = new ArrayList<>(); // 所有考试集合
	private List<ExamData> scoreDatas = new ArrayList<>();  // 成绩集合
	private int currentStudentId = 0;
	/**
	 * Stored in seconds, not milliseconds. Because it starts at 0, the first onShow always loads.
	 */
	private long lastGetDataTime = 0L;
	/**
	 * Keys of the form studentId_examId, for example 7_42, mark scores already read. The list is
	 * reloaded on each refresh.
	 */
	private List<String> readScoreArray = new ArrayList<>();

	List<Integer> gradeYears = new ArrayList<>(); // 学年集合
	int studentId = 0;
	int scrollY = 0; // 滚动的Y轴距离
	boolean isRequestScores = false; //判断是否正在请求成绩

	private int pageSize = 10; // 分页条数
	private int itemLength = 0; // 一次请求条数记录
	/**
	 * Each score callback captures the value current when it was sent. Bumping this counter makes
	 * every in-flight callback return without changing the list.
	 */
	private int scoreRequestGeneration = 0; // 成绩请求批次

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_student_score, container, false);
		ButterKnife.bind(this, view);

		initView();
		// Must follow initView, because onShow calls notifyDataSetChanged on scoreListAdapter,
		// which initView creates.
		onShow();
		fixedTopBar.setAlpha(0);// 默认透明

		return view;
	}

	public void onShow()
	{
		super.onStart();
		long dateNow = System.currentTimeMillis() / 1000;
		int selectStudentId = LogicService.accountManager().loadCurrentStudentId(); // 当前选中的孩子
		/**
		 * 1：如果孩子有变化，则清除原来的数据，重新请求
		 * 2：如果时间间隔超过半小时，则重新刷新一次成绩
		 */
		if(selectStudentId != currentStudentId || (dateNow - lastGetDataTime) > 30 * 60)
		{
			scrollY = 0;
			allExams.clear();
			scoreDatas.clear();
			scoreRequestGeneration++;
			scoreListAdapter.notifyDataSetChanged();

			lastGetDataTime = dateNow;
			currentStudentId = selectStudentId;
			studentId = currentStudentId;

			requestLessonData();
			requestExamData();
		}
	}

	private void initView()
	{
		// 首次加载数据
		scoreListAdapter = new ScoreListAdapter(mContext);
		scoreListAdapter.setDatas(scoreDatas);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(scoreListAdapter);
		// 设置下拉刷新以及上拉加载更多监听
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
		refreshLayout.setColorSchemeResources(R.color.C1);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				// The end of the list counts as reached only when the last visible position equals
				// scoreDatas.size(), one past the last score index. The scoreDatas.size() > 0
				// check keeps an empty list from loading more.
				if(newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == scoreDatas.size() && !refreshLayout.isRefreshing() && scoreDatas.size() > 0)
				{
					//触底开启自增加载
					requestScores(false);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				scrollY += dy;
				if(scrollY > SystemInfoUtils.dip2px(mContext, 0))
				{
					fixedTopBar.setAlpha(1);
					if(scrollY <= SystemInfoUtils.dip2px(mContext, 50))
					{
						// Between 0 and 50dp of scrolling, the content alpha grows linearly. If
						// 50dp is 150px, a scrollY of 75 gives alpha 0.5.
						fixedTopBarContent.setAlpha((float) (scrollY - SystemInfoUtils.dip2px(mContext, 0)) / SystemInfoUtils.dip2px(mContext, 50));
					}
					else
					{
						fixedTopBarContent.setAlpha(1.0f);
					}
				}
				else
				{
					fixedTopBar.setAlpha(0);
					fixedTopBarContent.setAlpha(0);
				}
			}
		});

		// 监听点击事件 onShowLessonScore
		btn_showLessonScore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onShowLessonScore();
			}
		});

	}


	/**
	 * 课程列表数据
	 */
	protected void requestLessonData()
	{
		LogicService.studentManager().requestStudentLessonList(studentId, new RequestDataCallback()
		{
			@Override
			public void onSuccess()
			{
				// The only effect on success is replacing gradeYears. The list and refresh spinner
				// are left to requestExamData.
				gradeYears = LogicService.studentManager().loadStudentLessonYears(studentId);
			}

			@Override
			public void onFailure(String errMsg)
			{
				ToastUtils.showToast(errMsg);
				if(refreshLayout == null)
				{
					return;
				}
				refreshLayout.setRefreshing(false);
				checkShowNoData(scoreDatas, scoreListAdapter);
			}
		});
	}


	/**
	 * 请求考试列表，取得所有考试id
	 */
	protected void requestExamData()
	{
		LogicService.studentManager().requestStudentExamList(studentId, new RequestDataCallback()
		{
			@Override
			public void onSuccess()
			{
				// A null bound view means the view was destroyed before the reply arrived, so
				// nothing is updated.
				if(refreshLayout == null)
				{
					return;
				}
				allExams.clear();
				List<Exam> exams = LogicService.studentManager().loadStudentExamList(studentId);
				allExams.addAll(exams);
				if(allExams.size() > 0)
				{
					// A refresh clears scoreDatas and starts again from the first exam.
					requestScores(true); // 根据列表请求所有成绩
				}
				else
				{
					checkShowNoData(scoreDatas, scoreListAdapter);
					refreshLayout.setRefreshing(false);
				}

			}

			@Override
			public void onFailure(String errMsg)
			{
				ToastUtils.showToast(errMsg);
				if(refreshLayout == null)
				{
					return;
				}
				refreshLayout.setRefreshing(false);
				checkShowNoData(scoreDatas, scoreListAdapter);
			}
		});
	}

	/**
	 * 根据考试id请求成绩
	 */

	protected void requestScores(boolean isRefresh)
	{
		// Only one score request runs at a time. A load-more call made while one is in flight is
		// dropped; a refresh replaces the one in flight.
		if(!isRequestScores || isRefresh)
		{
			isRequestScores = true;
			// 成绩列表跟考试列表比较，如果ExamData中的数据比所有的活动数据少，则进行网络数据请求
			if(isRefresh) // 刷新
			{
				itemLength = 0;
				scoreRequestGeneration++;
				scoreDatas.clear();
				scoreListAdapter.notifyDataSetChanged();
				readScoreArray = LogicService.accountManager().loadReadScoreArray();
				recyclerView.scrollToPosition(0); // 下拉刷新滚动到最顶部
				scrollY = 0;
				fixedTopBarContent.setAlpha(0);
				fixedTopBar.setAlpha(0);
			}
			else if(scoreDatas.size() == allExams.size())
			{
				isRequestScores = false;
				return;
			}

			// scoreDatas.size() is the index of the next exam to fetch, so entries stay aligned
			// with allExams order. Failed entries are stored as null and still advance this index.
			final Exam exam = allExams.get(scoreDatas.size()); // 获取需要请求的exam
			final int generation = scoreRequestGeneration;
			LogicService.studentManager().requestStudentSingleExamDetail(studentId, exam.examId, new IStudentManager.StudentSingleExamDetailCallback()
			{
				@Override
				public void onSuccess(List<ExamScoreDetail> scoreDetailList)
				{
					if(generation != scoreRequestGeneration)
					{
						return;
					}
					// Cleared before the chained requestScores(false) below, which would otherwise
					// be rejected by the guard.
					isRequestScores = false;
					ExamData data = new ExamData(exam, scoreDetailList);
					data.isRead = readScoreArray.contains(studentId + "_" + exam.examId);
					// 添加成绩到列表，修改adapter数据，刷新列表
					scoreDatas.add(data);
					scoreListAdapter.setDatas(scoreDatas);
					if(refreshLayout == null)
					{
						return;
					}

					// itemLength starts at 0 and only grows after a success below pageSize. With
					// pageSize 10, replies 1 through 10 raise it to 10 and each chains another
					// call, and reply 11 hits the limit. One page therefore adds 11 scores before
					// the list is redrawn.
					if(itemLength >= pageSize || scoreDatas.size() == allExams.size())
					{
						//达到分页条数或已取完所有考试时刷新列表
						itemLength = 0;
						scoreListAdapter.notifyDataSetChanged();
						refreshLayout.setRefreshing(false);
						checkShowNoData(scoreDatas, scoreListAdapter);
					}
					else
					{
						itemLength++;
						requestScores(false);
					}

				}

				@Override
				public void onFailure(String errMsg)
				{
					if(generation != scoreRequestGeneration)
					{
						return;
					}
					isRequestScores = false;
					// A failure stops the chain for this page. A later load-more skips past the
					// null entry to the next exam.
					scoreDatas.add(null); // 数据为null 展示状态为错误数据
					if(refreshLayout == null)
					{
						return;
					}
					checkShowNoData(scoreDatas, scoreListAdapter);
					refreshLayout.setRefreshing(false);
				}

			});
		}
	}


	/**
	 * 选课信息
	 */
	public void onShowLessonScore()
	{
		Intent intent = new Intent();
		intent.setClass(mContext, LessonScoreActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * 检测显示无数据页面
	 *
	 * @param list
	 */
	private void checkShowNoData(List<ExamData> list, RecyclerView.Adapter adapter)
	{
		// null entries count toward size, so a list holding only failed fetches still hides the
		// no-data image.
		if(list != null && list.size() > 0)
		{
			imgNoData.setVisibility(View.GONE);
		}
		else
		{
			imgNoData.setVisibility(View.VISIBLE);
		}
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	// 刷新数据
	@Override
	public void onRefresh()
	{
		// Unlike onShow, this does not clear the list or bump the generation. requestScores(true)
		// does both once the exam list arrives.
		requestLessonData();
		requestExamData();
	}


	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
	{
		// Pull-to-refresh is enabled only while the app bar is fully expanded, where the offset is
		// 0.
		refreshLayout.setEnabled(verticalOffset == 0);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registered here and removed in onPause, so the listener only acts while the fragment is
		// resumed.
		appbarLayout.addOnOffsetChangedListener(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		appbarLayout.removeOnOffsetChangedListener(this);
	}

}
