/*
 * Backs a RecyclerView of video cards from an in-memory list that callers fill with addVideos and
 * patch with refresh. Each bind fills the cover, title, author avatar, author name and digg count
 * from one DataBean. A tap opens VideoShortV2Activity with that bean under "info". Nothing here
 * asks the network for data; only the image loads fetch from their URLs.
 */
package com.belvoro.sound.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvoro.sound.R;
import com.belvoro.sound.activity.VideoShortV2Activity;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.Glide.ImageLoader;

import java.util.ArrayList;

public class MyCollectVideosAdapter extends RecyclerView.Adapter {

    private static final String TAG = MyCollectVideosAdapter.class.getSimpleName();

    /**
     * Starts empty and is assigned only in the constructor, so getVideos hands out this live list.
     * Changes made through it need a notify call before they show.
     */
    private ArrayList<HomeVideoBeanNew.DataBean> videos;
    private Context context;

    public MyCollectVideosAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList<>();
    }

    /**
     * 添加页面数据
     * @param list 视频数据
     */
    public void addVideos(ArrayList<HomeVideoBeanNew.DataBean> list) {

        // Appends rather than replaces, then redraws every row. A null list throws from addAll.
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getVideos() {
        return videos;
    }

    /** Takes the digg state and counts of d into the first listed video with its id. */
    public void refresh(HomeVideoBeanNew.DataBean d) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId() == d.getId()) {
                videos.get(i).setIs_digg(d.getIs_digg());
                videos.get(i).setDigg_count(d.getDigg_count());
                videos.get(i).setTransmit_count(d.getTransmit_count());
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the item's root in XML are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_collect_videos_layout, null);
        return new CollectVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HomeVideoBeanNew.DataBean bean = videos.get(position);

        // Each field is reset when its value is empty because holders are reused. Without the else
        // branches, a recycled card would keep the previous video's cover, title, avatar or name.
        if (!TextUtils.isEmpty(bean.getVideo_cover())) {
            Glide.with(context).load(bean.getVideo_cover()).into(((CollectVideoHolder) holder).coverImage);
        } else {
            ((CollectVideoHolder) holder).coverImage.setImageBitmap(null);
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            ((CollectVideoHolder) holder).titleText.setText(bean.getTitle());
        } else {
            ((CollectVideoHolder) holder).titleText.setText("");
        }

        if (!TextUtils.isEmpty(bean.getAuthor_avatar())) {
            ImageLoader.load(context, bean.getAuthor_avatar(), ((CollectVideoHolder) holder).avatarImage);
        } else {
            ((CollectVideoHolder) holder).avatarImage.setImageResource(R.mipmap.icon_default_avatar);
        }

        if (!TextUtils.isEmpty(bean.getAuthor_name())) {
            ((CollectVideoHolder) holder).nickText.setText(bean.getAuthor_name());
        } else {
            ((CollectVideoHolder) holder).nickText.setText("");
        }

        ((CollectVideoHolder)holder).countText.setText(String.valueOf(bean.getDigg_count()));

        // Captures this bean rather than the position, so the tap opens the video that was bound
        // to this card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("info", bean);
                intent.setClass(context, VideoShortV2Activity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Holds the five views of one card so that binding does not look them up again.
     */
    private class CollectVideoHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextView titleText;
        public ImageView avatarImage;
        public TextView nickText;
        public TextView countText;

        public CollectVideoHolder(View itemView) {

            super(itemView);
            coverImage = itemView.findViewById(R.id.cover);
            titleText = itemView.findViewById(R.id.title);
            avatarImage = itemView.findViewById(R.id.avatar);
            nickText = itemView.findViewById(R.id.nick);
            countText = itemView.findViewById(R.id.count);
        }
    }
}
