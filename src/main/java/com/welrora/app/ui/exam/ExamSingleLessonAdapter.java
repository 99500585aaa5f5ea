/*
 * Binds ExamSingleLessonSummary items into the adapter_exam_single_lesson_summary row layout
 * through BaseQuickAdapter, which supplies the list handling and view holders.
 */
package com.welrora.app.ui.exam;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.logic.exam.model.ExamSingleLessonSummary;

import java.util.List;

public class ExamSingleLessonAdapter extends BaseQuickAdapter<ExamSingleLessonSummary, BaseViewHolder> {

    /**
     * The data list may be null, as the annotation allows.
     */
    public ExamSingleLessonAdapter(@Nullable List<ExamSingleLessonSummary> data) {
        super(R.layout.adapter_exam_single_lesson_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamSingleLessonSummary item) {

    }
}
