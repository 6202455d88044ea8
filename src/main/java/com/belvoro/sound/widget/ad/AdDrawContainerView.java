package com.belvoro.sound.widget.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Root of a full-screen draw-ad page. The page's cover stays until the ad is shown.
 */
public class AdDrawContainerView extends RelativeLayout {

    private CoverImageView playContainer;

    public AdDrawContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The cover to hide once the ad is shown. */
    public void setPlayContainer(CoverImageView cover) {
        // Held until release(). onAdShown hides this cover.
        this.playContainer = cover;
    }

    public void onAdShown() {
        if (playContainer != null) {
            // Does nothing if no cover was set or it has been released.
            playContainer.setVisibility(View.GONE);
        }
    }

    /** Lets go of the page's cover; the container is not used again. */
    public void release() {
        playContainer = null;
    }
}
