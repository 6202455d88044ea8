/*
 * Feeds a RecyclerView from one list of DataBean items, where each item's getType() picks its
 * card: 4 inflates the ad layout and binds the item's TTNativeAd, and every other value uses the
 * video layout. Both layouts are bound through one CardHolder, so the ad layout needs cover, title
 * and nick ids, and the video layout also needs count. Taps on either kind of card reach the
 * single ItemClickListener with the bound item. getData hands out the live list and appendData
 * adds without notifying, so any caller that changes the list must send the matching notify call.
 */
package com.belvoro.sound.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.HomeVideoBeanNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two-column home list of version 1: video cards (type 0) and Toutiao feed-ad cards (type 4).
 * getData() is the live list; the fragment inserts ads into it and notifies itself.
 */
public class HomeVideoV1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the bound item, both for a tap on a video card and for a click reported by the ad
     * SDK.
     */
    public interface ItemClickListener {
        void onItemClick(HomeVideoBeanNew.DataBean item);
    }

    private final FragmentActivity activity;
    /**
     * Owned here but changed in place by callers through getData; positions go stale if a change
     * is not followed by a notify call before the next layout.
     */
    private final List<HomeVideoBeanNew.DataBean> data = new ArrayList<>();
    /**
     * May be null; each tap path checks it, so taps before setOnItemClickListener are dropped.
     */
    private ItemClickListener itemClickListener;
    /** Batch size of one page; the fragment itself loads the next page at the end of the list. */
    private int pageSize;

    public HomeVideoV1Adapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<HomeVideoBeanNew.DataBean> getData() {
        return data;
    }

    /** Appends a page; the caller notifies the new range. */
    public void appendData(ArrayList<HomeVideoBeanNew.DataBean> list) {
        data.addAll(list);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type: an item of type 0 and one of type 2 both get the
        // video layout, and only 4 gets the ad layout.
        return data.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 4 ? R.layout.item_home_v1_ad : R.layout.item_home_v1_video;
        return new CardHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeVideoBeanNew.DataBean item = data.get(position);
        // The cast holds because onCreateViewHolder only ever creates CardHolders.
        CardHolder card = (CardHolder) holder;
        if (item.getType() == 4) {
            // For type 4 the item must carry its ad in getTts; the video fields are not read.
            TTNativeAd ad = item.getTts();
            card.title.setText(ad.getTitle());
            card.nick.setText(ad.getSource());
            List<TTImage> images = ad.getImageList();
            // Only the first image is used. When there is none, the cover is cleared so a recycled
            // holder does not keep the previous card's picture.
            if (images != null && !images.isEmpty() && images.get(0).isValid()) {
                Glide.with(activity).load(images.get(0).getImageUrl()).into(card.cover);
            } else {
                card.cover.setImageDrawable(null);
            }
            // The SDK handles the tap; the fragment is told so it can reward the click.
            ad.registerViewForInteraction((ViewGroup) card.itemView, Collections.singletonList(card.itemView),
                    new ArrayList<View>(), new TTNativeAd.AdInteractionListener() {
                        // Both click callbacks forward the same item, so a creative click also
                        // reaches the listener.
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (itemClickListener != null) itemClickListener.onItemClick(item);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (itemClickListener != null) itemClickListener.onItemClick(item);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                        }
                    });
            // Returning keeps the video branch from reading video fields and from putting its own
            // click listener on the ad's view.
            return;
        }
        Glide.with(activity).load(item.getVideo_cover()).into(card.cover);
        card.title.setText(item.getTitle());
        card.nick.setText(item.getAuthor_name());
        // The digg count is shown as a plain decimal, e.g. 1200 shows "1200".
        card.count.setText(String.valueOf(item.getDigg_count()));
        // A new listener is set on each bind, so a recycled view always reports the item now bound
        // to it.
        card.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Shared holder for both layouts. The views are looked up once per inflated card, and count is
     * only touched for video cards.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView nick;
        final TextView count;

        CardHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            nick = itemView.findViewById(R.id.nick);
            count = itemView.findViewById(R.id.count);
        }
    }
}
