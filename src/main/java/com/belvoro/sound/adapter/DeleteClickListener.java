/*
 * Handles a tap on an upload row's delete button by opening a DeleteConfirmDialog. It hands the
 * dialog a DeleteConfirmListener, which reads this object's adapter, video and position to delete
 * the item once the user confirms. The adapter's context is cast to SuperBaseActivity to show the
 * dialog, so it must be one.
 */
package com.belvoro.sound.adapter;

import android.view.View;

import com.belvoro.sound.activity.SuperBaseActivity;
import com.belvoro.sound.dialog.DeleteConfirmDialog;
import com.belvoro.sound.dto.HomeVideoBeanNew;

class DeleteClickListener implements View.OnClickListener {

    final MyUploadVideosAdapter adapter;
    final HomeVideoBeanNew.DataBean bean;
    final int position;

    DeleteClickListener(MyUploadVideosAdapter adapter, HomeVideoBeanNew.DataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        DeleteConfirmDialog deleteConfirmDialog = DeleteConfirmDialog.newInstance();
        deleteConfirmDialog.setOnDeleteConfirmListener(new DeleteConfirmListener(this));
        deleteConfirmDialog.show((SuperBaseActivity) adapter.context);
    }
}
