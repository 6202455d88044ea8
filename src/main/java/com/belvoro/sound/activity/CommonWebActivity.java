/*
 * Opens the page named by the "url" extra in a WebView inside the base frame; with no getTitleText
 * override, the title bar stays hidden.
 */
package com.belvoro.sound.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvoro.sound.R;

/**
 * A web page: the "url" extra, its links opened in place.
 */
public class CommonWebActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
