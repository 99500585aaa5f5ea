/*
 * Connects PhotoViewActivity's layout to its fields. bind looks up the photo view, the look-source
 * text, the title and the progress bar by id and stores them on the activity. It wires debounced
 * clicks on tvLookSource to openFullSource and on ivClose to finish. unbind clears the four
 * fields.
 */
package com.welrora.app.ui.chart;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;
import com.welrora.app.ui.chart.view.MyPhotoView;

/**
 * 用于绑定xml文件中控件与代码中字段关联
 */
public class PhotoViewActivity$$ViewBinder<T extends com.welrora.app.ui.chart.PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The same tvLookSource view is both stored and given a listener, which is why its lookup
     * description names the field and the method together.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // 文件中关联控件
        View view;
        // 查找xml中控件
        view = finder.findRequiredView(source, R.id.photView, "field 'photoView'");
        // 把控件类型转换为制定类型
        target.photoView = finder.castView(view, R.id.photView, "field 'photoView'");
        // 查找xml中控件
        view = finder.findRequiredView(source, R.id.tvLookSource, "field 'tvLookSource' and method 'openFullSource'");
        // 把控件类型转换为制定类型
        target.tvLookSource = finder.castView(view, R.id.tvLookSource, "field 'tvLookSource'");
        // 添加监听事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFullSource();
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        // 添加监听事件
        view = finder.findRequiredView(source, R.id.ivClose, "method 'finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    /**
     * The listeners remain on the views; only the references held by the activity are dropped.
     */
    @Override
    public void unbind(T target) {
        target.photoView = null;
        target.tvLookSource = null;
        target.tvTitle = null;
        target.progressBar = null;
    }
}
