/*
 * Shows a row of images attached to a step, loading each from its downloaded local file through
 * Universal Image Loader and falling back to bundled drawables. A file is loaded only when its
 * model says it was downloaded and the file still exists on disk. Clicking an image reports its
 * position and the whole list to the ItemActionListener.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import app.util.MessageUtils;

import app.listener.ItemActionListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ImageViewHolder> {

    private List<StepFilesModel> images;
    private ItemActionListener listener;
    private DisplayImageOptions options;

    public ImagePreviewAdapter(List<StepFilesModel> images, ItemActionListener listener) {
        this.images = images;
        this.listener = listener;

        // Shared by every row. Loads are cached in memory and on disk, and the view is cleared
        // before each load so a recycled row does not flash an old image. RGB_565 uses two bytes
        // per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageOnFail(R.drawable.splash_logo)
                .showImageForEmptyUri(R.drawable.splash_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        StepFilesModel image = images.get(position);

        if (image.isDownloadedFlag()) {
            String imageUrl = image.getFileDownloadedPath();

            MessageUtils.logMessage(image.getAttachmentId() + ": path :" + imageUrl);
            File file = new File(imageUrl);
            // An image that is marked downloaded but missing from disk shows the splash logo. This
            // differs from the placeholder used for items not yet downloaded.
            if (file.exists()) {
                ImageLoader.getInstance().displayImage("file://" + imageUrl, holder.imageView, options);
            } else {
                holder.imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.splash_logo));
            }
        } else {
            // Cancels any load still pending for this recycled view, so an earlier item's image
            // cannot finish later and replace the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.placeholder));
        }

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_image, parent, false));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivImage);

            imageView.setOnClickListener(view -> onImageClicked(view));
        }

        private void onImageClicked(View view) {
            int position = getAdapterPosition();
            if (listener != null) {
                // Hands the listener the full list as well as the position, not just the clicked
                // item.
                listener.onItemBound(position, images);
            }
        }
    }
}
