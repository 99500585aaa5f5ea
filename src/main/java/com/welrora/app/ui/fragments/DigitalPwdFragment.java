/*
 * Runs a four-digit PIN entry screen on a ten-key keypad. Each key press reaches onPressed, is
 * turned into a key code and then a digit, and addPasswordText appends it to mPassword while
 * updatePassword fills the matching dot images; the delete button removes the last digit. When the
 * fourth digit arrives, a check posted 300 ms later on the main thread advances a stage machine
 * kept in oldPassword, newPassword and confirmPassword. With an existing PIN it asks for the
 * current, a new and a confirming entry, otherwise for a new and a confirming entry. Pending
 * checks are cancelled by delete and when the view is destroyed.
 */
package com.welrora.app.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ui.components.DigitalKeyButton;
import com.welrora.app.utils.LogUtils;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.UserUtils;

public class DigitalPwdFragment extends Fragment implements DigitalKeyButton.OnPressedListener {

    private static final String TAG = DigitalPwdFragment.class.getSimpleName();

    /**
     * Digits typed for the current stage, from zero to four characters; cleared when a check moves
     * to the next stage or rejects the entry.
     */
    private String mPassword = "";

    private TextView tvHint;

    private LinearLayout llPassword;

    /**
     * Read from UserUtils in init; true selects the current/new/confirm flow, false the
     * new/confirm flow.
     */
    private boolean hasPassword = false;

    /**
     * An empty string means that stage has not been entered yet; the delayed check branches on
     * these lengths.
     */
    private String newPassword = "";

    private String oldPassword = "";

    private String confirmPassword = "";

