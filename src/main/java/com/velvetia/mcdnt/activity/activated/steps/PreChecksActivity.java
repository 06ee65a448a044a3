/*
 * Loads the electrical and mechanical pre-check rows that match the user, the active flag, the
 * variant and the language. It matches either the pcode or, with pcode 0, the symptom, and orders
 * the rows by display order. When ffrClicked is set, each row's saved FFR answers are laid over
 * the master values before the two adapters are built. The adapters call back into onStepSelected,
 * onStepDeleted and onFinishRequested, and each of these recomputes whether the next button shows.
 * On next, an event row is logged; with ffrClicked, the electrical inputs are range-checked and,
 * if every one passes, both lists are copied into the FFR tables. StepActivity then opens as a
 * fresh task.
 */
package com.velvetia.mcdnt.activity.activated.steps;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionAdapter;
import app.adapter.CheckItemAdapter;
import app.listener.ActivityCallbackHelper;
import app.listener.ItemActionListener;
import app.util.ImageUtils;
import app.util.MessageUtils;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.activity.activated.SwitchActivity;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalModel;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckMechanical;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckMechanicalDao;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModel;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModelDao;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Shows the electrical and mechanical pre-checks for the selected pcode or symptom
 * and opens the repair steps once they are answered.
 */
public class PreChecksActivity extends BaseActivity implements ItemActionListener {

