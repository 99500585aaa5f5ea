/*
 * Sets a four-digit numeric password in two rounds, entry and then confirmation, using on-screen
 * digit keys and four dot indicators. Each key press passes from onPressed to keyPressed to
 * addPasswordText, which appends to mPassword and, at the fourth digit, posts a check 300 ms later
 * on mCheckHandler. The first check moves the digits into newPassword and asks for confirmation.
 * The second compares them and either saves through the setting manager or resets both rounds with
 * clean. After a save, a nonzero NOTIFICATION_ID also signs that notification with the same
 * password before the screen closes.
 */
package com.welrora.app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.notification.INotificationManager;
import com.welrora.app.ui.components.DigitalKeyButton;
import com.welrora.app.utils.ToastUtils;

public class DigitalPwdActivity extends BaseActivity implements DigitalKeyButton.OnPressedListener {

    private TextView tvHint;
    private LinearLayout llPassword;

    /**
     * Digits typed in the current round, from 0 to 4 characters.
     */
    private String mPassword = "";
    /**
     * The first round's digits. It is empty while the first round is still being typed, which is
     * how the delayed check tells the rounds apart.
     */
    private String newPassword = "";
    /**
     * Main-thread handler for the delayed check, kept in a field so deletePasswordText can cancel
     * it.
     */
    private final Handler mCheckHandler = new Handler(Looper.getMainLooper());

