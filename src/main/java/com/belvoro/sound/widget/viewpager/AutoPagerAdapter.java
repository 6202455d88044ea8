/*
 * Backs a ViewPager with one page per list element. Subclasses build each page in createItemView,
 * and this adapter attaches it to the container. The page view itself is the key object that the
 * pager later hands back for matching and removal.
 */
package com.belvoro.sound.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pager adapter over a list whose pages come from createItemView. */
public abstract class AutoPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected List<T> dataList;

    public AutoPagerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract View createItemView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position);
        // The adapter does the attaching, so createItemView must return a view with no parent;
        // addView throws on a view that already has one.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list's current size is read on every call, so a change to dataList has to be
        // followed by notifyDataSetChanged for the pager to see it.
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
