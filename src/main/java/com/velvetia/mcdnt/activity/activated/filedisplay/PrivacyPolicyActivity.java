/*
 * Opens the privacy policy in this screen's WebView, under the privacy policy title, loading the
 * URL returned by DateUtils.AppConfig.createConfig().getPrivacyPolicyUrl().
 */
package com.velvetia.mcdnt.activity.activated.filedisplay;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;

import app.util.DateUtils;

/**
 * Shows the privacy policy page named in the app's service configuration.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(R.string.privacy_policy_title);
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links tapped on the page load inside this WebView instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(DateUtils.AppConfig.createConfig().getPrivacyPolicyUrl());
    }
}
