/*
 * Lists StepActionModel steps, each with a numbered title, HTML text, a yes/no radio pair and an
 * info icon that appears only when the step has files. A tap on an option writes the choice into
 * the model, rebinds every row, and then takes one of two paths. If the adapter is editable and
 * that option has a non-empty action parameter, it opens a numeric input dialog. Otherwise it
 * reports the item and the list size to the listener; the dialog path does not call the listener.
 * The dialog's OK button checks the number against that option's min and max and stores either the
 * text or "0" in the model. Selection and input values live in the models, not the radio buttons,
 * and bind restores them on every recycle.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import app.listener.ItemActionListener;
import app.util.MessageUtils;

import java.util.List;

public class MasterItemAdapter extends RecyclerView.Adapter<MasterItemAdapter.MasterItemViewHolder> {
    /**
     * The same list the caller passed in. Taps and dialog input write into its elements, and
     * getItems returns it as is.
     */
    private List<StepActionModel> items;
    private Context context;
    private ItemActionListener listener;

    /**
     * Combined with each sequence in bind: prefix "2" and sequence "3" give the title "2.3 : ".
     */
    private String prefix;
    private boolean editable;

    /**
     * prefix is shown before each action sequence, and a null prefix drops it. editable decides
     * whether an option with an action parameter opens the value dialog.
     */
    public MasterItemAdapter(String prefix, Context context, boolean editable, List<StepActionModel> data, ItemActionListener itemActionListener) {
        this.prefix = prefix;
        this.context = context;
        this.editable = editable;
        this.items = data;
        this.listener = itemActionListener;
    }

    public List<StepActionModel> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(MasterItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MasterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_step_action,parent,false);
        return new MasterItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * One step row. Its radio buttons only mirror the model's yes/no flags, which the click
     * handlers set and bind reads back.
     */
    class MasterItemViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView, subtitleView;
        private RadioGroup optionGroup;
        private RadioButton firstOption, secondOption;
        private ImageView infoButton;


        MasterItemViewHolder(View view){
            super(view);
            titleView = view.findViewById(R.id.title_view);
            subtitleView = view.findViewById(R.id.subtitle_view);
            optionGroup = view.findViewById(R.id.option_layout);
            firstOption = view.findViewById(R.id.first_option);
            secondOption = view.findViewById(R.id.second_option);
            infoButton = view.findViewById(R.id.imgInfo);

            // Starts with no option checked until bind applies the model's flags.
            optionGroup.clearCheck();
            // Click listeners fire only on user taps, so the setChecked calls in bind do not
            // re-enter these handlers the way a checked-change listener would.
            firstOption.setOnClickListener(this::onFirstChecked);
            secondOption.setOnClickListener(this::onSecondChecked);
            infoButton.setOnClickListener(this::onInfoClicked);
        }



        private void onFirstChecked(View view){
            int tappedPosition = getAdapterPosition();
            if (tappedPosition == RecyclerView.NO_POSITION) return;
            // Both flags are written so that exactly one option is marked, even if the other was
            // set before.
            items.get(tappedPosition).setYesSelected(true);
            items.get(tappedPosition).setNoSelected(false);
            // refresh all rows
            MasterItemAdapter.this.notifyDataSetChanged();

            // Both the editable flag and a non-empty yes parameter are needed for the dialog. For
            // example, when editable is false, every yes tap goes straight to onSymptomSwiped with
            // the item and items.size().
            if(editable && items.get(tappedPosition).getYesActionParameter() != null && items.get(tappedPosition).getYesActionParameter().length() > 0) {
                showInputDialog(tappedPosition, items.get(tappedPosition), true);
            }else {
                listener.onSymptomSwiped(items.get(tappedPosition),items.size());
            }
        }

        private void onSecondChecked(View view){
            int tappedPosition = getAdapterPosition();
            if (tappedPosition == RecyclerView.NO_POSITION) return;
            items.get(tappedPosition).setYesSelected(false);
            items.get(tappedPosition).setNoSelected(true);
            // refresh all rows
            MasterItemAdapter.this.notifyDataSetChanged();


            // Mirrors the yes branch for the no option, reporting to onSymptomBound when no dialog
            // is needed.
            if(editable && items.get(tappedPosition).getNoActionParameter() != null && items.get(tappedPosition).getNoActionParameter().length() > 0) {
                showInputDialog(tappedPosition, items.get(tappedPosition), false);
            }else {
                listener.onSymptomBound(items.get(tappedPosition),items.size());
            }
        }

        private void onInfoClicked(View view){
            int tappedPosition = getAdapterPosition();
            if (tappedPosition == RecyclerView.NO_POSITION) return;
            // Reachable only when bind made the icon visible, which requires at least one attached
            // file.
            listener.onSymptomChecked(items.get(tappedPosition));
        }

        /**
         * Rebuilds the whole row from the model. An empty or null sequence blanks the title, and
         * an empty or null text blanks the subtitle, so nothing leaks from a recycled row.
         */
        void bind(StepActionModel item){

            String actionPrefix = "";

            if(prefix != null) {
                // Worked case: prefix "2" and sequence "3" give "2.3 : ", while a null prefix
                // gives "3 : ".
                actionPrefix = prefix + ".";
            }

            if(item.getActionSequence() != null && item.getActionSequence().length() > 0){
                titleView.setText(actionPrefix+item.getActionSequence()+" : ");
            }else{
                titleView.setText("");
            }

            if(item.getActionText() != null && item.getActionText().length() > 0) {
                subtitleView.setText(Html.fromHtml(item.getActionText()));
            }else {
                subtitleView.setText("");
            }

            // Clearing first drops any check left by the row's previous item. When both flags are
            // false, no option stays checked.
            optionGroup.clearCheck();
            firstOption.setChecked(item.isYesSelected());
            secondOption.setChecked(item.isNoSelected());


            infoButton.setVisibility(View.GONE);

            // The icon is visible only for a non-null, non-empty file list.
            if(item.getStepActionFilesModelList() != null && item.getStepActionFilesModelList().size() > 0){
                infoButton.setVisibility(View.VISIBLE);
            }else{
                infoButton.setVisibility(View.GONE);
            }

        }


        /**
         * Builds the value dialog for the tapped option. The title is that option's action
         * parameter as HTML, coloured with the warning colour across its whole length. The field
         * is prefilled with the value stored earlier.
         */
        void showInputDialog(int position, StepActionModel item, boolean isYesClicked){

            String warningText ="";
            String inputText= "";
            if(isYesClicked){
                warningText = item.getYesActionParameter();
                inputText = item.getYesInputValue();
            }else{
                warningText = item.getNoActionParameter();
                inputText = item.getNoInputValue();
            }

            ForegroundColorSpan warningColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.step_value_warning));
            SpannableStringBuilder styledWarning = new SpannableStringBuilder(Html.fromHtml(warningText));
            styledWarning.setSpan(warningColorSpan, 0, styledWarning.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.StepValueDialog);
            builder.setTitle(styledWarning);


            final EditText input = new EditText(context);
            input.setHint(context.getResources().getString(R.string.step_value_hint));
            input.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.black_edit_text_line));
            input.setText(inputText);
            // At most 4 characters, such as "1234" or "-9.5". The input type allows a sign and a
            // decimal point on the numeric keypad.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            builder.setView(input);


            // The row position and item are captured at tap time and passed on, so OK writes to
            // the row that opened the dialog.
            builder.setPositiveButton(context.getResources().getString(R.string.step_value_ok), (dialog, which) ->{
                applyInput(input, isYesClicked, item, position, dialog, which);
            });
            builder.setNegativeButton(context.getResources().getString(R.string.step_value_cancel), MasterItemAdapter.MasterItemViewHolder::cancelDialog);

            builder.show();

        }



        private static void cancelDialog(DialogInterface dialog, int which) {
            dialog.cancel();
        }

        // Checks the entered value against the range of the chosen option
        private void applyInput(EditText input, boolean isYesClicked, StepActionModel item, int tappedPosition, DialogInterface dialog, int which){
            String value = input.getText().toString();
            if(value.length() > 0){
                double newValue;
                try {
                    // The keypad still allows partial input such as "-" or ".", so parsing can
                    // throw; catching it keeps the dialog callback from crashing.
                    newValue = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    MessageUtils.showToast(context.getString(R.string.step_value_hint));
                    return;
                }

                if(isYesClicked) {
                    if(newValue < item.getYesMinRange()){

                        if (item.getYesMinRangeValidationMessage() != null && !item.getYesMinRangeValidationMessage().isEmpty()) {
                            MessageUtils.showToast(Html.fromHtml(item.getYesMinRangeValidationMessage()).toString());
                        } else {
                            MessageUtils.logMessage("Enter value");
                        }


                        // An out-of-range value resets the stored input to "0" rather than keeping
                        // the rejected text.
                        items.get(tappedPosition).setYesInputValue("0");
                    }else if(newValue > item.getYesMaxRange()){

                        if (item.getYesMaxRangeValidationMessage() != null && !item.getYesMaxRangeValidationMessage().isEmpty()) {
                            MessageUtils.showToast(Html.fromHtml(item.getYesMaxRangeValidationMessage()).toString());
                        } else {
                            MessageUtils.logMessage("Enter value");
                        }

                        items.get(tappedPosition).setYesInputValue("0");
                    }else{
                        // Stores the text exactly as typed, not the parsed double, so "7.50" stays
                        // "7.50".
                        items.get(tappedPosition).setYesInputValue(value);
                        dialog.dismiss();
                    }

                }else{
                    // Same checks as the yes branch, against the no option's own range and
                    // messages.
                    if(newValue < item.getNoMinRange()){

                        if (item.getNoMinRangeValidationMessage() != null && !item.getNoMinRangeValidationMessage().isEmpty()) {
                            MessageUtils.showToast(Html.fromHtml(item.getNoMinRangeValidationMessage()).toString());
                        } else {
                            MessageUtils.logMessage("Enter value");
                        }

                        items.get(tappedPosition).setNoInputValue("0");
                    }else if(newValue > item.getNoMaxRange()){

                        if (item.getNoMaxRangeValidationMessage() != null && !item.getNoMaxRangeValidationMessage().isEmpty()) {
                            MessageUtils.showToast(Html.fromHtml(item.getNoMaxRangeValidationMessage()).toString());
                        } else {
                            MessageUtils.logMessage("Enter value");
                        }

                        items.get(tappedPosition).setNoInputValue("0");
                    }else{
                        items.get(tappedPosition).setNoInputValue(value);
                        dialog.dismiss();
                    }

                }

            }else{
                MessageUtils.showToast(context.getString(R.string.step_value_hint));
            }
        }


    }


}
