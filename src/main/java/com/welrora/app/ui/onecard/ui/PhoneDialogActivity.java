/*
 * Shows a dialog-style screen that lists the parent phone numbers of one student and calls the
 * number the user taps. onCreate reads the student's name and id from the intent, shows the name
 * and starts getDatas. The request's parseResponse turns a ret of 0 into a List of PhoneInfo, and
 * onSuccess inflates one clickable row for each entry. A tap stores its entry in the shared field
 * info and calls requestPermission. That either calls callPhone at once or waits for
 * onRequestPermissionsResult, and callPhone then dials whatever info holds.
 */
package com.welrora.app.ui.onecard.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.onecard.domain.PhoneInfo;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhoneDialogActivity extends BaseActivity {

	@Bind(R.id.close_view)
	View closeView;
	@Bind(R.id.name_tv)
	AppCompatTextView nameTv;
	@Bind(R.id.content_llay)
	LinearLayout contentLlay;
	@Bind(R.id.cancel_tv)
	AppCompatTextView cancelTv;
	/**
	 * Holds the entry the user last tapped. It is written before requestPermission and read by
	 * callPhone, so it must stay set across the permission prompt.
	 */
	private PhoneInfo info;
	/**
	 * Filled by the success handler in the order the server returns the entries; the rows are
	 * built from it by index.
	 */
	private List<PhoneInfo> datas = new ArrayList<>();
	private String stuName;
	private int stuId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_dialog);
		ButterKnife.bind(this);
		stuName = getIntent().getStringExtra("stuName");
		// Falls back to 0 when the caller passes no "stuId" extra, and that 0 is still sent to the
		// server.
		stuId = getIntent().getIntExtra("stuId", 0);
		// With a missing or empty name, the header keeps whatever text the layout gives it.
		if (!TextUtils.isEmpty(stuName)) {
			nameTv.setText("学生：" + stuName);
		}
		getDatas();
	}

	@OnClick({R.id.close_view, R.id.cancel_tv})
	public void onClick(View v) {
		// Both close and cancel just end the activity. Any other id is ignored.
		switch (v.getId()) {
			case R.id.close_view:
				finish();
				break;
			case R.id.cancel_tv:
				finish();
				break;
		}
	}

	private void getDatas() {
		RequestParams params = new RequestParams();
		// The id goes out as a string parameter, so stuId 42 is sent as "42".
		params.add("stu_id", "" + stuId);
		Log.d("PhoneDialogActivity", "params===http://api.schoolapp.example/student/parents");
		ZhijiaoClient.get(mContext, "http://api.schoolapp.example/student/parents", params,
				new ZhijiaoBaseJsonResponseHandler() {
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
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
										  Object response) {
						// A null response adds no rows and shows no toast, so the dialog stays
						// open with its layout as inflated.
						if (response != null) {
							datas.addAll((List<PhoneInfo>) response);
							Log.d("PhoneDialogActivity", "datas===========" + datas.size());
							if (datas.size() > 0) {
								contentLlay.setVisibility(View.VISIBLE);
								// Clears any rows already present before rebuilding them from
								// datas.
								contentLlay.removeAllViews();
								for (int i = 0; i < datas.size(); i++) {
									View v = LayoutInflater.from(PhoneDialogActivity.this).inflate(R.layout
											.activity_phone_dialog_item, null);
									AppCompatTextView typeTv = (AppCompatTextView) v.findViewById(R.id.phone_tv);
									info = datas.get(i);
									// The listener captures item rather than info, because info is
									// overwritten on every pass and ends on the last entry. The
									// listener sets info back to its own entry on tap.
									final PhoneInfo item = info;
									// For mobile "123" and pname "Mum" the label is "123（Mum）",
									// with full-width brackets. When mobile is empty the label
									// stays unset but the row is still clickable, and callPhone
									// then shows the empty-number toast.
									if (!TextUtils.isEmpty(info.mobile)) {
										if (!TextUtils.isEmpty(info.pname)) {
											typeTv.setText(info.mobile + "（" + info.pname + "）");
										} else {
											typeTv.setText(info.mobile);
										}

									}
									typeTv.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											info = item;
											requestPermission();
										}
									});
									contentLlay.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
											.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
								}
							} else {
								// An empty list from the server hides the content area, tells the
								// user that no parent numbers exist and closes the dialog.
								contentLlay.setVisibility(View.GONE);
								ToastUtils.showToast("没有家长电话");
								PhoneDialogActivity.this.finish();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String
							rawJsonData, Object errorResponse) {
						// Any failure reported by the handler closes the dialog after a toast.
						ToastUtils.showToast("获取家长电话失败");
						PhoneDialogActivity.this.finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						Log.d("PhoneDialogActivity", "parseResponse===" + rawJsonData);
						JSONObject object = new JSONObject(rawJsonData);
						return object.getInt("ret") == 0 ? new Gson().fromJson(object.getJSONObject("data")
								.getJSONArray("parent_list").toString(), new TypeToken
								<List<PhoneInfo>>() {
						}.getType()) : super.parseResponse(rawJsonData, isFailure);
					}
				}
		);
	}

	/**
	 * Passed with the permission request and matched in onRequestPermissionsResult to recognise
	 * its answer.
	 */
	private static final int REQUEST_CODE_ASK_CALL_PHONE = 100;

	private void requestPermission() {
		// Before Android 6.0 (API 23) the permission is granted at install time, so the call goes
		// ahead without a runtime check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int checkCallPhonePermission = ContextCompat.checkSelfPermission(PhoneDialogActivity.this,
					Manifest.permission
							.CALL_PHONE);
			if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				// 申请
				ActivityCompat.requestPermissions(PhoneDialogActivity.this,
						new String[]{Manifest.permission.CALL_PHONE},
						REQUEST_CODE_ASK_CALL_PHONE);
			} else {
				// 已经具有权限
				callPhone();
			}
		} else {
			callPhone();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_CALL_PHONE:
				// Only one permission is requested, so only the first result is checked. An empty
				// array, which Android returns when the prompt is interrupted, counts as denied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPhone();
				} else {
					Toast.makeText(PhoneDialogActivity.this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * ACTION_CALL places the call directly instead of opening the dialer, which is why CALL_PHONE
	 * must be granted first. The number comes from the shared info field.
	 */
	private void callPhone() {
		if (info != null && !TextUtils.isEmpty(info.mobile)) {
			// 用intent启动拨打电话
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + info.mobile));
			startActivity(intent);
		} else {
			ToastUtils.showToast("电话号码不能为空哦");
		}

	}
}
