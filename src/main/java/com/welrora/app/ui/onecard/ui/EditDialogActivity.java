/*
 * Shows a small menu for one student, identified by the intent extras, with three actions: edit
 * the status, open the card screen, or open the phone dialog. The status edit runs EditActivity
 * for a result. When that edit succeeds, this screen passes the success back to its own caller and
 * then closes.
 */
package com.welrora.app.ui.onecard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrora.app.R;
import com.welrora.app.ui.BaseActivity;

public class EditDialogActivity extends BaseActivity {

  @Bind(R.id.close_view)
  View closeView;
  @Bind(R.id.name_tv)
  AppCompatTextView nameTv;
  @Bind(R.id.edit_tv1)
  AppCompatTextView editTv1;
  @Bind(R.id.edit_tv2)
  AppCompatTextView editTv2;
  @Bind(R.id.edit_tv3)
  AppCompatTextView editTv3;
  @Bind(R.id.cancel_tv)
  AppCompatTextView cancelTv;

  private String stuName;
  private int stuId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_dialog);
    ButterKnife.bind(this);
    stuName = getIntent().getStringExtra("stuName");
    stuId = getIntent().getIntExtra("stuId", 0);

    stuId = getIntent().getIntExtra("stuId", 0);
    // The name line keeps its layout text when no name was passed.
    if (!TextUtils.isEmpty(stuName)) {
      nameTv.setText("学生：" + stuName);
    }
  }

  @OnClick({R.id.cancel_tv, R.id.close_view, R.id.edit_tv1, R.id.edit_tv2, R.id.edit_tv3})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancel_tv:
        finish();
        break;
      case R.id.close_view:
        finish();
        break;
      case R.id.edit_tv1:
        Intent intentE = new Intent(this, EditActivity.class);
        intentE.putExtra("stuId", stuId);
        // Request code 1 pairs with the check in onActivityResult.
        startActivityForResult(intentE, 1);
        break;
      case R.id.edit_tv2:

        Intent intent = new Intent(this, OneCardActivity.class);
        intent.putExtra("stuId", stuId);
        intent.putExtra("stuName", stuName);
        startActivity(intent);
        // The other two actions replace this screen instead of returning to it.
        finish();
        break;
      case R.id.edit_tv3:
        Intent intentP = new Intent(this, PhoneDialogActivity.class);
        intentP.putExtra("stuId", stuId);
        intentP.putExtra("stuName", stuName);
        startActivity(intentP);
        finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This screen closes whatever EditActivity returns. Only request 1 with result 1 is reported
    // as a success, so backing out of the edit also closes the menu, but without result 1.
    if (requestCode == 1 && resultCode == 1) {
      setResult(1);
    }
    finish();
  }
}
