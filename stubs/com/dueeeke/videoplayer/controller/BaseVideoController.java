// Stand-in for dueeeke's BaseVideoController (the controller view an IjkVideoView shows over the video; here a plain FrameLayout).
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {
    public BaseVideoController(Context context) {
        super(context);
    }
}
