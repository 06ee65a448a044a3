/*
 * Shows the user's submitted or pending FFR reports in a list and lets the user reopen one or
 * submit it for upload. loadFfrReports reads the rows from the DAO and installs a new
 * FfrListAdapter, with this fragment taking its clicks. A details click saves the report's dealer,
 * model and variant fields as preferences, then opens SubmitFFRActivity with its submit button
 * hidden. A submit click stores status 1 with a progress text and queues an FFRUploadWorker.
 */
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

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Shows the user's FFR reports whose status is not 0. The list reloads on each onResume call, on every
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
        // This must run before loadFfrReports, which uses recyclerView; onViewCreated comes before
        // onResume, so the order holds.
        recyclerView = view.findViewById(R.id.rv_complains);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onResume() {
        super.onResume();
        loadFfrReports();
        // This receiver is unregistered in onPause, so broadcasts only reload the list between the two
        // calls.
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, new IntentFilter("ReloadDataFFR"));
    }

    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFfrReports();
        }
    };


    private void loadFfrReports() {
        // Rows with status 0 are left out; every call builds a new adapter instead of updating the
        // old one.
        List<FFRVinDetailsModel> list = appComponent.repository.getDaoSession().getFFRVinDetailsModelDao().queryBuilder().where(FFRVinDetailsModelDao.Properties.CreatedBy.eq(userId),FFRVinDetailsModelDao.Properties.Status.notEq(0)).list();
        recyclerView.setAdapter(new FfrListAdapter(list, this,getContext()));
    }

    @Override
    public void onDetailsClick(View view, Object object) {
        // With no context the fragment is detached, and building the Intent would fail, so the
        // click is dropped.
        if (getContext() == null) {
            return;
        }

        FFRVinDetailsModel ffrVinDetails = (FFRVinDetailsModel) object;

        // The report's details go to the next screen as saved preferences under these keys; the
        // Intent carries only two boolean flags.
        appComponent.repository.savePreference("ffrId", ffrVinDetails.getFfrId());

        appComponent.repository.savePreference("dealerMappingId", ffrVinDetails.getDealerMappingId());
        appComponent.repository.savePreference("dealerName", ffrVinDetails.getDealerName());
        appComponent.repository.savePreference("dealerCode", ffrVinDetails.getDealerCode());

        appComponent.repository.savePreference("modelId", ffrVinDetails.getModelId());
        appComponent.repository.savePreference("modelName", ffrVinDetails.getModelName());

        appComponent.repository.savePreference("variantName", ffrVinDetails.getVariantName());
        appComponent.repository.savePreference("variantId", ffrVinDetails.getVariantId());
        appComponent.repository.savePreference("variantCode", ffrVinDetails.getVariantCode());

        Intent in = new Intent(getContext(), SubmitFFRActivity.class);
        in.putExtra("SubmitButtonVisible", false);
        in.putExtra("IsProblemResolved", false);
        startActivity(in);


    }

    @Override
    public void onSubmitClick(View view, Object object) {
        // Same detached-fragment guard; getResources below needs an attached fragment.
        if (getContext() == null) {
            return;
        }

        String text = getResources().getString(R.string.submit_ffr);

        FFRVinDetailsModel ffrModel = (FFRVinDetailsModel) object;
        ffrModel.setUploadStatusText(text);
        // Status 1 and the text are saved before the work is queued; since only status 0 is
        // filtered out, the row stays listed and shows the text.
        ffrModel.setStatus(1);
        ffrModel.update();


        Data inputData = new Data.Builder().putString("ServiceTitle", text).putInt("ServicePos", 7).build();
        Constraints constraint = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).setRequiresDeviceIdle(false).build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FFRUploadWorker.class).addTag(ffrModel.getFfrId()).setConstraints(constraint).setInputData(inputData).setInitialDelay(1L, TimeUnit.SECONDS).build();
        // Work is unique per FFR id with APPEND_OR_REPLACE, so a second submit of the same report
        // queues after the pending one, while other reports upload on their own.
        WorkManager.getInstance(getContext()).enqueueUniqueWork(ffrModel.getFfrId(), ExistingWorkPolicy.APPEND_OR_REPLACE, request);
        // Reloads at once so the list shows the saved status without waiting for a broadcast.
        loadFfrReports();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
    }
}
