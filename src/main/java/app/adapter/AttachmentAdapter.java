/*
 * Shows variants as cards with a name, a thumbnail from the downloaded image path, a
 * download-status label and a cloud action icon. Selection is single: a row tap clears the
 * selected flag on every item, sets it on the tapped one and refreshes the list. Cancel and cloud
 * taps go to the listener with the position, the action icon view and the variant. The adapter
 * never changes download state itself, so labels and icons change only when the caller updates the
 * VariantStatusModel and the rows rebind. Thumbnails load through the shared ImageLoader instance
 * using options built once in the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import app.util.MessageUtils;

import app.listener.ItemActionListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;
import com.velvetia.mcdnt.R;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    private Context context;
    private List<Variant> items;
    private ItemActionListener listener;
    /**
     * Shared by all rows. They show a placeholder while loading and ic_no_image for an empty URI
     * or a failed load. There is no memory or disk cache, so each display reads the file again.
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private DisplayImageOptions imageOptions;

    public AttachmentAdapter(List<Variant> items, ItemActionListener listener, Context context) {

        this.context = context;
        this.items = items;
        this.listener = listener;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading_placeholder)
                .showImageForEmptyUri(R.drawable.ic_no_image)
                .showImageOnFail(R.drawable.ic_no_image)
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_variant, parent, false);
        return new AttachmentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView statusText;
        private RelativeLayout background;
        private ImageView thumbnail;
        private ImageView actionIcon;
        private TextView cancelButton;

        AttachmentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.variant_title);
            statusText = itemView.findViewById(R.id.variant_status);
            background = itemView.findViewById(R.id.variant_background);
            thumbnail = itemView.findViewById(R.id.variant_thumbnail);
            actionIcon = itemView.findViewById(R.id.variant_action_icon);
            cancelButton = itemView.findViewById(R.id.variant_cancel);

            // The label starts empty, and every path in bind sets it again.
            statusText.setText("");

            cancelButton.setOnClickListener(this::onCancelClick);
            actionIcon.setOnClickListener(this::onActionClick);
            itemView.setOnClickListener(this::onSelectClick);
        }


        private void onCancelClick(View view) {

            // The button is hidden before the position check, so it stays hidden even when the tap
            // is dropped. The next bind shows it again if the status is still 1.
            cancelButton.setVisibility(View.GONE);

            MessageUtils.logMessage("Cancelled Clicked 0>>>");

            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The cancel tap is reported as onDownloadClick. This call has no null check, so the
            // listener must be non-null when cancel is tapped.
            listener.onDownloadClick(pos, actionIcon, items.get(pos));
        }

        private void onActionClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Both the cloud icon tap and the row tap skip the listener when it is null.
            if (listener != null) {
                listener.onDownloadDataClick(pos, actionIcon, items.get(pos));
            }
        }

        private void onSelectClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Clearing every item first keeps at most one variant selected. The full refresh then
            // redraws the previously highlighted row as well as the new one.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
            items.get(pos).setSelected(true);
            notifyDataSetChanged();

            if (listener != null) {
                listener.onItemClick(pos, items.get(pos));
            }

        }

        void bind(Variant model) {

            title.setText(model.getVariantName());
            // The plain box is set first and replaced only when the item is selected, so a
            // recycled row loses an old highlight.
            background.setBackground(McdntApplication.getAppDrawable(R.drawable.rectangle_box));

            if (model.isSelected()) {
                background.setBackground(McdntApplication.getAppDrawable(R.drawable.rectangle_blue_box));
            }

            // A thumbnail is shown only when the item is flagged as downloaded and the file still
            // exists at the stored path. Otherwise ic_no_image is shown.
            if (model.isVariantImageDownloaded()) {
                String imagePath = model.getVariantImageDownloadPath();

                MessageUtils.logMessage(model.getVariantName() + ": path :" + imagePath);

                File file = new File(imagePath);
                if (file.exists()) {
                    String url = "file://" + imagePath;
                    ImageLoader.getInstance().displayImage(url, thumbnail, imageOptions);
                } else {
                    thumbnail.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_no_image));
                }
            } else {
                thumbnail.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_no_image));
            }

            VariantStatusModel statusModel = model.getVariantStatusModel();

            // A null model, null status or empty status clears the label and hides cancel.
            // Otherwise the status is parsed as a number and matched against codes 1 to 9. For
            // example, "4" shows the downloaded label, and "12" falls to default with an empty
            // label.
            if (statusModel != null
                    && statusModel.getDownloadStatus() != null
                    && statusModel.getDownloadStatus().length() > 0
            ) {
                // only status 1 can be cancelled
                switch (Integer.parseInt(statusModel.getDownloadStatus())) {
                    // Each case sets both the label and the cancel visibility, so a recycled row
                    // is fully reset.
                    case 1:
                        statusText.setText(context.getResources().getString(R.string.variant_status_downloading));
                        cancelButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        statusText.setText(context.getResources().getString(R.string.variant_status_update_available));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        statusText.setText(context.getResources().getString(R.string.variant_status_preview));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    case 4:
                        statusText.setText(context.getResources().getString(R.string.variant_status_downloaded));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    case 5:
                        statusText.setText(context.getResources().getString(R.string.variant_status_download_failed));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    case 6:
                        statusText.setText(context.getResources().getString(R.string.variant_status_no_data));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    case 7:
                        statusText.setText(context.getResources().getString(R.string.variant_status_download_stopped));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    case 8:
                        statusText.setText(context.getResources().getString(R.string.variant_status_download_cancelled));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    case 9:
                        statusText.setText(context.getResources().getString(R.string.variant_status_update_cancelled));
                        cancelButton.setVisibility(View.GONE);
                        break;
                    default:
                        statusText.setText("");
                        cancelButton.setVisibility(View.GONE);
                        break;
                }

            } else {
                statusText.setText("");
                cancelButton.setVisibility(View.GONE);
            }

            // When isDownloaded is true, the cloud icon is enabled only for statuses 5, 2, 8 or 9,
            // whose labels are download failed, update available, download cancelled and update
            // cancelled. Any other status disables it.
            if (statusModel != null && statusModel.getIsDownloaded()) {
                if (statusModel.getDownloadStatus() != null
                        && (statusModel.getDownloadStatus().equalsIgnoreCase("5")
                        || statusModel.getDownloadStatus().equalsIgnoreCase("2")
                        || statusModel.getDownloadStatus().equalsIgnoreCase("8")
                        || statusModel.getDownloadStatus().equalsIgnoreCase("9"))) {

                    actionIcon.setEnabled(true);
                    actionIcon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.cloud_drawable));
                } else {
                    actionIcon.setEnabled(false);
                    actionIcon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.cloud_drawable_de_active));
                }
            } else if (statusModel != null
                    && statusModel.getDownloadStatus() != null
                    && (statusModel.getDownloadStatus().equalsIgnoreCase("1")
                    || statusModel.getDownloadStatus().equalsIgnoreCase("6"))) {

                actionIcon.setEnabled(false);
                actionIcon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.cloud_drawable_de_active));
            } else {
                // Every other case enables the icon, including a null status model. For example,
                // not downloaded with status "7" gives an enabled cloud.
                actionIcon.setEnabled(true);
                actionIcon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.cloud_drawable));
            }

        }
    }
}
