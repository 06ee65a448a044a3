/*
 * Shows step images full screen with a horizontal thumbnail strip, reading its data from static
 * fields that the caller fills before launching. Whenever the step file list is non-empty it takes
 * precedence over the step action file list. The large view and the adapter apply the same rule,
 * so a strip position maps to the same entry in both. Tapping a thumbnail sends its adapter
 * position through ItemActionListener to showImageAt, which replaces the large image. A missing
 * path, or one pointing to a nonexistent file, shows the missing-image drawable.
 */
package com.velvetia.mcdnt.activity.activated.steps;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.customviews.ExpandableImageView;
import com.velvetia.mcdnt.model.db.master.StepActionFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.ItemActionListener;
import app.util.MessageUtils;

public class FullScreenMultipleImage extends BaseActivity {
    /**
     * These are static, so they outlive this activity and are shared by every instance. The caller
     * sets them and selectedIndex before starting the screen, and nothing here clears them.
     */
    public static List<StepActionFilesModel> imageItems = new ArrayList<>();
    public static List<StepFilesModel> imageDetails = new ArrayList<>();
    /**
     * -1 means no image was chosen, and onCreate then opens the first entry.
     */
    public static int selectedIndex = -1;

    private ExpandableImageView fullImageView;

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    /**
     * position indexes whichever list is chosen below, so it must be within that list's range.
     */
    private void showImageAt(int position) {

        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_missing)
                .showImageOnFail(R.drawable.image_missing)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Step file paths take precedence over step action file paths
        String path = "";
        // Checks details first to mirror getItemCount, which keeps the large image and the strip
        // on the same list.
        if (imageDetails != null && imageDetails.size() > 0) {
            path = imageDetails.get(position).getFileDownloadedPath();
        } else if (imageItems != null && imageItems.size() > 0) {
            path = imageItems.get(position).getFileDownloadedPath();
        }
        MessageUtils.logMessage(": path :" + path);
        // An empty path means neither list had entries, or the chosen entry had no downloaded
        // path.
        if (path == null || path.length() == 0) {
            fullImageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.image_missing));
        } else {
            // The existence check sets the missing drawable directly instead of passing a dead URI
            // to the loader.
            if (new File(path).exists()) {
                ImageLoader.getInstance().displayImage("file://" + path, fullImageView, displayOptions);
            } else {
                fullImageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.image_missing));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.full_screen_multiple_image_view);

        findViewById(R.id.back_button).setOnClickListener(this::onBackClicked);
        // Must be assigned before the showImageAt call at the end of onCreate, which writes into
        // it.
        fullImageView = findViewById(R.id.full_image);

        final RecyclerView imageList = findViewById(R.id.photos_list);

        // Horizontal and not reversed, so the first entry sits at the start of the strip.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        imageList.setLayoutManager(layoutManager);

        ImageAdapter adapter = new ImageAdapter(imageItems, imageDetails, new ItemActionListener() {
            @Override
            public void onItemSelected(int index) {
                showImageAt(index);
            }
        });

        imageList.setAdapter(adapter);
        // For example, selectedIndex 2 opens the third entry, while -1 opens index 0.
        showImageAt(selectedIndex != -1 ? selectedIndex : 0);
    }

    /**
     * Holds the list references it is given, so it reads the same lists as the activity.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        private final List<StepActionFilesModel> items;
        private final List<StepFilesModel> details;
        private final ItemActionListener listener;

        private final DisplayImageOptions displayOptions;

        public ImageAdapter(List<StepActionFilesModel> items, List<StepFilesModel> details, ItemActionListener listener) {
            this.items = items;
            this.details = details;
            this.listener = listener;

            // Built once per adapter, these options add a loading placeholder that showImageAt's
            // options lack.
            this.displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_loading_placeholder)
                    .showImageForEmptyUri(R.drawable.image_missing)
                    .showImageOnFail(R.drawable.image_missing)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public int getItemCount() {
            // Uses the same precedence as showImageAt: with three details and five items the strip
            // shows three thumbnails.
            if (details != null && details.size() > 0) {
                return details.size();
            } else {
                return items.size();
            }
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ImageViewHolder(inflater.inflate(R.layout.small_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

            // A null path shows the missing-image drawable. The catch stops one bad entry from
            // breaking binding of the strip.
            try {
                String path = "";
                if (details != null && details.size() > 0) {
                    path = details.get(position).getFileDownloadedPath();
                } else {
                    path = items.get(position).getFileDownloadedPath();
                }
                // The null test comes first because building a File from a null path throws.
                if (path != null && new File(path).exists()) {
                    ImageLoader.getInstance().displayImage("file://" + path, holder.imageView, displayOptions);
                } else {
                    holder.imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.image_missing));
                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Declared as a non-static inner class so the click handler can reach the adapter's
         * listener.
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.photo_image);
                itemView.setOnClickListener(this::onItemClick);
            }

            private void onItemClick(View view) {
                // getAdapterPosition reports the item's position at click time rather than at bind
                // time.
                listener.onItemSelected(getAdapterPosition());
            }
        }
    }
}
