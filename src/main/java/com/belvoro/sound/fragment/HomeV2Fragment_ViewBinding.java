/*
 * Looks up each view of HomeV2Fragment's layout by id, checks its type, and stores it in the
 * matching fragment field. Five of those views then get a debouncing click listener that forwards
 * the clicked view to onViewClicked. The text passed with each lookup only names the field or
 * method in the exception thrown when a view is missing or of the wrong type. unbind() reverses
 * the constructor: it clears the eighteen fields, detaches the five listeners, and throws if
 * called a second time.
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

/**
 * Binds the views of HomeV2Fragment's layout into its fields and sends the five clickable views to
 * onViewClicked; unbind() undoes it.
 */
public class HomeV2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is how unbind detects a second call.
   */
  private HomeV2Fragment target;

  /** The clickable views, kept so unbind() can detach their listeners. */
  private View goodCountLayoutView;
  private View shareCountLayoutView;
  private View homeMoreBtnView;
  private View homeShareBtnView;
  private View homeRedTicketLlView;

  /**
   * Must run on the UI thread, and source must contain every required id, or construction stops
   * part way with only some fields set.
   */
  @UiThread
  public HomeV2Fragment_ViewBinding(final HomeV2Fragment target, View source) {
    this.target = target;

    // Reused for each clickable view. Each one is looked up untyped first so the raw View can be
    // kept for unbind and given a listener.
    View view;
    target.mGoodCountIcon = Utils.findRequiredViewAsType(source, R.id.good_count_icon, "field 'mGoodCountIcon'", ImageView.class);
    target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.good_count_txt, "field 'mGoodCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_count_layout, "field 'mGoodCountLayout' and method 'onViewClicked'");
    target.mGoodCountLayout = Utils.castView(view, R.id.good_count_layout, "field 'mGoodCountLayout'", LinearLayout.class);
    goodCountLayoutView = view;
    // The debouncing listener lets one click through and ignores others until the main thread has
    // run again, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShareCountIcon = Utils.findRequiredViewAsType(source, R.id.share_count_icon, "field 'mShareCountIcon'", ImageView.class);
    target.mShareCountTxt = Utils.findRequiredViewAsType(source, R.id.share_count_txt, "field 'mShareCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_count_layout, "field 'mShareCountLayout' and method 'onViewClicked'");
    target.mShareCountLayout = Utils.castView(view, R.id.share_count_layout, "field 'mShareCountLayout'", LinearLayout.class);
    shareCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as RecyclerView; findRequiredViewAsType throws if the view with id home_pager is of
    // another type.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", RecyclerView.class);
    target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_more_btn, "field 'mHomeMoreBtn' and method 'onViewClicked'");
    target.mHomeMoreBtn = Utils.castView(view, R.id.home_more_btn, "field 'mHomeMoreBtn'", ImageView.class);
    homeMoreBtnView = view;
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
    // The good button is bound but gets no listener here, unlike good_count_layout.
    target.mHomeGoodBtn = Utils.findRequiredViewAsType(source, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
    target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl' and method 'onViewClicked'");
    target.mHomeRedTicketLl = Utils.castView(view, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
    homeRedTicketLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RoundProgressBar is the app's own widget, so the layout must use that class for
    // home_progress.
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
    target.mainRightLl = Utils.findRequiredViewAsType(source, R.id.main_right_ll, "field 'mainRightLl'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    HomeV2Fragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind call fails the check above.
    this.target = null;

    // Nulls every bound field so the fragment holds no view references once its view is gone.
    target.mGoodCountIcon = null;
    target.mGoodCountTxt = null;
    target.mGoodCountLayout = null;
    target.mShareCountIcon = null;
    target.mShareCountTxt = null;
    target.mShareCountLayout = null;
    target.mVerticalViewPager = null;
    target.mHomeNicknameTv = null;
    target.mHomeTitleTv = null;
    target.mHomeHeadIv = null;
    target.mHomeMoreBtn = null;
    target.mHomeShareBtn = null;
    target.mHomeGoodBtn = null;
    target.mHomeRedTicketIv = null;
    target.mHomeRedTicketLl = null;
    target.mHomeProgress = null;
    target.mainRightLl = null;
    target.rl = null;

    // Each saved view loses its listener, which holds the fragment, and the saved reference is
    // then dropped. These fields are non-null here because the constructor set all of them.
    goodCountLayoutView.setOnClickListener(null);
    goodCountLayoutView = null;
    shareCountLayoutView.setOnClickListener(null);
    shareCountLayoutView = null;
    homeMoreBtnView.setOnClickListener(null);
    homeMoreBtnView = null;
    homeShareBtnView.setOnClickListener(null);
    homeShareBtnView = null;
    homeRedTicketLlView.setOnClickListener(null);
    homeRedTicketLlView = null;
  }
}
