/*
 * Lists symptoms with HTML-rendered text and either a download icon or a loader, chosen from the
 * item's download status. A row tap calls onItemSelected. A tap on the download icon swaps the
 * icon for the loader and calls onItemClicked. Both calls pass the position and the symptom. The
 * adapter never changes the items, so the loader stays until the caller updates the status and the
 * row rebinds.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MessageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.velvetia.mcdnt.model.db.master.Symptom;

import app.listener.ItemActionListener;

import java.util.List;
import com.velvetia.mcdnt.R;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    private List<Symptom> items;
    private ItemActionListener listener;

    public MessageListAdapter(List<Symptom> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_symptom, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout container;
        private ImageView icon;
        private LottieAnimationView loader;

        MessageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.symptom_title);
            container = itemView.findViewById(R.id.symptom_container);
            icon = itemView.findViewById(R.id.symptom_download_icon);
            loader = itemView.findViewById(R.id.symptom_loader);

            itemView.setOnClickListener(this::onRowClick);
            icon.setOnClickListener(this::onIconClick);
        }

        private void onRowClick(View view) {
            // A tap is dropped when the row has no adapter position or no listener is set.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onItemSelected(position, items.get(position));
            }
        }

        private void onIconClick(View view) {
            // The swap happens before the position check, so the loader appears at once even for a
            // dropped tap. The next bind resets both views from the status.
            icon.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Logs the tapped position before the listener is called.
            MessageUtils.logMessage(String.valueOf(position));
            if (listener != null) {
                listener.onItemClicked(position, items.get(position));
            }
        }

        void bind(Symptom model) {

            String symptomText = model.getSymptom();

            // HTML is parsed only for non-empty text. A null or empty value gives a blank title.
            if (symptomText != null && symptomText.length() > 0) {
                title.setText(Html.fromHtml(symptomText));
            } else {
                title.setText("");
            }

            // "0" or missing: not downloaded, "2": downloaded, anything else: in progress
            if (model.getDownloadStatus() != null && !model.getDownloadStatus().equals("0")) {
                // Each branch sets both views, so a recycled row never keeps another item's icon
                // or loader. For example, status "1" shows only the loader.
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

        }
    }
}
