/*
 * Shows a centered, screen-wide dialog from dialog_file_uploading_layout that back press and
 * outside touches cannot close. The code that shows it must therefore also dismiss it; the dialog
 * wires no views of its own.
 */
package com.belvoro.sound.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.belvoro.sound.R;
import com.belvoro.sound.utils.ScreenUtils;

public class FileUploadingDialog extends BaseBottomDialog {

    private static final String logTag = FileUploadingDialog.class.getSimpleName();

    public static FileUploadingDialog newInstance() {
        return new FileUploadingDialog();
    }

    @Override
    protected void configureWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        // Both cancel paths are off, so only a dismiss call closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is the first value of ScreenUtils.getScreenSize(), height follows the content, and
        // 0.8 dims the screen behind.
        lp.width = ScreenUtils.getScreenSize().first;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.8f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_file_uploading_layout;
    }

    /**
     * No views are wired, so the dialog shows only its layout.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
