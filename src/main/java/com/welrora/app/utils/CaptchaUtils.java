/*
 * Drives a 60-second cooldown on a verification-code button while a code request is sent.
 * getCaptchaCounter binds the TextView and starts the ticking Runnable and the account manager's
 * code request, but only when no countdown is running. A failed request calls resetCaptchaCounter.
 * The shared current_counting equals CAPTCHA_TIME exactly when idle, which is how
 * setCaptchaCounter and getCaptchaCounter tell idle from counting.
 */
package com.welrora.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;

/**
 * 验证码控制实体.
 * 
 * 
 */
public class CaptchaUtils {

	private final int CAPTCHA_TIME = 60;
	private Context mContext;
	private int current_counting = CAPTCHA_TIME;

	private Handler cHandler;
	private Runnable cRunnable;

	private TextView tvCaptcha;

	public CaptchaUtils() {
		mContext = ZJApplication.getContext();
		// Handler() binds to the constructing thread's Looper, so the instance must be built on a
		// thread that has one, such as the main thread.
		cHandler = new Handler();
		// Each tick shows the count and reschedules itself after 1000 ms: starting at 60 it shows
		// 60, 59, … 0, so 61 ticks pass before the count returns to 60 and the button is
		// re-enabled.
		cRunnable = new Runnable() {

			@Override
			public void run() {
				if (tvCaptcha != null) {
					tvCaptcha.setText(mContext.getString(
							R.string.user_entry_req_captcha_counting_hint,
							current_counting));
					tvCaptcha.setEnabled(false);
				}
				if (current_counting > 0) {
					current_counting--;

					cHandler.postDelayed(cRunnable, 1000);
				} else {
					current_counting = CAPTCHA_TIME;

					cHandler.removeCallbacks(cRunnable);
					if (tvCaptcha != null) {
						tvCaptcha.setText(mContext
								.getString(R.string.user_entry_req_captcha_hint));
						tvCaptcha.setEnabled(true);
					}

				}
			}
		};
	}

	public void setCaptchaCounter(TextView tvReqCaptcha) {

		if (tvReqCaptcha != null) {
			tvCaptcha = tvReqCaptcha;
		}
		if (current_counting == CAPTCHA_TIME) {
			tvCaptcha.setText(mContext
					.getString(R.string.user_entry_req_captcha_hint));
			tvCaptcha.setEnabled(false);
		} else {
			tvCaptcha.setText(mContext.getString(
					R.string.user_entry_req_captcha_counting_hint,
					current_counting));
			tvCaptcha.setEnabled(false);
		}
	}

	public void resetCaptchaCounter() {
		current_counting = CAPTCHA_TIME;
		cHandler.removeCallbacks(cRunnable);
		// The view update is posted to the main Looper so the reset can be called from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				tvCaptcha.setText(mContext
						.getString(R.string.user_entry_req_captcha_hint));
				tvCaptcha.setEnabled(true);
			}
		});

	}

	public void getCaptchaCounter(TextView tvReqCaptcha, String mobileNum,
			int type) {

		setCaptchaCounter(tvReqCaptcha);
		if (current_counting == CAPTCHA_TIME) {
			cHandler.post(cRunnable);

			LogicService.accountManager().requestSecurityCode(mobileNum, type,
					new RequestDataCallback() {

						@Override
						public void onSuccess() {
							// 请求验证码成功
							ToastUtils.showToast("获取验证码成功");
						}

						@Override
						public void onFailure(String error) {
							ToastUtils.showToast(error);
							// 所有错误应该都需要重置验证码
							resetCaptchaCounter();

						}
					});

		}
	}

}
