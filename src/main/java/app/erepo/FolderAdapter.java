/*
 * Shows a list of FileInfo records as RecyclerView rows, each with the file name, a "Last
 * Modified" line and an icon picked from the file type. onCreateViewHolder inflates a row and its
 * holder looks up the row's views once. onBindViewHolder fills those views for one position and
 * then attaches a click handler to the row's subfolder container. A click calls the listener given
 * to the constructor, passing the clicked view and the holder's adapter position. setItems only
 * swaps the list reference, so the rows refresh only when the caller notifies the adapter.
 */
package app.erepo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;

import java.util.List;

import app.model.FileInfo;

import app.util.DateUtils;
import app.util.MessageUtils;

import kotlin.text.StringsKt;

public final class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * May be null: every read checks for null first, and getItemCount then reports 0, so no row is
     * bound.
     */
    private List<FileInfo> items;
    private final Context context;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The listener must be non-null because each row click calls it with no null check.
     */
    public FolderAdapter(List<FileInfo> items, Context context, @NonNull OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public final void setItems(List<FileInfo> items) {
        this.items = items;
    }

    public final List<FileInfo> getItems() {
        return this.items;
    }

    public final OnItemClickListener getListener() {
        return this.listener;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_erepo_file, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        FileInfo fileInfo;
        // A null list or a null entry gives null text, which TextView shows as empty.
        holder.getFolderName().setText(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getFileName() : null);
        // Comparing with Boolean.TRUE makes a null flag count as unread, so read rows use black_1
        // and unread or unknown rows use color_1.
        boolean isRead = this.items != null && (fileInfo = items.get(position)) != null ? Boolean.TRUE.equals(fileInfo.getIsRead()) : false;
        if (isRead) {
            holder.getFolderName().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black_1));
        } else {
            holder.getFolderName().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_1));
        }

        holder.getLastModified().setText("Last Modified :" + DateUtils.formatDisplayDate(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getLastModified() : null));

        // Pick the icon by file type; unknown types show the OTHERS icon
        if (StringsKt.equals(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getType() : null, "IMAGE", true)) {
            holder.getFolderIcon().setImageResource(R.drawable.ic_image);
        } else if (StringsKt.equals(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getType() : null, "PDF", true)) {
            holder.getFolderIcon().setImageResource(R.drawable.ic_pdf);
        } else if (StringsKt.equals(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getType() : null, "WORD", true)) {
            holder.getFolderIcon().setImageResource(R.drawable.ic_word);
        } else if (StringsKt.equals(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getType() : null, "EXCEL", true)) {
            holder.getFolderIcon().setImageResource(R.drawable.ic_excel);
        } else if (StringsKt.equals(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getType() : null, "OTHERS", true)) {
            holder.getFolderIcon().setImageResource(R.drawable.ic_others);
        } else if (StringsKt.equals(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getType() : null, "PPT", true)) {
            holder.getFolderIcon().setImageResource(R.drawable.ic_others);
        } else if (StringsKt.equals(this.items != null && (fileInfo = items.get(position)) != null ? fileInfo.getType() : null, "VIDEO", true)) {
            holder.getFolderIcon().setImageResource(R.drawable.ic_video);
        } else {
            holder.getFolderIcon().setImageResource(R.drawable.ic_others);
        }

        // This runs on every bind, so a recycled row gets a fresh handler that replaces the one
        // from its previous item.
        holder.bindClickListener();
    }

    @Override
    public int getItemCount() {
        return this.items != null ? (this.items.size()) : 0;
    }

    /**
     * An inner rather than static class, so the click handler can reach the adapter's listener
     * through FolderAdapter.this.
     */
    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout subfolder;
        private TextView folderName;

        public final TextView getFolderName() {
            return this.folderName;
        }

        public final TextView getLastModified() {
            return this.lastModified;
        }

        public final ImageView getFolderIcon() {
            return this.folderIcon;
        }

        private TextView lastModified;
        private ImageView folderIcon;

        /**
         * The views are found once per holder and reused on each bind. The ids must exist in
         * fragment_erepo_file, or the fields stay null.
         */
        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.folderName = itemView.findViewById(R.id.folder_name);
            this.subfolder = itemView.findViewById(R.id.subfolder);
            this.lastModified = itemView.findViewById(R.id.last_modified);
            this.folderIcon = itemView.findViewById(R.id.folder_icon);
        }

        /**
         * Only the subfolder container takes clicks, not the whole itemView.
         */
        public final void bindClickListener() {
            this.subfolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MessageUtils.logMessage("Clicked audit");
                    OnItemClickListener itemClickListener = FolderAdapter.this.getListener();
                    // getAdapterPosition is read at click time, so it follows later moves of the
                    // row. While the row has no adapter position it is RecyclerView.NO_POSITION
                    // (-1).
                    itemClickListener.onItemClick(view, FolderViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
