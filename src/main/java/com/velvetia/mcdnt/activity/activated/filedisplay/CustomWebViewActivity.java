package com.velvetia.mcdnt.activity.activated.filedisplay;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;

/**
 * Opens URL in a WebView. FILE_TYPE is the kind of file the caller opens (not an image or a PDF),
 * shown as the title.
 */
public class CustomWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String fileType = getIntent().getStringExtra("FILE_TYPE");
        if (fileType != null) {
            setTitle(fileType);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
