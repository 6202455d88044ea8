/*
 * Robolectric tests that send the gold-balance request to the in-process ApiServer and check the
 * reply that JsonCallback hands back. The post helper signs the request and waits until the
 * callback has stored a response or an exception in the shared fields. It then checks that
 * delivery was asynchronous and happened on the main looper, and each test inspects those fields.
 */
package com.belvoro.sound.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoro.sound.fragment.HomeV40FragmentTest;
import com.belvoro.sound.utils.SignUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiNetworkTest {
    private String answer;
    private Exception error;
    private Looper deliveredOn;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
    }

    /**
     * Common params go in before serializing, so they are part of the signed data. data holds only
     * the fields present at that point, not data or sign.
     */
    private void post(Map<String, String> params, boolean goodSign) {
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        // A bad signature is made over altered text while the unaltered data is sent, so the two
        // cannot match.
        params.put("sign", goodSign ? SignUtils.sign(data) : SignUtils.sign(data + "tampered"));
        // Cleared on each send because a test can post twice; the 500 case in the bad-sign test
        // relies on answer staying null.
        answer = null;
        error = null;
        OkHttpUtils.post().url(ApiConfig.MY_GOLD_URL).params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                answer = response;
                deliveredOn = Looper.myLooper();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                error = e;
                deliveredOn = Looper.myLooper();
            }
        });
        // execute returns before the callback runs, so the answer must still be empty here.
        assertNull("delivered inline", answer);
        HomeV40FragmentTest.waitFor(() -> answer != null || error != null);
        assertSame(Looper.getMainLooper(), deliveredOn);
    }

    private static Map<String, String> myGold() {
        Map<String, String> params = new HashMap<>();
        params.put("m", "myGold");
        params.put("userId", "10001");
        return params;
    }

    @Test
    public void signedRequestIsAnsweredOnMainLooper() throws Exception {
        post(myGold(), true);
        JSONObject reply = JSON.parseObject(answer);
        assertTrue(reply.getBooleanValue("success"));
        assertEquals(ApiServer.gold("10001"), reply.getIntValue("balance"));
        assertEquals("android", ApiServer.lastParams("myGold").get("os"));
    }

    @Test
    public void badSignIsRefusedAndServerErrorGoesToOnError() throws Exception {
        post(myGold(), false);
        // A refused signature still comes back through onResponse, with the reason in failDesc.
        assertEquals("sign error", JSON.parseObject(answer).getString("failDesc"));

        ApiServer.failNext("myGold", 500);
        post(myGold(), true);
        assertNull(answer);
        assertTrue(error.getMessage(), error.getMessage().contains("500"));
    }
}
