/*
 * Bottom dialog that shows the message given to newInstance. The message is kept in the fragment
 * arguments so it is there again when the fragment is rebuilt, and the OK button only closes the
 * dialog.
 */
package com.belvoro.sound.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sound.R;

/**
 * Shows a message with an OK button that closes it.
 */
public class SureDialog extends BaseBottomDialog {

    public static SureDialog newInstance(String message) {
        SureDialog dialog = new SureDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_sure;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findView(R.id.sure_message)).setText(getArguments().getString("message"));
        findView(R.id.sure_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the dialog; nothing else is reported.
                dismiss();
            }
        });
    }
}
