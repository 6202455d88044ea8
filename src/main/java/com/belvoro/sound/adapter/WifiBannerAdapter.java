/*
 * Builds each banner page for an AutoPagerAdapter of strings from item_wifi_banner. Each page
 * starts a text animation on its speed text 300 ms after creation, and opens SignalSpeedActivity
 * with argument 1 when that text is tapped.
 */
package com.belvoro.sound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.activity.SignalSpeedActivity;
import com.belvoro.sound.utils.ViewEffectHelper;
import com.belvoro.sound.widget.viewpager.AutoPagerAdapter;

import java.util.List;

public class WifiBannerAdapter extends AutoPagerAdapter<String> {

    public WifiBannerAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_wifi_banner, container, false);
        final TextView speedText = contentView.findViewById(R.id.speed_tv);

        // Posted through the view, so the animation runs on the main thread 300 ms later, after
        // createItemView has returned the page.
        speedText.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ViewEffectHelper().animateText(speedText);
            }
        }, 300);


        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is the inherited field, the same one used for inflation above.
                SignalSpeedActivity.start(context,1);
            }
        });

        return contentView;
    }
}
