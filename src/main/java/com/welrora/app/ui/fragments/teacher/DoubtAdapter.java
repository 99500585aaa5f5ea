/*
 * Binds doubt items, showing the summary block only on rows flagged as first in their group.
 */
package com.welrora.app.ui.fragments.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ui.fragments.teacher.info.AuditIssueInfo;

import java.util.List;

public class DoubtAdapter extends BaseQuickAdapter<AuditIssueInfo,BaseViewHolder> {
    public DoubtAdapter(List<AuditIssueInfo> data) {
        super(R.layout.view_audit_doubt_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuditIssueInfo item) {
        helper.setGone(R.id.ll_audit_summary,item.isGroupFirst());
    }
}
