/*
 * Shows a read-only summary of the current FFR: the VIN and dealer of its first VIN record, plus
 * the pcode and symptom entries flagged for upload, rendered by FfrSectionAdapter. Intent extras
 * decide whether the two action buttons appear and which resolved flag is stored. Each button
 * opens a confirmation dialog. Cancel only dismisses, while OK marks the VIN record as pending,
 * enqueues FFRUploadWorker as unique work named by ffrId, and opens DashBoard as a fresh task.
 */
package com.velvetia.mcdnt.activity.activated.steps;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import app.adapter.FfrSectionAdapter;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModel;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModelDao;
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

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Shows the summary of the current FFR and queues it for upload on either confirmation.
 */
public class SubmitFFRActivity extends BaseActivity {

    private Button submitButton, notResolvedButton;
    /**
     * Both flags come from the intent. isProblemResolved is what gets written to the VIN record,
     * and the dialogs do not change it, so which button is pressed alters only the confirmation
     * text.
     */
    private boolean submitButtonVisible = true, isProblemResolved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_submit_ffr);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist but a key is absent, getBoolean returns false. A bundle without
            // SubmitButtonVisible therefore hides both buttons, while a missing bundle shows them.
            submitButtonVisible = bundle.getBoolean("SubmitButtonVisible");
            isProblemResolved = bundle.getBoolean("IsProblemResolved");
        } else {
            submitButtonVisible = true;
            isProblemResolved = false;
        }

        setupViews();
        setupClickListeners();
        loadSummary();
    }

    private void setupViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0f);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back_arrow_primary));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        TextView headerTitle = findViewById(R.id.tv_title);
        headerTitle.setText(getResources().getString(R.string.label_ffr));
        submitButton = findViewById(R.id.btn_submit);
        notResolvedButton = findViewById(R.id.btn_problem_not_resolved);
        // The two buttons always share one visibility, driven by the same flag.
        if (submitButtonVisible) {
            submitButton.setVisibility(View.VISIBLE);
            notResolvedButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
            notResolvedButton.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners() {
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
        notResolvedButton.setOnClickListener(v -> onNotResolvedClicked(v));
    }

    private void loadSummary() {
        RecyclerView ffrSectionRv = findViewById(R.id.rv_ffr_section);
        ffrSectionRv.setLayoutManager(new LinearLayoutManager(this));
        TextView vinNumber = findViewById(R.id.tv_vin_number);
        TextView dealerCode = findViewById(R.id.tv_dealer_code);
        TextView dealerName = findViewById(R.id.tv_dealer_name);
        QueryBuilder<FFRVinDetailsModel> qb = appComponent.repository.getDaoSession().getFFRVinDetailsModelDao().queryBuilder();
        // The lookup matches the current user and ffrId and shows only the first match. With no
        // match, the three text views keep their layout defaults.
        qb.where(FFRVinDetailsModelDao.Properties.CreatedBy.eq(userId), FFRVinDetailsModelDao.Properties.FfrId.eq(ffrId));
        List<FFRVinDetailsModel> ffrVinDetails = qb.limit(1).list();
        if (ffrVinDetails.size() > 0) {
            vinNumber.setText(ffrVinDetails.get(0).getVin());
            dealerCode.setText(ffrVinDetails.get(0).getDealerCode());
            dealerName.setText(ffrVinDetails.get(0).getDealerName());
        }
        QueryBuilder<FFRPcodeSymptomModel> qbPS = appComponent.repository.getDaoSession().getFFRPcodeSymptomModelDao().queryBuilder();
        // Only the entries marked ToUpload for this user and FFR are passed to the section
        // adapter.
        qbPS.where(FFRPcodeSymptomModelDao.Properties.CreatedBy.eq(userId), FFRPcodeSymptomModelDao.Properties.FfrId.eq(ffrId), FFRPcodeSymptomModelDao.Properties.ToUpload.eq(Boolean.TRUE));
        ffrSectionRv.setAdapter(new FfrSectionAdapter(this, appComponent.repository, qbPS.list()));
    }

    private void onSubmitClicked(View view) {
        showSubmitConfirmation();
    }

    private void onNotResolvedClicked(View view) {
        showNotResolvedConfirmation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This only closes the dialog and leaves the screen as it was.
     */
    private static void dismissSubmitDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissNotResolvedDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This finishes the screen and opens DashBoard with a cleared task, without queueing any
     * upload.
     */
    private void navigateToDashboard(DialogInterface dialog, int which) {
        finish();
        Intent intent = new Intent(this, DashBoard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void uploadAndNavigateToDashboard(DialogInterface dialog, int which) {
        // The upload is queued before the screen finishes, so the work exists before DashBoard
        // opens.
        enqueueFfrUpload();
        finish();
        Intent intent = new Intent(this, DashBoard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // Marks the FFR as pending upload and queues the upload worker for when a network is connected.
    private void enqueueFfrUpload() {
        String uploadStatusText = getString(R.string.label_ffr_uploading_info);
        List<FFRVinDetailsModel> ffrVinDetailsModels = appComponent.repository.getDaoSession().getFFRVinDetailsModelDao().queryBuilder()
                .where(FFRVinDetailsModelDao.Properties.FfrId.eq(ffrId)
                        , FFRVinDetailsModelDao.Properties.CreatedBy.eq(userId)).list();
        // Only the first matching VIN record is updated, and it gets the uploading text, the
        // resolved flag and status 1. With no record, the work is still enqueued.
        if (ffrVinDetailsModels.size() > 0) {
            ffrVinDetailsModels.get(0).setUploadStatusText(uploadStatusText);
            ffrVinDetailsModels.get(0).setIsProblemResolved(isProblemResolved);
            ffrVinDetailsModels.get(0).setStatus(1);
            ffrVinDetailsModels.get(0).update();
        }
        // The worker receives the uploading text as ServiceTitle and a fixed ServicePos of 7.
        Data data = new Data.Builder()
                .putString("ServiceTitle", uploadStatusText)
                .putInt("ServicePos", 7)
                .build();
        // The only real requirement is a connected network. Battery and charging state do not hold
        // the work back.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .build();
        // ffrId serves as both the tag and the unique work name, and the worker starts at least
        // one second after its constraints are met.
        OneTimeWorkRequest ffrUploadTask = new OneTimeWorkRequest.Builder(FFRUploadWorker.class).addTag(ffrId).setConstraints(constraints).setInputData(data).setInitialDelay(1L, TimeUnit.SECONDS).build();
        // With APPEND_OR_REPLACE, a request for an ffrId that already has unfinished work runs
        // after it. If the earlier work failed or was cancelled, the new request starts a fresh
        // chain in its place.
        WorkManager.getInstance(this).enqueueUniqueWork(ffrId, ExistingWorkPolicy.APPEND_OR_REPLACE, ffrUploadTask);
    }

    /**
     * Confirming queues the upload, like the not-resolved dialog, then opens the dashboard.
     */
    private void showSubmitConfirmation() {
        String title = getResources().getString(R.string.label_info);
        SpannableStringBuilder coloredTitle = new SpannableStringBuilder(title);
        coloredTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.variable_color)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme_Dialog)).setTitle(coloredTitle).setMessage(getResources().getString(R.string.label_upload_confirm)).setCancelable(false).setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dismissSubmitDialog(dialog, which)).setPositiveButton(getResources().getString(R.string.label_ok), (dialog, which) -> uploadAndNavigateToDashboard(dialog, which)).create().show();
    }

    /**
     * This differs from the submit dialog only in its message string, and confirming takes the
     * same upload-and-dashboard path.
     */
    private void showNotResolvedConfirmation() {
        String title = getResources().getString(R.string.label_info);
        SpannableStringBuilder coloredTitle = new SpannableStringBuilder(title);
        coloredTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.variable_color)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme_Dialog)).setTitle(coloredTitle).setMessage(getResources().getString(R.string.label_upload_confirm_alt)).setCancelable(false).setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dismissNotResolvedDialog(dialog, which)).setPositiveButton(getResources().getString(R.string.label_ok), (dialog, which) -> uploadAndNavigateToDashboard(dialog, which)).create().show();
    }

}
