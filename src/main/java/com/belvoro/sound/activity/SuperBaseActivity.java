package com.belvoro.sound.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.belvoro.sound.utils.SpUtils;

/**
 * Base of BaseActivity; it holds the partner-app dialog.
 */
public class SuperBaseActivity extends FragmentActivity {

    private static final String RECOMMENDED_APP = "com.tiantian.video";

    /**
     * Recommends the partner video app. Callers check that it is missing and that
     * "show_load_app_dialog" is set; the dialog is shown at most once per launch.
     */
    public void showLoadAppDialog() {
        // The flag is cleared before the dialog appears, so it counts as shown even when the user
        // cancels.
        SpUtils.put("show_load_app_dialog", Boolean.FALSE);
        new AlertDialog.Builder(this)
                .setMessage("推荐下载天天视频，看视频赚更多金币")
                .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RECOMMENDED_APP));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
