/*
 * Shows a three-column grid of judge records for one exam group, lesson and block, loaded page by
 * page; tapping a record opens the correcting screen for it. originData holds every record fetched
 * since the last page-one load, each numbered in fetch order, while the adapter shows either all
 * of them or a subset filtered by score from the search box. Load-more is wired up after a
 * non-empty first page and is turned off while a filter is active. Returning to the screen reloads
 * from page one.
 */
package com.welrora.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.logic.LogicService;
import com.welrora.app.ui.chart.correct.CorrectPapersActivity;
import com.welrora.app.ui.fragments.teacher.info.TeacherJudgeRecordInfo;
import com.welrora.app.utils.SoftKeyboardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReAuditActivity extends BaseActivity {

    private String examGroupId;
    private String lessonId;
    private String blockNum;
    private String countScore;
    private int teacherId;
    /**
     * 1-based page sent to the server; raised before each load-more request and lowered again if
     * it fails.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Overwritten in onCreate by the judge extra, then forwarded to the page request and to the
     * correcting screen.
     */
    private String judge = "1";
    /**
     * Source for the numbering and for search filtering.
     */
    List<TeacherJudgeRecordInfo> originData = new ArrayList<>();

    ReAuditAdapter reAuditAdapter;

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_nav_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    EditText etSearch;

    private SoftKeyboardListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_audit);
        ButterKnife.bind(this);
        tvTitle.setText("回评题组");

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvList.setLayoutManager(layoutManager);
        // Starts empty; records arrive through updateJudgeRecordAdapter.
        reAuditAdapter = new ReAuditAdapter(null);
        rvList.setAdapter(reAuditAdapter);
        initalizeListener();
        examGroupId = getIntent().getStringExtra("EXAM_GROUP_ID");
        lessonId = getIntent().getStringExtra("LESSON_ID");
        blockNum = getIntent().getStringExtra("BLOCK_NUM");
        countScore = getIntent().getStringExtra("count_score");
        judge = getIntent().getStringExtra("judge");
        teacherId = LogicService.accountManager().loadCurrentTeacherId();
        requestJudgeRecordData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On return, reloads from page one with load-more off until that request answers.
        curPage = 1;
        reAuditAdapter.setEnableLoadMore(false);
        requestJudgeRecordData();
    }

    private void initalizeListener() {
        reAuditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current list, so a filtered grid opens the
                // record actually shown.
                startActivity(CorrectPapersActivity.createActivity(ReAuditActivity.this,
                        examGroupId, lessonId, blockNum, countScore, reAuditAdapter.getData().get(position).getId(), judge));
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box restores the full list and load-more. Otherwise the text is parsed
                // as a score; text that is not a number, such as - or 1a, restores the full list
                // but leaves load-more off.
                if (editable.length() <= 0) {
                    reAuditAdapter.setEnableLoadMore(true);
                    updateJudgeRecordAdapter(originData);
                } else {
                    reAuditAdapter.setEnableLoadMore(false);
                    float score = 0;
                    try {
                        String text = editable.toString();
                        score = Float.parseFloat(text);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        updateJudgeRecordAdapter(originData);
                        return;
                    }

                    List<TeacherJudgeRecordInfo> temp = new ArrayList<>();
                    // Keeps only judged records (teacherJudgeTime above 0) whose score equals the
                    // parsed float exactly: typing 2.5 keeps records scored 2.5, not 2 or 3.
                    for (TeacherJudgeRecordInfo data : originData) {
                        if (data.getTeacherJudgeTime() > 0) {
                            if (data.getJudgeRecord().getScore() == score) {
                                temp.add(data);
                            }
                        }
                    }

                    updateJudgeRecordAdapter(temp);
                }
            }
        });


        // Shows the search cursor only while the soft keyboard is open.
        keyboardListener = new SoftKeyboardListener().setmVisibilityListener(new SoftKeyboardListener.KeyboardVisibilityListener() {

            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {

                if (keyboardVisible) {
                    etSearch.setCursorVisible(true);
                } else {
                    etSearch.setCursorVisible(false);
                }
            }
        }).registerActivity(this);
    }

    private void requestJudgeRecordData() {

        HashMap<String, String> params = buildParams();
        // Load-more stays off while the page-one request is running.
        reAuditAdapter.setEnableLoadMore(false);
        HttpDataHelper.autoRequsetPostList("http://server.example/api/getJudgeRecordByPage", params, TeacherJudgeRecordInfo.class,
                new HttpDataHelper.OnAutoRequestListListener<TeacherJudgeRecordInfo>() {
                    @Override
                    public void onRequestSuccess(List<TeacherJudgeRecordInfo> list, Response response) {

                        // A reload replaces originData and restarts tempIndex at 1, so records are
                        // numbered 1, 2, 3 in server order.
                        originData.clear();
                        int tempIndex = 1;
                        for (TeacherJudgeRecordInfo recordInfo : list) {
                            recordInfo.setTempIndex(tempIndex);
                            originData.add(recordInfo);
                            tempIndex++;
                        }

                        updateJudgeRecordAdapter(originData);
                        // Load more is only set up once the first page has returned data
                        if (originData != null && originData.size() > 0) {
                            initLoadMore();
                        }
                        // A search left in the box is applied again to the reloaded list.
                        if (etSearch.length() > 0) {
                            // Setting the same text fires afterTextChanged, which also turns
                            // load-more off again after initLoadMore has turned it on.
                            etSearch.setText(etSearch.getText().toString());
                            etSearch.setSelection(etSearch.length());
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {

                    }
                });
    }

    @NonNull
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("teacherId", String.valueOf(teacherId));
        params.put("examGroupId", examGroupId);
        params.put("lessonId", lessonId);
        params.put("blockNum", blockNum);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page", String.valueOf(curPage));
        params.put("judge", String.valueOf(judge));
        return params;
    }

    /**
     * Turns load-more on and registers the next-page loader on rvList.
     */
    private void initLoadMore() {
        reAuditAdapter.setEnableLoadMore(true);
        reAuditAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ++curPage;
                HashMap<String, String> params = buildParams();

                HttpDataHelper.autoRequsetPostList("http://server.example/api/getJudgeRecordByPage", params, TeacherJudgeRecordInfo.class,
                        new HttpDataHelper.OnAutoRequestListListener<TeacherJudgeRecordInfo>() {
                            @Override
                            public void onRequestSuccess(List<TeacherJudgeRecordInfo> list, Response response) {

                                if (list.size() > 0) {

                                    // Numbering continues from the end of originData: with 20
                                    // records already held, the next page's records get 21, 22 and
                                    // so on.
                                    int tempIndex = originData.size() + 1;
                                    for (TeacherJudgeRecordInfo recordInfo : list) {

                                        recordInfo.setTempIndex(tempIndex);
                                        // Each record is added to originData, and to the adapter
                                        // only while it is showing the full list.
                                        if (etSearch.length() <= 0) {
                                            reAuditAdapter.getData().add(recordInfo);
                                        }
                                        originData.add(recordInfo);
                                        tempIndex++;
                                    }

                                    // loadMoreComplete lets the adapter ask for another page; an
                                    // empty page calls loadMoreEnd instead.
                                    reAuditAdapter.loadMoreComplete();
                                    reAuditAdapter.notifyDataSetChanged();
                                } else {
                                    reAuditAdapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onRequestFailure(Response response) {
                                // Undoes the increment so the retry asks for the same page.
                                --curPage;
                                reAuditAdapter.loadMoreFail();
                            }
                        });
            }
        }, rvList);
    }

    /**
     * Clears the adapter's list, adds the given records and redraws; a null list leaves the grid
     * unchanged.
     */
    private void updateJudgeRecordAdapter(List<TeacherJudgeRecordInfo> data) {
        if (data != null) {
            reAuditAdapter.getData().clear();
            reAuditAdapter.getData().addAll(data);
            reAuditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null context, or a null or empty examGroupid, lessonId or blockNum, throws
     * RuntimeException; countScore and judge are put in unchecked.
     */
    public static Intent createActivity(Context context, String examGroupid, String lessonId, String blockNum, String countScore, String judge) {
        if (context == null) {
            throw new RuntimeException("Context can not be null");
        }
        if (TextUtils.isEmpty(examGroupid)) {
            throw new RuntimeException("examGroupId can not be null");
        }

        if (TextUtils.isEmpty(lessonId)) {
            throw new RuntimeException("lessonId can not be null");
        }
        if (TextUtils.isEmpty(blockNum)) {
            throw new RuntimeException("blockNum can not be null");
        }

        Intent intent = new Intent();
        intent.putExtra("EXAM_GROUP_ID", examGroupid);
        intent.putExtra("LESSON_ID", lessonId);
        intent.putExtra("BLOCK_NUM", blockNum);
        intent.putExtra("count_score", countScore);
        intent.putExtra("judge", judge);
        intent.setClass(context, ReAuditActivity.class);
        return intent;
    }
}
