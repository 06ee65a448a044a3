package com.velvetia.mcdnt.activity.activated.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Data;

import app.adapter.FfrListAdapter;
import app.ui.base.BaseFragment;

import app.listener.ItemActionListener;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.steps.SubmitFFRActivity;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModelDao;
import com.velvetia.mcdnt.service.work.FFRUploadWorker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import work.Constraints;
import work.ExistingWorkPolicy;
import work.NetworkType;
import work.OneTimeWorkRequest;
import work.WorkManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Shows the user's FFR reports whose status is not 0. The list reloads on each B1 call, on every
 * "ReloadDataFFR" broadcast and after a submit.
 */
public class ReportsFragment extends BaseFragment implements ItemActionListener {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        return inflater.inflate(R.layout.fragment_reports, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.rv_complains);
        recyclerView.setLayoutManager(new LinearLayoutManager(c0()));

    }

    @Override
    public void B1() {
        super.B1();
        loadFfrReports();
        // This receiver is unregistered in w1, so broadcasts only reload the list between the two
        // calls.
        if (c0() != null)
            LocalBroadcastManager.getInstance(c0()).registerReceiver(reloadReceiver, new IntentFilter("ReloadDataFFR"));
    }

    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFfrReports();
        }
    };


    /**
     * recyclerView must already be set by onViewCreated; otherwise the setAdapter call throws
     * NullPointerException. A fresh adapter replaces the old one on each load.
     */
    private void loadFfrReports() {
        List<FFRVinDetailsModel> list = appComponent.dataManager.getDaoSession().getFFRVinDetailsModelDao().queryBuilder().where(FFRVinDetailsModelDao.Properties.CreatedBy.eq(userId),FFRVinDetailsModelDao.Properties.Status.notEq(0)).list();
        recyclerView.setAdapter(new FfrListAdapter(list, this,c0()));
    }

    @Override
    public void onDetailsClick(View view, Object object) {
        if (c0() == null) {
            return;
        }

        FFRVinDetailsModel ffrVinDetails = (FFRVinDetailsModel) object;

        // The report's dealer, model and variant details go into preferences before the activity
        // starts. Only the two flags are passed as extras.
        appComponent.dataManager.savePreference("ffrId", ffrVinDetails.getFfrId());

        appComponent.dataManager.savePreference("dealerMappingId", ffrVinDetails.getDealerMappingId());
        appComponent.dataManager.savePreference("dealerName", ffrVinDetails.getDealerName());
        appComponent.dataManager.savePreference("dealerCode", ffrVinDetails.getDealerCode());

        appComponent.dataManager.savePreference("modelId", ffrVinDetails.getModelId());
        appComponent.dataManager.savePreference("modelName", ffrVinDetails.getModelName());

        appComponent.dataManager.savePreference("variantName", ffrVinDetails.getVariantName());
        appComponent.dataManager.savePreference("variantId", ffrVinDetails.getVariantId());
        appComponent.dataManager.savePreference("variantCode", ffrVinDetails.getVariantCode());

        Intent in = new Intent(c0(), SubmitFFRActivity.class);
        in.putExtra("SubmitButtonVisible", false);
        in.putExtra("IsProblemResolved", false);
        startActivity(in);


    }

    @Override
    public void onSubmitClick(View view, Object object) {
        if (c0() == null) {
            return;
        }

        String text = D0().getString(R.string.submit_ffr);

        FFRVinDetailsModel ffrModel = (FFRVinDetailsModel) object;
        // Status 1 and the message are saved before the upload is queued, so the reload at the end
        // already shows the new state.
        ffrModel.setStatusMessage(text);
        ffrModel.setStatus(1);
        ffrModel.update();


        Data inputData = new Data.Builder().putString("ServiceTitle", text).putInt("ServicePos", 7).build();
        Constraints constraint = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).c(false).d(false).build();

        // Uploads are unique per FFR id under APPEND_OR_REPLACE, so submitting the same report
        // again chains after the pending upload instead of running alongside it.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FFRUploadWorker.class).addTag(ffrModel.getFfrId()).setConstraints(constraint).setInputData(inputData).f(1L, TimeUnit.SECONDS).build();
        WorkManager.getInstance(c0()).enqueueUniqueWork(ffrModel.getFfrId(), ExistingWorkPolicy.APPEND_OR_REPLACE, request);
        loadFfrReports();


    }

    @Override
    public void w1() {
        super.w1();
        if (c0() != null)
            LocalBroadcastManager.getInstance(c0()).unregisterReceiver(reloadReceiver);
    }
}
