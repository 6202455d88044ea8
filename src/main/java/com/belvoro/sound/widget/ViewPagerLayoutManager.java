/*
 * Turns RecyclerView events into PageListener events. Child attach and detach give init and
 * release, and the scroll state turning idle gives the page the snap helper settled on. The helper
 * and the child listener are hooked up when the manager first attaches to a RecyclerView.
 */
package com.belvoro.sound.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays a RecyclerView out as a pager: one full page per item, snapped with a PagerSnapHelper, with
 * page events for a {@link PageListener}.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageListener listener;
    private RecyclerView recyclerView;
    /** Direction of the last scroll: >= 0 towards the next page. */
    private int lastScrollDy;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever a page attaches while it is the only child, as the first page does on
            // the first layout.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (listener != null) {
                // Reports the released page's adapter position together with the direction of the
                // last vertical scroll.
                listener.onPageRelease(lastScrollDy >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Hooks up only once per RecyclerView, so attaching again does not add the child listener
        // twice.
        if (recyclerView != view) {
            recyclerView = view;
            snapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(attachListener);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View page = snapHelper.findSnapView(this);
            // One child means the list sits exactly on a page, not between two.
            if (page != null && listener != null && getChildCount() == 1) {
                int position = getPosition(page);
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dy moves towards later items, and it is recorded before scrolling so pages
        // detached during the scroll see the direction.
        lastScrollDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
