/*
 * Shows the current user's symptoms for one variant and language as a searchable list, and starts
 * step downloads for a tapped symptom. loadSymptoms reads the symptoms from the greenDAO store.
 * filterSymptoms narrows them by the text that searchWatcher reports. updateAdapter sorts the
 * result by name, puts rows with status "2" first, and hands it to a new MessageListAdapter. A tap
 * (onItemClicked) marks the symptom "1" and queues SingleStepDownloadWorker as unique work for the
 * variant. A local "ReloadDataForSymptom" broadcast that carries a position and a status then
 * updates that row in the store and on screen.
 */
package com.velvetia.mcdnt.activity.activated.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.adapter.MessageListAdapter;

import app.listener.ActivityCallbackHelper;
import app.listener.ItemActionListener;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.service.work.SingleStepDownloadWorker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

import app.ui.base.BaseFragment;

import app.util.MessageUtils;

/**
 * The fragment is also the adapter's ItemActionListener. It sends selections to its own listener
 * and most other callbacks to ActivityCallbackHelper.
 */
public class SymptomListFragment extends BaseFragment implements ItemActionListener {
    private RecyclerView recyclerView;
    /**
     * symptoms holds the full query result and filteredSymptoms the subset that matches the search
     * text. shownSymptoms holds those rows after sortSymptoms; it is the exact list the adapter
     * holds, so adapter positions index into it.
     */
    private List<Symptom> symptoms = new ArrayList<>();
    private List<Symptom> filteredSymptoms = new ArrayList<>();
    private List<Symptom> shownSymptoms = new ArrayList<>();
    private MessageListAdapter adapter;
    /**
     * Receives only onItemSelected. It is null until setListener is called, and a selection before
     * then would throw.
     */
    private ItemActionListener listener;

    /**
     * Re-filters after every edit; the before and during hooks do nothing.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            MessageUtils.logMessage("PcodeListFragment newText:" + s);
            filterSymptoms(s.toString());
        }
    };

    /**
     * This fragment does not attach the watcher itself; the caller adds it to a search field.
     */
    public TextWatcher getSearchWatcher() {
        return searchWatcher;
    }

