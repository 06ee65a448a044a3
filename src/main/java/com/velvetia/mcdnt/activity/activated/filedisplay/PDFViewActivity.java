/*
 * Shows a PDF from the intent extras. The title comes from PdfName. PdfUrl is either opened in a
 * WebView or, as a local file, drawn with PdfRenderer into one ImageView per page, added in order
 * to a LinearLayout.
 */
package com.velvetia.mcdnt.activity.activated.filedisplay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;

import java.io.File;
import java.io.IOException;

import app.util.MessageUtils;

/**
 * Shows the PDF named PdfName. With IS_WEB_URL, PdfUrl is a web address opened in a WebView;
 * otherwise it is a downloaded file, drawn page by page into ImageViews.
 */
public class PDFViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        String pdfName = getIntent().getStringExtra("PdfName");
        String pdfUrl = getIntent().getStringExtra("PdfUrl");
        // With no IS_WEB_URL extra this is false, so PdfUrl is treated as a file path.
        boolean isWebUrl = getIntent().getBooleanExtra("IS_WEB_URL", false);
        if (pdfName != null) {
            setTitle(pdfName);
        }
        // Without PdfUrl the screen shows only its title.
        if (pdfUrl == null) {
            return;
        }
        if (isWebUrl) {
            WebView webView = findViewById(R.id.pdf_web_view);
            webView.setVisibility(View.VISIBLE);
            // A plain WebViewClient keeps link loads inside this WebView instead of handing them
            // to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(pdfUrl);
        } else {
            showPages(findViewById(R.id.pdf_pages), new File(pdfUrl));
        }
    }

    /**
     * Each page is drawn at the screen's width on white, keeping its aspect ratio.
     */
    private void showPages(LinearLayout pages, File file) {
        // A missing file or one that is not a readable PDF throws IOException, which is caught
        // below. Try-with-resources closes the renderer before the descriptor.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows one open page at a time, so each page is closed before the
                // next openPage, which would otherwise throw IllegalStateException.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Multiplying before dividing keeps precision. For example, a 1080-pixel-wide
                    // screen and a 612x792 page give 1080*792/612 = 1397 pixels of height.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // Areas the page leaves unpainted would otherwise stay transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView imageView = new ImageView(this);
                    // Lets the view's height follow the bitmap's aspect ratio.
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    pages.addView(imageView);
                }
            }
        } catch (IOException e) {
            MessageUtils.logMessage("PDF not opened: " + e.getMessage());
            MessageUtils.showToast(getString(R.string.pdf_not_opened));
        }
    }
}
