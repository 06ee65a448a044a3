/*
 * Shows the sub steps of one main step, each with its HTML text and a nested list of the actions
 * recorded for it. On bind it queries the action table through the shared DbSyncWriter session. It
 * passes the rows to a new FfrActionAdapter, the last level of the nested lists started by
 * FfrSectionAdapter.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sync.DbSyncWriter;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModel;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FfrSubStepAdapter extends RecyclerView.Adapter<FfrSubStepAdapter.SubStepViewHolder> {

    private Context context;
    private DbSyncWriter database;
    private List<FFRStepsModel> steps;

    public FfrSubStepAdapter(Context context, DbSyncWriter database, List<FFRStepsModel> steps) {
        this.context = context;
        this.database = database;
        this.steps = steps;
    }

    @Override
    public void onBindViewHolder(SubStepViewHolder holder, int position) {
        holder.bind(steps.get(position));
    }

    @NonNull
    @Override
    public SubStepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubStepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ffr_sub_step, parent, false));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    class SubStepViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RecyclerView actionsView;

        SubStepViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtSubStepTitle);
            actionsView = view.findViewById(R.id.rvActions);

            // Set once per holder; only the adapter changes on each bind.
            actionsView.setLayoutManager(new LinearLayoutManager(context));
        }

        void bind(FFRStepsModel step) {
            titleView.setText(Html.fromHtml(step.getStep()));

            QueryBuilder<FFRStepActionModel> queryBuilder = database.getDaoSession().getFFRStepActionModelDao().queryBuilder();
            // Actions are tied to a step by its step id together with the step's creator, variant,
            // ffr, pcode and symptom ids, all joined with AND. A step with no matching rows gets
            // an empty action list rather than a hidden one.
            queryBuilder.where(FFRStepActionModelDao.Properties.CreatedBy.eq(step.getCreatedBy()),
                    FFRStepActionModelDao.Properties.VariantId.eq(step.getVariantId()),
                    FFRStepActionModelDao.Properties.FfrId.eq(step.getFfrId()),
                    FFRStepActionModelDao.Properties.PcodeId.eq(step.getPcodeId()),
                    FFRStepActionModelDao.Properties.SymptomId.eq(step.getSymptomId()),
                    FFRStepActionModelDao.Properties.StepId.eq(step.getStepId()));

            List<FFRStepActionModel> actions = queryBuilder.list();

            // A fresh adapter per bind keeps a recycled row from showing another sub step's
            // actions. The action adapter only needs the context for its yes and no labels.
            FfrActionAdapter actionAdapter = new FfrActionAdapter(context, actions);
            actionsView.setAdapter(actionAdapter);
        }
    }
}