    /**
     * 0 when the extra is absent, which means the password is saved with no signing step.
     */
    private int notificationId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_pwd);
        if( getIntent() != null ){
            notificationId = getIntent().getIntExtra("NOTIFICATION_ID", 0 );
        }

        tvHint = (TextView) findViewById(R.id.tv_hint);
        llPassword = (LinearLayout) findViewById(R.id.ll_password);
        setupDigitalKey();
    }

    private void setupDigitalKey() {
        // The three arrays are read with the same index, so they must stay the same length and in
        // the same digit order. Entry 0 is the zero key with its number and letter strings.
        int[] buttonIds = {R.id.digital_zero, R.id.digital_one, R.id.digital_two, R.id.digital_three,
                R.id.digital_four, R.id.digital_five, R.id.digital_six, R.id.digital_seven,
                R.id.digital_eight, R.id.digital_night
        };
        int[] numberIds = {R.string.digital_0_num, R.string.digital_1_num, R.string.digital_2_num, R.string.digital_3_num,
                R.string.digital_4_num, R.string.digital_5_num, R.string.digital_6_num, R.string.digital_7_num,
                R.string.digital_8_num, R.string.digital_9_num
        };
        int[] letterIds = {R.string.digital_0_letter, R.string.digital_1_letter, R.string.digital_2_letter, R.string.digital_3_letter,
                R.string.digital_4_letter, R.string.digital_5_letter, R.string.digital_6_letter, R.string.digital_7_letter,
                R.string.digital_8_letter, R.string.digital_9_letter
        };
        Resources resources = getResources();
        for (int i = 0; i < buttonIds.length; i++) {
            DigitalKeyButton keyButton = (DigitalKeyButton) findViewById(buttonIds[i]);
            TextView numberView = (TextView) keyButton.findViewById(R.id.digital_key_number);
            TextView lettersView = (TextView) keyButton.findViewById(R.id.digital_key_letters);
            keyButton.setOnPressedListener(this);
            String numberString = resources.getString(numberIds[i]);
            numberView.setText(numberString);
            lettersView.setText(resources.getString(letterIds[i]));
            // The zero key shows only its number.
            if (buttonIds[i] == R.id.digital_zero) {
                lettersView.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.digital_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePasswordText();
            }
        });

    }


    @Override
    public void onPressed(View view, boolean isPressed) {
        // Only the press counts as input, not the release, so each tap adds one digit.
        if (isPressed) {
            switch (view.getId()) {
                case R.id.digital_one:
                    keyPressed(KeyEvent.KEYCODE_1);
                    break;
                case R.id.digital_two:
                    keyPressed(KeyEvent.KEYCODE_2);
                    break;
                case R.id.digital_three:
                    keyPressed(KeyEvent.KEYCODE_3);
                    break;
                case R.id.digital_four:
                    keyPressed(KeyEvent.KEYCODE_4);

                    break;
                case R.id.digital_five:
                    keyPressed(KeyEvent.KEYCODE_5);

                    break;
                case R.id.digital_six:
                    keyPressed(KeyEvent.KEYCODE_6);
                    break;
                case R.id.digital_seven:
                    keyPressed(KeyEvent.KEYCODE_7);
                    break;
                case R.id.digital_eight:
                    keyPressed(KeyEvent.KEYCODE_8);
                    break;
                case R.id.digital_night:
                    keyPressed(KeyEvent.KEYCODE_9);
                    break;
                case R.id.digital_zero:
                    keyPressed(KeyEvent.KEYCODE_0);
                    break;

            }
        }
    }

    /**
     * Maps each key code back to its digit character; any other code is ignored.
     */
    private void keyPressed(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                addPasswordText("0");
                break;
            case KeyEvent.KEYCODE_1:
                addPasswordText("1");
                break;
            case KeyEvent.KEYCODE_2:
                addPasswordText("2");
                break;
            case KeyEvent.KEYCODE_3:
                addPasswordText("3");
                break;
            case KeyEvent.KEYCODE_4:
                addPasswordText("4");
                break;
            case KeyEvent.KEYCODE_5:
                addPasswordText("5");
                break;
            case KeyEvent.KEYCODE_6:
                addPasswordText("6");
                break;
            case KeyEvent.KEYCODE_7:
                addPasswordText("7");
                break;
            case KeyEvent.KEYCODE_8:
                addPasswordText("8");
                break;
            case KeyEvent.KEYCODE_9:
                addPasswordText("9");
                break;
        }
    }

    private void addPasswordText(String digital) {
        // Presses after the fourth digit are dropped until the round is reset or a digit is
        // deleted.
        if (mPassword.length() < 4) {
            mPassword += digital;
            updatePassword();
            if (mPassword.length() == 4) {
                // The 300 ms delay lets the fourth dot show as filled before the round is checked
                // or reset.
                mCheckHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: typing 1234 stores newPassword = "1234" and clears mPassword.
                        // Typing 1235 next reaches the mismatch branch, and clean resets both
                        // rounds.
                        if( newPassword.length() > 0 ){
                            if( mPassword.equals( newPassword )){
                                saveDigitalPassword( newPassword );
                            }else{
                                ToastUtils.showToast("两次输入密码不一致，请重新设置");
                                clean();
                            }
                        }else{
                            tvHint.setText( getString( R.string.digital_hint_new_confirm ) );
                            newPassword = mPassword;
                            mPassword = "";
                            updatePassword();
                        }
                    }
                }, 300);

            }
        }
    }

    private void deletePasswordText() {
        if (mPassword.length() > 0) {
            // Cancels any pending check, so deleting within 300 ms of the fourth digit keeps the
            // round open for editing.
            mCheckHandler.removeCallbacksAndMessages(null);
            mPassword = mPassword.substring(0, mPassword.length() - 1);
            updatePassword();
        }
    }

    private void updatePassword() {
        // Dot i is filled when i is less than the digit count. With two digits typed, dots 0 and 1
        // are filled and dots 2 and 3 are blank.
        int[] passwordIds = {R.id.iv_password_1, R.id.iv_password_2, R.id.iv_password_3, R.id.iv_password_4};
        ImageView ivPassword;
        for (int i = 0; i < passwordIds.length; i++) {
            ivPassword = (ImageView) findViewById(passwordIds[i]);
            if (i < mPassword.length()) {
                ivPassword.setImageResource(R.mipmap.password_filled);
            } else {
                ivPassword.setImageResource(R.mipmap.password_blank);
            }
        }
    }

    private void shakePassword(){
        if( llPassword != null ){
            llPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaking));
        }
    }


    protected void saveDigitalPassword( String passoword ){

        showProgress("正在设置...");

        LogicService.settingManager().saveDigitalPassword(passoword, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                ToastUtils.showToast("设置成功");
                // A nonzero id chains into signNotification; otherwise RESULT_OK is returned right
                // away.
                if( notificationId != 0 ){
                    signNotification();
                }else{
                    setResult( RESULT_OK );
                    finish();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast( errMsg );
                // A failed save sends the user back to the first round.
                clean();
            }
        });

    }


    protected void signNotification(){
        showProgress("签名中...");

        // mPassword still holds the confirmed digits here, because a save starts only when both
        // rounds match and nothing clears mPassword afterwards.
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
                ToastUtils.showToast( errMsg );
                // The screen also closes when signing fails, and no RESULT_OK is set on this path.
                finish();
            }
        });
    }

    void jumpToMain(){
        Intent intent = new Intent( this, UnityMainActivity.class );
        startActivity( intent );
        finish();
    }


    /**
     * Posts the reset to the main looper, so it runs after the current callback returns. It
     * restores the first-round hint, empties both rounds, blanks the dots and shakes the dot row.
     */
    private void clean(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tvHint.setText( getString( R.string.digital_hint_new ) );
                newPassword = "";
                mPassword = "";
                updatePassword();
                shakePassword();
            }
        });
    }
}
