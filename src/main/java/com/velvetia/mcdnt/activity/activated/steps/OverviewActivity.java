/*
 * Shows the overview entries for one pcode. It reads the pcode id, code, description and variant
 * id from the intent extras and puts the code and description in the header. It then queries the
 * DAO session for active overview rows matching that pcode, variant and the current user, and
 * lists them through HtmlTextAdapter. initViews must run before loadOverviewData, because the
 * latter writes into the views the former looks up; without extras the screen just closes.
 */
package com.velvetia.mcdnt.activity.activated.steps;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HtmlTextAdapter;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.model.db.master.OverViewModel;
import com.velvetia.mcdnt.model.db.master.OverViewModelDao;

import java.util.List;

import app.util.MessageUtils;

public class OverviewActivity extends BaseActivity {

    private TextView pcodeDescText;
    private TextView pcodeText;
    private HtmlTextAdapter adapter;
    private RecyclerView overviewList;
    private ImageView backButton;

    private void initViews() {
        pcodeDescText = findViewById(R.id.overview_pcode_description);
        pcodeText = findViewById(R.id.overview_pcode);
        backButton = findViewById(R.id.close_button);
        // The close button finishes the activity directly instead of going through onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        overviewList = findViewById(R.id.overview_list);
        // Vertical and not reversed, so rows appear in query order from the top.
        overviewList.setLayoutManager(new LinearLayoutManager(OverviewActivity.this,
                LinearLayoutManager.VERTICAL, false));
    }

    private void loadOverviewData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String pcodeId = extras.getString("PCodeId");
            String pcodeDesc = extras.getString("PCodeDesc");
            String pcode = extras.getString("PCode");
            String variantId = extras.getString("PCodeVariantId");
            pcodeText.setText(pcode);
            pcodeDescText.setText(pcodeDesc);
            // where ANDs all four conditions. A row must match the pcode id and variant id, be
            // active, and have been created by userId, a field that comes from BaseActivity along
            // with appComponent.
            List<OverViewModel> pcodeOverViewsModels = appComponent.repository.getDaoSession().getOverViewModelDao().queryBuilder()
                    .where(
                            OverViewModelDao.Properties.PcodeId.eq(pcodeId),
                            OverViewModelDao.Properties.Active.eq(true),
                            OverViewModelDao.Properties.VariantId.eq(variantId),
                            OverViewModelDao.Properties.CreatedBy.eq(userId)
                    )
                    .build().list();
            MessageUtils.logMessage("pcodeOverViewsModels.size:" + pcodeOverViewsModels.size());
            // An empty result still installs an adapter, so the list simply shows no rows.
            adapter = new HtmlTextAdapter(pcodeOverViewsModels);
            overviewList.setAdapter(adapter);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.overview_fragment);

        // Order matters: loadOverviewData writes to views that are only found here.
        initViews();
        loadOverviewData();
    }
}
