/*
 * Shows the account's students as swipeable pages with a dot indicator, then starts the push
 * service and registers the stored tags with it. The pager gets its pages from
 * SelectStudentAdapter: one per student plus a final page for adding a student. Push setup checks
 * for a registration id. With an id, it resumes a stopped push service and initialises again;
 * without one, it only logs. Stored tags are joined by listToString into one comma-separated
 * string before they go to the tag helper.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.viewpagerindicator.CirclePageIndicator;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.jpush.ExampleUtil;
import com.welrora.app.jpush.Logger;
import com.welrora.app.logic.LogicService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectStudentActivity extends BaseActivity {

    private ViewPager mViewPager;
    private SelectStudentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_student);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new SelectStudentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.titles);
        // The indicator follows the pager, so the adapter has to be set before this call.
        indicator.setViewPager(mViewPager);


        //极光推送开始
        //调用JPush API
        JPushInterface.init(getApplicationContext());
        String mRegId = JPushInterface.getRegistrationID(this);
        // A null or empty registration id takes the failure branch, which only logs and changes
        // nothing.
        if (!TextUtils.isEmpty(mRegId)) {
            Logger.d("JPush", "初始化成功 RegId====" + mRegId);
            if (JPushInterface.isPushStopped(this)) {
                JPushInterface.resumePush(this);
            }
            JPushInterface.init(this);
        } else {
            Logger.d("JPush", "初始化失败 RegId====Get registration fail, JPush init failed!");
        }
        // 向极光设置标签
        if (LogicService.accountManager().loadTagList() != null && LogicService.accountManager().loadTagList().size() > 0) {
            List<String> tagList = LogicService.accountManager().loadTagList();
            if (tagList != null && tagList.size() > 0) {
                Set<String> tagSet = new HashSet<String>();
                Set<String> tags = ExampleUtil.getTags(ZJApplication.getContext(), listToString(tagList));
                // When the helper returns null, no tags are set at all.
                if (tags != null) {
                    tagSet = tags;
                    ExampleUtil.setTags(ZJApplication.getContext(), ExampleUtil.ACTION_SET, tagSet);
                }
            }
        }
    }

    /**
     * Appends each item followed by a comma, then cuts the last comma. For example, [a, b] gives
     * "a,b,", which becomes "a,b". The list must not be empty: the substring end would be -1 and
     * throw.
     */
    public String listToString(List list){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<list.size();i++){
            sb.append(list.get(i)).append(",");
        }
        return sb.toString().substring(0, sb.toString().length()-1);
    }

}
