/*
 * Shows mechanical pre-check items as rows, each with a condition text and two option buttons, and
 * records the user's choice on the item itself. A button tap sets the yes/no flags on the tapped
 * item, redraws the whole list, then calls the ItemActionListener. bind reads the same flags back
 * to style the two buttons. getItems returns the list reference the constructor stored, so the
 * caller sees the flags that taps have set.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;

import app.listener.ItemActionListener;

import java.util.List;
import com.velvetia.mcdnt.R;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> {

    /**
     * Used only in bind, to look up the button drawables and text colors.
     */
    private Context context;
    private List<PreChecksMechanicalModel> items;
    private ItemActionListener listener;

    public ActionAdapter(Context context, ItemActionListener listener, List<PreChecksMechanicalModel> items) {

        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public List<PreChecksMechanicalModel> getItems() {
        return items;
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_precheck_mechanical, parent, false);
        return new ActionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private Button rejectButton;
        private Button approveButton;

        public ActionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.precheck_mechanical_title);
            rejectButton = itemView.findViewById(R.id.precheck_reject_button);
            approveButton = itemView.findViewById(R.id.precheck_approve_button);

            // Listeners are attached once per holder. The row's position is read at click time,
            // because a recycled holder can show a different item later.
            approveButton.setOnClickListener(this::onApproveClick);
            rejectButton.setOnClickListener(this::onRejectClick);
        }

        private void onApproveClick(View view) {

            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or the
            // adapter has pending changes. Returning early avoids items.get(-1), which would
            // throw.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Approve sets noSelected and clears yesSelected, so after any tap exactly one flag is
            // set. bind then styles the approve button as chosen.
            items.get(pos).setNoSelected(true);
            items.get(pos).setYesSelected(false);

            // The full refresh redraws every row before the listener runs, so both buttons of the
            // tapped row show the new state.
            notifyDataSetChanged();
            listener.onStepSelected(items.get(pos));
        }

        private void onRejectClick(View view) {

            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Reject sets yesSelected, which bind shows on the reject button. The listener gets
            // onStepDeleted rather than onStepSelected.
            items.get(pos).setNoSelected(false);
            items.get(pos).setYesSelected(true);

            notifyDataSetChanged();
            listener.onStepDeleted(items.get(pos));
        }

        public void bind(PreChecksMechanicalModel model) {

            // Only non-empty text is parsed as HTML. A null or empty value goes to setText
            // unchanged.
            String conditions = model.getConditions();
            if (conditions != null && conditions.length() > 0) {
                title.setText(android.text.Html.fromHtml(conditions));
            } else {
                title.setText(conditions);
            }

            // Each flag sets background and text color on both branches, so a recycled holder
            // never keeps another row's styling. For example, yesSelected true and noSelected
            // false gives a white, blue-bordered reject button with the chosen text color and a
            // blue approve button.
            if (model.isYesSelected()) {
                rejectButton.setBackground(context.getResources().getDrawable(R.drawable.white_button_blue_border));
                rejectButton.setTextColor(context.getResources().getColor(R.color.precheck_option_chosen_text));
            } else {
                rejectButton.setBackground(context.getResources().getDrawable(R.drawable.blue_button));
                rejectButton.setTextColor(context.getResources().getColor(R.color.precheck_option_text));
            }

            if (model.isNoSelected()) {
                approveButton.setBackground(context.getResources().getDrawable(R.drawable.white_button_blue_border));
                approveButton.setTextColor(context.getResources().getColor(R.color.precheck_option_chosen_text));
            } else {
                approveButton.setBackground(context.getResources().getDrawable(R.drawable.blue_button));
                approveButton.setTextColor(context.getResources().getColor(R.color.precheck_option_text));
            }
        }
    }
}
