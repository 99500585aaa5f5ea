/*
 * Shows the arrival and departure records of the student that the account manager loads as
 * current, in a pull-to-refresh list. onCreateView inflates the layout, binds the two views and
 * calls initView, which wires the adapter to the fragment's own list and starts the first load.
 * getDatas sends a GET with stu_id, parseResponse turns a ret==0 reply's data.month_data_list into
 * OneCardInfo objects through mGson, and onSuccess replaces the rows and notifies the adapter.
 * onDestroyView unbinds, so the views are null once the fragment's view is gone; onFinish checks
 * refreshLayout before using it.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.info.Student;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.onecard.domain.OneCardInfo;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneCardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private OneCardListAdapter adapter;

    private Integer page = 1;
    private Integer pageSize = 10;

    private List<OneCardInfo> newsDatas = new ArrayList<OneCardInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onecard, container, false);
        // Binding has to come before initView, because initView uses recyclerView and
        // refreshLayout at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new OneCardListAdapter(mContext);
        // The adapter keeps this list by reference, so the callbacks below only change it in place
        // and notify.
        adapter.setDatas(newsDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);//布局项目本身高度不变
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        getDatas(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.C1);
    }


    private void getDatas(final boolean isRefresh) {

        // The current student is read again on every load rather than kept in a field.
        Student student = LogicService.accountManager().loadCurrentStudent();

        if (isRefresh) {
            page = 1;
        }
        RequestParams params = new RequestParams();
        // With no current student, the request still goes out, just without a stu_id parameter.
        if (student != null) {
            params.add("stu_id", student.getStuId() + "");
        }

        String url = "http://api.schoolapp.example/student/arriveorleft";

        Log.d("OneCardFragment", "params===" + url);
        ZhijiaoClient.get(mContext, url, params, new ZhijiaoBaseJsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish can run after onDestroyView has unbound the views, when refreshLayout
                // is null.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                if (response != null) {
                    if (isRefresh) {
                        newsDatas.clear();
                    }
                    newsDatas.addAll((List<OneCardInfo>) response);
                    Log.d("OneCardFragment", "datas===========" + newsDatas.size());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                // Only a toast is shown; the rows already in the list stay as they were.
                ToastUtils.showToast("加载失败，请下拉重试");
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d("OneCardFragment", "parseResponse===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                // getInt throws if ret is missing or not a number. Any value other than 0 is
                // handed to the parent handler's parsing.
                if (object.getInt("ret") == 0) {
                    JSONArray dataArray = object.getJSONObject("data").getJSONArray("month_data_list");
                    List<OneCardInfo> datas = mGson.fromJson(dataArray.toString(), new TypeToken<List<OneCardInfo>>() {
                    }.getType());
                    return datas;
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment does not hold the destroyed view hierarchy;
        // later reads of recyclerView or refreshLayout see null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Swipe-down always reloads with isRefresh true, so the returned months replace the
        // current rows.
        getDatas(true);
    }
}
