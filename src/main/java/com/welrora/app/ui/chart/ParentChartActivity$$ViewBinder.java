/*
 * Connects ParentChartActivity's layout to its fields and click handlers. bind looks up each
 * required view by id in the source and casts it into the recycleView, tvSubject and tvQuestions
 * fields. It also attaches debounced click listeners to flSubject, flQuestions and btn_nav_back,
 * which call showSubject, showQuestions and finish. unbind clears the three fields again.
 */
package com.welrora.app.ui.chart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

/**
 * 用于绑定xml文件中控件与代码中字段关联
 */
public class ParentChartActivity$$ViewBinder<T extends com.welrora.app.ui.chart.ParentChartActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from the layout held by source, so every listed
     * id must exist there; the quoted text names the field or method in that failure.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // 文件中关联控件
        View view;
        // 查找xml中控件
        view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
        // 把控件类型转换为制定类型
        target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
        view = finder.findRequiredView(source, R.id.tvQuestions, "field 'tvQuestions'");
        target.tvQuestions = finder.castView(view, R.id.tvQuestions, "field 'tvQuestions'");
        // 添加监听事件
        view = finder.findRequiredView(source, R.id.flSubject, "method 'showSubject'");
        // The listener passes the clicked view on, since showSubject anchors its popup menu to it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSubject(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flQuestions, "method 'showQuestions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQuestions(p0);
            }
        });
        // The back button view is looked up only for its listener and is not kept in a field.
        view = finder.findRequiredView(source, R.id.btn_nav_back, "method 'finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.recycleView = null;
        target.tvSubject = null;
        target.tvQuestions = null;
    }
}
