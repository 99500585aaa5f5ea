/*
 * Screen for editing a remark. It opens showing the text passed under "show_remark"; the done
 * button returns the edited text under "REMARKS_TEXT" with RESULT_OK and closes, while the back
 * button closes without setting a result. createActivity builds the launch intent, and the caller
 * must start it for a result to receive the text.
 */
package com.welrora.app.ui.chart.correct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrora.app.R;
import com.welrora.app.ui.BaseActivity;

/**
 * 备注
 */
public class RemarksPaperActivity extends BaseActivity {

    @Bind(R.id.etRemarks)
    EditText etRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks_pager);
        // Binding must run before etRemarks is read, or the field is still null.
        ButterKnife.bind(this);
        String showRemark = getIntent().getStringExtra("show_remark");
        etRemarks.setText(showRemark);
    }

    /**
     * Bound to the back view; openDone also calls it, so both paths close the screen through this
     * method.
     */
    @OnClick(R.id.back)
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.ivDone)
    public void openDone() {
        Intent intent = new Intent();
        intent.putExtra("REMARKS_TEXT", etRemarks.getText().toString());
        // The result has to be set before finish so that it is delivered to the caller.
        setResult(RESULT_OK, intent);
        finish();
    }

    public static Intent createActivity(Context context, String showRemark) {
        Intent intent = new Intent();
        intent.putExtra("show_remark", showRemark);
        intent.setClass(context, RemarksPaperActivity.class);
        return intent;
    }
}
