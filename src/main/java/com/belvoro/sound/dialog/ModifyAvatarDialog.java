/*
 * Asks for confirmation in a centered, screen-wide dialog that back press and outside touches
 * cannot close. Cancel only dismisses. Confirm dismisses and then passes TYPE_CONFIRM to the
 * listener given through setListener, if one is set.
 */
package com.belvoro.sound.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvoro.sound.R;
import com.belvoro.sound.utils.ScreenUtils;

public class ModifyAvatarDialog extends BaseBottomDialog {

    private static final String logTag = ModifyAvatarDialog.class.getSimpleName();
    /**
     * Type codes for onConfirm; the confirm button passes TYPE_CONFIRM.
     */
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_CONFIRM = 1;

    private AvatarChangeListener listener;
    private Context context;

    public static ModifyAvatarDialog newInstance() {
        return new ModifyAvatarDialog();
    }

    @Override
    protected void configureWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        // With both cancel paths off, only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.getScreenSize().first;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.8f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findView(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back; with no listener set, the tap just closes the
                // dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(TYPE_CONFIRM);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on each attach, so it is null until the dialog has been attached.
        this.context = context;
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setListener(AvatarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_modify_avatar_layout;
    }

    /**
     * Callback for the confirm button; it receives TYPE_CONFIRM.
     */
    public interface AvatarChangeListener {
        void onConfirm(int type);
    }
}