    /**
     * Registered only between onResume and onPause, so status broadcasts sent while the fragment
     * is paused are not applied to the list.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra becomes "0", so a broadcast without a position updates the first row
            // and one without a status writes "0". getExtras() itself must not be null.
            String position = intent.getExtras().getString("position") == null ? "0" : intent.getExtras().getString("position");
            String status = intent.getExtras().getString("status") == null ? "0" : intent.getExtras().getString("status");
            MessageUtils.logMessage("Received Success listener at pcode" + position);
            List<Symptom> symptomList = new ArrayList<>();
            // The position must parse as an int within the bounds of shownSymptoms, the rows as the
            // adapter shows them. Otherwise parseInt or get throws inside onReceive.
            symptomList.add(shownSymptoms.get(Integer.parseInt(position)));
            // The store is updated first, then the in-memory row. notifyItemChanged redraws only
            // that row and does not rebuild the adapter.
            appComponent.repository.updateSymptomStatus(symptomList, status);
            shownSymptoms.get(Integer.parseInt(position)).setDownloadStatus(status);
            adapter.notifyItemChanged(Integer.parseInt(position));
        }
    };

    /**
     * Rebuilds filteredSymptoms from symptoms on each call using a case-insensitive substring test
     * in the English locale. For example, "noise" matches both "Engine Noise" and "NOISE at idle".
     * Symptoms with a null name never match. Empty text restores every symptom, and the contains
     * check skips duplicates.
     */
    private void filterSymptoms(String text) {
        MessageUtils.logMessage("Symptom text in *** " + text);
        filteredSymptoms.clear();

        if (text.length() == 0) {
            filteredSymptoms.addAll(symptoms);
        } else {
            for (Symptom mm : symptoms) {
                if (mm.getSymptom() != null && mm.getSymptom().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH)) && !filteredSymptoms.contains(mm)) {
                    filteredSymptoms.add(mm);
                }
            }
        }
        // Each filter pass builds a new adapter instead of updating the existing one.
        updateAdapter(filteredSymptoms);
    }

    /**
     * Loads only active symptoms for the current variantId, userId and languageId, all inherited
     * fields, and replaces symptoms with the new list.
     */
    private void loadSymptoms() {
        QueryBuilder<Symptom> symptomQueryBuilder = appComponent.repository.getDaoSession().getSymptomModelDao().queryBuilder()
                .where(
                        SymptomModelDao.Properties.VariantId.eq(variantId),
                        SymptomModelDao.Properties.IsActive.eq(true),
                        SymptomModelDao.Properties.CreatedBy.eq(userId),
                        SymptomModelDao.Properties.LanguageId.eq(languageId)
                );

        symptoms = symptomQueryBuilder.build().list();
    }

    private void initRecyclerView(final View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * sortSymptoms reorders the list in place and returns a new prioritized list, which becomes
     * shownSymptoms before the adapter sees it. Setting the adapter is posted to uiHandler instead
     * of being done inline.
     */
    private void updateAdapter(List<Symptom> list) {
        adapter = new MessageListAdapter(shownSymptoms = sortSymptoms(list), this);
        uiHandler.post(this::applyAdapter);
    }

    /**
     * filteredSymptoms gets a fresh list, so the first render shows every loaded symptom
     * unfiltered.
     */
    private void reloadSymptoms() {
        loadSymptoms();
        MessageUtils.logMessage("symptomList.size:" + symptoms.size());
        filteredSymptoms = new ArrayList<>();
        filteredSymptoms.addAll(symptoms);
        updateAdapter(filteredSymptoms);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // Only intents with the action "ReloadDataForSymptom" reach reloadReceiver.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, new IntentFilter("ReloadDataForSymptom"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            // Pairs with the registration in onResume. Without it, the receiver would stay
            // registered and keep this fragment reachable after it leaves the screen.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(R.layout.symptom_list_view, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context, the recycler view is not set up and no symptoms are loaded.
        if (getContext() != null) {
            initRecyclerView(view);
            reloadSymptoms();
        }
    }

    // Symptoms with status "2" are listed first, keeping their order
    public List<Symptom> prioritizeSymptoms(List<Symptom> symptomList) {
        List<Symptom> downloadedSymptoms = new ArrayList<>();
        List<Symptom> otherSymptoms = new ArrayList<>();

        for (final Symptom symptom : symptomList) {
            // getDownloadStatus() must not be null. The split is stable: statuses [A=1, B=2, C=0, D=2]
            // become [B, D, A, C].
            if (symptom.getDownloadStatus().equals("2")) {
                downloadedSymptoms.add(symptom);
            } else {
                otherSymptoms.add(symptom);
            }
        }
        downloadedSymptoms.addAll(otherSymptoms);
        return downloadedSymptoms;
    }

    /**
     * On API 24 and later, List.sort with Comparator.comparing uses the case-sensitive
     * String.compareTo, so "abs" sorts after "Brake". Older devices use compareToIgnoreCase, which
     * puts "abs" first. Both paths sort the caller's list in place and throw on a null symptom
     * name.
     */
    public List<Symptom> sortSymptoms(List<Symptom> symptomList) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            symptomList.sort(Comparator.comparing(Symptom::getSymptom));
        } else {
            Collections.sort(symptomList, new Comparator<Symptom>() {
                @Override
                public int compare(Symptom t1, Symptom t2) {
                    return t1.getSymptom().compareToIgnoreCase(t2.getSymptom());
                }
            });
        }
        // Prioritizing after sorting keeps each group alphabetical, because the split is stable.
        return prioritizeSymptoms(symptomList);
    }

    /**
     * Marks the tapped symptom "1" in the store at once, without changing the in-memory list. It
     * then gathers that symptom's active step ids. With no steps it shows a toast;
     * otherwise it queues SingleStepDownloadWorker.
     */
    @Override
    public void onItemClicked(int i, Object o) {
        MessageUtils.logMessage("Symptom Clicked");
        Symptom symptomClicked = (Symptom) o;
        List<Symptom> symptoms = new ArrayList<>();
        symptoms.add(symptomClicked);
        // The store is written before any query, so a symptom that turns out to have no steps is
        // still marked "1".
        appComponent.repository.updateSymptomStatus(symptoms, "1");

        // unique() expects at most one active variant with this id for the user.
        Variant selectedVariant = appComponent.repository.getDaoSession().getVariantModelDao()
                .queryBuilder()
                .where(
                        VariantModelDao.Properties.ModelIsActive.eq(true),
                        VariantModelDao.Properties.VariantId.eq(variantId),
                        VariantModelDao.Properties.CreatedBy.eq(userId)
                )
                .build().unique();

        // Uses the same scoping as loadSymptoms, plus the tapped symptom's id.
        QueryBuilder<Step> stepsQueryBuilder = appComponent.repository.getDaoSession().getStepsModelDao()
                .queryBuilder()
                .where(
                        StepsModelDao.Properties.VariantId.eq(variantId),
                        StepsModelDao.Properties.IsActive.eq(true),
                        StepsModelDao.Properties.SymptomId.eq(symptomClicked.getSymptomId()),
                        StepsModelDao.Properties.CreatedBy.eq(userId),
                        StepsModelDao.Properties.LanguageId.eq(languageId)
                );

        List<Step> stepList = stepsQueryBuilder.build().list();
        List<String> stepIds = new ArrayList<>();
        for (Step step : stepList) {
            stepIds.add(step.getStepId());
        }

        if (stepIds.size() == 0) {
            MessageUtils.showToast(getResources().getString(R.string.no_data));
        } else {
            String[] stepIdArray = stepIds.toArray(new String[stepIds.size()]);
            String variantString = new Gson().toJson(selectedVariant);
            String serviceTitle = getString(R.string.step_list) + "(" + symptomClicked.getSymptom() + ")";

            // The worker reads these keys by name. Position is the adapter position i, sent as
            // text so the reload broadcast can parse it back. WorkManager caps Data at 10 KB, so
            // the variant JSON plus all step ids must fit or build() throws.
            Data inputData = new Data.Builder()
                    .putString("ServiceTitle", serviceTitle)
                    .putStringArray("PCodeDesc", stepIdArray)
                    .putString("Position", String.valueOf(i))
                    .putString("ScreenName", "SYMPTOM")
                    .putString("PCodeId", symptomClicked.getSymptomId())
                    .putString("VariantJson", variantString)
                    .putBoolean("DownloadFiles", true)
                    .build();
            // The work waits for any network connection; charging and device idle are explicitly
            // not required.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).setRequiresDeviceIdle(false).build();

            // Tagged with the variant id, so every request for that variant can be looked up or
            // cancelled by one tag. Each request also starts one second after it is enqueued.
            OneTimeWorkRequest pCodeWorkRequest = new OneTimeWorkRequest.Builder(SingleStepDownloadWorker.class)
                    .addTag(selectedVariant.getVariantId())
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .build();


            MessageUtils.logMessage("hERE 2");

            // The variant id serves as the unique work name. With APPEND_OR_REPLACE, this request
            // is chained after pending work for the same variant, so taps on several symptoms of
            // one variant download one after another. If the earlier work failed or was cancelled,
            // a new chain starts instead.
            WorkManager.getInstance(getContext())
                    .enqueueUniqueWork(selectedVariant.getVariantId(), ExistingWorkPolicy.APPEND_OR_REPLACE, pCodeWorkRequest);
        }
    }

    /**
     * Runs through uiHandler.post from updateAdapter. recyclerView must already have been set by
     * initRecyclerView.
     */
    private void applyAdapter() {
        recyclerView.setAdapter(adapter);
    }

    /**
     * No arguments are passed, so setListener still has to be called before a row can be selected.
     */
    public static SymptomListFragment newInstance() {
        return new SymptomListFragment();
    }

    /**
     * Apart from onItemSelected, this callback and those below forward to ActivityCallbackHelper
     * with this fragment as the first argument.
     */
    @Override
    public void onCloseClicked() {
        ActivityCallbackHelper.onCloseClicked(this);
    }

    @Override
    public void onPreCheckSelected(PreChecksMechanicalModel model) {
        ActivityCallbackHelper.onPreCheckSelected(this, model);
    }

    @Override
    public void onPreCheckChanged(PreChecksMechanicalModel model) {
        ActivityCallbackHelper.onPreCheckChanged(this, model);
    }

    @Override
    public void onHoReportClicked() {
        ActivityCallbackHelper.onHoReportClicked(this);
    }

    @Override
    public void onItemLongClicked(int i, Object o) {
        ActivityCallbackHelper.onItemLongClicked(this, i, o);
    }

    @Override
    public void onMenuClicked() {
        ActivityCallbackHelper.onMenuClicked(this);
    }

    @Override
    public void onItemRemoved(int i, Object o) {
        ActivityCallbackHelper.onItemRemoved(this, i, o);
    }

    @Override
    public void onTechRegistrationClicked() {
        ActivityCallbackHelper.onTechRegistrationClicked(this);
    }

    @Override
    public void onSyncClicked() {
        ActivityCallbackHelper.onSyncClicked(this);
    }

    @Override
    public void onRefreshClicked() {
        ActivityCallbackHelper.onRefreshClicked(this);
    }

    @Override
    public void onItemConfirmed(int i, Object o) {
        ActivityCallbackHelper.onItemConfirmed(this, i, o);
    }

    @Override
    public void onSettingsClicked() {
        ActivityCallbackHelper.onSettingsClicked(this);
    }

    @Override
    public void onStepActionClicked(StepActionModel model, int s) {
        ActivityCallbackHelper.onStepActionClicked(this, model, s);
    }

    @Override
    public void onDealerListClicked() {
        ActivityCallbackHelper.onDealerListClicked(this);
    }

    @Override
    public void onStepActionSelected(StepActionModel model) {
        ActivityCallbackHelper.onStepActionSelected(this, model);
    }

    @Override
    public void onExitClicked() {
        ActivityCallbackHelper.onExitClicked(this);
    }

    @Override
    public void onHomeClicked() {
        ActivityCallbackHelper.onHomeClicked(this);
    }

    /**
     * Replaces any earlier listener; only onItemSelected uses it.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onApprovedDealersClicked() {
        ActivityCallbackHelper.onApprovedDealersClicked(this);
    }

    @Override
    public void onItemChecked(int i, Object o) {
        ActivityCallbackHelper.onItemChecked(this, i, o);
    }

    @Override
    public void onItemEdited(int i, Object o) {
        ActivityCallbackHelper.onItemEdited(this, i, o);
    }

    @Override
    public void onItemViewClicked(int i, View anchor, Object clickedObject) {
        ActivityCallbackHelper.onItemViewClicked(this, i, anchor, clickedObject);
    }

    @Override
    public void onStepActionChanged(StepActionModel model, int s) {
        ActivityCallbackHelper.onStepActionChanged(this, model, s);
    }

    @Override
    public void onViewClicked(View anchor, Object clickedObject) {
        ActivityCallbackHelper.onViewClicked(this, anchor, clickedObject);
    }

    @Override
    public void onItemMenuClicked(int i, View anchor, Object clickedObject) {
        ActivityCallbackHelper.onItemMenuClicked(this, i, anchor, clickedObject);
    }

    /**
     * Unlike the other callbacks, this one goes straight to the listener as onSymptomSelected rather
     * than through ActivityCallbackHelper.
     */
    @Override
    public void onItemSelected(int i, Object o) {
        // Passes the adapter position i and the clicked object through unchanged.
        listener.onSymptomSelected(i, o);

    }

    @Override
    public void onStepFileClicked(StepFilesModel model) {
        ActivityCallbackHelper.onStepFileClicked(this, model);
    }

    @Override
    public void onItemToggled(int i, Object o, boolean b) {
        ActivityCallbackHelper.onItemToggled(this, i, o, b);
    }

    @Override
    public void onItemExpanded(int i, Object o) {
        ActivityCallbackHelper.onItemExpanded(this, i, o);
    }

    @Override
    public void onViewLongClicked(View anchor, Object clickedObject) {
        ActivityCallbackHelper.onViewLongClicked(this, anchor, clickedObject);
    }

    @Override
    public void onItemOpened(int i, Object o) {
        ActivityCallbackHelper.onItemOpened(this, i, o);
    }

    @Override
    public void onLogoutClicked() {
        ActivityCallbackHelper.onLogoutClicked(this);
    }

    @Override
    public void onSearchServiceClicked() {
        ActivityCallbackHelper.onSearchServiceClicked(this);
    }

    @Override
    public void onProfileClicked() {
        ActivityCallbackHelper.onProfileClicked(this);
    }

    @Override
    public void onPositionChanged(int i) {
        ActivityCallbackHelper.onPositionChanged(this, i);
    }

    @Override
    public void onUploadClicked() {
        ActivityCallbackHelper.onUploadClicked(this);
    }

    @Override
    public void onItemUpdated(int i, Object o) {
        ActivityCallbackHelper.onItemUpdated(this, i, o);
    }

    @Override
    public void onViewSelected(View anchor, Object clickedObject) {
        ActivityCallbackHelper.onViewSelected(this, anchor, clickedObject);
    }

    @Override
    public void onBackClicked() {
        ActivityCallbackHelper.onBackClicked(this);
    }
}
