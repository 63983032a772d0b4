/*
 * Shows a web page whose toolbar title and URL both come from intent extras keyed by
 * AboutActivity's constants.
 */
package com.ixraren.bbs.ui.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseAppActivity;

/**
 * 打开 link_url 的网页，标题为 link_title
 */
public class WebViewActivity extends BaseAppActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getIntent().getStringExtra(AboutActivity.LINK_TITLE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript is off by default in a WebView, so pages that need scripts depend on this
        // line.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(AboutActivity.LINK_URL));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // No menu item is handled here.
        return false;
    }
}