    /**
     * Bound to the main looper, so delayed checks run on the UI thread and may touch views; its
     * callbacks are removed on delete and in onDestroyView.
     */
    private final Handler mCheckHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_digital_pwd, container, false);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        llPassword = (LinearLayout) view.findViewById(R.id.ll_password);

        setupDigitalKey(view);

        // init writes to tvHint, so it runs after the views are looked up.
        init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a still-pending PIN check so it cannot reach updatePassword, whose getView() is
        // null once the view is gone.
        mCheckHandler.removeCallbacksAndMessages(null);
    }

    private void init() {
        // Read once per view creation, so the chosen flow stays fixed for the life of this view.
        hasPassword = UserUtils.hasDigitalPassword();
        if (hasPassword) {
            tvHint.setText(getString(R.string.digital_hint_current));
        } else {
            tvHint.setText(getString(R.string.digital_hint_new));
        }
    }

    /**
     * 初始化数字键盘
     */
    private void setupDigitalKey(View v) {
        // The three arrays are parallel: index i of ids, numberIds and letterIds must describe the
        // same key, so reordering one requires reordering all three.
        int ids[] = { R.id.digital_zero, R.id.digital_one, R.id.digital_two, R.id.digital_three,
                    R.id.digital_four, R.id.digital_five, R.id.digital_six, R.id.digital_seven,
                    R.id.digital_eight, R.id.digital_night};
        int numberIds[] = { R.string.digital_0_num, R.string.digital_1_num,
                    R.string.digital_2_num, R.string.digital_3_num, R.string.digital_4_num,
                    R.string.digital_5_num, R.string.digital_6_num, R.string.digital_7_num,
                    R.string.digital_8_num, R.string.digital_9_num};
        int letterIds[] = { R.string.digital_0_letter, R.string.digital_1_letter,
                    R.string.digital_2_letter, R.string.digital_3_letter, R.string.digital_4_letter,
                    R.string.digital_5_letter, R.string.digital_6_letter, R.string.digital_7_letter,
                    R.string.digital_8_letter, R.string.digital_9_letter};

        Resources resources = getResources();

        for (int i = 0; i < ids.length; i++) {
            DigitalKeyButton keyButton = (DigitalKeyButton) v.findViewById(ids[i]);
            // Each DigitalKeyButton must contain the number and letters text views that the
            // setText calls below write to.
            TextView numberView = (TextView) keyButton.findViewById(R.id.digital_key_number);
            TextView lettersView = (TextView) keyButton.findViewById(R.id.digital_key_letters);
            keyButton.setOnPressedListener(this);

            String numberString = resources.getString(numberIds[i]);
            numberView.setText(numberString);
            lettersView.setText(resources.getString(letterIds[i]));

            // The zero key shows only its number; its letters view is hidden.
            if (ids[i] == R.id.digital_zero) {
                lettersView.setVisibility(View.GONE);
            }
        }

        // Delete uses a plain click listener and is not routed through onPressed.
        View button = v.findViewById(R.id.digital_delete);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deletePasswordText();
            }
        });
    }

    @Override
    public void onPressed(View view, boolean pressed) {
        LogUtils.LOGD(TAG, "onPressed(). view: " + view + ", pressed: " + pressed);
        // Only calls with pressed true enter a digit; calls with pressed false are ignored.
        if (pressed) {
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
                // digital_night is the id of the 9 key, matching its place in the id array of
                // setupDigitalKey.
                case R.id.digital_night:
                    keyPressed(KeyEvent.KEYCODE_9);
                    break;
                case R.id.digital_zero:
                    keyPressed(KeyEvent.KEYCODE_0);
                    break;
                default:
                    LogUtils.LOGE(TAG, "Unexpected onTouch(ACTION_DOWN) event from: " + view);
                    break;
            }
        }
    }

    /**
     * Maps a key code back to its digit; codes other than 0 to 9 are ignored.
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

    /**
     * 添加数字字符
     */
    private void addPasswordText(String digital) {
        // At most four digits are kept: once mPassword holds four, further presses do nothing
        // until a check or delete shortens it.
        if (mPassword.length() < 4) {
            mPassword += digital;
            updatePassword();
            // Only the fourth digit schedules the check, so the last dot stays filled for 300 ms
            // before the entry is judged; delete in that window cancels it, e.g. 1, 2, 3, 4 then
            // delete leaves "123" and no check runs.
            if (mPassword.length() == 4) {
                mCheckHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // With an existing PIN, the first entry becomes oldPassword, the second
                        // becomes newPassword unless it equals oldPassword, and the third must
                        // equal newPassword.
                        if (hasPassword) {
                            if (oldPassword.length() > 0) { //是否输入了旧密码
                                if (newPassword.length() > 0) { //是否输入了新密码
                                    // A mismatch clears only confirmPassword and the entry and
                                    // keeps newPassword, so the next four digits are compared with
                                    // it again.
                                    confirmPassword = mPassword;
                                    if( newPassword.equals(confirmPassword) ){
                                        setDigitalPassword(oldPassword, newPassword);
                                    } else {
                                        mPassword = "";
                                        confirmPassword = "";
                                        updatePassword();
                                        tvHint.setText(getString(R.string.digital_hint_modify_new));
                                        ToastUtils.showDigitalPwdUnmatch();
                                        shakePassword();
                                    }
                                } else {
                                    // A new PIN equal to the current one is rejected and the same
                                    // stage repeats, because newPassword stays empty.
                                    if (oldPassword.equals(mPassword)) {
                                        mPassword = "";
                                        updatePassword();
                                        ToastUtils.showDigitalPwdCpntSame();
                                        shakePassword();
                                    } else {
                                        newPassword = mPassword;
                                        mPassword = "";
                                        updatePassword();
                                        tvHint.setText(getString(R.string.digital_hint_modify_confirm));
                                    }
                                }
                            } else {
                                // Keeps the first entry as oldPassword and moves the hint to the
                                // new-PIN stage.
                                oldPassword = mPassword;
                                mPassword = "";
                                updatePassword();
                                tvHint.setText(getString(R.string.digital_hint_modify_new));
                            }
                        } else {
                            // Without a PIN, the first entry becomes newPassword and the second
                            // must match it; on a match putDigitalPassword gets it and all stage
                            // state is cleared, on a mismatch the flow restarts from the first
                            // entry.
                            if (newPassword.length() > 0) { //是否已输入过一次新密码
                                if (mPassword.equals(newPassword)) {
                                    putDigitalPassword(newPassword);
                                    newPassword = "";
                                    mPassword = "";
                                    updatePassword();
                                } else { //如果再次输入时，两次密码不一致
                                    tvHint.setText(getString(R.string.digital_hint_new));
                                    newPassword = "";
                                    mPassword = "";
                                    updatePassword();
                                    shakePassword();
                                }
                            } else {
                                tvHint.setText(getString(R.string.digital_hint_new_confirm));
                                newPassword = mPassword;
                                mPassword = "";
                                updatePassword();
                            }
                        }
                    }
                }, 300);
            }
        }
    }

    /**
     * 删除数字字符
     */
    private void deletePasswordText() {
        // Also cancels any pending check, since the entry it would judge is no longer four digits.
        if (mPassword.length() > 0) {
            mCheckHandler.removeCallbacksAndMessages(null);
            mPassword = mPassword.substring(0, mPassword.length() - 1);
            updatePassword();
        }
    }

    /**
     * 更新密码
     */
    private void updatePassword() {
        // Fills the first mPassword.length() dots and blanks the rest, e.g. "12" fills dots 1 and
        // 2 and blanks 3 and 4; it uses getView(), so it must run while the fragment's view
        // exists.
        int ivIds[] = { R.id.iv_password_1, R.id.iv_password_2, R.id.iv_password_3,
                    R.id.iv_password_4};
        for (int i = 0; i < ivIds.length; i++) {
            ImageView ivPassword = (ImageView) getView().findViewById(ivIds[i]);
            if (i < mPassword.length()) {
                ivPassword.setImageResource(R.mipmap.password_filled);
            } else {
                ivPassword.setImageResource(R.mipmap.password_blank);
            }
        }
    }

    /**
     * 颤抖动画
     */
    private void shakePassword(){
        // Skips the animation when llPassword was not found.
        if (llPassword != null) {
            Animation mShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shaking);
            llPassword.startAnimation(mShakeAnimation);
        }
    }

    /**
     * 新设置数字密码
     */
    private void putDigitalPassword(String password){

    }

    /**
     * 修改数字密码
     */
    private void setDigitalPassword(String oldPwd, String newPwd){

    }

    /**
     * 清空信息
     */
    private void clean() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                mPassword = "";
                confirmPassword = "";
                updatePassword();
                tvHint.setText(getString(R.string.digital_hint_modify_new));
                shakePassword();
            }
        });
    }
}
