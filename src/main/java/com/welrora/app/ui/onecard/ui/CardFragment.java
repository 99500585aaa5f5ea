/*
 * Fragment list of card records for the account's current student, with pull-to-refresh and a top
 * bar that fades in as the list scrolls. onCreateView inflates and binds the layout, builds the
 * list in initView and calls onShow. onShow reloads from page 1 when the current student changed
 * or more than 1800 seconds have passed since the last load. getDatas looks up the current
 * student, sends one request for the current page and appends the reply to newsDatas. requestSeq
 * discards replies overtaken by a newer request, and null checks on refreshLayout skip view work
 * once onDestroyView has unbound the views.
 */
package com.welrora.app.ui.onecard.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.onecard.domain.OneCardInfo;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.fixedTopBar)
    LinearLayout fixedTopBar;

    @Bind(R.id.fixedTopBarContent)
    RelativeLayout fixedTopBarContent;

    //数据为空
    @Bind(R.id.img_no_data)
    ImageView imgNoData;

    private Integer page = 1;
    private Integer pageSize = 10;

    private CardListAdapter adapter;
    private List<OneCardInfo> newsDatas = new ArrayList<>();

    /**
     * The student id and epoch second of onShow's last load. Both start at 0, so the first call
     * always loads.
     */
    private int currentStudentId = 0;
    private long lastGetDataTime = 0;
    /**
     * A reply runs its callback body only while its stamp is still the latest, so a refresh makes
     * any earlier request's late reply do nothing.
     */
    private int requestSeq = 0;

    //隐藏不隐藏
    int scrollY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext is set here, before onCreateView, because initView builds the adapter and
        // layout manager from it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        ButterKnife.bind(this, view);

        initView();

        // onShow runs each time the view is created. A recreated view sends a request only if the
        // student changed or the 1800-second window has passed.
        this.onShow();

        return view;
    }

    public void onShow() {
        long dateNow = System.currentTimeMillis() / 1000;
        int selectStudentId = LogicService.accountManager().loadCurrentStudentId();
        //第一、如果view并切换了用户班级。
        //第二、第一次显示
        if (selectStudentId != currentStudentId ||
                dateNow - lastGetDataTime > 1800) {
            currentStudentId = selectStudentId;
            lastGetDataTime = dateNow;

            getDatas(true);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        adapter = new CardListAdapter(mContext);
        adapter.setDatas(newsDatas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.C1);


        //监听滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY adds up each dy (positive when scrolling down), giving the offset from
                // where the list stood at the last refresh.
                scrollY += dy;

                // The bar shows fully once any scroll has happened, and the content alpha rises
                // linearly over the next 50dp. Example, if dip2px returns 0 for 0f and 100 for
                // 50f: scrollY 30 gives alpha 0.3, and 100 or more gives 1. The float cast keeps
                // the division fractional.
                if (scrollY >= SystemInfoUtils.dip2px(mContext, 0f)) {
                    fixedTopBar.setAlpha(scrollY == 0 ? 0f : 1f);

                    if (scrollY <= SystemInfoUtils.dip2px(mContext, 50f)) {
                        fixedTopBarContent.setAlpha((float) (
                                scrollY - SystemInfoUtils.dip2px(mContext, 0f)) /
                                        SystemInfoUtils.dip2px(mContext, 50f)
                        );

                    } else {
                        fixedTopBarContent.setAlpha(1);
                    }
                }
            }
        });

    }

    /**
     * 获取一卡通记录
     */
    private void getDatas(boolean isRefresh) {
        // The student is looked up before the refresh reset, so with no current student the list
        // is still cleared and the empty image shown.
        Student student = LogicService.accountManager().loadCurrentStudent();

        if (isRefresh) {
            newsDatas.clear();
            page = 1;
            scrollY = 0;
            recyclerView.scrollToPosition(0);
            fixedTopBarContent.setAlpha(0);
            fixedTopBar.setAlpha(0);
        }
        RequestParams params = new RequestParams();
        if (student != null) {
            params.add("stu_id", "" + student.getStuId());
        }
        Log.d("OneCardFragment", "params===http://api.school.example/student/arriveorleft");
        // The stamp is taken even when no request follows, so a missing student still makes any
        // earlier pending reply stale.
        final int seq = ++requestSeq;

        // 没有当前学生时不发请求
        if (student == null) {
            refreshLayout.setRefreshing(false);
            checkShowNoData(newsDatas);
            return;
        }

        LogicService.studentManager().requestOneCardList(student.getStuId(),page, new IStudentManager.OneCardListCallback() {
            @Override
            public void onSuccess(List<OneCardInfo> oneCardInfoList) {
                if (seq != requestSeq) {
                    return;
                }
                // Rows are appended before the view check, so newsDatas still gains them if the
                // view was destroyed in the meantime.
                newsDatas.addAll(oneCardInfoList);
                if (refreshLayout == null) {
                    return;
                }
                // On success the spinner is stopped only for a refresh; on failure it is stopped
                // in every case.
                if(isRefresh){
                    refreshLayout.setRefreshing(false);
                }
                adapter.setDatas(newsDatas);
                Log.d("OneCardFragment", "datas===========" + newsDatas.size());
                adapter.notifyDataSetChanged();

                checkShowNoData(newsDatas);
            }

            @Override
            public void onFailure(String errMsg) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.showToast(errMsg);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                checkShowNoData(newsDatas);
            }
        });

    }


    private void checkShowNoData(List<OneCardInfo> list) {
        if (list != null && list.size() > 0) {
            imgNoData.setVisibility(View.GONE);
        } else {
            imgNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, which is why the async callbacks test refreshLayout before
        // touching any view.
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        getDatas(true);
    }
}
