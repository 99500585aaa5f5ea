/*
 * Shows a paged list of card records for the student named in the launching intent and lets the
 * user call the intent's phone number. onCreate binds views, sets up the list and scroll listener
 * in initView, and then calls onShow, whose refresh call to getDatas resets paging. Each reply
 * from studentManager appends one page to newsDatas and advances page. requestSeq drops replies
 * from requests that a newer one has replaced, while loading and isMore stop the scroll listener
 * from starting overlapping or pointless loads.
 */
package com.welrora.app.ui.onecard.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.onecard.domain.OneCardInfo;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Card record list for the student passed in the intent extras STUDENT_ID, STUDENT_NAME and
 * MOBILE. Pull-to-refresh reloads the list from page 1; scrolling to its end loads the next page.
 */
public class CardActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener {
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

    @Bind(R.id.tv_student_name)
    TextView tvStudentName;

    /**
     * Next page to request: getDatas resets it to 1 on refresh, and each non-empty reply adds one.
     */
    private Integer page = 1;
    private Integer pageSize = 10;
    /**
     * A null or empty page clears this so scrolling stops asking for more; a refresh or a
     * non-empty page sets it again.
     */
    private boolean isMore = true;
    /**
     * True from sending a request until a reply that still carries the current stamp arrives,
     * whether that reply is a success or a failure.
     */
    private boolean loading;
    /**
     * Stamp counter for requests. A reply acts only if its stamp still equals this value. For
     * example, if a scroll load takes stamp 4 and a refresh then takes 5, the late reply stamped 4
     * is ignored.
     */
    private int requestSeq;

    private CardListTeacherAdapter adapter;
    private List<OneCardInfo> newsDatas = new ArrayList<>();
    private int student_id; //学生id
    private String mobile;//手机号码

    /**
     * Together with lastGetDataTime, records which current student and which epoch second onShow
     * last loaded for. Both start at 0, so the first onShow always loads, because now minus 0
     * exceeds 1800.
     */
    private int currentStudentId = 0;
    private long lastGetDataTime = 0;

    //隐藏不隐藏
    int scrollY = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);

        student_id = getIntent().getIntExtra("STUDENT_ID", 0);
        tvStudentName.setText(getIntent().getStringExtra("STUDENT_NAME"));

        mobile = getIntent().getStringExtra("MOBILE");


        initView();

        this.onShow();
    }

    /**
     * Example: after a load at second 1000, a call at second 2500 does nothing (1500 is not over
     * 1800) unless the current student changed. A call at second 2801 reloads from page 1.
     */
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
        adapter = new CardListTeacherAdapter(mContext);
        adapter.setDatas(newsDatas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.C1);

        // Loads the next page once the end of the list is in view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) turns false once the list cannot move further down,
                // meaning its end is in view. The loading check stops every scroll event during a
                // request from sending another one.
                if (isMore && !loading && !recyclerView.canScrollVertically(1)) {
                    getDatas(false);
                }
            }
        });

    }

    /**
     * 获取一卡通记录
     */
    private void getDatas(boolean isRefresh) {
        // A refresh clears the rows and paging state before sending, so the page-1 reply replaces
        // the list instead of extending it.
        if (isRefresh) {
            newsDatas.clear();;
            isMore = true;
            page = 1;
            scrollY = 0;
            recyclerView.scrollToPosition(0);
        }
        loading = true;
        final int seq = ++requestSeq;
        RequestParams params = new RequestParams();

        params.add("stu_id", "" + student_id);
        Log.d("OneCardFragment", "params===http://api.school.example/student/arriveorleft");

        LogicService.studentManager().requestOneCardList(student_id,page, new IStudentManager.OneCardListCallback() {
            @Override
            public void onSuccess(List<OneCardInfo> oneCardInfoList) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if(isRefresh){
                    refreshLayout.setRefreshing(false);
                }
                // A null or empty page marks the end: nothing is appended and page stays the same.
                if(oneCardInfoList==null||oneCardInfoList.size()==0){
                    isMore=false;
                }else {
                    isMore=true;
                    page++;
                    newsDatas.addAll(oneCardInfoList);
                }
                // The whole accumulated list is passed and a full change is notified, so every row
                // is redrawn, not only the new page.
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
                // A failure keeps the rows already shown and leaves page unchanged, so the next
                // scroll to the end asks for the same page again.
                loading = false;
                ToastUtils.showToast(errMsg);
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
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        getDatas(true);
    }

    @OnClick(R.id.btn_nav_back)
    void back() {
        finish();
    }

    /**
     * 打电话
     */
    @OnClick(R.id.btn_call)
    void callPhone() {
        // mobile is null when the intent had no MOBILE extra, and it is passed on as it is.
        ZJApplication.getInstance().call(this,mobile);
    }
}
