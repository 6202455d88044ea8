/*
 * Bottom dialog with cancel and confirm buttons. Confirm passes its id to the listener, if one is
 * set, and then the dialog closes; cancel only closes it.
 */
package com.belvoro.sound.dialog;

import android.os.Bundle;
import android.view.View;

import com.belvoro.sound.R;

/**
 * Asks before an upload is deleted: confirm hands the tapped view's id to the listener, both
 * buttons close the dialog.
 */
public class DeleteConfirmDialog extends BaseBottomDialog implements View.OnClickListener {

    private OnDeleteConfirmListener listener;

    public static DeleteConfirmDialog newInstance() {
        return new DeleteConfirmDialog();
    }

    public void setOnDeleteConfirmListener(OnDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_delete_confirm;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findView(R.id.cancel).setOnClickListener(this);
        findView(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm branch calls the listener, so the id it receives is always
        // R.id.confirm.
        if (view.getId() == R.id.confirm && listener != null) {
            listener.onConfirmDelete(view.getId());
        }
        // Both buttons close the dialog, confirm only after the listener has run.
        dismiss();
    }

    public interface OnDeleteConfirmListener {
        void onConfirmDelete(int id);
    }
}
