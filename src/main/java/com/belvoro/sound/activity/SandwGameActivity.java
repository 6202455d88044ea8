/*
 * Shows a game web page in a WebView and keeps navigation inside it. onCreate rewrites the user
 * agent and turns on scripts, storage and caching. It then installs a WebViewClient that hands
 * payment links to installed apps and reloads https links with a Referer header, and finally loads
 * the page from UrlHelper.buildUrl. Both back paths step back through the page history before
 * leaving the screen.
 */
package com.belvoro.sound.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvoro.sound.R;
import com.belvoro.sound.config.UrlHelper;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.CommonUtils;

import java.util.HashMap;

public class SandwGameActivity extends BaseActivity {

    private static final String TAG = SandwGameActivity.class.getSimpleName();
    private WebView webView;

    @Override
    public String getTitleText() {
        return "游戏中心";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sandw_game_layout;
    }

    /**
     * onBack and onBackPressed follow the same rule: go back in the WebView while it has history,
     * otherwise fall through to the base behaviour.
     */
    @Override
    public void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.web);

        String ua = webView.getSettings().getUserAgentString();
        if (!TextUtils.isEmpty(ua)) {
            LogUtils.d(TAG, "userAgent:" + webView.getSettings().getUserAgentString());
            // Every space-separated token containing the checked text is blanked, then all tokens
            // are rejoined with a space after each; for tokens A B X C where X matches, the result
            // is "A B  C " with a double space and a trailing space.
            String[] userAgent = ua.split(" ");
            if (userAgent.length > 0) {
                for (int i = 0; i < userAgent.length; i++) {
                    LogUtils.d(TAG, i + "--" + userAgent[i]);
                    if (userAgent[i].contains("QQBrowser")) {
                        userAgent[i] = "";
                    }
                }
            }
            StringBuilder newUserAgent = new StringBuilder();
            for (int i = 0; i < userAgent.length; i++) {
                newUserAgent.append(userAgent[i]);
                newUserAgent.append(" ");
            }
            LogUtils.d(TAG, "newUserAgent:" + newUserAgent.toString());
            webView.getSettings().setUserAgentString(newUserAgent.toString());
        }
        // JavaScript, DOM storage, file access, script-opened windows and multiple windows are
        // turned on for the page, and saving passwords and form data is turned off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportMultipleWindows(true);

        // The database and the app cache both live in the x5 folder under the app's private files
        // directory.
        String appCachePath = getFilesDir().getAbsolutePath() + "/x5";
        webSettings.setDatabasePath(appCachePath);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d(TAG, "onPageFinished:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading::url=" + url + "xyz");
                // The WebView cannot load these payment schemes itself, so an installed app that
                // owns the scheme is opened with a VIEW intent. True is returned on either branch,
                // so the WebView never loads the link.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipay")) {
                    try {
                        boolean isInstalled = false;
                        if (url.startsWith("weixin://wap/pay?")) {
                            isInstalled = CommonUtils.getPackageInfo(SandwGameActivity.this, "com.tencent.mm") != null;
                        } else {
                            // For this scheme, either of the two packages counts as installed.
                            isInstalled = CommonUtils.getPackageInfo(SandwGameActivity.this, "com.alipay.android.app") != null || CommonUtils.getPackageInfo(SandwGameActivity.this, "com.eg.android.AlipayGphone") != null;
                        }
                        if (isInstalled) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        } else {
                            showToast("客官，请先安装支付App哦~");
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("客官，请先安装支付App哦~");
                        return true;
                    }
                } else if (url.startsWith("https")) {
                    // https pages are loaded here with a fixed Referer header; true keeps the
                    // WebView from loading them a second time without it.
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Referer", "http://www.shandw.com");
                    webView.loadUrl(url, header);
                    return true;
                } else {
                    // Other links, including plain http, get the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        LogUtils.d(TAG, "url:" + UrlHelper.buildUrl("13444"));
        webView.loadUrl(UrlHelper.buildUrl("13444"));

    }
}
