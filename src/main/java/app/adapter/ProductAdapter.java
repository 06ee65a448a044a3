/*
 * Lists product variants as selectable rows showing a name, a local image, a download status label
 * and a download button. The button's icon and enabled state follow the variant's status record.
 * Tapping a row makes it the only selected variant, redraws the list and tells the
 * ItemActionListener. Tapping the button passes the position, the button and the variant to the
 * listener's download callback. The selection flag lives on the Variant objects themselves, so the
 * list passed in is mutated and bind reads it back.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import app.util.MessageUtils;

import app.listener.ItemActionListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private Context context;
    private List<Variant> products;
    private ItemActionListener listener;
    private DisplayImageOptions options;

    public ProductAdapter(List<Variant> products, ItemActionListener listener, Context context) {
        this.context = context;
        this.products = products;
        this.listener = listener;

        // Unlike the image preview options, nothing is cached in memory or on disk, so each bind
        // reads the file again. RGB_565 keeps each decoded pixel at two bytes.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageOnFail(R.drawable.splash_logo)
                .showImageForEmptyUri(R.drawable.splash_logo)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_product_variant, parent, false));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView statusView;
        private RelativeLayout container;
        private ImageView imageView;
        private ImageView selectButton;

        ProductViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtTitle);
            statusView = view.findViewById(R.id.txtStatus);
            container = view.findViewById(R.id.rlMain);
            imageView = view.findViewById(R.id.ivLogo);
            selectButton = view.findViewById(R.id.ivSelect);

            // Cleared at creation; bind sets it again on every path.
            statusView.setText("");

            selectButton.setOnClickListener(ProductViewHolder.this::onSelectClicked);
            view.setOnClickListener(ProductViewHolder.this::onItemClicked);
        }

        private void onSelectClicked(View view) {
            int position = getAdapterPosition();
            // A holder whose position is no longer known, such as during removal, ignores the
            // click.
            if (position == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onDownloadClick(position, selectButton, products.get(position));
            }
        }

        private void onItemClicked(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Clears every flag first so at most one variant stays selected, then marks the tapped
            // one. notifyDataSetChanged redraws all rows because the previously selected row's
            // position is not tracked.
            for (int i = 0; i < products.size(); i++) {
                Variant variant = products.get(i);
                variant.setSelected(false);
            }

            products.get(pos).setSelected(true);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(pos, products.get(pos));
            }
        }

        void bind(Variant product) {
            nameView.setText(product.getVariantName());
            // The background and colour are reset on every bind because holders are recycled.
            // Without this, a row could keep the blue selected background of an earlier variant.
            container.setBackground(McdntApplication.getAppDrawable(R.drawable.main_control_bg));
            nameView.setTextColor(Color.BLACK);

            if (product.isSelected()) {
                container.setBackground(McdntApplication.getAppDrawable(R.drawable.main_control_bg_blue));
            }

            if (product.isVariantImageDownloaded()) {
                String imageUrl = product.getVariantImageDownloadPath();

                MessageUtils.logMessage(product.getVariantName() + ": path :" + imageUrl);
                File file = new File(imageUrl);
                if (file.exists()) {
                    ImageLoader.getInstance().displayImage("file://" + imageUrl, imageView, options);
                } else {
                    imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.splash_logo));
                }
            } else {
                imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.splash_logo));
            }

            // Null when the variant has no status record; every use below checks for that.
            VariantStatusModel variantStatusModel = product.getVariantStatusModel();

            // The download status is a numeric code stored as text
            if (variantStatusModel != null && variantStatusModel.getDownloadStatus() != null && variantStatusModel.getDownloadStatus().length() > 0) {
                switch (Integer.parseInt(variantStatusModel.getDownloadStatus())) {
                    case 1:
                        statusView.setText(context.getResources().getString(R.string.new_variant));
                        break;

                    case 2:
                        statusView.setText(context.getResources().getString(R.string.updated_variant));
                        break;

                    case 3:
                        statusView.setText(context.getResources().getString(R.string.old_variant));
                        break;

                    case 4:
                        statusView.setText(context.getResources().getString(R.string.current_variant));
                        break;

                    case 5:
                        statusView.setText(context.getResources().getString(R.string.unchanged_variant));
                        break;

                    case 6:
                        statusView.setText(context.getResources().getString(R.string.cannot_search));
                        break;

                    case 7:
                        statusView.setText(context.getResources().getString(R.string.already_downloaded));
                        break;

                    default:
                        statusView.setText("");
                        break;
                }
            } else {
                statusView.setText("");
            }

            // Button state, traced: downloaded with status "5" or "2" gives an enabled download
            // icon, and any other downloaded status gives a disabled downloaded icon. Not
            // downloaded with status "1" is disabled; anything else is enabled. Status is matched
            // as text here, so "02" shows the updated label above but does not match "2".
            if (variantStatusModel != null && variantStatusModel.getIsDownloaded()) {
                if (variantStatusModel.getDownloadStatus() != null &&
                        (variantStatusModel.getDownloadStatus().equalsIgnoreCase("5") || variantStatusModel.getDownloadStatus().equalsIgnoreCase("2"))) {
                    selectButton.setEnabled(true);
                    selectButton.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_download));
                } else {
                    selectButton.setEnabled(false);
                    selectButton.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_downloaded));
                }
            } else {
                if (variantStatusModel != null && variantStatusModel.getDownloadStatus() != null &&
                        variantStatusModel.getDownloadStatus().equalsIgnoreCase("1")) {
                    selectButton.setEnabled(false);
                    selectButton.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_downloaded));
                } else {
                    selectButton.setEnabled(true);
                    selectButton.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_download));
                }
            }

        }
    }
}
