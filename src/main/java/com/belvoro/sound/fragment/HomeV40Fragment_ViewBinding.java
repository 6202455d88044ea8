/*
 * Connects HomeV40Fragment's view fields and click handling to an inflated layout, and later
 * removes that wiring. The constructor looks up each id under source, casts it to the field's type
 * and stores it on the target. Five clickable views also get a debouncing listener that forwards
 * the clicked View to target.onViewClicked, and this object keeps its own reference to each of
 * them. unbind() is meant to run once after construction: it nulls every target field, detaches
 * the five listeners and drops the target, so a second call throws.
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

public class HomeV40Fragment_ViewBinding implements Unbinder {
    /**
     * The fragment being populated; it becomes null after unbind, and that null is how a repeated
     * unbind is detected.
     */
    private HomeV40Fragment target;

    /**
     * The five clickable views are kept here as well as on the fragment, because unbind nulls the
     * fragment's fields first and still needs these references to detach the listeners.
     */
    private View homeGoodBtnView;

    private View homeShareBtnView;

    private View homeMoreBtnView;

    private View goodCountLayoutView;

    private View shareCountLayoutView;

    @UiThread
    public HomeV40Fragment_ViewBinding(final HomeV40Fragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws an exception naming the field if the id is
        // absent under source or the view has another type, so the layout must contain every id
        // listed here.
        target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
        target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
        target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
        target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
        target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
        // Clickable views are fetched untyped first, so the same View can be cast into the field
        // and also given a listener; the description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
        target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
        homeGoodBtnView = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind clears it; DebouncingOnClickListener drops rapid repeat clicks before doClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // The two count layouts share onViewClicked with the three buttons, and the handler
        // receives the clicked View as its only argument.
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
        // Copying to a local and nulling the field before any other work makes a second call fail
        // fast with IllegalStateException instead of touching already-cleared state.
        HomeV40Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields lets the old view tree be released while the fragment
        // instance lives on.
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

        // Removing each listener breaks the view-to-fragment link held by the captured target, and
        // the view references are then dropped too.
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