    /**
     * These views are looked up once in setupViews, and the loaders then show or hide them
     * depending on whether their query found rows.
     */
    private TextView electricalTitle, mechanicalTitle;
    private Button nextButton;
    /**
     * Both adapters are assigned by the load methods. Their item lists are what submitPreChecks
     * validates and copies and what updateNextButtonVisibility inspects, so the user's answers
     * live in these items.
     */
    private ActionAdapter mechanicalAdapter;
    private CheckItemAdapter electricalAdapter;
    private RecyclerView electricalList, mechanicalList;
    private LinearLayout electricalContainer, mechanicalContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_pre_checks);
        // The order matters. The loaders set visibility on views that setupViews looks up, and the
        // visibility check reads both adapters, so it must run after both loads. Its result
        // overrides the VISIBLE that setupViews gives the button.
        setupViews();
        loadElectricalChecks();
        loadMechanicalChecks();
        updateNextButtonVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so it also closes this screen and
        // opens SwitchActivity. The super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one FFR row per master row. Model and variant details come from the activity, while
     * checklist, pcode, symptom, order, conditions and creator come from the master row. The
     * selected flag and the typed input, stored as the parameter value, come from the row's
     * current state in the adapter.
     */
    private void copyElectricalChecks(List<PreChecksElectricalModel> electricalPreChecks) {
        for (PreChecksElectricalModel preCheck : electricalPreChecks) {
            FFRPreCheckElectricalModel ffrPreCheckElectrical = new FFRPreCheckElectricalModel();
            ffrPreCheckElectrical.setFfrId(ffrId);
            ffrPreCheckElectrical.setModelId(modelId);
            ffrPreCheckElectrical.setModelName(modelName);
            ffrPreCheckElectrical.setVariantId(variantId);
            ffrPreCheckElectrical.setVariantName(variantName);
            ffrPreCheckElectrical.setPcodeId(preCheck.getPcodeId());
            ffrPreCheckElectrical.setSymptomId(preCheck.getSymptomId());
            ffrPreCheckElectrical.setChecklistId(preCheck.getChecklistId());
            ffrPreCheckElectrical.setConditions(preCheck.getConditions());
            ffrPreCheckElectrical.setIsSelected(preCheck.isSelected());
            ffrPreCheckElectrical.setDisplayOrder(preCheck.getDisplayOrder());
            ffrPreCheckElectrical.setParameterValue(preCheck.getElectricalInput());
            ffrPreCheckElectrical.setCreatedBy(preCheck.getCreatedBy());
            // The creation time is the moment of submission, taken from ImageUtils, not any time
            // held on the master row.
            ffrPreCheckElectrical.setCreatedAt(ImageUtils.currentDate());
            // Each row goes through its own insertOrReplaceInTx call, so every row is written in a
            // separate transaction rather than one batch.
            appComponent.repository.getDaoSession().getFFRPreCheckElectricalDao().insertOrReplaceInTx(new FFRPreCheckElectricalModel[]{ffrPreCheckElectrical});
        }
    }

    /**
     * Reads its rows from the mechanical adapter rather than taking a list, so the yes and no
     * flags saved are whatever the user last set. An empty list writes nothing.
     */
    private void copyMechanicalChecks() {
        List<PreChecksMechanicalModel> mechanicalPreChecks = mechanicalAdapter.getItems();
        if (mechanicalPreChecks.size() > 0) {
            for (PreChecksMechanicalModel preCheck : mechanicalPreChecks) {
                FFRPreCheckMechanical ffrPreCheckMechanical = new FFRPreCheckMechanical();
                ffrPreCheckMechanical.setFfrId(ffrId);
                ffrPreCheckMechanical.setModelId(modelId);
                ffrPreCheckMechanical.setModelName(modelName);
                ffrPreCheckMechanical.setVariantId(variantId);
                ffrPreCheckMechanical.setVariantName(variantName);
                ffrPreCheckMechanical.setPcodeId(preCheck.getPcodeId());
                ffrPreCheckMechanical.setSymptomId(preCheck.getSymptomId());
                ffrPreCheckMechanical.setChecklistId(preCheck.getChecklistId());
                ffrPreCheckMechanical.setYesSelected(preCheck.isYesSelected());
                ffrPreCheckMechanical.setNoSelected(preCheck.isNoSelected());
                ffrPreCheckMechanical.setDisplayOrder(preCheck.getDisplayOrder());
                ffrPreCheckMechanical.setConditions(preCheck.getConditions());
                ffrPreCheckMechanical.setCreatedBy(preCheck.getCreatedBy());
                // As with the electrical copy, the creation time is the submission time.
                ffrPreCheckMechanical.setCreatedAt(ImageUtils.currentDate());
                appComponent.repository.getDaoSession().getFFRPreCheckMechanicalDao().insertOrReplaceInTx(new FFRPreCheckMechanical[]{ffrPreCheckMechanical});
            }
        }
    }

    private void onNextClicked(View view) {
        submitPreChecks();
    }

    private void setupViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0f);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back_arrow_primary));
        }
        TextView headerTitle = findViewById(R.id.tv_title);
        TextView headerSubtitle = findViewById(R.id.tv_sub_title);
        headerSubtitle.setText("");
        headerSubtitle.setVisibility(View.GONE);

        // In pcode mode the title is the pcode name, and the subtitle shows only when the
        // description is non-empty. In symptom mode the title is the symptom name and the subtitle
        // stays hidden and blank. Html.fromHtml renders any markup in these strings.
        if (pcodeBased) {
            headerTitle.setText(Html.fromHtml(pcodeName));
            if (pcodeDescription != null && pcodeDescription.length() > 0) {
                headerSubtitle.setText(Html.fromHtml(pcodeDescription));
                headerSubtitle.setVisibility(View.VISIBLE);
            }
        } else {
            headerTitle.setText(Html.fromHtml(symptomName));
        }

        electricalTitle = findViewById(R.id.tv_electricalTitle);
        mechanicalTitle = findViewById(R.id.tv_mechanicalTitle);
        nextButton = findViewById(R.id.btn_next);
        electricalList = findViewById(R.id.rv_electricalList);
        mechanicalList = findViewById(R.id.rv_mechanicalList);
        electricalContainer = findViewById(R.id.ll_electricalContainer);
        mechanicalContainer = findViewById(R.id.ll_mechanicalContainer);

        // The button is shown here but may be hidden again by updateNextButtonVisibility once both
        // lists are loaded.
        nextButton.setVisibility(View.VISIBLE);
        electricalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mechanicalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        nextButton.setOnClickListener(v -> onNextClicked(v));
    }

    private void submitPreChecks() {
        hideKeyboard();
        // The click is logged before any validation, so a tap that then fails a range check still
        // leaves an event row. Each row gets a random UUID as its id.
        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("Clicked");
        eventLogger.setScreenName(getLocalClassName());
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setCreatedBy(userName);
        eventLogger.setLanguageId(languageId);
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(new EventLogger[]{eventLogger});
        // Without ffrClicked nothing is validated or saved, and the flow goes straight to the step
        // screen.
        if (ffrClicked) {
            List<PreChecksElectricalModel> electricalPreChecks = electricalAdapter.getItems();
            if (electricalPreChecks.size() > 0) {
                Iterator i2 = electricalPreChecks.iterator();
                while (i2.hasNext()) {
                    PreChecksElectricalModel preCheck = (PreChecksElectricalModel) i2.next();
                    // Only rows with a minimum of at least 0 and a maximum above 0 are checked.
                    // For example, min 0 with max 0, or min -1, skips the row, and min 10 with max
                    // 14 checks it.
                    if (preCheck.getMinRange() >= 0.0d && preCheck.getMaxRange() > 0.0d) {
                        // A checked row with no input stops the whole submit with the generic
                        // invalid-input toast, and no rows are copied.
                        if (preCheck.getElectricalInput() == null || preCheck.getElectricalInput().length() == 0) {
                            MessageUtils.showToast(getString(R.string.label_invalid_input));
                            return;
                        }
                        double data;
                        try {
                            // Input such as "12,5" or "abc" throws here and gets the same generic
                            // toast, while "12.5" parses.
                            data = Double.parseDouble(preCheck.getElectricalInput());
                        } catch (NumberFormatException e) {
                            MessageUtils.showToast(getString(R.string.label_invalid_input));
                            return;
                        }
                        // Both bounds are inclusive. With min 10 and max 14, input "10" or "14"
                        // passes, "9.9" shows the row's min message, and "15.2" shows its max
                        // message. Either message falls back to the generic toast when it is
                        // blank.
                        if (data < preCheck.getMinRange()) {
                            if (preCheck.getMinRangeValidationMessage() == null || preCheck.getMinRangeValidationMessage().isEmpty()) {
                                MessageUtils.showToast(getString(R.string.label_invalid_input));
                            } else {
                                MessageUtils.showToast(preCheck.getMinRangeValidationMessage());
                            }
                            return;
                        } else if (data > preCheck.getMaxRange()) {
                            if (preCheck.getMaxRangeValidationMessage() == null || preCheck.getMaxRangeValidationMessage().isEmpty()) {
                                MessageUtils.showToast(getString(R.string.label_invalid_input));
                            } else {
                                MessageUtils.showToast(preCheck.getMaxRangeValidationMessage());
                            }
                            return;
                        }
                    }
                }
                // The electrical copy is reached only after every row has passed. Because each
                // failure returns, the mechanical copy is skipped too whenever any electrical
                // input is rejected.
                copyElectricalChecks(electricalPreChecks);
            }
            copyMechanicalChecks();
        }
        // The fromPreCheck preference is saved before StepActivity starts, so it is already set
        // when that screen opens.
        appComponent.repository.savePreference("fromPreCheck", Boolean.TRUE);
        Intent intent = new Intent(this, StepActivity.class);
        // The new-task and clear-task flags remove this screen from the back stack. The
        // isMasterStep extra is always true from here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isMasterStep", true);
        startActivity(intent);
    }

    private void loadElectricalChecks() {
        PreChecksElectricalModelDao preChecksElectricalModelDao = appComponent.repository.getDaoSession().getPreChecksElectricalModelDao();
        QueryBuilder<PreChecksElectricalModel> qb = preChecksElectricalModelDao.queryBuilder();
        // The base filters apply in both modes: the row must belong to the current user, be
        // active, and match the activity's variant and language.
        qb.where(PreChecksElectricalModelDao.Properties.CreatedBy.eq(userId), PreChecksElectricalModelDao.Properties.IsActive.eq(Boolean.TRUE), PreChecksElectricalModelDao.Properties.Variant.eq(variantId), PreChecksElectricalModelDao.Properties.LanguageId.eq(languageId));
        if (pcodeBased) {
            qb.where(PreChecksElectricalModelDao.Properties.PcodeId.eq(pcodeId));
        } else {
            // In symptom mode the rows must also have pcode 0, which keeps pcode-specific checks
            // out of the symptom list.
            qb.where(PreChecksElectricalModelDao.Properties.PcodeId.eq(0), PreChecksElectricalModelDao.Properties.SymptomId.eq(symptomId));
        }
        qb.orderAsc(PreChecksElectricalModelDao.Properties.DisplayOrder);
        List<PreChecksElectricalModel> electricalPreChecks = qb.build().list();
        if (electricalPreChecks.size() > 0) {
            electricalTitle.setVisibility(View.VISIBLE);
            electricalList.setVisibility(View.VISIBLE);
            electricalContainer.setVisibility(View.VISIBLE);

            // For each row a separate query looks for a saved FFR answer with the same checklist,
            // creator, pcode, symptom and ffrId, taking at most one. Only the selected flag and
            // the input value are restored. A row with no saved answer keeps its master values.
            if (ffrClicked) {
                for (int i = 0; i < electricalPreChecks.size(); i++) {
                    List<FFRPreCheckElectricalModel> ffrData = appComponent.repository.getDaoSession().getFFRPreCheckElectricalDao().queryBuilder()
                            .where(FFRPreCheckElectricalDao.Properties.ChecklistId.eq(electricalPreChecks.get(i).getChecklistId())
                                    , FFRPreCheckElectricalDao.Properties.CreatedBy.eq(electricalPreChecks.get(i).getCreatedBy())
                                    , FFRPreCheckElectricalDao.Properties.PcodeId.eq(electricalPreChecks.get(i).getPcodeId())
                                    , FFRPreCheckElectricalDao.Properties.SymptomId.eq(electricalPreChecks.get(i).getSymptomId())
                                    , FFRPreCheckElectricalDao.Properties.FfrId.eq(ffrId)).limit(1).list();
                    if (ffrData.size() > 0) {
                        electricalPreChecks.get(i).setSelected(ffrData.get(0).getIsSelected());
                        electricalPreChecks.get(i).setElectricalInput(ffrData.get(0).getParameterValue());
                    }
                }
            }
        } else {
            electricalContainer.setVisibility(View.GONE);
            electricalTitle.setVisibility(View.GONE);
            electricalList.setVisibility(View.GONE);
        }
        // The adapter is assigned even when the list is empty, so electricalAdapter is non-null
        // after this method. ffrClicked is passed to the adapter as well.
        electricalAdapter = new CheckItemAdapter(electricalPreChecks, this, ffrClicked);
        electricalList.setAdapter(electricalAdapter);
    }

    private void loadMechanicalChecks() {
        PreChecksMechanicalModelDao preChecksMechanicalModelDao = appComponent.repository.getDaoSession().getPreChecksMechanicalModelDao();
        QueryBuilder<PreChecksMechanicalModel> qb = preChecksMechanicalModelDao.queryBuilder();
        qb.where(PreChecksMechanicalModelDao.Properties.CreatedBy.eq(userId), PreChecksMechanicalModelDao.Properties.IsActive.eq(Boolean.TRUE), PreChecksMechanicalModelDao.Properties.Variant.eq(variantId), PreChecksMechanicalModelDao.Properties.LanguageId.eq(languageId));
        if (pcodeBased) {
            qb.where(PreChecksMechanicalModelDao.Properties.PcodeId.eq(pcodeId));
        } else {
            // As for electrical checks, symptom mode requires pcode 0 alongside the symptom.
            qb.where(PreChecksMechanicalModelDao.Properties.PcodeId.eq(0), PreChecksMechanicalModelDao.Properties.SymptomId.eq(symptomId));
        }
        qb.orderAsc(PreChecksMechanicalModelDao.Properties.DisplayOrder);
        List<PreChecksMechanicalModel> mechanicalPreChecks = qb.build().list();
        if (mechanicalPreChecks.size() > 0) {
            mechanicalTitle.setVisibility(View.VISIBLE);
            mechanicalList.setVisibility(View.VISIBLE);
            mechanicalContainer.setVisibility(View.VISIBLE);

            if (ffrClicked) {
                for (int i = 0; i < mechanicalPreChecks.size(); i++) {
                    // Unlike the electrical overlay, both flags are cleared first. A mechanical
                    // row with no saved FFR answer therefore starts unanswered, whatever the
                    // master row held.
                    mechanicalPreChecks.get(i).setYesSelected(false);
                    mechanicalPreChecks.get(i).setNoSelected(false);
                    // The lookup uses the same five keys as the electrical overlay, and only the
                    // yes and no flags are restored from the first match.
                    List<FFRPreCheckMechanical> ffrData = appComponent.repository.getDaoSession().getFFRPreCheckMechanicalDao().queryBuilder()
                            .where(FFRPreCheckMechanicalDao.Properties.ChecklistId.eq(mechanicalPreChecks.get(i).getChecklistId())
                                    , FFRPreCheckMechanicalDao.Properties.CreatedBy.eq(mechanicalPreChecks.get(i).getCreatedBy())
                                    , FFRPreCheckMechanicalDao.Properties.PcodeId.eq(mechanicalPreChecks.get(i).getPcodeId())
                                    , FFRPreCheckMechanicalDao.Properties.SymptomId.eq(mechanicalPreChecks.get(i).getSymptomId())
                                    , FFRPreCheckMechanicalDao.Properties.FfrId.eq(ffrId)).limit(1).list();
                    if (ffrData.size() > 0) {
                        mechanicalPreChecks.get(i).setYesSelected(ffrData.get(0).getYesSelected());
                        mechanicalPreChecks.get(i).setNoSelected(ffrData.get(0).getNoSelected());
                    }
                }
            }

        } else {
            mechanicalTitle.setVisibility(View.GONE);
            mechanicalList.setVisibility(View.GONE);
            mechanicalContainer.setVisibility(View.GONE);
        }
        // The activity is passed as the adapter's listener, which is how answer changes reach
        // onStepSelected, onStepDeleted and onFinishRequested.
        mechanicalAdapter = new ActionAdapter(this, this, mechanicalPreChecks);
        mechanicalList.setAdapter(mechanicalAdapter);
    }

    // The next button is shown only when every electrical check is selected
    // and every mechanical check has a yes or no answer.
    private void updateNextButtonVisibility() {
        // For example, with no electrical rows the electrical part passes. With two electrical
        // rows and one unselected, the result is false and the mechanical loop is skipped.
        boolean shouldShow = true;
        if (electricalAdapter == null || electricalAdapter.getItems().size() <= 0) {
            shouldShow = true;
        } else {
            Iterator it = electricalAdapter.getItems().iterator();
            while (it.hasNext()) {
                if (!((PreChecksElectricalModel) it.next()).isSelected()) {
                    shouldShow = false;
                }
            }
        }
        // A mechanical row counts as answered when either flag is set. One row with neither flag
        // set hides the button.
        if (shouldShow && mechanicalAdapter != null && mechanicalAdapter.getItems().size() > 0) {
            Iterator it2 = mechanicalAdapter.getItems().iterator();
            while (it2.hasNext()) {
                PreChecksMechanicalModel preChecks = (PreChecksMechanicalModel) it2.next();
                if (!preChecks.isYesSelected() && !preChecks.isNoSelected()) {
                    shouldShow = false;
                }
            }
        }
        if (shouldShow) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStepSelected(PreChecksMechanicalModel preChecks) {
        // The visibility is recomputed after each answer. A row's no-action message, when present,
        // is then shown as an information dialog.
        hideKeyboard();
        updateNextButtonVisibility();
        if (preChecks.getNoActionMessage() != null && preChecks.getNoActionMessage().length() > 0) {
            showMechanicalRemark(preChecks, false);
        }
    }

    @Override
    public void onStepDeleted(PreChecksMechanicalModel preChecks) {
        // The mirror of onStepSelected: it recomputes visibility, then shows the row's yes-action
        // message when present.
        hideKeyboard();
        updateNextButtonVisibility();
        if (preChecks.getYesActionMessage() != null && preChecks.getYesActionMessage().length() > 0) {
            showMechanicalRemark(preChecks, true);
        }
    }

    @Override
    public void onFinishRequested() {
        // This callback only recomputes the next button, so any adapter change reported through it
        // can reveal or hide the button.
        updateNextButtonVisibility();
    }

    private void showMechanicalRemark(PreChecksMechanicalModel preChecks, boolean isYes) {
        // isYes picks which of the row's two messages to show. The dialog has a next-labelled
        // button, an empty second label and no listener.
        String message = isYes ? preChecks.getYesActionMessage() : preChecks.getNoActionMessage();
        if (message != null && message.length() > 0) {
            showAlertDialog(getResources().getString(R.string.label_info), message, getResources().getString(R.string.next), "", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and opens SwitchActivity as a fresh task, so the user never
        // returns to the screen that opened the pre-checks.
        finish();
        Intent intent = new Intent(this, SwitchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onRefreshRequested() {
        // This and the remaining listener methods each hand this activity and their arguments to
        // the matching ActivityCallbackHelper method, with no logic of their own.
        ActivityCallbackHelper.onRefreshRequested(this);
    }

    @Override
    public void onReloadRequested() {
        ActivityCallbackHelper.onReloadRequested(this);
    }

    @Override
    public void onItemClicked(int position, Object item) {
        ActivityCallbackHelper.onItemClicked(this, position, item);
    }

    @Override
    public void onCancelRequested() {
        ActivityCallbackHelper.onCancelRequested(this);
    }

    @Override
    public void onItemLongClicked(int position, Object item) {
        ActivityCallbackHelper.onItemLongClicked(this, position, item);
    }

    @Override
    public void onDismissRequested() {
        ActivityCallbackHelper.onDismissRequested(this);
    }

    @Override
    public void onSaveRequested() {
        ActivityCallbackHelper.onSaveRequested(this);
    }

    @Override
    public void onSkipRequested() {
        ActivityCallbackHelper.onSkipRequested(this);
    }

    @Override
    public void onItemSelected(int position, Object item) {
        ActivityCallbackHelper.onItemSelected(this, position, item);
    }

    @Override
    public void onRetryRequested() {
        ActivityCallbackHelper.onRetryRequested(this);
    }

    @Override
    public void onStepActionSelected(StepActionModel stepAction, int position) {
        ActivityCallbackHelper.onStepActionSelected(this, stepAction, position);
    }

    @Override
    public void onCloseRequested() {
        ActivityCallbackHelper.onCloseRequested(this);
    }

    @Override
    public void onStepActionClicked(StepActionModel stepAction) {
        ActivityCallbackHelper.onStepActionClicked(this, stepAction);
    }

    @Override
    public void onResetRequested() {
        ActivityCallbackHelper.onResetRequested(this);
    }

    @Override
    public void onSyncRequested() {
        ActivityCallbackHelper.onSyncRequested(this);
    }

    @Override
    public void onNextRequested() {
        ActivityCallbackHelper.onNextRequested(this);
    }

    @Override
    public void onItemRemoved(int position, Object item) {
        ActivityCallbackHelper.onItemRemoved(this, position, item);
    }

    @Override
    public void onItemEdited(int position, Object item) {
        ActivityCallbackHelper.onItemEdited(this, position, item);
    }

    @Override
    public void onItemViewClicked(int position, View view, Object item) {
        ActivityCallbackHelper.onItemViewClicked(this, position, view, item);
    }

    @Override
    public void onStepActionRemoved(StepActionModel stepAction, int position) {
        ActivityCallbackHelper.onStepActionRemoved(this, stepAction, position);
    }

    @Override
    public void onViewClicked(View view, Object item) {
        ActivityCallbackHelper.onViewClicked(this, view, item);
    }

    @Override
    public void onItemViewLongClicked(int position, View view, Object item) {
        ActivityCallbackHelper.onItemViewLongClicked(this, position, view, item);
    }

    @Override
    public void onItemChecked(int position, Object item) {
        ActivityCallbackHelper.onItemChecked(this, position, item);
    }

    @Override
    public void onStepFileClicked(StepFilesModel stepFile) {
        ActivityCallbackHelper.onStepFileClicked(this, stepFile);
    }

    @Override
    public void onItemUnchecked(int position, Object item) {
        ActivityCallbackHelper.onItemUnchecked(this, position, item);
    }

    @Override
    public void onItemToggled(int position, Object item, boolean checked) {
        ActivityCallbackHelper.onItemToggled(this, position, item, checked);
    }

    @Override
    public void onItemUpdated(int position, Object item) {
        ActivityCallbackHelper.onItemUpdated(this, position, item);
    }

    @Override
    public void onViewLongClicked(View view, Object item) {
        ActivityCallbackHelper.onViewLongClicked(this, view, item);
    }

    @Override
    public void onItemAdded(int position, Object item) {
        ActivityCallbackHelper.onItemAdded(this, position, item);
    }

    @Override
    public void onPreviousRequested() {
        ActivityCallbackHelper.onPreviousRequested(this);
    }

    @Override
    public void onLoadMoreRequested() {
        ActivityCallbackHelper.onLoadMoreRequested(this);
    }

    @Override
    public void onEmptyList() {
        ActivityCallbackHelper.onEmptyList(this);
    }

    @Override
    public void onPositionChanged(int position) {
        ActivityCallbackHelper.onPositionChanged(this, position);
    }

    @Override
    public void onSelectionCleared() {
        ActivityCallbackHelper.onSelectionCleared(this);
    }

    @Override
    public void onItemViewed(int position, Object item) {
        ActivityCallbackHelper.onItemViewed(this, position, item);
    }

    @Override
    public void onViewSelected(View view, Object item) {
        ActivityCallbackHelper.onViewSelected(this, view, item);
    }
}
