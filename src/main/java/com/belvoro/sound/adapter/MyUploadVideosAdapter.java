/*
 * Backs the user's upload grid. It holds the video list, binds each card with the same fields as
 * the collect adapter plus a delete button, and sends the delete request itself. A delete tap goes
 * through DeleteClickListener and DeleteConfirmListener and back to deleteVideo. deleteVideo posts
 * a signed request and, if the JSON reply has result true, removes the matching item with a
 * removal animation. UploadHistoryActivity fills the list through addVideos and reads it through
 * getVideos to apply like-count updates.
 */
package com.belvoro.sound.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.belvoro.sound.R;
import com.belvoro.sound.activity.VideoShortV2Activity;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.Glide.ImageLoader;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUploadVideosAdapter extends RecyclerView.Adapter {

    private static final String TAG = MyUploadVideosAdapter.class.getSimpleName();

    /**
     * Package-visible so that DeleteClickListener can show its dialog on it. It must be a
     * SuperBaseActivity for that cast to work.
     */
    Context context;
    private ArrayList<HomeVideoBeanNew.DataBean> videos;

    public MyUploadVideosAdapter(Context con) {
        context = con;
        this.videos = new ArrayList<>();
    }

    /**
     * Reached from DeleteConfirmListener after the user confirms. It builds the same signed map as
     * the list request, adding videoId: data is the JSON of the fields put in before it, and sign
     * is computed over that string.
     */
    final void deleteVideo(String videoId, final int position) {

        HashMap<String, String> params = new HashMap<>();
        params.put("m", "deleteUserVideo");
        params.put("userId", SpUtils.getString("userId"));
        params.put("videoId", videoId);
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));

        OkHttpUtils
                .post()
                .url(ApiConfig.DELETE_USER_VIDEO_URL)
                .params(params)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        LogUtils.d(TAG, "onResponse: " + response);
                        // An empty reply, a reply where result is missing or not true, or a body
                        // that fails to parse as JSON leaves the list untouched. optBoolean
                        // returns false when result is absent.
                        if (!TextUtils.isEmpty(response)) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = jsonObject.optBoolean("result");
                                if (isSuccess) {
                                    // earlier removals shift the list, so look the item up again by its id
                                    for (int i = 0; i < videos.size(); i++) {
                                        // videoId arrived as String.valueOf of the bean's id, so
                                        // ids are compared as strings. For example, a bean with id
                                        // 42 was sent as "42", and only the first row whose id
                                        // prints as "42" is removed.
                                        if (String.valueOf(videos.get(i).getId()).equals(videoId)) {
                                            videos.remove(i);
                                            // Animates just this removal; rows after it move up
                                            // one position.
                                            notifyItemRemoved(i);
                                            break;
                                        }
                                    }
                                }
                            } catch (JSONException e) {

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
     * 添加页面数据
     * @param list 视频数据
     */
    public void addVideos(ArrayList<HomeVideoBeanNew.DataBean> list) {

        // Appends rather than replaces, then redraws every row.
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getVideos() {
        return videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params in the item XML are not resolved
        // against the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_upload_videos_layout, null);
        return new UploadVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // Declared final so that the click listeners below can capture it.
      final   HomeVideoBeanNew.DataBean video = videos.get(position);

        // Empty fields are reset so a reused holder does not show the previous video's cover,
        // title, avatar or name.
        if (!TextUtils.isEmpty(video.getVideo_cover())) {
            Glide.with(context).load(video.getVideo_cover()).into(((UploadVideoHolder) holder).coverImage);
        } else {
            ((UploadVideoHolder) holder).coverImage.setImageBitmap(null);
        }

        if (!TextUtils.isEmpty(video.getTitle())) {
            ((UploadVideoHolder) holder).titleText.setText(video.getTitle());
        } else {
            ((UploadVideoHolder) holder).titleText.setText("");
        }

        if (!TextUtils.isEmpty(video.getAuthor_avatar())) {
            ImageLoader.load(context, video.getAuthor_avatar(), ((UploadVideoHolder) holder).avatarImage);
        } else {
            ((UploadVideoHolder) holder).avatarImage.setImageResource(R.mipmap.icon_default_avatar);
        }

        if (!TextUtils.isEmpty(video.getAuthor_name())) {
            ((UploadVideoHolder) holder).nickText.setText(video.getAuthor_name());
        } else {
            ((UploadVideoHolder) holder).nickText.setText("");
        }

        ((UploadVideoHolder)holder).countText.setText(String.valueOf(video.getDigg_count()));

        // A tap opens the captured video in VideoShortV2Activity. The delete button set just after
        // gets a DeleteClickListener that holds this video and the position it was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, VideoShortV2Activity.class);
                intent.putExtra("info", video);
                context.startActivity(intent);
            }
        });

        ((UploadVideoHolder)holder).deleteButton.setOnClickListener(new DeleteClickListener(this, video, position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Holds the six views of one upload card, including the delete control.
     */
    private class UploadVideoHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextView titleText;
        public ImageView avatarImage;
        public TextView nickText;
        public TextView countText;
        public TextView deleteButton;

        public UploadVideoHolder(View itemView) {

            super(itemView);
            coverImage = itemView.findViewById(R.id.cover);
            titleText = itemView.findViewById(R.id.title);
            avatarImage = itemView.findViewById(R.id.avatar);
            nickText = itemView.findViewById(R.id.nick);
            countText = itemView.findViewById(R.id.count);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
