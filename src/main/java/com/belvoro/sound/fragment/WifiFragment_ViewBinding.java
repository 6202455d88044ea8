/*
 * Fills WifiFragment's view fields and connects six clickable views to its clickMenu handler, then
 * undoes both in unbind. The constructor resolves each id under source, casting the ones that back
 * a field. Clicks go through a debouncing listener that forwards the clicked view to
 * target.clickMenu. The six clickable views are kept in this object's fields so that unbind, which
 * is meant to be called once, can detach their listeners after the fragment's fields are nulled; a
 * second call throws.
 */
package com.belvoro.sound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvoro.sound.R;
import com.belvoro.sound.widget.ShapeTextView;
import com.belvoro.sound.widget.marqueeView.MarqueeView;
import com.belvoro.sound.widget.viewpager.AutoViewPager;

public class WifiFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the double-unbind check reads this state.
     */
    private WifiFragment target;

    private View freeSpeedTvView;

    /**
     * The menu row containers have no field on the fragment, so these references are the only
     * handles unbind has on them.
     */
    private View menu1LlView;

    private View menu2LlView;

    private View menu3LlView;

    private View menu4LlView;

    private View netCheckTvView;

    @UiThread
    public WifiFragment_ViewBinding(final WifiFragment target, View source) {
        this.target = target;

        View view;
        target.wifiMarqueeView = Utils.findRequiredViewAsType(source, R.id.wifi_marqueeView, "field 'wifiMarqueeView'", MarqueeView.class);
        // free_speed_tv is both a bound field and a click source, so it is looked up once, cast
        // into the field and then given the listener.
        view = Utils.findRequiredView(source, R.id.free_speed_tv, "field 'freeSpeedTv' and method 'clickMenu'");
        target.freeSpeedTv = Utils.castView(view, R.id.free_speed_tv, "field 'freeSpeedTv'", ShapeTextView.class);
        freeSpeedTvView = view;
        // Each anonymous listener captures target, keeping the fragment reachable from the view
        // until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoViewPager.class);
        target.menu1_tv = Utils.findRequiredViewAsType(source, R.id.menu1_tv, "field 'menu1_tv'", TextView.class);
        target.menu2_tv = Utils.findRequiredViewAsType(source, R.id.menu2_tv, "field 'menu2_tv'", TextView.class);
        target.menu3_tv = Utils.findRequiredViewAsType(source, R.id.menu3_tv, "field 'menu3_tv'", TextView.class);
        target.menu4_tv = Utils.findRequiredViewAsType(source, R.id.menu4_tv, "field 'menu4_tv'", TextView.class);
        // Lookups that carry only a method description still throw when the id is missing, so
        // every menu row and net_check_tv must exist in the layout.
        view = Utils.findRequiredView(source, R.id.menu1_ll, "method 'clickMenu'");
        menu1LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu2_ll, "method 'clickMenu'");
        menu2LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu3_ll, "method 'clickMenu'");
        menu3LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu4_ll, "method 'clickMenu'");
        menu4LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.net_check_tv, "method 'clickMenu'");
        netCheckTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
    }

    @Override
    @CallSuper

    public void unbind() {
        WifiFragment target = this.target;
        // Because this.target is nulled before anything else is cleared, a repeated unbind throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wifiMarqueeView = null;
        target.freeSpeedTv = null;
        target.banner = null;
        target.menu1_tv = null;
        target.menu2_tv = null;
        target.menu3_tv = null;
        target.menu4_tv = null;

        // Listeners are detached last, after the fragment's fields are nulled, using the
        // references this object kept.
        freeSpeedTvView.setOnClickListener(null);
        freeSpeedTvView = null;
        menu1LlView.setOnClickListener(null);
        menu1LlView = null;
        menu2LlView.setOnClickListener(null);
        menu2LlView = null;
        menu3LlView.setOnClickListener(null);
        menu3LlView = null;
        menu4LlView.setOnClickListener(null);
        menu4LlView = null;
        netCheckTvView.setOnClickListener(null);
        netCheckTvView = null;
    }
}
