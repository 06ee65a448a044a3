/*
 * Plays the link passed in the intent extra "YoutubeLink" in a WebView with JavaScript on; if the
 * extra is absent, nothing is loaded and the view stays blank.
 */
package com.velvetia.mcdnt.activity.activated.filedisplay;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;

/**
 * Plays the video at YoutubeLink in a WebView.
 */
public class YoutubeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.web_view);
        // Video pages need JavaScript for their player, and the WebChromeClient handles the page's
        // browser-level events, such as its title and progress.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("YoutubeLink");
        if (link != null) {
            webView.loadUrl(link);
        }
    }
}
