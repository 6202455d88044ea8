/*
 * Shows a Wi-Fi tools screen. onCreateView inflates the layout, binds views with ButterKnife,
 * fills a banner and a three-tip marquee, and applies an effect to the free-speed button. Taps on
 * the four menu rows, the free-speed button and the net-check text all reach clickMenu, which
 * starts SignalSpeedActivity with a mode number and, for menu rows, restyles the matching label.
 * onDestroyView releases the bindings, so the view fields are null between that call and the next
 * onCreateView.
 */
package com.belvoro.sound.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvoro.sound.R;
import com.belvoro.sound.activity.SignalSpeedActivity;
import com.belvoro.sound.adapter.WifiBannerAdapter;
import com.belvoro.sound.bean.WifiMarqueeBean;
import com.belvoro.sound.utils.ViewEffectHelper;
import com.belvoro.sound.widget.ShapeTextView;
import com.belvoro.sound.widget.marqueeView.MarqueeView;
import com.belvoro.sound.widget.viewpager.AutoViewPager;

import java.util.ArrayList;
import java.util.List;

public class WifiFragment extends BaseFragment {
    @BindView(R.id.banner)
    AutoViewPager banner;
    @BindView(R.id.free_speed_tv)
    ShapeTextView freeSpeedTv;
    @BindView(R.id.menu1_tv)
    TextView menu1_tv;
    @BindView(R.id.menu2_tv)
    TextView menu2_tv;
    @BindView(R.id.menu3_tv)
    TextView menu3_tv;
    @BindView(R.id.menu4_tv)
    TextView menu4_tv;

    /**
     * Root of the inflated layout; it is returned from onCreateView and serves as the binding
     * source.
     */
    private View rootView;

    @BindView(R.id.wifi_marqueeView)
    MarqueeView wifiMarqueeView;
    /**
     * Handle from ButterKnife.bind, kept so onDestroyView can clear the fields and listeners the
     * binding set.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wifi, null);
        // Binding must happen before any @BindView field is used below, since those fields are
        // null until then.
        unbinder = ButterKnife.bind(this, rootView);

        // Two empty placeholder strings give the banner adapter a list of two entries.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        WifiBannerAdapter adapter = new WifiBannerAdapter(getContext(), list);
        banner.setAdapter(adapter);

        ViewEffectHelper helper = new ViewEffectHelper();
        helper.applyEffect(freeSpeedTv);


        // Three fixed tips are handed to the marquee in insertion order.
        List<WifiMarqueeBean> tips = new ArrayList<>();
        WifiMarqueeBean item1 = new WifiMarqueeBean("网速慢，优化提升网速至31%");
        WifiMarqueeBean item2 = new WifiMarqueeBean("已有70万人开启 防蹭网络保护");
        WifiMarqueeBean item3 = new WifiMarqueeBean("网络信号弱，上网体验差");
        tips.add(item1);
        tips.add(item2);
        tips.add(item3);
        wifiMarqueeView.setData(tips);

        return rootView;
    }

    /**
     * A single handler serves six views: the switch on view id picks the action, and an id not
     * listed falls through and does nothing.
     */
    @OnClick({R.id.menu1_ll, R.id.menu2_ll, R.id.menu3_ll, R.id.menu4_ll, R.id.net_check_tv, R.id.free_speed_tv})
    public void clickMenu(View view) {
        switch (view.getId()) {
            case R.id.menu1_ll:
                // Each menu row starts SignalSpeedActivity with its own mode, 1 to 4, then marks
                // its label with new text, the wifi_menu_bg_speed background and the color_9
                // color; a re-inflated view shows the layout's original label again.
                SignalSpeedActivity.start(getActivity(), 1);
                menu1_tv.setText("已增强");
                menu1_tv.setBackgroundResource(R.drawable.wifi_menu_bg_speed);
                menu1_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9));
                break;
            case R.id.menu2_ll:
                SignalSpeedActivity.start(getActivity(), 2);
                menu2_tv.setText("已开启");
                menu2_tv.setBackgroundResource(R.drawable.wifi_menu_bg_speed);
                menu2_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9));
                break;
            case R.id.menu3_ll:
                SignalSpeedActivity.start(getActivity(), 3);
                menu3_tv.setText("已开启");
                menu3_tv.setBackgroundResource(R.drawable.wifi_menu_bg_speed);
                menu3_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9));
                break;
            case R.id.menu4_ll:
                SignalSpeedActivity.start(getActivity(), 4);
                menu4_tv.setText("已处理");
                menu4_tv.setBackgroundResource(R.drawable.wifi_menu_bg_speed);
                menu4_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9));
                break;

            // free_speed_tv reuses mode 1 and net_check_tv reuses mode 4, the same modes as menu
            // rows 1 and 4, but neither changes any label.
            case R.id.free_speed_tv:
                SignalSpeedActivity.start(getActivity(), 1);
                break;

            case R.id.net_check_tv:
                SignalSpeedActivity.start(getActivity(), 4);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        // After unbind the @BindView fields are null, so code in this fragment must not touch them
        // until onCreateView runs again.
        super.onDestroyView();
        unbinder.unbind();
    }
}
