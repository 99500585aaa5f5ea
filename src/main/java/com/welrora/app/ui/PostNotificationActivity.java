/*
 * Lets a user write a notification with a title, a body, a sign checkbox and a set of target class
 * and department ids, then save it as a draft or publish it. A NOTIFICATION JSON extra prefills
 * the form and hides the draft button, and that hidden button also removes the need to pick a
 * target. The target picker is a separate screen whose result replaces the id lists and names.
 * check() only recolours the publish button, while publish() repeats the same tests, saves through
 * the notification manager and, after publishing, opens the detail screen.
 */
package com.welrora.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class PostNotificationActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the target picker's result.
     */
    public static final int REQUEST_CODE_CLASS = 200;
    EditText titleEt;
    EditText contentEt;
    TextView classesTv;
    LinearLayout sendToLayout;
    CheckBox signImage;
    TextView publishBtn;
    ImageView draftBtn;

    private FlowLayout flowLayout;
    /**
     * Raw lists of chosen class ids and department ids, passed as Integer array lists to the
     * picker and to both save calls; a picker result or a loaded notification replaces them
     * wholesale.
     */
    ArrayList chooseClassIds = new ArrayList();
    ArrayList depId = new ArrayList();

    /**
     * Set only when a notification arrives as JSON in the intent; a publish uses its id to delete
     * that notification.
     */
    private Notification notification;

    /**
     * From the IS_DRAFT extra; only together with a loaded notification does it make a successful
     * publish delete the old item.
     */
    private boolean isDraftType;

    /**
     * Target names shown in the form and copied into the notification handed to the detail screen;
     * null until a picker result or a loaded notification sets it.
     */
    private ArrayList<String> classNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_notification);

        titleEt = (EditText) findViewById(R.id.title_et);
        contentEt = (EditText) findViewById(R.id.content_et);
        classesTv = (TextView) findViewById(R.id.classes_tv);
        sendToLayout = (LinearLayout) findViewById(R.id.send_to_layout);
        signImage = (CheckBox) findViewById(R.id.sign_image);
        publishBtn = (TextView) findViewById(R.id.publish_btn);
        draftBtn = (ImageView) findViewById(R.id.draft_btn);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);

        sendToLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNotificationClasses();
            }
        });

        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish(false);
            }
        });

        draftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish(true);
            }
        });

        // Prefill runs before the text watchers are attached, so its setText calls do not trigger
        // check(); the explicit call at the end colours the button for the resulting state.
        intiIntent();
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });

        check();
    }

    /**
     * With JSON present, fills the title, content, id lists and names from the parsed Notification
     * and hides the draft button, so an edited notification can only be published and needs no new
     * target.
     */
    private void intiIntent() {
        if (getIntent() != null) {
            String notificationString = getIntent().getStringExtra("NOTIFICATION");
            isDraftType = getIntent().getBooleanExtra("IS_DRAFT", false);

            if (!TextUtils.isEmpty(notificationString)) {
                Gson gson = new Gson();
                notification = gson.fromJson(notificationString, Notification.class);

                titleEt.setText(notification.title);
                titleEt.setSelection(notification.title.length());
                contentEt.setText(notification.getContent());
                chooseClassIds = notification.getClass_id_list();
                depId = notification.getDept_id_list();
                // Class names come first, then department names, in one list: classes [A] and
                // department [X] show as A, X.
                ArrayList<String> names = new ArrayList<>();
                names.addAll(notification.getClass_name_list());
                names.addAll(notification.getDept_name_list());
                classNames = names;
                classesTv.setText(initNames(names));

                draftBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the current id selections to the picker; its answer comes back to onActivityResult
     * under REQUEST_CODE_CLASS.
     */
    protected void goNotificationClasses() {
        Intent intent = new Intent(this, NotificationClassListActivity.class);
        intent.putIntegerArrayListExtra("CLASS_IDS", chooseClassIds);
        intent.putIntegerArrayListExtra("DEP_IDS", depId);
        startActivityForResult(intent, REQUEST_CODE_CLASS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is taken whenever data is non-null; the ids and names come from a Bundle
        // under the BUNDLE extra and replace the current selection, then the button is recoloured.
        if (requestCode == REQUEST_CODE_CLASS && data != null) {

            Bundle bundle = data.getBundleExtra("BUNDLE");
            chooseClassIds = bundle.getIntegerArrayList("CLASS_IDS");
            depId = bundle.getIntegerArrayList("DEP_IDS");
            classNames = bundle.getStringArrayList("CLASS_NAMES");
            String nameString = initNames(classNames);
            classesTv.setText(nameString);
            check();
        }
    }

    /**
     * Greys the publish button when the title or content is empty, or when the draft button is
     * showing and both id lists are null or empty; otherwise it turns blue. Clicks are not
     * blocked, so publish() tests the same things again.
     */
    private void check() {
        String title = titleEt.getText().toString();
        String content = contentEt.getText().toString();

        if (TextUtils.isEmpty(title)) {
            publishBtn.setTextColor(getResources().getColor(R.color._b0b1b8));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            publishBtn.setTextColor(getResources().getColor(R.color._b0b1b8));
            return;
        }

        // The visible draft button marks compose mode; a prefilled form hides it, so an empty
        // target list passes there.
        if (draftBtn.isShown() && (chooseClassIds == null || chooseClassIds.size() == 0) && (depId == null || depId.size() == 0)) {
            publishBtn.setTextColor(getResources().getColor(R.color._b0b1b8));
            return;
        }

        publishBtn.setTextColor(getResources().getColor(R.color._5d97ec));
    }

    /**
     * Rebuilds flowLayout with one inflated chip per name and returns the names joined by commas:
     * [A, B, C] gives A, B, C with no trailing separator. A null list clears the chips and returns
     * an empty string.
     */
    private String initNames(ArrayList<String> names) {
        String nameString = "";
        flowLayout.removeAllViews();
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                nameString = nameString + names.get(i) + (i == (names.size() - 1) ? "" : ", ");
                View notify_user_item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_flow_notification, flowLayout, false);
                TextView text = (TextView) notify_user_item.findViewById(R.id.text);
                text.setText(names.get(i));
                flowLayout.addView(notify_user_item);
            }

        }
        return nameString;
    }

    /**
     * Stops at the first failed test with a toast, then shows progress and calls the draft or
     * publish save with id 0; all four callbacks hide the progress again.
     */
    protected void publish(final boolean isDraft) {

        final String title = titleEt.getText().toString();
        final String content = contentEt.getText().toString();
        boolean isSign = signImage.isChecked();


        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容");
            return;
        }

        if (draftBtn.isShown() && (chooseClassIds == null || chooseClassIds.size() == 0) && (depId == null || depId.size() == 0)) {
            ToastUtils.showToast("请选择通知的班级");
            return;
        }

        showProgress("正在保存...");


        if (isDraft) {
            LogicService.notificationManager().saveNotificationDraft(0, chooseClassIds, depId, title, content, isSign, new RequestDataCallback() {

                @Override
                public void onSuccess() {

                    // Posts an empty Notification as an event; it carries none of this form's
                    // data.
                    EventBus.getDefault().post(new Notification());
                    hideProgress();
                    ToastUtils.showToast("保存草稿成功");
                    finish();
                }

                @Override
                public void onFailure(String errMsg) {
                    hideProgress();
                    ToastUtils.showToast(errMsg);
                }
            });
        } else {
            LogicService.notificationManager().saveNotification(0, chooseClassIds, depId, title, content, isSign, new RequestDataCallback() {

                @Override
                public void onSuccess() {

                    // Deletes the item this form was opened from; both callbacks are empty, so its
                    // result is ignored and the code goes on without waiting for it.
                    if (isDraftType && notification != null) {
                        LogicService.notificationManager().deleteNotification(notification.getId(), new RequestDataCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(String errMsg) {

                            }
                        });
                    }
                    EventBus.getDefault().post(new Notification());
                    hideProgress();
                    ToastUtils.showToast("发布成功");


                    // A new local Notification, shadowing the field, describes the just-published
                    // item for the detail screen.
                    Notification notification = new Notification();
                    // classNames is set by the picker result or from the loaded notification.
                    notification.setNames(classNames);

                    notification.title = title;
                    notification.content = content;
                    // Seconds since the epoch, narrowed to int.
                    notification.addTime = (int) (System.currentTimeMillis() / 1000);
                    // Read from the manager after the save has succeeded.
                    notification.id = LogicService.notificationManager().loadCurSaveId();

                    Gson gson = new Gson();
                    String notificationJson = gson.toJson(notification);
                    Intent intent = new Intent();
                    intent.setClass(PostNotificationActivity.this, MySendNotificationDetailActivity.class);
                    intent.putExtra("NOTIFICATION", notificationJson);
                    // The detail screen gets the item as JSON under NOTIFICATION, and finish()
                    // closes this form.
                    startActivity(intent);

                    finish();
                }

                @Override
                public void onFailure(String errMsg) {
                    hideProgress();
                    ToastUtils.showToast(errMsg);
                }
            });
        }
    }


}
