/*
 * Collects a four-digit code on an on-screen keypad and uses it to sign the notification whose id
 * arrives in the launching intent. Key presses flow from onPressed to keyPressed, which turns each
 * key into one digit for addPasswordText; that method grows mPassword, redraws the four dots
 * through updatePassword and, at the fourth digit, schedules the sign request 300 ms later on
 * mSignHandler. The delete key trims the code and removes that pending request, so a correction
 * made inside the delay is not sent. A successful request finishes with RESULT_OK, while a failure
 * empties the code and shakes the dots through clean.
 */
package com.welrora.app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.notification.INotificationManager;
import com.welrora.app.ui.components.DigitalKeyButton;
import com.welrora.app.utils.ToastUtils;

public class SignActivity extends BaseActivity implements DigitalKeyButton.OnPressedListener {

    private TextView tvHint;
    private LinearLayout llPassword;
    /**
     * Digits typed so far, from 0 to 4 characters; addPasswordText never lets it grow past four.
     */
    private String mPassword = "";
    private final Handler mSignHandler = new Handler(Looper.getMainLooper());
    /**
     * Most recently scheduled sign request, kept so deletePasswordText can remove it from
     * mSignHandler before it runs.
     */
    private Runnable mSignRunnable;
    /**
     * Defaults to 0 when the intent has no NOTIFICATION_ID extra, and is passed unchanged to the
     * sign request.
     */
    int notificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_pwd);

        initIntent();

        tvHint = (TextView) findViewById(R.id.tv_hint);
        llPassword = (LinearLayout) findViewById(R.id.ll_password);

        setupDigitalKey();
        tvHint.setText("请输入四位数电子签名密码");
    }

    protected void initIntent() {
        if (getIntent() != null) {
            notificationId = getIntent().getIntExtra("NOTIFICATION_ID", 0);
        }
    }

    /**
     * Labels each of the ten keys and registers this activity as their press listener. digitalIds,
     * digitalNumbers and digitalLetters are parallel arrays in which index i belongs to digit i,
     * so their orders must stay in step.
     */
    private void setupDigitalKey() {
        // init views
        int digitalIds[] = new int[] {
                R.id.digital_zero, R.id.digital_one, R.id.digital_two, R.id.digital_three, R.id.digital_four,
                R.id.digital_five, R.id.digital_six, R.id.digital_seven, R.id.digital_eight, R.id.digital_night
        };
        int digitalNumbers[] = new int[] {
                R.string.digital_0_num, R.string.digital_1_num, R.string.digital_2_num, R.string.digital_3_num,
                R.string.digital_4_num, R.string.digital_5_num, R.string.digital_6_num, R.string.digital_7_num,
                R.string.digital_8_num, R.string.digital_9_num
        };
        int digitalLetters[] = new int[] {
                R.string.digital_0_letter, R.string.digital_1_letter, R.string.digital_2_letter, R.string.digital_3_letter,
                R.string.digital_4_letter, R.string.digital_5_letter, R.string.digital_6_letter, R.string.digital_7_letter,
                R.string.digital_8_letter, R.string.digital_9_letter
        };
        DigitalKeyButton digitalKeyButton;
        TextView tvDigital;
        TextView tvLetter;
        Resources resources = getResources();
        for (int i=0; i<digitalIds.length; i++) {
            digitalKeyButton = (DigitalKeyButton) findViewById(digitalIds[i]);
            tvDigital = (TextView) digitalKeyButton.findViewById(R.id.digital_key_number);
            tvLetter = (TextView) digitalKeyButton.findViewById(R.id.digital_key_letters);
            digitalKeyButton.setOnPressedListener(this);
            String digital = resources.getString(digitalNumbers[i]);
            tvDigital.setText(digital);
            tvLetter.setText(resources.getString(digitalLetters[i]));
            // The zero key shows no letter row, so its letter view is removed from the layout.
            if (digitalIds[i] == R.id.digital_zero) {
                tvLetter.setVisibility(View.GONE);
            }
        }
        // delete
        findViewById(R.id.digital_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePasswordText();
            }
        });
    }

    /**
     * Reacts only to the press half of a touch and ignores releases, so one tap adds one digit.
     * Each key id becomes a code equal to its digit plus 7, e.g. digital_one gives 8; an id not
     * listed is ignored.
     */
    @Override
    public void onPressed(View button, boolean pressed) {
        if (!pressed) {
            return;
        }
        switch (button.getId()) {
            case R.id.digital_one:
                keyPressed(8);
                break;
            case R.id.digital_two:
                keyPressed(9);
                break;
            case R.id.digital_three:
                keyPressed(10);
                break;
            case R.id.digital_four:
                keyPressed(11);
                break;
            case R.id.digital_five:
                keyPressed(12);
                break;
            case R.id.digital_six:
                keyPressed(13);
                break;
            case R.id.digital_seven:
                keyPressed(14);
                break;
            case R.id.digital_eight:
                keyPressed(15);
                break;
            case R.id.digital_night:
                keyPressed(16);
                break;
            case R.id.digital_zero:
                keyPressed(7);
                break;
        }
    }


    /**
     * Turns a code from onPressed back into its digit text: 7 gives "0", 8 gives "1", up to 16
     * giving "9"; any other code adds nothing.
     */
    private void keyPressed(int keyCode) {
        switch (keyCode) {
            case 7:
                addPasswordText("0");
                break;
            case 8:
                addPasswordText("1");
                break;
            case 9:
                addPasswordText("2");
                break;
            case 10:
                addPasswordText("3");
                break;
            case 11:
                addPasswordText("4");
                break;
            case 12:
                addPasswordText("5");
                break;
            case 13:
                addPasswordText("6");
                break;
            case 14:
                addPasswordText("7");
                break;
            case 15:
                addPasswordText("8");
                break;
            case 16:
                addPasswordText("9");
                break;
        }
    }


    private void addPasswordText(String digital) {
        // Presses after the fourth digit are dropped until a delete or a reset makes room again.
        if (mPassword.length() < 4) {
            mPassword += digital;
            updatePassword();
            // Only the press that completes the code schedules a request, so one full entry posts
            // one runnable.
            if (mPassword.length() == 4) {
                mSignRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showProgress("签名中...");
                        // Sends the collected code with the notification id; the callbacks close
                        // the screen on success and clear the entry on failure.
                        LogicService.notificationManager().signNotification(notificationId, mPassword, INotificationManager.SIGN_TYPE_NOTIFICATION, new RequestDataCallback() {
                            @Override
                            public void onSuccess() {
                                hideProgress();
                                ToastUtils.showToast("签名成功");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                hideProgress();
                                ToastUtils.showToast(errMsg);
                                // Empties the code so the user types it again from the first
                                // digit.
                                clean();
                            }
                        });
                    }
                };
                // The 300 ms pause lets the fourth dot show as filled and leaves a window in which
                // delete can cancel the request.
                mSignHandler.postDelayed(mSignRunnable, 300L);
            }
        }
    }

    private void deletePasswordText() {
        if (mPassword.length() > 0) {
            // Removing the pending request first means that deleting from a full code within the
            // delay, e.g. 1234 down to 123, sends nothing.
            if (mSignRunnable != null) {
                mSignHandler.removeCallbacks(mSignRunnable);
            }
            mPassword = mPassword.substring(0, mPassword.length() - 1);
            updatePassword();
        }
    }

    /**
     * Redraws the four dots from mPassword: dot i is filled when i is less than the code length,
     * so "37" fills the first two and blanks the last two.
     */
    private void updatePassword() {
        int[] ids = new int[] {
                R.id.iv_password_1, R.id.iv_password_2, R.id.iv_password_3, R.id.iv_password_4
        };
        ImageView ivPwdNode;
        for (int i=0; i<ids.length; i++) {
            ivPwdNode = (ImageView) findViewById(ids[i]);
            if (i < mPassword.length()) {
                ivPwdNode.setImageResource(R.mipmap.password_filled);
            } else {
                ivPwdNode.setImageResource(R.mipmap.password_blank);
            }
        }
    }

    private void shakePassword() {
        if (llPassword != null) {
            llPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaking));
        }
    }

    private void clean() {
        // Posting to a main-looper handler runs the reset on the UI thread whichever thread calls
        // clean.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPassword = "";
                updatePassword();
                shakePassword();
            }
        });
    }
}
