/*
 * Renders each recorded step action as a row with its HTML action text, the yes or no answer and,
 * when one was typed, the input value given with that answer. It is the innermost level of the
 * nested lists: FfrSubStepAdapter builds one of these per sub step from the rows it queried, and
 * this adapter only reads that list and never changes it.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModel;

import java.util.List;

public class FfrActionAdapter extends RecyclerView.Adapter<FfrActionAdapter.ActionViewHolder> {

    private Context context;
    /**
     * Held by reference and read on every count and bind, so it must not change unless the adapter
     * is notified.
     */
    private List<FFRStepActionModel> actions;


    public FfrActionAdapter(Context context, List<FFRStepActionModel> actions) {
        this.context = context;
        this.actions = actions;

    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ffr_action, parent, false));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        holder.bind(actions.get(position));
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private TextView valueView;
        private LinearLayout container;

        ActionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtActionTitle);
            subtitleView = view.findViewById(R.id.txtSubTitle);
            valueView = view.findViewById(R.id.txtValue);
            container = view.findViewById(R.id.llInfo);

        }

        /**
         * The answer label and value row come from the two flags, checked in turn. If both flags
         * are set, the no branch runs second and its text and value win.
         */
        void bind(FFRStepActionModel action) {
            titleView.setText(Html.fromHtml(action.getActionText()));
            if (action.isYesSelected()) {
                subtitleView.setText(context.getResources().getString(R.string.yes));
                // A null or empty input hides the value row. For example, a yes answer with input
                // "" shows the yes label and sets the row to GONE.
                if(action.getYesInputValue() != null && action.getYesInputValue().length()>0) {
                    container.setVisibility(View.VISIBLE);
                    valueView.setText(action.getYesInputValue());
                }else {
                    container.setVisibility(View.GONE);
                }
            }

            if (action.getNoSelected()) {
                subtitleView.setText(context.getResources().getString(R.string.no));
                if(action.getNoInputValue() != null && action.getNoInputValue().length()>0) {
                    container.setVisibility(View.VISIBLE);
                    valueView.setText(action.getNoInputValue());
                }else {
                    container.setVisibility(View.GONE);
                }
            }


        }
    }
}
