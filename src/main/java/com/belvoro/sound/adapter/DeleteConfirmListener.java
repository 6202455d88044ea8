/*
 * Confirm callback for DeleteConfirmDialog. It calls MyUploadVideosAdapter.deleteVideo with the
 * video id and row position held by the DeleteClickListener that created it.
 */
package com.belvoro.sound.adapter;

import com.belvoro.sound.dialog.DeleteConfirmDialog;

class DeleteConfirmListener implements DeleteConfirmDialog.OnDeleteConfirmListener {

    private final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onConfirmDelete(int id) {
        clickListener.adapter.deleteVideo(String.valueOf(clickListener.bean.getId()), clickListener.position);
    }
}
