/*
 * Butter Knife binding for HomeV3Fragment. The constructor looks up each required view in the
 * source view and stores it in the fragment's fields. It also sends clicks on five of those views
 * to target.onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * fragment's fields and detaching the five listeners, and it may run only once per binding. The
 * constructor must run on the UI thread after the layout holding these ids is inflated, since a
 * missing id makes a required lookup throw.
 */
package com.belvoro.sound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvoro.sound.R;
import com.belvoro.sound.widget.RoundProgressBar;
import com.belvoro.sound.widget.VerticalViewPager;

public class HomeV3Fragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private HomeV3Fragment target;

    /**
     * The clickable views are also kept here because unbind nulls the fragment's fields before it
     * detaches the listeners and still needs these references.
     */
    private View homeGoodBtnView;
    private View homeShareBtnView;
    private View homeMoreBtnView;
    private View goodCountLayoutView;
    private View shareCountLayoutView;

    @UiThread
    public HomeV3Fragment_ViewBinding(final HomeV3Fragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is first found untyped so a listener can be set, then
        // cast into the typed field.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
        target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
        target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
        target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
        target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
        target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
        homeGoodBtnView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after another one, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share onViewClicked, which has to tell them apart by
                // the view passed in.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_share_btn, "field 'mHomeShareBtn' and method 'onViewClicked'");
        target.mHomeShareBtn = Utils.castView(view, R.id.home_share_btn, "field 'mHomeShareBtn'", TextView.class);
        homeShareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_more_btn, "field 'mHomeMoreBtn' and method 'onViewClicked'");
        // The more button is cast to ImageView while the other two buttons are TextViews; changing
        // the view type in the layout breaks this cast.
        target.mHomeMoreBtn = Utils.castView(view, R.id.home_more_btn, "field 'mHomeMoreBtn'", ImageView.class);
        homeMoreBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
        target.mainRightLl = Utils.findRequiredViewAsType(source, R.id.main_right_ll, "field 'mainRightLl'", LinearLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);

        // Count layouts are clickable containers; their icon and text children below are bound
        // without listeners.
        view = Utils.findRequiredView(source, R.id.good_count_layout, "field 'mGoodCountLayout' and method 'onViewClicked'");
        target.mGoodCountLayout = Utils.castView(view, R.id.good_count_layout, "field 'mGoodCountLayout'", LinearLayout.class);
        goodCountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGoodCountIcon = Utils.findRequiredViewAsType(source, R.id.good_count_icon, "field 'mGoodCountIcon'", ImageView.class);
        target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.good_count_txt, "field 'mGoodCountTxt'", TextView.class);

        view = Utils.findRequiredView(source, R.id.share_count_layout, "field 'mShareCountLayout' and method 'onViewClicked'");
        target.mShareCountLayout = Utils.castView(view, R.id.share_count_layout, "field 'mShareCountLayout'", LinearLayout.class);
        shareCountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mShareCountIcon = Utils.findRequiredViewAsType(source, R.id.share_count_icon, "field 'mShareCountIcon'", ImageView.class);
        target.mShareCountTxt = Utils.findRequiredViewAsType(source, R.id.share_count_txt, "field 'mShareCountTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target before the work means a second call hits the IllegalStateException
        // instead of clearing the fields twice.
        HomeV3Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the fragment no longer references the bound
        // views.
        target.mVerticalViewPager = null;
        target.mHomeNicknameTv = null;
        target.mHomeTitleTv = null;
        target.mHomeRedTicketIv = null;
        target.mHomeRedTicketLl = null;
        target.mHomeHeadIv = null;
        target.mHomeGoodBtn = null;
        target.mHomeShareBtn = null;
        target.mHomeMoreBtn = null;
        target.mHomeProgress = null;
        target.mainRightLl = null;
        target.rl = null;
        target.mGoodCountLayout = null;
        target.mGoodCountIcon = null;
        target.mGoodCountTxt = null;
        target.mShareCountLayout = null;
        target.mShareCountIcon = null;
        target.mShareCountTxt = null;

        // Listeners are removed before the references are dropped; a view that stays alive would
        // otherwise keep calling onViewClicked on the fragment.
        homeGoodBtnView.setOnClickListener(null);
        homeGoodBtnView = null;
        homeShareBtnView.setOnClickListener(null);
        homeShareBtnView = null;
        homeMoreBtnView.setOnClickListener(null);
        homeMoreBtnView = null;
        goodCountLayoutView.setOnClickListener(null);
        goodCountLayoutView = null;
        shareCountLayoutView.setOnClickListener(null);
        shareCountLayoutView = null;
    }
}
