/*
 * Collects free-text feedback and posts it through the settings manager when the navigation action
 * is tapped. The soft keyboard is forced open on entry. It is hidden again before the screen
 * closes, on both the back path and the success path. Empty input is rejected with a toast before
 * any request is made. A failed request shows the error and leaves the screen open with the text
 * intact.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.menu_feedback));
        TextView tvAction = (TextView) findViewById(R.id.tv_nav_action);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(ZJApplication.getContext().getString(R.string.menu_send));

        etContent = (EditText) findViewById(R.id.et_content);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than only showing it, so this relies on
        // the keyboard being closed when the screen opens. SHOW_FORCED keeps it up until it is
        // hidden explicitly, which is why both exit paths hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void onBackClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token of etContent identifies the window whose keyboard is closed. This must
        // run before finish, while the view is still attached.
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

        finish();
    }

    /**
     * TextUtils.isEmpty treats null and zero-length text alike, but text made only of spaces still
     * passes and is sent.
     */
    public void onActionClick(View v) {
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtils.showToast("请输入反馈内容！");
        } else {
            // The progress indicator shown here is hidden in both callbacks, so each outcome
            // clears it.
            showProgress("正在提交...");
            LogicService.settingManager().postFeedback(etContent.getText().toString(), new RequestDataCallback() {
                @Override
                public void onSuccess() {
                    hideProgress();
                    ToastUtils.showToast("反馈成功！");

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

                    finish();
                }

                @Override
                public void onFailure(String errMsg) {
                    // On failure the activity stays open, so the user can retry without retyping.
                    ToastUtils.showToast(errMsg);
                    hideProgress();
                }
            });
        }

    }
}
