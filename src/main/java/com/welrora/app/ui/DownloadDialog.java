/*
 * A horizontal progress dialog for downloads, with a fixed message and no dismissal on outside
 * touches. Its negative button has an empty listener, so the button's only effect is the dialog's
 * default dismiss.
 */
package com.welrora.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DownloadDialog extends ProgressDialog {

    /**
     * 如果不设置进度对话框的风格，默认就是圆形进度条的风格，而现在我们设置成了水平进度条的风格。
     */
    public DownloadDialog(Context context) {
        super(context, ProgressDialog.THEME_HOLO_LIGHT);
        setMessage("下载中");
        setProgressStyle(STYLE_HORIZONTAL);
        setCanceledOnTouchOutside(false);

        setButton(DialogInterface.BUTTON_NEGATIVE, "最小化", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Skipping the call when the dialog is not showing makes repeated or early dismiss calls
        // do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
