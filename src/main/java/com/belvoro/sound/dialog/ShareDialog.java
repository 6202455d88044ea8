/*
 * A plain Dialog that builds and shows itself in its constructor, so creating one puts it on
 * screen at the bottom, full width. Every platform button forwards the tapped view to the
 * listener, which tells platforms apart by the view's id, and the dialog then closes.
 */
package com.belvoro.sound.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvoro.sound.R;

/**
 * The share panel. It shows itself when made, hands the tapped platform button to the listener
 * and closes. hideSina leaves out the Sina button.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * The loop below wires every one of these buttons to the same click handler.
     */
    private static final int[] BUTTON_IDS = {R.id.share_wx_btn, R.id.share_circle_btn, R.id.share_qq_btn,
            R.id.share_qzone_btn, R.id.share_sina_btn};

    private final ShareClickListener listener;

    public ShareDialog(Context context, ShareClickListener listener, boolean hideSina) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        if (hideSina) {
            // The Sina button keeps its handler, but once GONE it cannot be tapped.
            findViewById(R.id.share_sina_btn).setVisibility(View.GONE);
        }
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        show();
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss and gets the button itself.
        listener.onClick(view);
        dismiss();
    }

    public interface ShareClickListener {
        void onClick(View view);
    }
}
