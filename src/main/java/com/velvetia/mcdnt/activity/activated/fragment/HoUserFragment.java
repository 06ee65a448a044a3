/*
 * Shows the current user's active variants in a vertical list and queues background downloads of
 * their files. reloadVariants queries the variants, attaches each one's status row for the
 * selected language, drops those that have a status not marked for preview, and posts a new
 * ProductAdapter to the UI handler. It runs when the view is created, on every resume, and on each
 * "ReloadData" local broadcast, which onDownloadClick itself sends after queuing a
 * StepDownloadWorker job. Item clicks go to the listener given through setListener unless the
 * variant's download status is "2"; almost every other callback passes to ActivityCallbackHelper.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import app.adapter.ProductAdapter;
import app.listener.ActivityCallbackHelper;
import app.listener.ItemActionListener;
import message.MessageType;
import app.ui.base.BaseFragment;
import app.util.MessageUtils;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.service.work.StepDownloadWorker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class HoUserFragment extends BaseFragment implements ItemActionListener {

    private TextView emptyText;
    private RecyclerView recyclerView;
    /**
     * Filtered list last built by reloadVariants; setupAdapter reads this field rather than a
     * local, so it has to be assigned before the adapter swap is posted.
     */
    private List<Variant> variants = new ArrayList<>();
    /**
     * Receives item clicks forwarded by onItemClick and is set only through setListener.
     */
    private ItemActionListener listener;
    /**
     * Anchor for the failure snackbar in onItemClick, bound in initViews.
     */
    private View anchorView;

    /**
     * Registered only between onResume and onPause, so broadcasts sent while paused are not seen;
     * onResume calls reloadVariants itself, which picks up any change made meanwhile.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadVariants();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ho_user, container, false);
    }

    /**
     * Re-queries the variants and registers reloadReceiver with LocalBroadcastManager for
     * "ReloadData". onPause unregisters the same receiver, so keep the two calls paired. Nothing
     * happens when getActivity() is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Context context = getActivity();
        if (context != null) {
            reloadVariants();
            LocalBroadcastManager.getInstance(context).registerReceiver(reloadReceiver, new IntentFilter("ReloadData"));
        }
    }

    /**
     * Views must be bound before reloadVariants runs, because it toggles emptyText and
     * recyclerView. Nothing happens when getContext() is null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            initViews(view);
            reloadVariants();
        }
    }

    private void initViews(View view) {
        anchorView = view.findViewById(R.id.llMain);
        emptyText = view.findViewById(R.id.empty_text);
        // Hidden until reloadVariants chooses between this text and the list.
        emptyText.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onDownloadClick(int pos, View view, Object item) {
        final Variant variant = (Variant) item;
        // Returns without queuing anything when the item is null, the network check fails or the
        // fragment has no context; no message is shown in those cases.
        if (variant == null || !isNetworkAvailable() || getContext() == null) return;
        final String json = new Gson().toJson(variant);
        final String title = getResources().getString(R.string.step_downloading_files);
        // The worker gets the whole variant as Gson JSON plus a title, a download flag and a
        // position value; WorkManager passes input only through these keys, so renaming one here
        // needs the same change where the worker reads it.
        final Data data = new Data.Builder().putString("ServiceTitle", title).putString("VariantJson", json)
                .putBoolean("DownloadFiles", true).putInt("ServicePos", 3).build();

        // The job waits for any connected network; charging and device idle are not required.
        final Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).setRequiresDeviceIdle(false).build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StepDownloadWorker.class).addTag(variant.getVariantCode()).setInputData(data).setConstraints(constraints).setInitialDelay(1, TimeUnit.SECONDS).build();
        // Both the unique work name and the tag are the variant code. With APPEND_OR_REPLACE, a
        // second click for the same variant chains its request after the pending one, or starts a
        // new chain if the earlier one failed or was cancelled.
        WorkManager.getInstance(getContext()).enqueueUniqueWork(variant.getVariantCode(), ExistingWorkPolicy.APPEND_OR_REPLACE, request);

        // The status is written as soon as the job is queued, not when the worker finishes.
        appComponent.repository.updateVariantStatus(variant, "1", true);

        // Makes every registered "ReloadData" receiver re-query, this fragment's own included
        // while it is resumed, so the list is rebuilt after the status write above.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ReloadData"));
    }

    @Override
    public void onItemClick(int pos, Object item) {
        final Variant variant = (Variant) item;
        // A download status of "2", compared ignoring case, stops the click with a failure
        // snackbar; a missing status model or missing download status lets it through.
        if (variant.getVariantStatusModel() != null && variant.getVariantStatusModel().getDownloadStatus() != null && variant.getVariantStatusModel().getDownloadStatus().equalsIgnoreCase("2")) {
            MessageUtils.showSnackbar(anchorView, getResources().getString(R.string.error_no_files), MessageType.FAILURE);
            return;
        }
        listener.onItemRemoved(pos, item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadReceiver);
    }

    private void reloadVariants() {
        List<Variant> variantModelList;
        // Only rows created by userId whose model and variant are both active are listed.
        variantModelList = appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder().where(VariantModelDao.Properties.CreatedBy.eq(userId), VariantModelDao.Properties.ModelIsActive.eq(true), VariantModelDao.Properties.VariantIsActive.eq(true)).build().list();
        MessageUtils.logMessage("modelSelectLists.size:" + variantModelList.size());
        if (variantModelList.size() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Status rows are matched on the "languageSelectedId" preference, read once for the whole
        // loop.
        final String languageId = appComponent.repository.getPreference("languageSelectedId");
        // Attaches the first status row that matches creator, variant and selected language. When
        // nothing matches, setVariantStatusModel is not called for that variant.
        for (int i = 0; i < variantModelList.size(); i++) {
            // One status query runs per variant, so the cost grows with the length of the list.
            final List<VariantStatusModel> variantStatusModels = appComponent.repository.getDaoSession().getVariantStatusModelDao().queryBuilder().where(VariantStatusModelDao.Properties.CreatedBy.eq(variantModelList.get(i).getCreatedBy()),
                    VariantStatusModelDao.Properties.VariantId.eq(variantModelList.get(i).getVariantId()), VariantStatusModelDao.Properties.LanguageId.eq(languageId)).list();
            if (variantStatusModels.size() > 0)
                variantModelList.get(i).setVariantStatusModel(variantStatusModels.get(0));
        }

        for (int i = 0; i < variantModelList.size(); i++) {
            // keep only variants without a status or with one marked for preview
            if (variantModelList.get(i).getVariantStatusModel() != null && !variantModelList.get(i).getVariantStatusModel().isPreview()) {
                // After a removal the next element shifts into slot i, so i is stepped back to
                // test it as well. For example, with A (status, not preview) followed by B (no
                // status), A is removed at i = 0, i becomes -1, the loop raises it to 0, and B is
                // tested and kept.
                variantModelList.remove(i);
                i--;
            }
        }

        variants = variantModelList;
        // Only the adapter swap is posted to uiHandler; the queries above run on whichever thread
        // called this method.
        uiHandler.post(this::setupAdapter);

    }

    private void setupAdapter() {
        // Each call builds a fresh ProductAdapter with this fragment as its ItemActionListener, so
        // clicks in the list come back to the methods of this class.
        recyclerView.setAdapter(new ProductAdapter(variants, this, getContext()));
    }

    /**
     * From here to the end, each callback passes straight to ActivityCallbackHelper with this
     * fragment as the first argument; setListener is the only method that does something else.
     */
    @Override
    public void onHelpClick() {
        ActivityCallbackHelper.onHelpClick(this);
    }

    @Override
    public void onPreviousClick() {
        ActivityCallbackHelper.onPreviousClick(this);
    }

    @Override
    public void onCancelClick() {
        ActivityCallbackHelper.onCancelClick(this);
    }

    @Override
    public void onItemToggled(int pos, Object item,boolean isFromLife) {
        ActivityCallbackHelper.onItemToggled(this, pos, item,isFromLife);
    }

    @Override
    public void onBackClick() {
        ActivityCallbackHelper.onBackClick(this);
    }

    @Override
    public void onCloseClick() {
        ActivityCallbackHelper.onCloseClick(this);
    }

    @Override
    public void onItemPlay(int pos, Object item) {
        ActivityCallbackHelper.onItemPlay(this, pos, item);
    }

    @Override
    public void onItemEdit(int pos, Object item) {
        ActivityCallbackHelper.onItemEdit(this, pos, item);
    }

    @Override
    public void onConfirmClick() {
        ActivityCallbackHelper.onConfirmClick(this);
    }

    @Override
    public void onModelClick(int pos, Object item) {
        ActivityCallbackHelper.onModelClick(this, pos, item);
    }

    @Override
    public void onRefresh() {
        ActivityCallbackHelper.onRefresh(this);
    }

    @Override
    public void onFinishClick() {
        ActivityCallbackHelper.onFinishClick(this);
    }

    @Override
    public void onItemInfoClick(int pos, Object item) {
        ActivityCallbackHelper.onItemInfoClick(this, pos, item);
    }

    @Override
    public void onItemSelected(int pos, Object item) {
        ActivityCallbackHelper.onItemSelected(this, pos, item);
    }

    @Override
    public void onHomeClick() {
        ActivityCallbackHelper.onHomeClick(this);
    }

    @Override
    public void onMenuClick() {
        ActivityCallbackHelper.onMenuClick(this);
    }

    @Override
    public void onImageClick(View view, Object item) {
        ActivityCallbackHelper.onImageClick(this, view, item);
    }

    @Override
    public void onSyncClick() {
        ActivityCallbackHelper.onSyncClick(this);
    }

    @Override
    public void onItemShare(int pos, Object item) {
        ActivityCallbackHelper.onItemShare(this, pos, item);
    }

    @Override
    public void onResetClick() {
        ActivityCallbackHelper.onResetClick(this);
    }

    @Override
    public void onStepFileClick(StepFilesModel step) {
        ActivityCallbackHelper.onStepFileClick(this, step);
    }

    @Override
    public void onStepActionChanged(StepActionModel step, int pos) {
        ActivityCallbackHelper.onStepActionChanged(this, step, pos);
    }

    @Override
    public void onSubmitClick() {
        ActivityCallbackHelper.onSubmitClick(this);
    }

    @Override
    public void onVideoClick(View view, Object item) {
        ActivityCallbackHelper.onVideoClick(this, view, item);
    }

    @Override
    public void onItemLongClick(int pos, Object item) {
        ActivityCallbackHelper.onItemLongClick(this, pos, item);
    }

    @Override
    public void onStepActionSelected(StepActionModel step, int pos) {
        ActivityCallbackHelper.onStepActionSelected(this, step, pos);
    }

    @Override
    public void onStepChanged(int currentStep) {
        ActivityCallbackHelper.onStepChanged(this, currentStep);
    }

    /**
     * Must be called before any list item is clicked, since onItemClick forwards to this listener.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSkipClick() {
        ActivityCallbackHelper.onSkipClick(this);
    }

    @Override
    public void onStepActionClick(StepActionModel stepActionModel) {
        ActivityCallbackHelper.onStepActionClick(this, stepActionModel);
    }

    @Override
    public void onViewClick(View view, Object item) {
        ActivityCallbackHelper.onViewClick(this, view, item);
    }

    @Override
    public void onPreCheckSelected(PreChecksMechanicalModel preCheck) {
        ActivityCallbackHelper.onPreCheckSelected(this, preCheck);
    }

    @Override
    public void onNextClick() {
        ActivityCallbackHelper.onNextClick(this);
    }

    @Override
    public void onItemDelete(int pos, Object item) {
        ActivityCallbackHelper.onItemDelete(this, pos, item);
    }

    @Override
    public void onPreCheckUpdated(PreChecksMechanicalModel preCheck) {
        ActivityCallbackHelper.onPreCheckUpdated(this, preCheck);
    }

    @Override
    public void onRetryClick() {
        ActivityCallbackHelper.onRetryClick(this);
    }

    @Override
    public void onItemChecked(int pos, Object item) {
        ActivityCallbackHelper.onItemChecked(this, pos, item);
    }

    /**
     * Unlike onDownloadClick, this download callback queues no work here and is handled entirely
     * by ActivityCallbackHelper.
     */
    @Override
    public void onDownloadDataClick(int pos, View view, Object item) {
        ActivityCallbackHelper.onDownloadDataClick(this, pos, view, item);
    }
}
