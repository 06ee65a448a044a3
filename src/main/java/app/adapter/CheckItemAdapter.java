/*
 * Lists electrical pre-check items as checkbox rows with a condition text. A row can also show an
 * input field, but only when it is checked, the adapter is editable and the item has a range. A
 * checkbox tap flips the item's selected flag, redraws the list and calls onFinishRequested. Text
 * typed in the input is written straight into the item's electricalInput by a TextWatcher.
 * getItems returns the list reference the constructor stored, so the caller can read both the
 * flags and the typed values.
 */
package app.adapter;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModel;

import app.listener.ItemActionListener;

import java.util.List;
import com.velvetia.mcdnt.R;

public class CheckItemAdapter extends RecyclerView.Adapter<CheckItemAdapter.CheckItemViewHolder> {

    private List<PreChecksElectricalModel> items;
    private ItemActionListener listener;
    /**
     * Must be non-null, because bind unboxes it whenever a selected row is drawn.
     */
    private Boolean editable;

    public CheckItemAdapter(List<PreChecksElectricalModel> items, ItemActionListener listener, Boolean editable) {
        this.items = items;
        this.listener = listener;
        this.editable = editable;
    }

    public List<PreChecksElectricalModel> getItems() {
        return items;
    }

    @NonNull
    @Override
    public CheckItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_precheck_electrical, parent, false);
        return new CheckItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CheckItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private LinearLayout container;
        private CheckBox checkBox;
        private EditText input;

        public CheckItemViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.precheck_electrical_title);
            container = itemView.findViewById(R.id.precheck_input_layout);
            checkBox = itemView.findViewById(R.id.precheck_checkbox);
            input = itemView.findViewById(R.id.precheck_input);

            // The input starts hidden, and bind sets its visibility on every path anyway.
            container.setVisibility(View.GONE);

            checkBox.setOnClickListener(this::onCheckToggled);
            // Added once per holder, so the watcher follows whichever item the holder currently
            // shows. All three callbacks store the current text, and the afterTextChanged write
            // holds the final value. The setText calls in bind fire these callbacks too.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s != null) {
                        items.get(getAdapterPosition()).setElectricalInput(s.toString());
                    } else {
                        items.get(getAdapterPosition()).setElectricalInput("");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        items.get(getAdapterPosition()).setElectricalInput(s.toString());
                    } else {
                        items.get(getAdapterPosition()).setElectricalInput("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        items.get(getAdapterPosition()).setElectricalInput(s.toString());
                    } else {
                        items.get(getAdapterPosition()).setElectricalInput("");
                    }
                }
            });
        }

        private void onCheckToggled(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;

            // Flips the flag. The refresh then redraws the checkbox and the input from the model.
            if (items.get(pos).isSelected()) {
                items.get(pos).setSelected(false);
            } else {
                items.get(pos).setSelected(true);
            }

            notifyDataSetChanged();

            if (listener != null) {
                // Called after every toggle, whether the row was checked or unchecked.
                listener.onFinishRequested();
            }
        }

        public void bind(PreChecksElectricalModel model) {

            String conditions = model.getConditions();

            // HTML is parsed only for non-empty text. A null or empty value gives a blank title.
            if (conditions != null && conditions.length() > 0) {
                title.setText(Html.fromHtml(conditions));
            } else {
                title.setText("");
            }

            if (model.isSelected()) {
                checkBox.setChecked(true);
                if (editable) {
                    // the input is shown only when the check has a range
                    if (model.getMinRange() == 0.0 && model.getMaxRange() == 0.0) {
                        container.setVisibility(View.GONE);
                        input.setText("");
                    } else {
                        container.setVisibility(View.VISIBLE);
                        // Restores the typed value from the model, because holders are recycled
                        // between items.
                        input.setText(model.getElectricalInput());
                    }
                } else {
                    // A read-only adapter never shows the input, even for checked items that have
                    // a range.
                    container.setVisibility(View.GONE);
                }
            } else {
                checkBox.setChecked(false);
                container.setVisibility(View.GONE);
            }
        }
    }
}
