/*
 * Binds the splash activity's ad container and skip label to its fields by view id, failing with
 * an error if either view is missing or of the wrong type; unbind clears both fields.
 */
package com.belvoro.sound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvoro.sound.R;

public class SplashActivityOld_ViewBinding implements Unbinder {
  private SplashActivityOld target;

  @UiThread
  public SplashActivityOld_ViewBinding(SplashActivityOld target) {
    // Without a root view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivityOld_ViewBinding(SplashActivityOld target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splashContaner, "field 'mSplashContainer'", FrameLayout.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivityOld target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.skip = null;
  }
}
