/*
 * Lists FFR step attachments with a name, a size and an icon chosen from the attachment type. A
 * tap on the chevron passes the tapped view and the file to onViewAction.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.model.db.ffr.FFRStepFile;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import app.listener.ItemActionListener;

import java.util.List;
import com.velvetia.mcdnt.R;

/**
 * Adapter for FFR step attachments. Only the chevron reaches the listener (StepActivity removes
 * the attachment); the row itself has no click listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private ItemActionListener listener;
    private List<FFRStepFile> items;

    public FileListAdapter(ItemActionListener listener, List<FFRStepFile> items) {
        this.listener = listener;
        this.items = items;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_step_file, parent, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;
        private ImageView icon;

        FileViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.step_file_name);
            subtitle = itemView.findViewById(R.id.step_file_size);
            icon = itemView.findViewById(R.id.step_file_icon);

            // Only the chevron's listener is needed, so it is not kept as a field.
            ImageView chevron = itemView.findViewById(R.id.step_file_action);

            chevron.setOnClickListener(this::onOpenClick);
        }

        private void onOpenClick(View view) {
            int pos = getAdapterPosition();
            // The tap is ignored when there is no listener or the row has no adapter position.
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onViewAction(view, items.get(pos));
            }
        }

        public void bind(FFRStepFile model) {
            // The attachment type must be non-null, since equalsIgnoreCase is called on it. "pdf"
            // in any case gets the PDF icon and "image" gets the gallery icon. bind leaves the
            // icon unchanged for any other type.
            if (model.getAttachmentType().equalsIgnoreCase("PDF")) {
                icon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_attach_pdf));
            } else if (model.getAttachmentType().equalsIgnoreCase("IMAGE")) {
                icon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_gallery));
            }

            title.setText(model.getAttachmentName());
            // The size is shown as the string the model holds, with no formatting here.
            subtitle.setText(model.getFileSize());
        }
    }
}
