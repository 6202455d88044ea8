package com.belvoro.sound.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gap around each card of a grid list: 4dp on every side, so neighbours are 8dp apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on each call using the list's density: 4dp is 12px at density 3.
        int space = CommonUtils.dp2px(4, parent.getContext());
        outRect.set(space, space, space, space);
    }
}
