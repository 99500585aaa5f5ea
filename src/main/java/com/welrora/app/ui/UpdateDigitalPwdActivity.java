/*
 * Sets a new four-digit digital password by having the user type it twice on an on-screen keypad.
 * Key presses go from onPressed through keyPressed to addPasswordText, which fills mPassword and,
 * at four digits, runs a check 300 ms later on mCheckHandler. The first full entry is moved into
 * newPassword and the keypad is cleared for confirmation; a matching second entry goes to
 * updateDigitalPassword together with the MOBILE and CODE intent extras. A mismatch or a failed
 * request returns the screen to the first entry through clean.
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
import com.welrora.app.ui.components.DigitalKeyButton;
import com.welrora.app.utils.ToastUtils;

public class UpdateDigitalPwdActivity extends BaseActivity implements DigitalKeyButton.OnPressedListener {

    /**
     * MOBILE and CODE intent extras, null if absent, sent unchanged with the new password.
     */
    String mobile;
    String code;
    private TextView tvHint;
    private LinearLayout llPassword;
    /**
     * Digits of the entry being typed now, from 0 to 4 characters.
     */
    private String mPassword = "";
    /**
     * First completed entry: empty while the first entry is typed and non-empty during
     * confirmation, which is how the delayed check tells the two stages apart.
     */
    private String newPassword = "";
    /**
     * Holds only the delayed check, so clearing all of its callbacks cancels just that check.
     */
    private final Handler mCheckHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_pwd);

        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("MOBILE");
            code = getIntent().getStringExtra("CODE");
        }

        tvHint = (TextView) findViewById(R.id.tv_hint);
        llPassword = (LinearLayout) findViewById(R.id.ll_password);

        // The hint is not set here, so the first prompt is the layout's own text until clean sets
        // it.
        setupDigitalKey();
    }

    /**
     * Labels the ten keys and makes this activity their press listener; the three arrays are
     * parallel, with index i belonging to digit i.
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
            // The zero key hides its letter row.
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
     * Only presses count, not releases; each key id maps to its digit plus 7, e.g. digital_five
     * gives 12, and an unlisted id is ignored.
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
     * Maps a code back to one digit, 7 to "0" through 16 to "9"; any other code adds nothing.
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
        // Further digits are ignored once four are held.
        if (mPassword.length() < 4) {
            mPassword += digital;
            updatePassword();
            if (mPassword.length() == 4) {
                // The 300 ms delay lets the fourth dot render and lets delete cancel the check
                // before it runs.
                mCheckHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Second stage: the entry must equal the first exactly, e.g. 1234 then
                        // 1234 submits, while 1234 then 1243 starts over.
                        if (newPassword.length() > 0) {
                            if (mPassword.equals(newPassword)) {
                                updateDigitalPassword();
                            } else {
                                ToastUtils.showToast("两次输入密码不一致，请重新设置");
                                clean();
                            }
                        } else {
                            // First stage: keep the entry as newPassword, empty the keypad and
                            // prompt for confirmation.
                            tvHint.setText(getString(R.string.digital_hint_new_confirm));
                            newPassword = mPassword;
                            mPassword = "";
                            updatePassword();
                        }
                    }
                }, 300L);
            }
        }
    }

    private void deletePasswordText() {
        if (mPassword.length() > 0) {
            // Drops the pending check so a corrected entry is judged only when it reaches four
            // digits again. Deleting trims only the current entry; a stored newPassword stays.
            mCheckHandler.removeCallbacksAndMessages(null);
            mPassword = mPassword.substring(0, mPassword.length() - 1);
            updatePassword();
        }
    }

    /**
     * Fills dot i when i is below the entry length, e.g. three digits fill dots one to three and
     * blank the fourth.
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

    /**
     * 修改电子密码
     */
    protected void updateDigitalPassword() {
        showProgress("正在修改...");
        // Sends newPassword, which equals mPassword whenever this is reached from the confirmation
        // check.
        LogicService.accountManager().updateDigitalPassword(mobile, code, newPassword, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                ToastUtils.showToast("修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
                // After a failure both entries are cleared, so the password is set again from the
                // first stage.
                clean();
            }
        });
    }

    private void clean() {
        // Posted to the main looper so the reset touches views on the UI thread whichever thread
        // calls clean; it restores the first-stage hint and empties both entries.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tvHint.setText(getString(R.string.digital_hint_new));
                newPassword = "";
                mPassword = "";
                updatePassword();
                shakePassword();
            }
        });
    }
}
