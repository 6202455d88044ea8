/*
 * Shows a centered permission prompt, 80 dp narrower than the screen, that back press and outside
 * touches cannot close. Its only button passes TYPE_CONFIRM to the listener but does not dismiss.
 * The listener or caller therefore decides when the dialog goes away.
 */
package com.belvoro.sound.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.ScreenUtils;

public class RequestPermissionDialog extends BaseBottomDialog {

    private TextView confirmButton;

    public static final int TYPE_CONFIRM = 1;

    private PermissionListener listener;

    private static final String logTag = RequestPermissionDialog.class.getSimpleName();

    public static RequestPermissionDialog newInstance() {
        return new RequestPermissionDialog();
    }


    @Override
    protected void configureWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        // With cancel off, the dialog stays until some code calls dismiss.
        dialog.setCancelable(false);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the first value of ScreenUtils.getScreenSize() minus 80 dp in pixels, leaving
        // 40 dp on each side once centered. For example, a 1080 px screen at 3x density gives 1080
        // - 240 = 840 px.
        lp.width = ScreenUtils.getScreenSize().first - CommonUtils.dp2px(80, getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        confirmButton = (TextView) findView(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, and the dialog stays open either way.
                if (listener != null) {
                    listener.onConfirm(TYPE_CONFIRM);
                }
            }
        });
    }


    /**
     * Read at click time, so the listener may be set after the dialog is shown.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_request_permission_dialog;
    }


    public interface PermissionListener {
        void onConfirm(int type);
    }

}
