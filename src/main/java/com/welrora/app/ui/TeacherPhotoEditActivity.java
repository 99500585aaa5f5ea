/*
 * Has no layout of its own. It launches the system content picker for images as soon as it is
 * first created, then does all its work in onActivityResult. There it streams the chosen image in
 * 8 KB chunks into one cache file and finishes.
 */
package com.welrora.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.welrora.app.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the teacher pick a photo from the device, copies it to a cache file and returns that
 * file's path as "pic" with result code 16; a cancelled pick returns nothing.
 */
public class TeacherPhotoEditActivity extends BaseActivity {
    /**
     * This is a custom result code rather than RESULT_OK (-1), so callers must check for 16.
     */
    private static final int RESULT_PHOTO = 16;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is only launched on first creation; after a recreation the pick is already
        // pending, and launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The file name is fixed, so each pick overwrites the previous copy.
            File file = new File(getCacheDir(), "teacher_avatar.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                // The result is set only after the whole copy succeeds; on an IOException nothing
                // is set and the caller sees RESULT_CANCELED.
                setResult(RESULT_PHOTO, new Intent().putExtra("pic", file.getAbsolutePath()));
            } catch (IOException e) {
                ToastUtils.showToast("读取图片失败");
            }
        }
        // The activity finishes in every case, including a cancelled pick or a read error.
        finish();
    }
}
