/*
 * Reads the video from the "info" extra, fills in the title, author and counts, and plays
 * getChanel_url in an AliVideoView laid over the cover image. The activity's pause, resume and
 * destroy are passed on to the player. Likes and shares go through one signed post helper. The
 * local copy of info is changed only inside that helper's success runnables, so the screen and the
 * broadcast reflect only changes the server accepted.
 */
package com.belvoro.sound.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.belvoro.sound.R;
import com.belvoro.sound.dialog.ShareDialog;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.dto.NewBaseBean;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.Glide.ImageLoader;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.widget.ad.AliVideoView;
import com.belvoro.sound.widget.ad.CoverImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Plays one video (extra "info") in an AliVideoView, its cover shown until the first frame, with
 * its title, author, likes and shares. A like/unlike or a finished share changes the counts on the
 * server and here, and the changed video goes out as "info" on the local "info_refresh" broadcast
 * so the lists follow. The player's events need nothing here.
 */
public class VideoShortV2Activity extends BaseActivity implements View.OnClickListener, AliVideoView.PlayerCallback {

    /**
     * The single object whose counts are edited in place and sent with each refresh broadcast.
     */
    private HomeVideoBeanNew.DataBean info;
    private TextView likeText;
    private TextView shareText;
    private AliVideoView videoView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_short_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a HomeVideoBeanNew.DataBean; with none, info is null and the next line
        // throws.
        info = (HomeVideoBeanNew.DataBean) getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.author)).setText(info.getAuthor_name());
        likeText = findViewById(R.id.like);
        shareText = findViewById(R.id.share);
        likeText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        showCounts();

        CoverImageView cover = findViewById(R.id.thumb);
        ImageLoader.load(this, info.getVideo_cover(), cover);
        videoView = new AliVideoView(this);
        videoView.setCallback(this);
        videoView.setPlayContainer(cover);
        ((FrameLayout) findViewById(R.id.video_layout)).addView(videoView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoView.play(info.getChanel_url());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing along with the activity stops playback in the background; onResume resumes the
        // same stream.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player once the screen is gone; videoView is not used after this.
        videoView.destroy();
    }

    @Override
    public void onPrepared(String url) {
    }

    @Override
    public void onError(String url, ErrorInfo errorInfo) {
    }

    @Override
    public void onStateChanged(String url, int newState) {
    }

    @Override
    public void onCompletion(String url) {
    }

    @Override
    public void onStartPlay(String url) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onBufferingUpdate(String url, int percent, float speed) {
    }

    @Override
    public void onRelease(String url) {
    }

    @Override
    public void onInfo(String url, InfoBean infoBean) {
    }

    @Override
    public void onProgress(String url, long position, long duration) {
    }

    @Override
    public void onSeekComplete(String url) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK, which receives the answers of the share apps it
        // opened through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the like and share texts have this listener, so any other id is treated as the
        // share text.
        if (view.getId() == R.id.like) {
            toggleDigg();
            return;
        }
        // The numbers passed with each platform, 1 to 5, become the "type" later sent with
        // videoTransmit; a button id outside these five does nothing.
        new ShareDialog(context, new ShareDialog.ShareClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.share_wx_btn:
                        share(SHARE_MEDIA.WEIXIN, "1");
                        break;
                    case R.id.share_circle_btn:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                        break;
                    case R.id.share_qq_btn:
                        share(SHARE_MEDIA.QQ, "3");
                        break;
                    case R.id.share_qzone_btn:
                        share(SHARE_MEDIA.QZONE, "4");
                        break;
                    case R.id.share_sina_btn:
                        share(SHARE_MEDIA.SINA, "5");
                        break;
                }
            }
        }, false);
    }

    /**
     * Both texts are formatted from the current info; the like text is the accent color while
     * is_digg is above 0, and white otherwise.
     */
    private void showCounts() {
        likeText.setText(getString(R.string.video_like, info.getDigg_count()));
        likeText.setTextColor(getResources().getColor(info.getIs_digg() > 0 ? R.color.color_accent : R.color.color_white));
        shareText.setText(getString(R.string.video_share, info.getTransmit_count()));
    }

    /** Shows the new counts and tells the lists (and the home feed) about them. */
    private void onInfoChanged() {
        showCounts();
        Intent intent = new Intent(MyCollectActivity.ACTION_INFO_REFRESH);
        intent.putExtra("info", info);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void toggleDigg() {
        // A zero is_digg means not yet liked, so this is a like; any other value unlikes. Example:
        // is_digg 0 and digg_count 7 sends digVideo and, on success, becomes is_digg 1 with count
        // 8; tapping again sends unDigVideo and returns to 0 and 7.
        final boolean dig = info.getIs_digg() == 0;
        Map<String, String> params = new HashMap<>();
        params.put("m", dig ? "digVideo" : "unDigVideo");
        params.put("videoId", String.valueOf(info.getId()));
        // The change is applied only in the success runnable, so a refused or failed request
        // leaves the screen as it was.
        post(ApiConfig.DIG_VIDEO_URL, params, new Runnable() {
            @Override
            public void run() {
                info.setIs_digg(dig ? 1 : 0);
                info.setDigg_count(info.getDigg_count() + (dig ? 1 : -1));
                onInfoChanged();
            }
        });
    }

    private void share(SHARE_MEDIA media, final String type) {
        // The shared page carries the stored userId and this video's id as query values.
        UMWeb web = new UMWeb("https://share.example/video_share?userId=" + SpUtils.getString("userId")
                + "&videoId=" + info.getId());
        web.setTitle(info.getTitle());
        // The thumbnail is the app logo, not the video cover.
        web.setThumb(new UMImage(context, R.mipmap.logo));
        web.setDescription(info.getAuthor_name());
        new ShareAction(this).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a completed share is reported; onError and onCancel leave the share count
                // alone.
                reportTransmit(type);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).share();
    }

    private void reportTransmit(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("videoId", String.valueOf(info.getId()));
        params.put("type", type);
        // On success the share count rises by one, for example from 12 to 13, and the change is
        // shown and broadcast.
        post(ApiConfig.VIDEO_TRANSMIT_URL, params, new Runnable() {
            @Override
            public void run() {
                info.setTransmit_count(info.getTransmit_count() + 1);
                onInfoChanged();
            }
        });
    }

    /** Sends a signed request for the user; onSuccess runs when the answer's "success" is true. */
    private void post(String url, Map<String, String> params, final Runnable onSuccess) {
        // userId is added here for every caller, before serializing, so it is covered by "data"
        // and its signature.
        params.put("userId", SpUtils.getString("userId"));
        ApiConfig.addCommonParams(params);
        // data is the JSON of all params added so far, and sign is computed over exactly that
        // string, so anything meant to be signed must be added before this line.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        OkHttpUtils.post().url(url).params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty body, or a success that is not true, skips onSuccess without a message;
                // only a failed request shows the network error.
                if (!TextUtils.isEmpty(response) && JSON.parseObject(response, NewBaseBean.class).success) {
                    onSuccess.run();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(context);
            }
        });
    }
}
