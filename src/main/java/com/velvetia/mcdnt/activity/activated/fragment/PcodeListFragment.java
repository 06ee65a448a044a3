/*
 * Lists the user's active p-codes for one variant and language, and lets the user search them,
 * start their downloads or open their overview. Data flows one way: loadPcodes queries the DAO
 * into pcodeList, showAllPcodes or filterPcodes copy it into filteredPcodeList, and updateAdapter
 * sorts that and keeps it as shownPcodeList, the exact row order of a fresh DocumentListAdapter.
 * Checking a row marks it status "1" and queues a SingleStepDownloadWorker with the p-code's step
 * ids. A "ReloadDataForPcode" local broadcast, received only between onResume and onPause, writes
 * a new status into the row at a given position. Unchecking opens OverviewActivity, and plain
 * clicks go to the listener.
 */
package com.velvetia.mcdnt.activity.activated.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Data;

import app.adapter.DocumentListAdapter;
import app.ui.base.BaseFragment;
import app.util.MessageUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.steps.OverviewActivity;
import com.velvetia.mcdnt.model.db.master.OverViewModelDao;
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.service.work.SingleStepDownloadWorker;
import com.google.gson.Gson;

import app.listener.ItemActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class PcodeListFragment extends BaseFragment implements ItemActionListener {

    private RecyclerView recyclerView;

    private DocumentListAdapter adapter;

    /**
     * Holds the latest DAO result only; each loadPcodes call replaces the whole list, so rows
     * never pile up between searches.
     */
    private List<PCodeModel> pcodeList = new ArrayList<>();
    /**
     * Current search result; because updateAdapter passes it to sortPcodes, its own order is
     * changed in place as well.
     */
    private List<PCodeModel> filteredPcodeList = new ArrayList<>();
    /**
     * The list handed to the current adapter, so its indexes are row positions; the broadcast
     * receiver uses them as such.
     */
    private List<PCodeModel> shownPcodeList = new ArrayList<>();
    private ItemActionListener listener;


    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable newText) {
            // Runs after every edit, so each keystroke reruns the whole filter, database query
            // included.
            MessageUtils.logMessage("PcodeListFragment newText:" + newText);
            filterPcodes(newText.toString());
        }
    };

    private void filterPcodes(String newText) {
        MessageUtils.logMessage("PcodeList text in ****" + newText);
        // The search reloads from the database first, so it works on current rows rather than on
        // the list from the last query.
        loadPcodes();

        filteredPcodeList.clear();
        // An empty query shows every row; otherwise matching is a case-insensitive substring test,
        // so "ab" matches "XAB1" and "ab2" but not "A-B".
        if (newText.length() == 0) {
            filteredPcodeList.addAll(pcodeList);
        } else {
            for (PCodeModel step : pcodeList) {
                // A row with a null p-code never matches a non-empty query.
                if (step.getPcode() != null)
                    if (step.getPcode().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH)))
                        if (!filteredPcodeList.contains(step)) {
                            filteredPcodeList.add(step);
                        }
            }
        }
        updateAdapter(filteredPcodeList);
    }

    /**
     * Only active rows of the current variant, user and language are kept; the result is stored
     * straight into pcodeList rather than returned.
     */
    private void loadPcodes() {
        pcodeList = appComponent.repository.getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.VariantId.eq(variantId), PCodeModelDao.Properties.IsActive.eq(true), PCodeModelDao.Properties.CreatedBy.eq(userId), PCodeModelDao.Properties.LanguageId.eq(languageId)).build().list();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        return inflater.inflate(R.layout.fragment_pcode_list, container, false);

    }

    // listen for status updates of a single pcode
    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pcodeReceiver, new IntentFilter("ReloadDataForPcode"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pcodeReceiver);
    }

    private BroadcastReceiver pcodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // If the "position" or "status" extra is missing, it falls back to "0". Position is
            // parsed as an int index into shownPcodeList, the rows as the adapter shows them, so a
            // non-numeric value throws NumberFormatException, and an index past the end throws
            // IndexOutOfBoundsException.
            String pos = intent.getExtras().getString("position") == null ? "0" : intent.getExtras().getString("position");
            String status = intent.getExtras().getString("status") == null ? "0" : intent.getExtras().getString("status");
            MessageUtils.logMessage("Received Success listener at pcode" + pos);

            // updatePcodeStatus takes a list, so the single row is wrapped in one.
            List<PCodeModel> pCodeModelList = new ArrayList<>();
            pCodeModelList.add(shownPcodeList.get(Integer.parseInt(pos)));
            appComponent.repository.updatePcodeStatus(pCodeModelList, status);

            // The new status is also set on the in-memory row, so notifyItemChanged redraws just
            // that row without a reload; the list is not re-sorted, so the row stays put even when
            // its status turns "2".
            shownPcodeList.get(Integer.parseInt(pos)).setDownloadStatus(status);
            adapter.notifyItemChanged(Integer.parseInt(pos));
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
        showAllPcodes();

    }

    private void setupRecyclerView(View rootView) {

        recyclerView = rootView.findViewById(R.id.rv_document);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return null;
            }
        });

    }

    /**
     * Used on first display; it loads fresh rows and copies them into a new list, so the filtered
     * list never shares an instance with pcodeList.
     */
    private void showAllPcodes() {
        loadPcodes();
        MessageUtils.logMessage("pcodeList.size:" + pcodeList.size());
        filteredPcodeList = new ArrayList<>();
        filteredPcodeList.addAll(pcodeList);
        updateAdapter(filteredPcodeList);
    }

    private void updateAdapter(List<PCodeModel> mList) {
        // recyclerView is set in onViewCreated; before that the call does nothing and
        // shownPcodeList keeps its old rows.
        if (recyclerView != null) {
            // A new adapter is built on each update rather than refreshing the old one.
            adapter = new DocumentListAdapter(PcodeListFragment.this, shownPcodeList = sortPcodes(mList));
            // The adapter field changes at once, but the view only gets it when the posted task
            // runs.
            uiHandler.post(this::setAdapterOnView);
        }
    }


    // items with status "2" first, each group keeps its order
    public List<PCodeModel> sortByVariantFirst(List<PCodeModel> pcodeSteps) {

        // Stable split: with statuses A=1, B=2, C=0, D=2 in that order, the result is B, D, A, C.
        List<PCodeModel> downloadedPcodes = new ArrayList<>();
        List<PCodeModel> otherPcodes = new ArrayList<>();

        for (PCodeModel pcode : pcodeSteps) {
            // getDownloadStatus must be non-null here; a null status throws NullPointerException.
            if (pcode.getDownloadStatus().equals("2")) {
                downloadedPcodes.add(pcode);
            } else {
                otherPcodes.add(pcode);
            }
        }
        downloadedPcodes.addAll(otherPcodes);

        return downloadedPcodes;

    }

    /**
     * Both branches need a non-null p-code on each row. From API 24 the order is case-sensitive,
     * so "B2" comes before "a10"; older devices ignore case and put "a10" first.
     */
    public List<PCodeModel> sortPcodes(List<PCodeModel> pcodeSteps) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pcodeSteps.sort(Comparator.comparing(PCodeModel::getPcode));
        } else {
            Collections.sort(pcodeSteps, new Comparator<PCodeModel>() {
                @Override
                public int compare(PCodeModel p1, PCodeModel p2) {
                    return
                            p1.getPcode().compareToIgnoreCase(p2.getPcode());
                }
            });
        }
        // Status grouping is applied last, so within each group the p-code order holds.
        return sortByVariantFirst(pcodeSteps);
    }


    @Override
    public void onSelectionChanged(int pos, Object data, boolean isChecked) {

        PCodeModel selectedPcode = (PCodeModel) data;

        // Checked: the row is marked status "1" before the steps are looked up.
        if (isChecked) {
            List<PCodeModel> pCodeModelList = new ArrayList<>();
            pCodeModelList.add(selectedPcode);
            appComponent.repository.updatePcodeStatus(pCodeModelList, "1");

            // The variant is needed only to name the work and is sent to the worker as JSON.
            Variant variant = appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder()
                    .where(VariantModelDao.Properties.ModelIsActive.eq(true), VariantModelDao.Properties.VariantId.eq(variantId), VariantModelDao.Properties.CreatedBy.eq(userId))
                    .build().unique();

            List<Step> stepList = appComponent.repository.getDaoSession().getStepsModelDao().queryBuilder()
                    .where(StepsModelDao.Properties.VariantId.eq(variantId), StepsModelDao.Properties.IsActive.eq(true), StepsModelDao.Properties.PcodeId.eq(selectedPcode.getPcodeId()), StepsModelDao.Properties.CreatedBy.eq(userId), StepsModelDao.Properties.LanguageId.eq(languageId)).build().list();

            List<String> stepIds = new ArrayList<>();
            for (Step step : stepList) {
                stepIds.add(step.getStepId());
            }

            // With no steps nothing is queued; the user sees a no-data toast.
            if (stepIds.size() == 0) {
                MessageUtils.showToast(getResources().getString(R.string.str_no_data_found));
            } else {

                // The step ids go to the worker under the "PCodeDesc" key.
                String[] stepIdArray = stepIds.toArray(new String[stepIds.size()]);
                Gson gson = new Gson();
                String variantJson = gson.toJson(variant);
                String serviceTitle = getString(R.string.str_downloading) + "(" + selectedPcode.getPcode() + ")";
                MessageUtils.logMessage("Position>>>" + pos);
                // The row position travels as a string, matching the string "position" extra the
                // broadcast receiver parses.
                Data inputData = new Data.Builder().putString("ServiceTitle", serviceTitle).putString("Position", String.valueOf(pos)).putStringArray("PCodeDesc", stepIdArray).putString("ScreenName", "PCODE").putString("PCodeId", selectedPcode.getPcodeId()).putString("VariantJson", variantJson).putBoolean("DownloadFiles", true).build();
                Constraints constraint = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).setRequiresDeviceIdle(false).build();

                // Work is unique per variant id under APPEND_OR_REPLACE, so downloads for several
                // p-codes of one variant run one after another instead of together. If the earlier
                // chain failed or was cancelled, this request replaces it.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SingleStepDownloadWorker.class).addTag(variant.getVariantId()).setInputData(inputData).setConstraints(constraint).setInitialDelay(1L, TimeUnit.SECONDS).build();
                WorkManager.getInstance(getContext()).enqueueUniqueWork(variant.getVariantId(), ExistingWorkPolicy.APPEND_OR_REPLACE, request);
            }
        } else {
            // Unchecked: the overview opens only if at least one active overview row exists for
            // this p-code, user and language.
            int count = appComponent.repository.getDaoSession().getOverViewModelDao().queryBuilder()
                    .where(OverViewModelDao.Properties.PcodeId.eq(selectedPcode.getPcodeId()), OverViewModelDao.Properties.CreatedBy.eq(userId), OverViewModelDao.Properties.Active.eq(true), OverViewModelDao.Properties.LanguageId.eq(languageId)).list().size();
            if (count > 0) {
                Intent in = new Intent(getContext(), OverviewActivity.class);
                in.putExtra("PCodeId", selectedPcode.getPcodeId());
                in.putExtra("PCodeVariantId", selectedPcode.getVariantId());
                in.putExtra("PCodeDesc", selectedPcode.getPcodeDescription());
                in.putExtra("PCode", selectedPcode.getPcode());
                startActivity(in);
            } else {
                MessageUtils.showToast(getResources().getString(R.string.str_no_data_found));
            }
        }


    }

    private void setAdapterOnView() {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static PcodeListFragment newInstance() {
        return new PcodeListFragment();
    }

    /**
     * The host attaches this watcher to its search field so edits drive filterPcodes.
     */
    public TextWatcher getSearchWatcher() {
        return searchWatcher;
    }


    @Override
    public void onItemClick(int pos, Object data) {

        // setListener must be called before any click, since listener starts null.
        listener.onPcodeSelected(pos, data);

    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
