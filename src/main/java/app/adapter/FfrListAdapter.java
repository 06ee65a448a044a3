/*
 * Shows FFR VIN detail records as cards with dealer code and name, variant, VIN, FFR number and
 * upload status. A row tap calls onSubmitClick and a details-link tap calls onDetailsClick, each
 * with the tapped view and the record. The adapter never modifies the records.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import app.listener.ItemActionListener;

import java.util.List;

/**
 * Adapter for FFR VIN detail rows.
 */
public class FfrListAdapter extends RecyclerView.Adapter<FfrListAdapter.FfrViewHolder> {

    private List<FFRVinDetailsModel> items;
    private ItemActionListener listener;
    /**
     * Used only to read the failure and success strings that bind compares against.
     */
    private Context context;

    public FfrListAdapter(List<FFRVinDetailsModel> items, ItemActionListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public FfrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ffr_report, parent, false);
        return new FfrViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FfrViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FfrViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        TextView variantNameView;
        TextView vinView;
        TextView status;
        TextView detailsLink;
        TextView ffrNumberView;
        CardView card;

        FfrViewHolder(View itemView) {
            super(itemView);
            // title and subtitle show the dealer code and the dealer name.
            title = itemView.findViewById(R.id.ffr_dealer_code);
            subtitle = itemView.findViewById(R.id.ffr_dealer_name);
            variantNameView = itemView.findViewById(R.id.ffr_variant_name);
            vinView = itemView.findViewById(R.id.ffr_vin);
            status = itemView.findViewById(R.id.ffr_status);
            detailsLink = itemView.findViewById(R.id.ffr_details_link);
            ffrNumberView = itemView.findViewById(R.id.ffr_number);

            card = itemView.findViewById(R.id.ffr_card);

            itemView.setOnClickListener(this::onItemClick);
            // The link has its own click listener, so a tap on it goes to onDetailsClick and not
            // to the row's onSubmitClick.
            detailsLink.setOnClickListener(this::onDetailsClick);
        }

        private void onItemClick(View view) {
            // Both handlers ignore taps when the position is NO_POSITION or the listener is null.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onSubmitClick(view, items.get(pos));
            }
        }

        private void onDetailsClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onDetailsClick(view, items.get(pos));
            }
        }

        void bind(FFRVinDetailsModel model) {

            title.setText(model.getDealerCode());
            subtitle.setText(model.getDealerName());
            variantNameView.setText(model.getVariantName());
            vinView.setText(model.getVin());
            // The status field shows the upload status text exactly as stored, and the checks
            // below only choose its color and the link.
            status.setText(model.getUploadStatusText());
            ffrNumberView.setText(model.getFfrNo());

            // The status text is compared to the failure and success texts, ignoring case. A failure
            // shows the details link in the failure color; a success hides it and takes the success
            // color. A null, empty or other status hides the link and uses the fallback color. Each
            // path sets both the link and the color, so recycled rows are fully reset.
            if (model.getUploadStatusText() != null && model.getUploadStatusText().length() > 0) {
                // The resource strings are read again on every bind, using the context passed to
                // the constructor.
                if (model.getUploadStatusText().equalsIgnoreCase(context.getResources().getString(R.string.status_failure))) {
                    detailsLink.setVisibility(View.VISIBLE);
                    status.setTextColor(McdntApplication.getAppColor(R.color.failure_red));
                } else if (model.getUploadStatusText().equalsIgnoreCase(context.getResources().getString(R.string.success_upload_ffr))) {
                    detailsLink.setVisibility(View.GONE);
                    status.setTextColor(McdntApplication.getAppColor(R.color.success_green));
                } else {
                    detailsLink.setVisibility(View.GONE);
                    status.setTextColor(McdntApplication.getAppColor(R.color.ffr_status_pending));
                }
            } else {
                detailsLink.setVisibility(View.GONE);
                status.setTextColor(McdntApplication.getAppColor(R.color.ffr_status_pending));
            }

        }
    }
}
