/*
 * Shows the main steps of one section, each with its HTML step text and a nested list of its sub
 * steps. FfrSectionAdapter supplies the step rows. Each bind here queries the sub steps through
 * the shared DbSyncWriter session and gives them to a new FfrSubStepAdapter, which nests the
 * recorded actions below them.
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
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModelDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FfrStepAdapter extends RecyclerView.Adapter<FfrStepAdapter.StepViewHolder> {

    private Context context;
    private DbSyncWriter database;
    private List<FFRStepsModel> steps;

    public FfrStepAdapter(Context context, DbSyncWriter database, List<FFRStepsModel> steps) {
        this.context = context;
        this.database = database;
        this.steps = steps;
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        holder.bind(steps.get(position));
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ffr_step, parent, false));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    class StepViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RecyclerView stepsView;

        StepViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtStepTitle);
            stepsView = view.findViewById(R.id.rvSubSteps);

            // Each holder owns a vertical layout manager for its nested list, set once; bind only
            // swaps the adapter.
            stepsView.setLayoutManager(new LinearLayoutManager(context));
        }

        void bind(FFRStepsModel step) {
            titleView.setText(Html.fromHtml(step.getStep()));

            // Sub steps are the non-main steps whose parent is this step
            QueryBuilder<FFRStepsModel> queryBuilder = database.getDaoSession().getFFRStepsModelDao().queryBuilder();
            // Besides the parent link, a sub step must match this step's creator, variant, ffr,
            // pcode and symptom ids. Steps from another variant or section that share the parent
            // step id are therefore left out.
            queryBuilder.where(FFRStepsModelDao.Properties.CreatedBy.eq(step.getCreatedBy()),
                    FFRStepsModelDao.Properties.VariantId.eq(step.getVariantId()),
                    FFRStepsModelDao.Properties.IsMainStep.eq(false),
                    FFRStepsModelDao.Properties.ParentStepId.eq(step.getStepId()),
                    FFRStepsModelDao.Properties.FfrId.eq(step.getFfrId()),
                    FFRStepsModelDao.Properties.PcodeId.eq(step.getPcodeId()),
                    FFRStepsModelDao.Properties.SymptomId.eq(step.getSymptomId()));

            List<FFRStepsModel> subSteps = queryBuilder.list();

            // Replaced on each bind so a recycled row never keeps the previous step's sub steps.
            // The query runs synchronously inside bind.
            FfrSubStepAdapter subStepAdapter = new FfrSubStepAdapter(context, database, subSteps);
            stepsView.setAdapter(subStepAdapter);
        }
    }
}
