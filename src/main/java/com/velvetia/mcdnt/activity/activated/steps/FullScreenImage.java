/*
 * Shows one image full screen from the "ImagePath" extra, using the "IS_WEB_URL" flag to choose
 * between fetching a remote image as a bitmap through the shared ImageLoader and handing a local
 * file path straight to the view. With no extras or no path, the screen closes at once through the
 * back action.
 */
package com.velvetia.mcdnt.activity.activated.steps;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.customviews.ExpandableImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.util.MessageUtils;

public class FullScreenImage extends BaseActivity {

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stretches the window to fill the screen in both directions before the layout is set, so
        // the content view fills it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.full_screen_image_view);

        findViewById(R.id.back_button).setOnClickListener(this::onBackClicked);

        DisplayImageOptions options;
        String url;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("ImagePath");
            // getBoolean returns false when the extra is absent, so a missing flag takes the
            // local-file branch.
            final boolean isWebUrl = extras.getBoolean("IS_WEB_URL");
            if (url != null) {
                MessageUtils.logMessage("Selected Image Url: " + url);
                if (isWebUrl) {
                    options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true).build();
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    final ExpandableImageView imgView = findViewById(R.id.full_screen_image);
                    // loadImage decodes without a target view, and only onLoadingComplete touches
                    // the view. While loading, or after a failure or cancellation, the view keeps
                    // whatever the layout gave it.
                    imageLoader.loadImage(url, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            imgView.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    // Unlike the web branch, these options show drawables for the loading, empty
                    // and failed cases, honour EXIF orientation and decode to RGB_565, which uses
                    // two bytes per pixel.
                    DisplayImageOptions dOption = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.image_loading_placeholder)
                            .showImageForEmptyUri(R.drawable.image_missing)
                            .showImageOnFail(R.drawable.image_missing)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();

                    ExpandableImageView imageView = findViewById(R.id.full_screen_image);
                    ImageLoader.getInstance().displayImage("file://" + url, imageView, dOption);
                }
            } else {
                // Both fallbacks close the screen, since there is no path to show.
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }
}
