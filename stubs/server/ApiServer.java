// Stand-in for the app's API server (the remote backend behind net.ApiConfig): an in-memory server on
// loopback, seeded from stubs/server/seed.json (read relative to the working directory).
//
// Listens on 127.0.0.1 at the port of the "belvoro.api" setting (ApiConfig.BASE_URL, default 18080).
// POST <base>api: form fields = business params + common params + data (JSON of those) + sign
//   (SignUtils.sign(data)); a wrong or missing sign answers {"success":false,"failDesc":"sign error"}.
//   Dispatch on "m" (answers are JSON; "user unknown" answers {"success":false,"failDesc":...}):
//   getVideoListNew  userId (may be a guest), videoId (cursor) -> result: the 5 videos after the
//                    cursor (wrapping round)
//   getGold          userId, type ("1" ad-click reward, else a watched video) -> result: gold added
//   digVideo / unDigVideo  userId, videoId -> success (false if already in that state)
//   videoTransmit    userId (may be a guest), videoId ("0"/"" = no video) -> success; counts the
//                    share, adds the video to the user's transmit list
//   myGold           userId -> balance;  getInviteDetail  user_id -> result: gold per n-th invite
//   getTransmitList / getUploadVideoList  userId -> result: videos
//   deleteUserVideo  userId, videoId -> result: true if it was among the user's uploads (removed)
//   openBox          userId, reward_type -> gold (added), total (the user's gold now)
//   Endpoints of this stand-in's own design:
//   getConfig        -> success, hide_all_ad, use_toutiao, native_ad, reward_ad, tencent_feed_ad
//                    (GDT position ids), start_ad, draw_ad_array ("toutiao"/"tencent" lists),
//                    agreement_address (<base>agreement), toutiao_reward_ad_id,
//                    tencent_reward_ad_id, toutiao_pic_3_ad_id, tencent_pic_3_ad_id
//   login            phone, code (must be the seed's sms_code, "1234") -> result {userId,
//                    investCode, nickname}; an unknown phone becomes a new user
//   getComments      videoId -> result: [{userId, nickname, avatar, content, time}], oldest first
//   postComment      userId, videoId, content -> success
//   getFriendsList   userId, upCode ("" = the user's own invitees, else the invitees of that
//                    invite code) -> result: [{userId, nickname, avatar, investCode}]
// POST <base>guess/music: page (1, 2, ...; past the last page wraps) + common params, no sign ->
//   success, result: [{question, musicUrl, options, answer}] (5 a page).
// GET <base>agreement and <base>page/...: a plain HTML page. GET <base>media/NAME: a small PNG for
//   image names, a short silent WAV for audio names, a few bytes for anything else. GET
//   <base>track/...: empty 200 (ad show/click tracking).
// Test accessors: start() (idempotent, also across Robolectric class loaders), reset() (back to
//   the seed), setConfig(key, value), gold(userId), diggCount(videoId), isDigg(userId, videoId),
//   transmitCount(videoId), uploads(userId), lastParams(m) (form fields of the last request of m,
//   "guessMusic" for the quiz), failNext(m, status) (the next request of m answers status with an
//   empty body), replyNext(m, body) (the next request of m answers body), gets() (paths of the GET
//   requests so far).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.utils.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    private static final String SERVER_KEY = "belvoro.api.server";
    private static HttpServer server;
    private static JSONObject db;
    private static final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private static final Map<String, Integer> failNext = new HashMap<>();
    private static final Map<String, String> replyNext = new HashMap<>();
    private static final List<String> gets = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        // A server left by another class loader (Robolectric sandbox) in this JVM gives way.
        Object old = System.getProperties().get(SERVER_KEY);
        if (old instanceof AutoCloseable) {
            try {
                ((AutoCloseable) old).close();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        reset();
        int port = URI.create(ApiConfig.BASE_URL).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        final HttpServer started = server;
        System.getProperties().put(SERVER_KEY, (AutoCloseable) () -> started.stop(0));
    }

    public static synchronized void reset() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        db = JSON.parseObject(seed.replace("{base}", ApiConfig.BASE_URL));
        lastParams.clear();
        failNext.clear();
        replyNext.clear();
        gets.clear();
    }

    public static synchronized void setConfig(String key, Object value) {
        db.getJSONObject("config").put(key, value);
    }

    public static synchronized int gold(String userId) {
        return user(userId).getIntValue("gold");
    }

    public static synchronized int diggCount(int videoId) {
        return video(videoId).getIntValue("digg_count");
    }

    public static synchronized boolean isDigg(String userId, int videoId) {
        return user(userId).getJSONArray("likes").contains(videoId);
    }

    public static synchronized int transmitCount(int videoId) {
        return video(videoId).getIntValue("transmit_count");
    }

    public static synchronized List<Integer> uploads(String userId) {
        return new ArrayList<>(user(userId).getJSONArray("uploads").toJavaList(Integer.class));
    }

    public static synchronized Map<String, String> lastParams(String m) {
        return lastParams.get(m);
    }

    public static synchronized void failNext(String m, int status) {
        failNext.put(m, status);
    }

    public static synchronized void replyNext(String m, String body) {
        replyNext.put(m, body);
    }

    public static synchronized List<String> gets() {
        return new ArrayList<>(gets);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                synchronized (ApiServer.class) {
                    gets.add(ex.getRequestURI().toString());
                }
                get(ex, path);
                return;
            }
            Map<String, String> params = form(ex.getRequestBody());
            String m = path.endsWith("/guess/music") ? "guessMusic" : params.get("m");
            String answer;
            Integer status;
            synchronized (ApiServer.class) {
                lastParams.put(m, params);
                status = failNext.remove(m);
                answer = status != null ? "" : replyNext.containsKey(m) ? replyNext.remove(m) : answer(m, params);
            }
            send(ex, status != null ? status : 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static String answer(String m, Map<String, String> p) {
        JSONObject out = new JSONObject();
        out.put("success", true);
        if ("guessMusic".equals(m)) {
            JSONArray pages = db.getJSONArray("quiz");
            int page;
            try {
                page = Integer.parseInt(p.get("page")) - 1;
            } catch (NumberFormatException e) {
                page = 0;
            }
            out.put("result", pages.get(((page % pages.size()) + pages.size()) % pages.size()));
            return out.toJSONString();
        }
        String data = p.get("data");
        if (data == null || !SignUtils.sign(data).equals(p.get("sign"))) {
            return fail("sign error");
        }
        if ("getConfig".equals(m)) {
            out.putAll(db.getJSONObject("config"));
            return out.toJSONString();
        }
        if ("login".equals(m)) {
            if (!db.getString("sms_code").equals(p.get("code"))) {
                return fail("验证码错误");
            }
            JSONObject u = null;
            for (Object o : db.getJSONArray("users")) {
                if (((JSONObject) o).getString("phone").equals(p.get("phone"))) {
                    u = (JSONObject) o;
                }
            }
            if (u == null) {
                String id = String.valueOf(10001 + db.getJSONArray("users").size());
                u = new JSONObject();
                u.put("userId", id);
                u.put("phone", p.get("phone"));
                u.put("nickname", "用户" + id);
                u.put("avatar", ApiConfig.BASE_URL + "media/avatar" + id + ".png");
                u.put("investCode", "BV" + id);
                u.put("upCode", "");
                u.put("gold", 0);
                u.put("likes", new JSONArray());
                u.put("transmits", new JSONArray());
                u.put("uploads", new JSONArray());
                db.getJSONArray("users").add(u);
            }
            JSONObject result = new JSONObject();
            result.put("userId", u.getString("userId"));
            result.put("investCode", u.getString("investCode"));
            result.put("nickname", u.getString("nickname"));
            out.put("result", result);
            return out.toJSONString();
        }
        if ("getInviteDetail".equals(m)) {
            out.put("result", db.getJSONArray("invite_rewards"));
            return out.toJSONString();
        }
        if ("getComments".equals(m)) {
            JSONArray list = new JSONArray();
            for (Object o : db.getJSONArray("comments")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("videoId").equals(p.get("videoId"))) {
                    JSONObject item = new JSONObject();
                    JSONObject author = user(c.getString("userId"));
                    item.put("userId", c.getString("userId"));
                    item.put("nickname", author.getString("nickname"));
                    item.put("avatar", author.getString("avatar"));
                    item.put("content", c.getString("content"));
                    item.put("time", c.getString("time"));
                    list.add(item);
                }
            }
            out.put("result", list);
            return out.toJSONString();
        }
        JSONObject u = user(p.get("userId"));
        if (u == null && !"getVideoListNew".equals(m) && !"videoTransmit".equals(m)) {
            return fail("请先登录");
        }
        int videoId = toInt(p.get("videoId"));
        JSONObject v = video(videoId);
        switch (m) {
            case "getVideoListNew": {
                JSONArray videos = db.getJSONArray("videos");
                int start = 0;
                for (int i = 0; i < videos.size(); i++) {
                    if (videos.getJSONObject(i).getIntValue("id") == videoId) {
                        start = i + 1;
                    }
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < 5; i++) {
                    list.add(feedItem(u, videos.getJSONObject((start + i) % videos.size())));
                }
                out.put("result", list);
                return out.toJSONString();
            }
            case "getGold": {
                int gold = db.getIntValue("1".equals(p.get("type")) ? "click_gold" : "video_gold");
                u.put("gold", u.getIntValue("gold") + gold);
                out.put("result", gold);
                return out.toJSONString();
            }
            case "digVideo":
            case "unDigVideo": {
                JSONArray likes = u.getJSONArray("likes");
                boolean dig = "digVideo".equals(m);
                if (v == null || likes.contains(videoId) == dig) {
                    return fail(v == null ? "视频不存在" : "状态未变");
                }
                if (dig) {
                    likes.add(videoId);
                } else {
                    likes.remove((Integer) videoId);
                }
                v.put("digg_count", v.getIntValue("digg_count") + (dig ? 1 : -1));
                return out.toJSONString();
            }
            case "videoTransmit":
                if (v != null) {
                    v.put("transmit_count", v.getIntValue("transmit_count") + 1);
                    if (u != null && !u.getJSONArray("transmits").contains(videoId)) {
                        u.getJSONArray("transmits").add(videoId);
                    }
                } else if (videoId != 0) {
                    return fail("视频不存在");
                }
                return out.toJSONString();
            case "myGold":
                out.put("balance", u.getIntValue("gold"));
                return out.toJSONString();
            case "getTransmitList":
            case "getUploadVideoList": {
                JSONArray list = new JSONArray();
                for (Object id : u.getJSONArray("getTransmitList".equals(m) ? "transmits" : "uploads")) {
                    list.add(feedItem(u, video((Integer) id)));
                }
                out.put("result", list);
                return out.toJSONString();
            }
            case "deleteUserVideo":
                out.put("result", u.getJSONArray("uploads").remove((Integer) videoId));
                return out.toJSONString();
            case "openBox": {
                int gold = db.getIntValue("box_gold");
                u.put("gold", u.getIntValue("gold") + gold);
                out.put("gold", gold);
                out.put("total", u.getIntValue("gold"));
                return out.toJSONString();
            }
            case "postComment": {
                if (v == null) {
                    return fail("视频不存在");
                }
                JSONObject c = new JSONObject();
                c.put("videoId", videoId);
                c.put("userId", u.getString("userId"));
                c.put("content", p.get("content"));
                c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                db.getJSONArray("comments").add(c);
                return out.toJSONString();
            }
            case "getFriendsList": {
                String code = p.get("upCode");
                if (code == null || code.isEmpty()) {
                    code = u.getString("investCode");
                }
                JSONArray list = new JSONArray();
                for (Object o : db.getJSONArray("users")) {
                    JSONObject f = (JSONObject) o;
                    if (code.equals(f.getString("upCode"))) {
                        JSONObject item = new JSONObject();
                        for (String key : Arrays.asList("userId", "nickname", "avatar", "investCode")) {
                            item.put(key, f.get(key));
                        }
                        list.add(item);
                    }
                }
                out.put("result", list);
                return out.toJSONString();
            }
            default:
                return fail("unknown m");
        }
    }

    /** A video as one user sees it: type 0 and that user's like state. */
    private static JSONObject feedItem(JSONObject u, JSONObject v) {
        JSONObject item = new JSONObject(new HashMap<>(v));
        item.put("type", 0);
        item.put("is_digg", u != null && u.getJSONArray("likes").contains(v.getIntValue("id")) ? 1 : 0);
        return item;
    }

    private static String fail(String desc) {
        JSONObject out = new JSONObject();
        out.put("success", false);
        out.put("failDesc", desc);
        return out.toJSONString();
    }

    private static JSONObject user(String userId) {
        for (Object o : db.getJSONArray("users")) {
            if (((JSONObject) o).getString("userId").equals(userId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject video(int id) {
        for (Object o : db.getJSONArray("videos")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void get(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        if (path.equals("/agreement") || path.startsWith("/page/")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + (path.equals("/agreement") ? "用户协议与隐私政策" : name) + "</h1><p>stand-in page</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/track/")) {
            send(ex, 200, "text/plain", new byte[0]);
        } else if (path.startsWith("/media/") && name.matches(".*\\.(png|jpe?g|gif|webp)")) {
            send(ex, 200, "image/png", png(name.hashCode() & 0xffffff));
        } else if (path.startsWith("/media/") && name.matches(".*\\.(wav|mp3|m4a|aac|ogg)")) {
            send(ex, 200, "audio/wav", wav());
        } else if (path.startsWith("/media/")) {
            send(ex, 200, "application/octet-stream", new byte[64]);
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** A 48x48 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 48; y++) {
                z.write(0);
                for (int x = 0; x < 48; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(48).putInt(48).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(head);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Half a second of silence: 8 kHz, 8-bit mono PCM. */
    private static byte[] wav() {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
