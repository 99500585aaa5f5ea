/*
 * Renders a list of student track entries; each row shows the student's avatar, name and current
 * status. convert fills a reused row holder for one entry and attaches two click handlers. The row
 * body opens CardActivity for that student, and the right-hand area reports the row position to
 * the stored child-click listener. The host activity is kept for starting screens, and the
 * listener can be replaced after construction.
 */
package com.welrora.app.ui.onecard.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.onecard.domain.TeacherOneCardInfo;

import java.util.List;

public class LeaveSchoolAdapter extends BaseQuickAdapter<TeacherOneCardInfo.TrackList, BaseViewHolder> {
    OnItemChildClickListener onItemChildClickListener;
    BaseActivity activity;

    public LeaveSchoolAdapter(BaseActivity activity, @Nullable List<TeacherOneCardInfo.TrackList> data, OnItemChildClickListener onItemChildClickListener) {
        super(R.layout.adapter_leave_school, data);
        this.onItemChildClickListener = onItemChildClickListener;
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TeacherOneCardInfo.TrackList item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.avatar_image);
        simpleDraweeView.setImageURI(Uri.parse(item.avatar_small));
        helper.setText(R.id.stu_name_tv, item.stu_name);
        helper.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CardActivity.class);
                // These extras use uppercase keys, unlike the stuId and stuName keys passed
                // between the dialog screens.
                intent.putExtra("STUDENT_ID", item.stu_id);
                intent.putExtra("STUDENT_NAME", item.stu_name);
                intent.putExtra("MOBILE", item.mobile);
                activity.startActivity(intent);
            }
        });

        helper.setOnClickListener(R.id.ll_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, with a null adapter and view. The position is read
                // at click time, so a reused holder reports the row it currently shows. The
                // listener used is this class's own field, set by the constructor or by
                // setOnItemChildClickListener.
                onItemChildClickListener.onItemChildClick(null, null, helper.getAdapterPosition());
            }
        });
        // event_type: "1" = left school, "2" = in school, anything else = not activated
        if (!TextUtils.isEmpty(item.event_type)) {
            // Every branch sets the dot and tag visibility, the text and the colour, because
            // holders are reused and would otherwise keep the previous student's state. The dot
            // icon is changed only in the branches where the dot is shown.
            if (item.event_type.equals("1")) {
                helper.setVisible(R.id.iv_point, true);
                helper.setTextColor(R.id.tv_right_statue, ZJApplication.getContext().getResources().getColor(R.color.MainColor));
                helper.setImageResource(R.id.iv_point, R.mipmap.class_dot_leave_school);
                helper.setText(R.id.tv_right_statue, "离校");
                helper.setVisible(R.id.iv_tag, true);
            } else if(item.event_type.equals("2")){
                helper.setVisible(R.id.iv_point,true);
                helper.setTextColor(R.id.tv_right_statue,ZJApplication.getContext().getResources().getColor(R.color.MainColor));
                helper.setImageResource(R.id.iv_point,R.mipmap.class_dot_at_school);
                helper.setText(R.id.tv_right_statue,"在校");
                helper.setVisible(R.id.iv_tag,true);
            }else {
                helper.setVisible(R.id.iv_point,false);
                helper.setVisible(R.id.iv_tag,false);
                helper.setTextColor(R.id.tv_right_statue,ZJApplication.getContext().getResources().getColor(R.color._8d99a8));
                helper.setText(R.id.tv_right_statue,"待激活");
            }
        }else{
            // A null or empty event_type is shown the same way as an unknown code.
            helper.setTextColor(R.id.tv_right_statue,ZJApplication.getContext().getResources().getColor(R.color._8d99a8));
            helper.setVisible(R.id.iv_tag,false);
            helper.setVisible(R.id.iv_point,false);
            helper.setText(R.id.tv_right_statue,"待激活");
        }
    }

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // Overrides the base setter to store the listener in this class's field, which the
        // right-hand area's click handler uses; a later call replaces the listener given to the
        // constructor.
        this.onItemChildClickListener = listener;
    }
}
