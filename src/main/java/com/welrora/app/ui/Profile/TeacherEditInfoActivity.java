/*
 * Lets a teacher replace their avatar. onCreate shows the current avatar, and tapping it requests
 * storage read permission and, once granted, opens the photo editor for a result. onActivityResult
 * stores the returned file path and previews it. submit uploads that file together with the
 * teacher's current subject, honor and introduction, closing the screen on success.
 */
package com.welrora.app.ui.Profile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.TeacherPhotoEditActivity;
import com.welrora.app.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

public class TeacherEditInfoActivity extends BaseActivity {
    private String headImg;
    /**
     * Stays empty until the photo editor returns a path, and submit sends nothing while it is empty.
     */
    private String path = "";


    @Bind(R.id.iv_head)
    SimpleDraweeView ivHead;

    private Teacher teacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_edit_info);
        ButterKnife.bind(this);

        // teacher is read once here and later supplies the text fields sent with the upload.
        teacher = LogicService.accountManager().loadCurrentTeacher();
        ivHead.setImageURI(Uri.parse(teacher.getAvatarSmall()));
    }


    @OnClick(R.id.iv_head)
    void selectImg() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested permission, so with a single permission
        // the callback runs once per request.
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent IntentP = new Intent(mContext, TeacherPhotoEditActivity.class);
                            // 291 is the request code that onActivityResult matches to update the
                            // preview.
                            startActivityForResult(IntentP, 291);
                        } else {
                            ToastUtils.showToast("请同意图片读取权限");
                        }
                    }
                });
    }

    @OnClick(R.id.tv_finish)
    void submit() {
        if (path == null || path.isEmpty()) {
            ToastUtils.showToast("请先选择图片");
            return;
        }
        // The current values are passed back as they are, so the file is the only new input to the
        // upload.
        String subject = teacher.getSubject();
        String honor = teacher.getHonor();
        String resume = teacher.getIntroduction();
        showProgress("正在上传...");
        LogicService.accountManager().uploadImage(subject, honor, resume, new File(path), new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();

                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure the progress is hidden and the screen stays open with the error message.
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 16 carries a picked path; any other result leaves path and the preview
        // unchanged.
        if (resultCode == 16) {
            // path is taken for any request code once the result is 16, while the preview updates
            // only for request 291.
            path = data.getStringExtra("pic");
            switch (requestCode) {
                case 291:
                    headImg = "file://" + path;
                    ivHead.setImageURI(headImg);
                    break;
            }
        }
    }

}
