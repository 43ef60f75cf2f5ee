package com.valsadex.toeic.view.activity.main;

import android.os.Bundle;
import android.webkit.WebView;

import com.valsadex.toeic.view.activity.BaseActivity;

/**
 * Shows the HTML that comes in the "html_data" extra in full.
 */
public class ViewHtmlDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html_data"), "text/html", "UTF-8", null);
    }
}
