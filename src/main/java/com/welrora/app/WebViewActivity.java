package com.welrora.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrora.app.ui.BaseActivity;

/**
 * Shows the web page of the "url" extra under a nav bar titled with the "title" extra; links open
 * in the same view and back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {
    protected WebView webView;
    protected TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleView = (TextView) findViewById(R.id.tv_nav_title);
        titleView.setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
