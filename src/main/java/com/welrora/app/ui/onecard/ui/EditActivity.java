/*
 * Lets the user set a student's current status to in school or left school, add an optional note
 * and send both to the server. onCreate inflates the layout, binds the views and reads the student
 * id from the launching intent. onClick records the chosen status; on the confirm control it calls
 * save. save checks the input, posts the form, and closes the screen with result code 1 once the
 * server answers with a zero ret.
 */
package com.welrora.app.ui.onecard.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class EditActivity extends BaseActivity {
    @Bind(R.id.btn_nav_back)
    ImageButton btnNavBack;
    @Bind(R.id.tv_nav_title)
    TextView tvNavTitle;
    @Bind(R.id.tv_nav_action)
    TextView tvNavAction;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.in_school_rb)
    AppCompatRadioButton inSchoolRb;
    @Bind(R.id.out_school_rb)
    AppCompatRadioButton outSchoolRb;
    @Bind(R.id.mark_tv)
    AppCompatEditText markTv;
    @Bind(R.id.cancel_tv)
    AppCompatTextView cancelTv;
    @Bind(R.id.edit_tv)
    AppCompatTextView editTv;

    // 2 = in school, 1 = left school, -1 = nothing chosen yet
    private int isChecked = -1;
    /**
     * Student id from the intent extra "stuId"; 0 means none was passed, and save then does
     * nothing.
     */
    private int stuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        tvNavTitle.setText("修改当前状态");
        stuId = getIntent().getIntExtra("stuId", 0);
    }

    @OnClick({R.id.in_school_rb, R.id.out_school_rb, R.id.cancel_tv, R.id.edit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.in_school_rb:
                // Both radio buttons are set by hand on every tap, so after any tap exactly one of
                // them is checked.
                isChecked = 2;
                inSchoolRb.setChecked(true);
                outSchoolRb.setChecked(false);
                break;
            case R.id.out_school_rb:
                isChecked = 1;
                inSchoolRb.setChecked(false);
                outSchoolRb.setChecked(true);
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.edit_tv:
                save();
                break;
        }
    }

    private void save() {

        // Silent return: without an id there is nothing to send, and no message is shown.
        if (stuId == 0) {
            return;
        }
        if (isChecked == -1) {
            ToastUtils.showToast("请选择在校/离校");
            return;
        }
        // The note is trimmed and may be empty. For example, choosing left school for id 42 with
        // the note " late " sends stu_id=42, event_type=1, mark=late.
        String mark = markTv.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.add("stu_id", "" + stuId);
        params.add("event_type", "" + isChecked);
        params.add("mark", mark);

        ZhijiaoClient.post(mContext, "https://api.campus.example/student/track/modify", params, new ZhijiaoBaseJsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // Result code 1 is what EditDialogActivity checks before passing the change on to
                // its own caller; if parsing yielded null, the screen stays open.
                if (response != null) {
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                ToastUtils.showToast("修改失败，请稍后重试");
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d("EditActivity", " parseResponse rawJsonData===" + rawJsonData);
                JSONObject resultObj = new JSONObject(rawJsonData);
                // A ret of 0 counts as success and hands the whole JSON object to onSuccess; any
                // other code falls back to the base handler's parsing.
                final int code = resultObj.getInt("ret");
                if (code != 0) {
                    return super.parseResponse(rawJsonData, isFailure);
                }

                return resultObj;
            }
        });
    }
}
