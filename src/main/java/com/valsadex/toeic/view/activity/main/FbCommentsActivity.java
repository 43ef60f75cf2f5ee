/*
 * Opens a full-screen WebView on the Facebook comments plugin for the page address passed in the
 * "url" extra.
 */
package com.valsadex.toeic.view.activity.main;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.BaseActivity;

/**
 * The Facebook comment thread of the page whose address comes in the "url" extra.
 */
public class FbCommentsActivity extends BaseActivity {
    private static final String COMMENTS_PLUGIN = "https://www.facebook.com/plugins/comments.php?width=auto&href=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.comments_title);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView and are not handed to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Uri.encode escapes the page address, so its own ? and & characters stay inside the href
        // parameter. A missing extra sends an empty href.
        webView.loadUrl(COMMENTS_PLUGIN + Uri.encode(url == null ? "" : url));
    }
}
