package com.belvoro.sound.widget.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A feed page's cover picture. It stays over the page until the video or ad playing there shows its
 * first frame (AliVideoView, AdDrawContainerView hide it).
 */
public class CoverImageView extends ImageView {

    public CoverImageView(Context context, AttributeSet attrs) {
        // No behaviour of its own. The type marks the view that AliVideoView and
        // AdDrawContainerView hide.
        super(context, attrs);
    }
}
