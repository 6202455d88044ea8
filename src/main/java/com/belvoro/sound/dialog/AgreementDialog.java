/*
 * Centered dialog that loads the page from the "url" argument and reports the button tapped to its
 * callback. Because setCancelable(false) is set, back and outside taps do not close it, and
 * neither button dismisses it either, so closing is left to whoever receives the code.
 */
package com.belvoro.sound.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.belvoro.sound.R;

/**
 * The user agreement page ("url" argument) with refuse (-1) and accept (0). It can only be left
 * through one of the two.
 */
public class AgreementDialog extends BaseBottomDialog {

    public static final int CODE_REFUSE = -1;
    public static final int CODE_ACCEPT = 0;

    private AgreementCallback callback;

    public static AgreementDialog newInstance(Bundle args) {
        AgreementDialog dialog = new AgreementDialog();
        dialog.setArguments(args);
        // Blocks closing by back press or an outside tap.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Must be set before either button is tapped, because both handlers call it directly.
     */
    public void setCallback(AgreementCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_agreement;
    }

    @Override
    protected void configureWindow(Dialog dialog) {
        // The base class first sets a transparent background, full width, wrap height and bottom
        // gravity; the gravity set afterwards moves the dialog to the center, so the order
        // matters.
        super.configureWindow(dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((WebView) findView(R.id.agreement_web)).loadUrl(getArguments().getString("url"));
        findView(R.id.agreement_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after either button; the callback decides what follows.
                callback.onResult(CODE_REFUSE);
            }
        });
        findView(R.id.agreement_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(CODE_ACCEPT);
            }
        });
    }

    public interface AgreementCallback {
        void onResult(int code);
    }
}
