/*
 * Backs a ViewPager with DataBean items, giving each page a view built from item_video_v3_layout.
 * destroyItem detaches a page and pools its view. instantiateItem takes the oldest pooled view or
 * inflates a new one, then finds its holder through the view tag and empties its video_layout. It
 * then fills the cover according to the item's type and adds the view back to the pager. The view
 * itself is the page key, which isViewFromObject compares by identity.
 */
package com.belvoro.sound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.HomeVideoBeanNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表v3版本
 * 方式：viewpager+PagerAdapter，复用item视图
 */
public class VideoListV3Adapter extends PagerAdapter {

    /**
     * Pool of detached page views; taken from the front, so the view detached longest ago is
     * reused first.
     */
    private List<View> recycledViews = new ArrayList<>();

    private ArrayList<HomeVideoBeanNew.DataBean> dataList = new ArrayList<>();
    private static final String logTag = VideoListV3Adapter.class.getSimpleName();

    public VideoListV3Adapter(ArrayList<HomeVideoBeanNew.DataBean> dataList) {
        // Keeps the caller's list itself, so appendData and setData also change the caller's list;
        // getCount returns 0 if null was passed.
        this.dataList = dataList;
    }

    public void appendData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        dataList.addAll(data);
        // PagerAdapter offers no range notice, so a full data-set change is sent even for an
        // append.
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

    //销毁item，并将其视图放入复用列表
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View contentView = (View) object;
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

        VideoItemViewHolder holder = null;
        View contentView = recycledView;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_video_v3_layout, container, false);
            holder = new VideoItemViewHolder(contentView);
        } else {
            // Every inflated view gets its holder as tag in the VideoItemViewHolder constructor,
            // so a pooled view always carries one.
            holder = (VideoItemViewHolder) contentView.getTag(); //复用的视图已设置过tag
        }

        // Empties the video container, which may still hold views from this view's previous page,
        // before it shows another item.
        holder.videoLayout.removeAllViews();

        HomeVideoBeanNew.DataBean data = dataList.get(position);
        if (data.getType() == 0) {  //非广告
            Glide.with(context).load(data.getVideo_cover()).into(holder.thumb);
            holder.thumb.setVisibility(View.VISIBLE);
        } else {
            // Cancels any Glide load still pending on this view, so an image requested for its
            // previous page cannot land on this one.
            Glide.with(context).clear(holder.thumb);
            if(data.getType() == 4){ //头条广告，加载封面

                // The type 4 cover is loaded only when ttVideos, its cover image and a non-empty
                // URL are all present; otherwise the old image is cleared.
                if(data.getTtVideos() != null
                        && data.getTtVideos().getVideoCoverImage() != null
                        && !TextUtils.isEmpty(data.getTtVideos().getVideoCoverImage().getImageUrl())){
                    Glide.with(context).load(data.getTtVideos().getVideoCoverImage().getImageUrl()).into(holder.thumb);
                } else {
                    holder.thumb.setImageDrawable(null);
                }

            } else { //其它广告，暂时没有图
                holder.thumb.setImageDrawable(null);
            }
            holder.thumb.setVisibility(View.VISIBLE);
        }

        // Records which item index this view now shows, since the same view serves different pages
        // over time.
        holder.position = position; //记录当前位置
        container.addView(contentView);

        return contentView;
    }


    //判断view是否与object对应
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /*
     * 自定义的viewHolder
     * 一个contentView对应一个自定义holder
     * */
    public static class VideoItemViewHolder {
        public RelativeLayout container;
        public ImageView thumb;
        public FrameLayout videoLayout;
        public int position;

        /**
         * Looks up the thumb and video_layout inside the container once. It then stores itself as
         * the view's tag, which instantiateItem reads back for pooled views.
         */
        VideoItemViewHolder(View contentView) {
            container = (RelativeLayout) contentView.findViewById(R.id.container);
            thumb = (ImageView) container.findViewById(R.id.thumb);
            videoLayout = (FrameLayout) container.findViewById(R.id.video_layout);
            contentView.setTag(this);
        }
    }


}
