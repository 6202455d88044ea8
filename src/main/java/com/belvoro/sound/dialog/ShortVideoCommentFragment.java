/*
 * Shows a bottom panel of the video's comments, loaded when the view is built, and posts new
 * comments. Both requests go through request(), which adds the common params and a JSON "data"
 * copy with its signature. The answer then arrives in an Answer, which turns an empty body or an
 * error into the no-network toast. A successful post clears the input and reloads the whole list.
 */
package com.belvoro.sound.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The comments panel of a video (argument "info", the DataBean): lists the video's comments and
 * posts the signed-in user's new one.
 */
public class ShortVideoCommentFragment extends DialogFragment {

    /**
     * Read from the "info" argument in onCreate, so that argument must hold a serialized DataBean.
     */
    private HomeVideoBeanNew.DataBean video;
    /**
     * Stays 0 if setHeight is not called before onStart.
     */
    private int height;
    private ArrayAdapter<String> adapter;
    private EditText input;

    public static ShortVideoCommentFragment newInstance(Bundle args) {
        ShortVideoCommentFragment fragment = new ShortVideoCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The panel's height in px. */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        video = (HomeVideoBeanNew.DataBean) getArguments().getSerializable("info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_video_comment, container, false);
        // The single-resource ArrayAdapter needs item_comment to be a lone TextView.
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_comment);
        ((ListView) root.findViewById(R.id.comment_list)).setAdapter(adapter);
        input = root.findViewById(R.id.comment_input);
        root.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        // Each time the view is rebuilt, the comments are loaded again.
        loadComments();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Applied on each start; the panel spans the full width and uses the given height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        // "m" names the server method that is called.
        params.put("m", "getComments");
        params.put("videoId", String.valueOf(video.getId()));
        request(ApiConfig.COMMENTS_URL, params, new Answer() {
            @Override
            void onAnswer(JSONObject object) {
                if (object.getBooleanValue("success")) {
                    // The list is cleared only on success, so a failed reload keeps the comments
                    // already shown.
                    adapter.clear();
                    JSONArray result = object.getJSONArray("result");
                    for (int i = 0; i < result.size(); i++) {
                        JSONObject comment = result.getJSONObject(i);
                        // Each line joins nickname and content with a full-width colon, e.g. "cat"
                        // and "hi" give "cat：hi".
                        adapter.add(comment.getString("nickname") + "：" + comment.getString("content"));
                    }
                }
            }
        });
    }

    private void postComment() {
        // Input that is empty after trimming sends nothing.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("m", "postComment");
        params.put("userId", SpUtils.getString("userId"));
        params.put("videoId", String.valueOf(video.getId()));
        params.put("content", content);
        request(ApiConfig.POST_COMMENT_URL, params, new Answer() {
            @Override
            void onAnswer(JSONObject object) {
                if (object.getBooleanValue("success")) {
                    input.setText("");
                    loadComments();
                } else {
                    // On failure, the server's failDesc text is shown.
                    ToastUtils.show(getContext(), object.getString("failDesc"));
                }
            }
        });
    }

    private void request(String url, Map<String, String> params, Answer answer) {
        ApiConfig.addCommonParams(params);
        // The JSON is made before "data" and "sign" are added, so the signature covers the plain
        // params plus the common ones, not itself.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        OkHttpUtils.post().url(url).params(params).build().execute(answer);
    }

    /** An answer of this panel's requests as JSON; an empty answer or a failure shows the no-network toast. */
    private abstract class Answer extends JsonCallback {
        abstract void onAnswer(JSONObject object);

        @Override
        public void onResponse(String response, int id) {
            // super runs first, then the body is checked.
            super.onResponse(response, id);
            if (TextUtils.isEmpty(response)) {
                CommonUtils.showNetError(getContext());
            } else {
                // A non-empty body is parsed as a JSON object and passed to the request's own
                // handling.
                onAnswer(JSON.parseObject(response));
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            CommonUtils.showNetError(getContext());
        }
    }
}
