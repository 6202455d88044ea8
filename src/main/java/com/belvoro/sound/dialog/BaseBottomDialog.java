/*
 * Template for the app's DialogFragments: onCreateView inflates the subclass layout and then calls
 * initViews, and onStart applies the window settings through configureWindow, which subclasses may
 * override. Subclasses reach their views through findView. A dismiss listener can be attached at
 * any time and is called after the fragment's own dismiss handling.
 */
package com.belvoro.sound.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: inflates getLayoutRes(), lets the subclass bind it in initViews(),
 * and by default shows it at the bottom, full width.
 */
public abstract class BaseBottomDialog extends DialogFragment {

    /**
     * Set in onCreateView, so findView only works from initViews onward.
     */
    private View rootView;
    private DialogInterface.OnDismissListener onDismissListener;

    protected abstract int getLayoutRes();

    protected abstract void initViews(Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed here, before any content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        // Runs after rootView is assigned, so subclasses can call findView inside it.
        initViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, once the dialog's window exists; overrides call super first and
        // then change what they need.
        configureWindow(getDialog());
    }

    protected void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        // A transparent window lets the layout's own background show at its edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    public void show(FragmentActivity activity) {
        // The fragment is tagged with its simple class name.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    /** May be set after show(); it is called when the dialog goes away. */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the optional listener.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
