/*
 * Shows one student's arrival and departure records, taken from the intent extras stuName and
 * stuId, in a pull-to-refresh list. onCreate binds the views, hands the adapter the activity's own
 * list, and starts a load. getDatas sends a GET with stu_id, parseResponse turns a ret==0 reply's
 * data.month_data_list into OneCardInfo objects, and onSuccess puts them into the list and
 * notifies the adapter. The spinner is switched on in onStart and off in onFinish. A swipe calls
 * onRefresh, which reloads with isRefresh true.
 */
package com.welrora.app.ui.onecard.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.onecard.domain.OneCardInfo;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private String stuName;
    private int stuId;

    @Bind(R.id.btn_nav_back) ImageButton btnNavBack;
    @Bind(R.id.tv_nav_title) TextView tvNavTitle;
    @Bind(R.id.tv_nav_action) TextView tvNavAction;
    @Bind(R.id.line) View line;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.activity_one_card) LinearLayout activityOneCard;

    /**
     * The adapter keeps a reference to this same list through setDatas, so the callbacks change it
     * in place and then call notifyDataSetChanged; putting a new list into this field would leave
     * the adapter showing the old one.
     */
    private List<OneCardInfo> newsDatas = new ArrayList<OneCardInfo>();

    private OneCardListAdapter adapter;

    private Integer page = 1;
    private Integer pageSize = 10;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_card);
        ButterKnife.bind(this);

        stuName = getIntent().getStringExtra("stuName");
        // Defaults to 0 when the extra is missing, and getDatas treats 0 as no student, so no
        // request is sent and the list stays empty.
        stuId = getIntent().getIntExtra("stuId", 0);

        // A missing stuName is concatenated as the text null.
        tvNavTitle.setText(stuName + "的记录");

        //初始化View
        adapter = new OneCardListAdapter(mContext);
        adapter.setDatas(newsDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);//布局项目本身高度不变
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //加载数据
        getDatas(true);
        //添加下拉刷新事件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.C1);
    }
    


    /**
     * isRefresh true makes the result replace the current rows; false appends it after them.
     */
    private void getDatas(final boolean isRefresh) {
        if (stuId != 0) {
            if (isRefresh) {
                page = 1;
            }
            RequestParams params = new RequestParams();
            // The id is sent as its decimal string, e.g. 1234 becomes "1234".
            params.add("stu_id", stuId + "");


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
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    // A null parsed result leaves the rows already shown untouched.
                    if (response != null) {
                        if (isRefresh) {
                            newsDatas.clear();
                        }
                        // On ret==0, parseResponse returns a List<OneCardInfo>, and that list
                        // arrives here as response.
                        newsDatas.addAll((List<OneCardInfo>) response);
                        Log.d("OneCardFragment", "datas===========" + newsDatas.size());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    Log.d("OneCardFragment", "onFailure===" + statusCode, throwable);
                    Toast.makeText(mContext, "加载失败，请下拉重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d("OneCardFragment", "parseResponse===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    // getInt throws if ret is missing or not a number. Only 0 is parsed here; any
                    // other value goes to the parent handler's parsing.
                    if (object.getInt("ret") == 0) {
                        // Gson maps each element of data.month_data_list to a OneCardInfo; the
                        // anonymous TypeToken subclass keeps the generic list type at runtime.
                        JSONArray dataArray = object.getJSONObject("data").getJSONArray("month_data_list");
                        List<OneCardInfo> datas = new Gson().fromJson(dataArray.toString(), new TypeToken<List<OneCardInfo>>() {
                        }.getType());
                        return datas;
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }



    @Override
    public void onRefresh() {
        getDatas(true);
    }
}
