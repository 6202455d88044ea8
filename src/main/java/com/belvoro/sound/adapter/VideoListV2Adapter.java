/*
 * Feeds a RecyclerView from a list of DataBean items, inflating one item_video view per holder and
 * binding a cover image only for items of type 0. appendData and setData change the list and send
 * the matching change notice, so the list should change only through them for positions to stay in
 * step. When a holder's view leaves the window, the adapter removes the first child of the item
 * root that is a RelativeLayout, NativeExpressADView or LinearLayout. Anything added into the root
 * while it was on screen is therefore gone before the next bind. The other lifecycle callbacks
 * only log.
 */
package com.belvoro.sound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.LogUtils;

import java.util.ArrayList;

/**
 * 视频列表适配器(recyclerView方式实现)
 */
public class VideoListV2Adapter extends RecyclerView.Adapter<VideoListV2Adapter.VideoViewHolder> {

    private static final String logTag = VideoListV2Adapter.class.getSimpleName();
    private Context context;
    /**
     * Backing list; getItemCount and every bind read it, so its size is the adapter's item count.
     */
    private ArrayList<HomeVideoBeanNew.DataBean> dataList;

    public VideoListV2Adapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void appendData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        // The old size is the first new position: with 10 items and 5 appended, positions 10 to 14
        // are reported as inserted and earlier rows are not rebound.
        int oldSize = dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(oldSize, data.size());
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getData() {
        // Returns the live list, not a copy; changing it directly sends no notice to the
        // RecyclerView.
        return dataList;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        HomeVideoBeanNew.DataBean data = dataList.get(position);
        LogUtils.d(logTag, "onBindViewHolder");
        // The item root is cast to ViewGroup here and to RelativeLayout in the attach and detach
        // callbacks, so the root of item_video must be a RelativeLayout.
        LogUtils.d(logTag, "child-count:" + ((ViewGroup) holder.itemView).getChildCount());
        if (data.getType() == 0) {
            holder.thumb.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.getVideo_cover()).into(holder.thumb);
        } else {
            holder.thumb.setVisibility(View.GONE);
            // Holders are reused, so the drawable left by a previous type 0 item is cleared as
            // well as hidden.
            holder.thumb.setImageDrawable(null);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(logTag, "onCreateViewHolder");
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        VideoViewHolder holder = new VideoViewHolder(itemView);
        return holder;
    }


    @Override
    public void onViewAttachedToWindow(VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RelativeLayout container = (RelativeLayout) holder.itemView;
        LogUtils.d(logTag, "onViewAttachedToWindow---children:" + container.getChildCount());
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtils.d(logTag, "onViewDetachedFromWindow---children:" + ((RelativeLayout) holder.itemView).getChildCount());
        ViewGroup container = (ViewGroup) holder.itemView; //container为item的父容器

        // Breaking right after removeViewAt keeps the index valid, since a removal shifts later
        // children down by one. At most one matching child is removed per detach.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RelativeLayout
                    || container.getChildAt(i) instanceof NativeExpressADView
                    || container.getChildAt(i) instanceof LinearLayout) {  //父容器只在有以上布局的情况下才移除布局
                container.removeViewAt(i);
                break;//只移除第一个匹配的子布局
            }
        }
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.d(logTag, "onViewRecycled");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public void setData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        dataList.clear();
        dataList.addAll(data);
        // Replaces all items in place, so every visible row is rebound.
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LogUtils.d(logTag, "onAttachedToRecyclerView");
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogUtils.d(logTag, "onDetachedFromRecyclerView");
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;

        VideoViewHolder(View itemView) {
            super(itemView);
            // The thumb is looked up once per inflated view and reused on every bind.
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }
}
