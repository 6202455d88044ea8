/*
 * Backs a ViewPager with DataBean items, one item_video_v40_layout view per page, reusing views
 * that destroyItem detached. instantiateItem takes the oldest pooled view or inflates one, and
 * finds its ViewHolder through the view tag. It then makes the cover visible and loads video_cover
 * into it for every item type, whatever the type. Finally it adds the view to the pager. The
 * returned view is the page key, matched by identity in isViewFromObject; startUpdate only logs
 * the pager's child count.
 */
package com.belvoro.sound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.widget.ad.CoverImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表v40版本
 * 方式：viewpager+PagerAdapter，复用item视图
 */
public class VideoListV40Adapter extends PagerAdapter {

    private static final String logTag = VideoListV40Adapter.class.getSimpleName();

    /**
     * Pooled page views; removal from index 0 reuses the view that was detached earliest.
     */
    private List<View> recycledViews = new ArrayList<>();

    private ArrayList<HomeVideoBeanNew.DataBean> dataList = new ArrayList<>();


    public VideoListV40Adapter(ArrayList<HomeVideoBeanNew.DataBean> dataList) {
        // Stores the caller's list itself, so later appends and replacements change that list too;
        // getCount guards the null case.
        this.dataList = dataList;
    }

    public void appendData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        dataList.addAll(data);
        // A full data-set change is the only notice PagerAdapter offers, so an append refreshes
        // all pages.
        notifyDataSetChanged();
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getData() {
        return dataList;
    }


    public void setData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewGroup contentView = (ViewGroup) object;

        container.removeView(contentView);

        recycledViews.add(contentView);

    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View recycledView = null;
        if (recycledViews.size() > 0) {
            recycledView = recycledViews.get(0);
            recycledViews.remove(0);
        }

        ViewHolder holder = null;
        View contentView = recycledView;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_video_v40_layout, container, false);
            holder = new ViewHolder(contentView);
        } else {
            // The tag is set in the ViewHolder constructor, so every pooled view has one.
            holder = (ViewHolder) contentView.getTag();
        }

        // Made visible on every bind, since a pooled view keeps whatever visibility it had on its
        // last page.
        holder.cover.setVisibility(View.VISIBLE);

        HomeVideoBeanNew.DataBean data = dataList.get(position);

        Glide.with(context).load(data.getVideo_cover()).into(holder.cover);
        // Records which item index the reused view now shows.
        holder.position = position;

        container.addView(contentView);
        return contentView;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        LogUtils.d(logTag, "startUpdate: " + "childrenCount:" + container.getChildCount() );
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public static class ViewHolder {
        public RelativeLayout container;
        public CoverImageView cover;
        public FrameLayout videoLayout;
        public int position;

        /**
         * Lookups happen once per inflated view; the holder is stored as its tag and read back
         * when the view is reused.
         */
        ViewHolder(View contentView) {
            container = contentView.findViewById(R.id.container);
            cover = container.findViewById(R.id.thumb);
            videoLayout = container.findViewById(R.id.video_layout);
            contentView.setTag(this);
        }
    }

}
