/*
 * Lets the user enter a new nickname in a centered, screen-wide dialog that only its buttons can
 * close. Cancel dismisses. Confirm trims the input; if the result is empty it shows an empty-name
 * hint and stays open. Otherwise it hides the soft keyboard, dismisses and hands TYPE_CONFIRM with
 * the trimmed text to the listener. The host context comes from onAttach and is needed on the
 * confirm path.
 */
package com.belvoro.sound.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.belvoro.sound.R;
import com.belvoro.sound.activity.BaseActivity;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.ScreenUtils;

public class ModifyNicknameDialog extends BaseBottomDialog {

    private static final String logTag = ModifyNicknameDialog.class.getSimpleName();
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_CONFIRM = 1;

    private NicknameChangeListener listener;
    private Context context;
    private EditText editText;

    public static ModifyNicknameDialog newInstance() {
        return new ModifyNicknameDialog();
    }

    @Override
    protected void configureWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        // Back press and outside touches are ignored, so the user leaves only through cancel or a
        // non-empty confirm.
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
        // Kept as a field because the confirm handler reads it on each click.
        editText = (EditText) findView(R.id.edit);
        findView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findView(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed first, so all-space input such as "   " counts as empty and
                // the dialog stays open.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) { //输入为空
                    editText.setHint(R.string.hint_user_nickname_null);
                } else {
                    // The host must be a BaseActivity, since the context from onAttach is cast to
                    // it; the keyboard is hidden before the dialog is dismissed.
                    CommonUtils.hideSoftInput((BaseActivity) context);
                    dismiss();
                    if (listener != null) {
                        // The text is trimmed again here, so "  Ann " reaches the listener as
                        // "Ann".
                        listener.onConfirm(TYPE_CONFIRM, editText.getText().toString().trim());
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the keyboard call in the confirm handler.
        this.context = context;
    }

    public void setListener(NicknameChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_modify_nickname_layout;
    }



    /**
     * Receives the type code and the trimmed, non-empty nickname.
     */
    public interface NicknameChangeListener {
        void onConfirm(int type, String newNickname);
    }
}
