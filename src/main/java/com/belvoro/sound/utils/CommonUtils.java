/*
 * Static helpers shared by the screens: network-error toasts, installed-package lookup, free
 * storage, network type, dp/px conversion from the display density, and the stored gold total.
 * updateGold changes that total by reading and rewriting the gold_num preference.
 */
package com.belvoro.sound.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belvoro.sound.MyApplication;
import com.belvoro.sound.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CommonUtils {

    /** Formats gold balances with two decimals. */
    public static final NumberFormat NUMBER_FORMAT = new DecimalFormat("0.00");

    public enum NetworkState {
        NO_NET, WIFI, MOBILE
    }

    /**
     * Nothing in this version shows a loading indicator, so there is nothing to hide.
     */
    public static void hideLoading() {
    }

    public static void showNetError(Context context) {
        Toast.makeText(context, context.getString(R.string.hint_no_net), Toast.LENGTH_SHORT).show();
    }

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        // Flags 0 asks for the basic info only, and a package that is not installed surfaces as
        // NameNotFoundException.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Free bytes on the external storage. */
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes();
    }

    /** Adds the gold just earned to the stored total. */
    public static void updateGold(int gold) {
        // Read, add, write: with 120 stored and gold 30 the new total is 150. A missing key reads
        // as 0, and a negative gold lowers the total.
        SpUtils.put("gold_num", SpUtils.getInt("gold_num") + gold);
    }

    public static int dp2px(float dp, Context context) {
        // Rounds to the nearest pixel: 4dp at density 2.75 is 11px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(int px, Context context) {
        // 100px at density 3 is 33.3dp, rounded to 33.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard for, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static NetworkState getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as no network.
        if (info == null || !info.isConnected()) {
            return NetworkState.NO_NET;
        }
        // Any connected type other than WiFi, such as mobile or ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.MOBILE;
    }
}
