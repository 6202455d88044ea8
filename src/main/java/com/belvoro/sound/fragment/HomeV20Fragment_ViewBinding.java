/*
 * Wires a fragment's views to its fields and forwards clicks on five of them to the fragment's
 * onViewClicked; unbind undoes all of it. The constructor looks up each id in the inflated source
 * view, stores the typed view on the fragment and, for clickable ones, also keeps the raw View
 * here so unbind can detach its listener. The constructor must run before unbind, and unbind may
 * run only once.
 */
package com.belvoro.sound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class HomeV20Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value here is also the marker that the
   * bindings are already cleared.
   */
  private HomeV20Fragment target;

  /**
   * These five views are kept so unbind can remove their click listeners after the fragment's own
   * fields have been nulled.
   */
  private View homeGoodBtnView;
  private View homeShareBtnView;
  private View homeMoreBtnView;
  private View goodCountLayoutView;
  private View shareCountLayoutView;

  @UiThread
  public HomeV20Fragment_ViewBinding(final HomeV20Fragment target, View source) {
    this.target = target;

    View view;
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", RecyclerView.class);
    target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
    target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
    target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
    // Clickable views take two steps: find the raw View, then cast it for the field. The
    // description names both field and method, so a lookup failure mentions both.
    view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
    target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
    homeGoodBtnView = view;
    // All five listeners call the same onViewClicked, so the fragment must tell them apart by the
    // clicked view's id. Debouncing filters taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_share_btn, "field 'mHomeShareBtn' and method 'onViewClicked'");
    target.mHomeShareBtn = Utils.castView(view, R.id.home_share_btn, "field 'mHomeShareBtn'", TextView.class);
    homeShareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_more_btn, "field 'mHomeMoreBtn' and method 'onViewClicked'");
    target.mHomeMoreBtn = Utils.castView(view, R.id.home_more_btn, "field 'mHomeMoreBtn'", ImageView.class);
    homeMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
    target.mainRightLl = Utils.findRequiredViewAsType(source, R.id.main_right_ll, "field 'mainRightLl'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.good_count_layout, "field 'mGoodCountLayout' and method 'onViewClicked'");
    target.mGoodCountLayout = Utils.castView(view, R.id.good_count_layout, "field 'mGoodCountLayout'", LinearLayout.class);
    goodCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoodCountIcon = Utils.findRequiredViewAsType(source, R.id.good_count_icon, "field 'mGoodCountIcon'", ImageView.class);
    target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.good_count_txt, "field 'mGoodCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_count_layout, "field 'mShareCountLayout' and method 'onViewClicked'");
    target.mShareCountLayout = Utils.castView(view, R.id.share_count_layout, "field 'mShareCountLayout'", LinearLayout.class);
    shareCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShareCountIcon = Utils.findRequiredViewAsType(source, R.id.share_count_icon, "field 'mShareCountIcon'", ImageView.class);
    target.mShareCountTxt = Utils.findRequiredViewAsType(source, R.id.share_count_txt, "field 'mShareCountTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the fragment's views are
    // released. A second call finds null and throws IllegalStateException.
    HomeV20Fragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first makes any later unbind call fail fast instead of nulling fields twice.
    this.target = null;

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

    // Listeners are detached before each reference is dropped, so these views no longer call back
    // into the fragment once it is unbound.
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
