/*
 * Downloads an apk with OkHttp off the main thread and writes it to packageName.apk in the app's
 * external Downloads folder. It then posts to the main thread, which gives a FileProvider content
 * URI of the file to the system installer. A failed request or a non-success status is only
 * logged, and nothing is installed.
 */
package com.belvoro.sound.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.belvoro.sound.MyApplication;
import com.belvoro.sound.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an app's apk into the app's download folder, then opens the system installer on it.
 */
public class ApkDownloader {

    private static final String TAG = ApkDownloader.class.getSimpleName();
    /**
     * One shared instance, so every download goes through the same OkHttpClient.
     */
    private static final ApkDownloader INSTANCE = new ApkDownloader();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper because OkHttp runs its callbacks on background threads, and the
     * installer is started from here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    /** The apk is saved as packageName.apk; appName only names it in the log. */
    public void download(String url, final String appName, String packageName) {
        final Context context = MyApplication.getInstance();
        // A later download of the same package overwrites this file.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "download " + appName + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    LogUtils.e(TAG, "download " + appName + " failed: " + response.code());
                    response.close();
                    return;
                }
                // The whole body is read into memory and written at once, and the stream is closed
                // before install runs.
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        install(context, file);
                    }
                });
            }
        });
    }

    private void install(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the activity start from a context that need not be an Activity, and the
        // read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
