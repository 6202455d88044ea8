/*
 * Binds each SmallGameBean to one row of item_small_game_layout: the name goes into name_tv and
 * the icon is loaded into game_img with rounded corners. BaseQuickAdapter calls convert once for
 * each row it binds.
 */
package com.belvoro.sound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvoro.sound.R;
import com.belvoro.sound.bean.SmallGameBean;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.Glide.ImageLoader;

import java.util.List;

public class SmallGameAdapter extends BaseQuickAdapter<SmallGameBean, BaseViewHolder> {
    public SmallGameAdapter(@Nullable List<SmallGameBean> data) {
        super(R.layout.item_small_game_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SmallGameBean item) {
        ImageView imageView = helper.getView(R.id.game_img);
        helper.setText(R.id.name_tv,item.name);
        // The corner radius is 5 dp converted to pixels for the current screen density, so corners
        // keep the same visual size across devices.
        ImageLoader.loadRoundImage(mContext,item.icon,imageView, CommonUtils.dipToPx(mContext,5));

    }
}
