/*
 * Shows P-codes with a title, an optional HTML description, and a download icon or loader chosen
 * from the item's download status. The adapter never changes the items. A download-icon tap swaps
 * the icon for the loader at once, and the next bind, after the caller updates downloadStatus,
 * decides which stays visible.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velvetia.mcdnt.model.db.master.PCodeModel;

import app.listener.ItemActionListener;

import java.util.List;
import com.velvetia.mcdnt.R;

/**
 * Adapter for PCodeModel rows. A row tap goes to onItemClick. Image and icon taps both go to
 * onSelectionChanged, and its last flag tells them apart.
 */
public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.DocumentViewHolder> {

    private ItemActionListener listener;
    private List<PCodeModel> items;

    public DocumentListAdapter(ItemActionListener listener, List<PCodeModel> items) {
        this.listener = listener;
        this.items = items;
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pcode, parent, false);
        return new DocumentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DocumentViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private ImageView icon;
        private LottieAnimationView loader;

        DocumentViewHolder(View itemView) {
            super(itemView);
            // The image only needs a click listener, so it is kept in a local variable rather than
            // a field.
            ImageView imageIv = itemView.findViewById(R.id.pcode_image);
            title = itemView.findViewById(R.id.pcode_title);
            subtitle = itemView.findViewById(R.id.pcode_description);
            icon = itemView.findViewById(R.id.pcode_download_icon);
            loader = itemView.findViewById(R.id.pcode_loader);

            itemView.setOnClickListener(this::onRowClick);
            imageIv.setOnClickListener(this::onImageClick);
            icon.setOnClickListener(this::onIconClick);
        }

        private void onRowClick(View view) {
            // Each handler drops the tap when the position is NO_POSITION or the listener is null.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onItemClick(position, items.get(position));
            }
        }

        private void onImageClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onSelectionChanged(position, items.get(position), false);
            }
        }

        private void onIconClick(View view) {
            // The swap happens before the position check, so the tap shows progress immediately. A
            // later bind resets both views from the status.
            icon.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onSelectionChanged(position, items.get(position), true);
            }
        }

        void bind(PCodeModel model) {

            title.setText(model.getPcode());

            String description = model.getPcodeDescription();

            // Without a description the subtitle, icon and loader are all hidden, whatever the
            // download status.
            if (description != null && description.length() > 0) {
                subtitle.setText(Html.fromHtml(description));
                subtitle.setVisibility(View.VISIBLE);

                // A null status or "0" shows the icon and "2" shows neither view. Any other value
                // shows the loader, for example "1".
                if (model.getDownloadStatus() != null && !model.getDownloadStatus().equals("0")) {
                    if (model.getDownloadStatus().equals("2")) {
                        icon.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                    } else {
                        icon.setVisibility(View.GONE);
                        loader.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                }

            } else {
                subtitle.setText("");
                subtitle.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
            }

        }
    }
}
