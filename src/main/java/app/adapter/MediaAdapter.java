/*
 * Lists StepFilesModel attachments as rows with an icon and a label. Only active attachments of
 * type VIDEO or PDF get a matching icon and text; every other row stays blank. Tapping the icon
 * hands that attachment to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import enums.AttachmentType;
import app.listener.ItemActionListener;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    /**
     * Used to resolve drawables and label strings during bind.
     */
    private Context context;
    private List<StepFilesModel> items;
    private ItemActionListener listener;

    public MediaAdapter(Context context, List<StepFilesModel> items,ItemActionListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {

        StepFilesModel currentItem = items.get(position);
        boolean isActive = currentItem.isActive();

        // Clearing first makes sure a recycled row shows nothing for inactive items or other
        // types, instead of the previous item's icon.
        holder.iconView.setImageDrawable(null);
        holder.labelView.setText(null);
        // Inactive attachments, and active ones of any type other than VIDEO or PDF, keep the
        // cleared blank state.
        if(isActive) {
            if (currentItem.getAttachmentType() == AttachmentType.VIDEO) {
                holder.iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_video));
                holder.labelView.setText(context.getResources().getString(R.string.media_label_video));
            } else if (currentItem.getAttachmentType() == AttachmentType.PDF) {
                holder.iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_pdf));
                holder.labelView.setText(context.getResources().getString(R.string.media_label_pdf));
            }
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_step_media,parent,false);
        return new MediaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }




    public class MediaViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView labelView;
        public MediaViewHolder(View view){
            super(view);
            iconView = view.findViewById(R.id.imgIcon);
            labelView = view.findViewById(R.id.txtText);
            // Only the icon is clickable, not the whole row.
            iconView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view){
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The listener is optional, so a null listener makes taps do nothing.
            if(listener != null)
                listener.onNotificationSelected(items.get(position));
        }

    }


}
