/*
 * Gives the home player's controller one ImageView that callers reach through getThumb to show the
 * video's cover.
 */
package com.belvoro.sound.widget.controller;

import android.content.Context;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The home player's controller view: the video's cover image over the player.
 */
public class VideoController extends BaseVideoController {

    private final ImageView thumb;

    public VideoController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT both ways makes the thumb fill the controller, and CENTER_CROP keeps the
        // picture's aspect ratio by cropping whatever overflows.
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getThumb() {
        return thumb;
    }
}
