/*
 * Reads the screen's pixel width and height from MyApplication's display metrics, so no Activity
 * or view is needed.
 */
package com.belvoro.sound.utils;

import android.util.DisplayMetrics;
import android.util.Pair;

import com.belvoro.sound.MyApplication;

public class ScreenUtils {

    /** The screen's width and height in pixels. */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }
}
