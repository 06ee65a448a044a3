/*
 * Lists FFR sections, each titled by its pcode or, when it has none, by its symptom, and embeds
 * the section's main steps under each one. Every bind runs a synchronous greenDAO query through
 * the DbSyncWriter's session and hands the rows to a fresh FfrStepAdapter. That adapter nests sub
 * steps and their actions the same way, so the database object passes down through every level.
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
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModelDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FfrSectionAdapter extends RecyclerView.Adapter<FfrSectionAdapter.SectionViewHolder> {

    private Context context;
    private DbSyncWriter database;
    private List<FFRPcodeSymptomModel> sections;

    public FfrSectionAdapter(Context context, DbSyncWriter database, List<FFRPcodeSymptomModel> sections) {
        this.context = context;
        this.database = database;
        this.sections = sections;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        holder.bind(sections.get(position));
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ffr_section, parent, false));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RecyclerView stepsView;

        SectionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtSectionTitle);
            stepsView = view.findViewById(R.id.rvSteps);

            // Set once per holder. Only the adapter is replaced on each bind, so a recycled row
            // keeps its layout manager.
            stepsView.setLayoutManager(new LinearLayoutManager(context));
        }

        void bind(FFRPcodeSymptomModel section) {
            // A pcode id of "0" marks a section that is listed by symptom instead of pcode
            if (section.getPcodeId() != null && !section.getPcodeId().equalsIgnoreCase("0")) {
                titleView.setText(context.getResources().getString(R.string.pcode) + " : " + Html.fromHtml(section.getPcode()));
            } else {
                titleView.setText(context.getResources().getString(R.string.symptom) + " : " + Html.fromHtml(section.getSymptom()));
            }

            QueryBuilder<FFRStepsModel> queryBuilder = database.getDaoSession().getFFRStepsModelDao().queryBuilder();
            // Main steps share the section's creator, variant and ffr id and have IsMainStep true.
            // greenDAO joins every where condition with AND, including the one added below.
            queryBuilder.where(FFRStepsModelDao.Properties.CreatedBy.eq(section.getCreatedBy()),
                    FFRStepsModelDao.Properties.VariantId.eq(section.getVariantId()),
                    FFRStepsModelDao.Properties.IsMainStep.eq(true),
                    FFRStepsModelDao.Properties.FfrId.eq(section.getFfrId()));

            // Uses the same pcode test as the title, so the list matches the heading. A pcode id
            // "12" filters on that pcode, while "0" or null filters on pcode 0 plus the section's
            // symptom id.
            if (section.getPcodeId() != null && !section.getPcodeId().equalsIgnoreCase("0")) {
                queryBuilder.where(FFRStepsModelDao.Properties.PcodeId.eq(section.getPcodeId()));
            } else {
                queryBuilder.where(FFRStepsModelDao.Properties.PcodeId.eq(0),
                        FFRStepsModelDao.Properties.SymptomId.eq(section.getSymptomId()));
            }

            List<FFRStepsModel> steps = queryBuilder.list();

            // A new adapter per bind, so a recycled holder drops the steps of whatever section it
            // showed before.
            FfrStepAdapter stepAdapter = new FfrStepAdapter(context, database, steps);
            stepsView.setAdapter(stepAdapter);

        }
    }
}
