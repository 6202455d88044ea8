/*
 * Downloads whole videos into an app-private cache folder named by url hash. Downloads run one
 * after another on a single background thread and report to at most one listener. A download first
 * writes a ".part" file and renames it only when complete, so getCacheFile's file exists only for
 * a finished video. A url whose file already exists is skipped without any callback.
 */
package com.belvoro.sound.cache;

import com.belvoro.sound.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Disk cache of the home videos. preload downloads a url, one at a time in the background, into
 * its cache file; the listener hears, on that background thread, the progress (status 2 with the
 * percent), the finished file (4) or a failure (-1).
 */
public class VideoCache {

    /**
     * Status codes passed to the listener: 2 repeats as the percent rises, and 4 or -1 ends a
     * download.
     */
    private static final int STATUS_DOWNLOADING = 2;
    private static final int STATUS_CACHED = 4;
    private static final int STATUS_FAILED = -1;

    public interface CacheListener {
        void onCacheUpdate(String url, int status, int percentsAvailable);
    }

    /**
     * Created lazily under getInstance's class lock.
     */
    private static VideoCache instance;

    /**
     * A single thread runs preloads in call order. If a url is queued twice, the second run finds
     * the file and returns.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Volatile so the worker thread sees a listener set from another thread; setting a new one
     * replaces the old.
     */
    private volatile CacheListener listener;

    public static synchronized VideoCache getInstance() {
        if (instance == null) {
            instance = new VideoCache();
        }
        return instance;
    }

    /** The url's cache file; it exists only once the whole video is there. */
    public static File getCacheFile(String url) {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "video-cache");
        try {
            // The name is the MD5 of the UTF-8 url as hex, and %032x keeps leading zeros, so a
            // digest starting with 0x0a still gives 32 characters.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setCacheListener(CacheListener listener) {
        this.listener = listener;
    }

    public void preload(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        });
    }

    private void download(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return;
        }
        // A partial file never carries the final name, so a crash mid-download does not leave a
        // file that looks cached.
        File part = new File(file.getPath() + ".part");
        // Creates the video-cache folder on first use.
        part.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // An HTTP error status or a missing body reports a failure with 0 percent.
            if (!response.isSuccessful() || body == null) {
                notify(url, STATUS_FAILED, 0);
                return;
            }
            // contentLength is -1 when the size is unknown; then no progress events are sent, only
            // the final status.
            long total = body.contentLength();
            long done = 0;
            int percent = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Reports only when the whole percent rises. With a total of 1000, 15 bytes
                    // give 1 and are reported, and 19 bytes still give 1 and are not, so there are
                    // at most 100 progress calls.
                    if (total > 0 && done * 100 / total > percent) {
                        percent = (int) (done * 100 / total);
                        notify(url, STATUS_DOWNLOADING, percent);
                    }
                }
            }
            // A failed rename reports -1 with the percent reached.
            if (part.renameTo(file)) {
                notify(url, STATUS_CACHED, 100);
            } else {
                notify(url, STATUS_FAILED, percent);
            }
        } catch (Exception e) {
            // Any exception removes the partial file, so the next preload starts from zero.
            part.delete();
            notify(url, STATUS_FAILED, 0);
        }
    }

    private void notify(String url, int status, int percent) {
        // Reads the volatile field once, so a concurrent change cannot null it between the check
        // and the call.
        CacheListener l = listener;
        if (l != null) {
            l.onCacheUpdate(url, status, percent);
        }
    }
}
