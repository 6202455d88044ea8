/*
 * Shows the invite-friend screen: the user's invite code, a QR code, the gold balance and a reward
 * table, and lets the user share a snapshot of the screen. onCreate binds the views and sends two
 * signed form POSTs whose callbacks fill rewardView and rulesLayout; investDetail carries the
 * parsed detail from loadInviteDetail to showRewardRules. Sharing runs from onClick through
 * ShareDialog, which captures shareContainer into shareBitmap, to shareToPlatform. A successful
 * share then calls reportVideoTransmit with a code for the target, and onActivityResult forwards
 * results to UMShareAPI for the share flow.
 */
package com.belvoro.sound.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvoro.sound.R;
import com.belvoro.sound.dialog.ShareDialog;
import com.belvoro.sound.dto.InvestDetail;
import com.belvoro.sound.dto.NewMyBalanceBean;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.QrCodeUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = InviteFriendActivity.class.getSimpleName();
    private TextView investedFriendView, investFriendView, investCodeView;
    private LinearLayout rulesLayout;
    /**
     * Parsed reply of the invite-detail request; it stays null until that reply arrives, and
     * showRewardRules checks for that before drawing.
     */
    private InvestDetail investDetail;
    private RelativeLayout shareContainer;
    /**
     * Snapshot of shareContainer taken when a share target is clicked; shareToPlatform reads it,
     * so it must be set before that call.
     */
    private Bitmap shareBitmap;
    private TextView rewardView;
    private ImageView qrcodeView;

    @Override
    public String getTitleText() {
        return "邀请好友";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invest_friend_layout;
    }

    /**
     * Fetches the gold balance and shows it formatted in rewardView. The request is built like the
     * other calls here: plain fields plus common params, then that map serialized to JSON as data,
     * and a sign computed over that JSON.
     */
    private void loadMyGold() {
        LogUtils.d(TAG, "m=myGold");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "myGold");
        params.put("userId", SpUtils.getString("userId"));
        ApiConfig.addCommonParams(params);
        // Serializing before data and sign are added means the signed JSON holds only the plain
        // fields and common params, while the posted form carries both those fields and data and
        // sign.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));

        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.MY_GOLD_URL);
        builder.params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Loading is hidden on every outcome: success, empty reply or error.
                CommonUtils.hideLoading();
                // An empty body is treated as no network, so only a toast is shown.
                if (TextUtils.isEmpty(response)) {
                    showToast(InviteFriendActivity.this.getResources().getString(R.string.hint_no_net));
                } else {
                    LogUtils.d(TAG, "onResponse: " + response);
                    // A reply that is no JSON object reaches onError instead (JsonCallback).
                    NewMyBalanceBean balanceBean = JSON.parseObject(response, NewMyBalanceBean.class);
                    // A reply that parses but is not marked success leaves rewardView unchanged.
                    if (balanceBean.isSuccess()) {
                        rewardView.setText(CommonUtils.NUMBER_FORMAT.format(balanceBean.getBalance()));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(context);
                CommonUtils.hideLoading();
            }
        });

    }

    /**
     * Fetches the invite reward list, sending the stored userId under the key user_id, then stores
     * any non-empty reply in investDetail and draws the table from it.
     */
    private void loadInviteDetail() {
        LogUtils.d(TAG, "m=getInviteDetail");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "getInviteDetail");
        params.put("user_id", SpUtils.getString("userId"));
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));

        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.INVITE_DETAIL_URL);
        builder.params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();
                if (TextUtils.isEmpty(response)) {
                    showToast(InviteFriendActivity.this.getResources().getString(R.string.hint_no_net));
                } else {
                    LogUtils.d(TAG, "onResponse-InviteDetail: " + response);
                    investDetail = JSON.parseObject(response, InvestDetail.class);
                    showRewardRules();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(context);
                CommonUtils.hideLoading();
            }
        });
    }

    /**
     * Appends a reward table to rulesLayout: a header row, then one row per entry of the result,
     * each with an ordinal label and the reward as an integer. It does nothing if the detail is
     * null, not successful, or has a null or empty result. Rows are only ever added, so each call
     * places another table under any earlier one.
     */
    private void showRewardRules() {
        if (investDetail != null && investDetail.isSuccess()) {
            if (investDetail.getResult() != null && investDetail.getResult().size() > 0) {
                View head = View.inflate(this, R.layout.item_invest_reward_rule, null);
                // The header and the odd-index rows share this shaded background, so rows
                // alternate; for a result of [10, 20, 30] the table reads shaded header, plain 10,
                // shaded 20, plain 30.
                head.setBackgroundColor(0xFFF4F4F4);
                ((TextView) head.findViewById(R.id.item_column_1)).setText("次数");
                ((TextView) head.findViewById(R.id.item_column_2)).setText("奖励金币数");
                rulesLayout.addView(head);

                List<Integer> rewards = investDetail.getResult();
                for (int i = 0; i < rewards.size(); i++) {
                    View itemView = View.inflate(this, R.layout.item_invest_reward_rule, null);
                    // Only indices 0 to 6 have a case; a row at a later index is still added, but
                    // it keeps whatever texts the inflated layout holds.
                    switch (i) {
                        case 0:
                            ((TextView) itemView.findViewById(R.id.item_column_1)).setText("第一次");
                            ((TextView) itemView.findViewById(R.id.item_column_2)).setText(String.valueOf(rewards.get(0).intValue()));
                            break;
                        case 1:
                            itemView.setBackgroundColor(0xFFF4F4F4);
                            ((TextView) itemView.findViewById(R.id.item_column_1)).setText("第二次");
                            ((TextView) itemView.findViewById(R.id.item_column_2)).setText(String.valueOf(rewards.get(1).intValue()));
                            break;
                        case 2:
                            ((TextView) itemView.findViewById(R.id.item_column_1)).setText("第三次");
                            ((TextView) itemView.findViewById(R.id.item_column_2)).setText(String.valueOf(rewards.get(2).intValue()));
                            break;
                        case 3:
                            itemView.setBackgroundColor(0xFFF4F4F4);
                            ((TextView) itemView.findViewById(R.id.item_column_1)).setText("第四次");
                            ((TextView) itemView.findViewById(R.id.item_column_2)).setText(String.valueOf(rewards.get(3).intValue()));
                            break;
                        case 4:
                            ((TextView) itemView.findViewById(R.id.item_column_1)).setText("第五次");
                            ((TextView) itemView.findViewById(R.id.item_column_2)).setText(String.valueOf(rewards.get(4).intValue()));
                            break;
                        case 5:
                            itemView.setBackgroundColor(0xFFF4F4F4);
                            ((TextView) itemView.findViewById(R.id.item_column_1)).setText("第六次");
                            ((TextView) itemView.findViewById(R.id.item_column_2)).setText(String.valueOf(rewards.get(5).intValue()));
                            break;
                        case 6:
                            ((TextView) itemView.findViewById(R.id.item_column_1)).setText("第七次");
                            ((TextView) itemView.findViewById(R.id.item_column_2)).setText(String.valueOf(rewards.get(6).intValue()));
                            break;
                    }
                    rulesLayout.addView(itemView);
                }
            }
        }
    }

    /**
     * The views are bound before the two loads start because the load callbacks write into
     * rewardView and rulesLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        investedFriendView = findViewById(R.id.invested_friend);
        investFriendView = findViewById(R.id.invest_friend);
        investCodeView = findViewById(R.id.invest_code);
        rulesLayout = findViewById(R.id.rules_layout);
        // The invite code comes from local storage under investCode, not from the server calls
        // below.
        investCodeView.setText(SpUtils.getString("investCode"));
        shareContainer = findViewById(R.id.container);
        rewardView = findViewById(R.id.reward);
        qrcodeView = findViewById(R.id.qrcode);
        Bitmap bitmap = QrCodeUtils.createQrCode("https://a.app.qq.com/o/simple.jsp?pkgname=com.belvoro.sound&fromcase=40003",
                CommonUtils.dp2px(80.0F, this));
        qrcodeView.setImageBitmap(bitmap);
        investedFriendView.setOnClickListener(this);
        investFriendView.setOnClickListener(this);
        // The two requests run independently and may complete in either order; each one updates
        // its own views.
        loadInviteDetail();
        loadMyGold();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, which the share flow uses to deliver the
        // outcome from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invested_friend:
                startActivity(new Intent(context, MyFriendsListActivity.class).putExtra("upCode", ""));
                break;
            case R.id.invest_friend:
                new ShareDialog(this, new ShareDialog.ShareClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The snapshot is taken at click time, so it shows the invite code,
                        // balance and QR code as currently drawn in shareContainer; the drawing
                        // cache is enabled first so getDrawingCache can return a bitmap.
                        shareContainer.setDrawingCacheEnabled(true);
                        shareBitmap = shareContainer.getDrawingCache();
                        // A view id outside these four matches no case, so nothing is shared,
                        // although the snapshot has already been taken.
                        switch (view.getId()) {
                            case R.id.share_wx_btn:
                                shareToPlatform(SHARE_MEDIA.WEIXIN);
                                break;
                            case R.id.share_circle_btn:
                                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case R.id.share_qq_btn:
                                shareToPlatform(SHARE_MEDIA.QQ);
                                break;
                            case R.id.share_qzone_btn:
                                shareToPlatform(SHARE_MEDIA.QZONE);
                                break;
                        }
                    }
                }, true);
                break;
        }
    }

    /**
     * Shares shareBitmap as an image to the given target through ShareAction. Only a successful
     * result is reported to the server; start, error and cancel are ignored.
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        UMImage shareImg = new UMImage(this, shareBitmap);
        // QUALITY tells the SDK to compress the image by quality.
        shareImg.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(this).withMedia(shareImg).setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Maps the target to the type code sent to the server; for example,
                        // SHARE_MEDIA.WEIXIN_CIRCLE gives "2", and an unlisted target is reported
                        // with an empty type.
                        String transType = "";
                        if (share_media == SHARE_MEDIA.QQ) {
                            transType = "3";
                        } else if (share_media == SHARE_MEDIA.QZONE) {
                            transType = "4";
                        } else if (share_media == SHARE_MEDIA.WEIXIN) {
                            transType = "1";
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            transType = "2";
                        } else if (share_media == SHARE_MEDIA.SINA) {
                            transType = "5";
                        }
                        reportVideoTransmit(transType);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
    }

    /**
     * Reports a completed share with videoId set to "0" and the type from shareToPlatform; the
     * reply is only logged.
     */
    private void reportVideoTransmit(final String transType) {
        LogUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SpUtils.getString("userId"));
        params.put("videoId", "0");
        params.put("type", transType);
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));

        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.VIDEO_TRANSMIT_URL);
        builder.params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();
                LogUtils.d(TAG, "onResponse: " + response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed report still shows the network error to the user.
                CommonUtils.showNetError(context);
                CommonUtils.hideLoading();
            }
        });
    }

}
