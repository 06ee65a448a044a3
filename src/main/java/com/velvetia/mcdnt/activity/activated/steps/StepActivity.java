/*
 * Runs a guided troubleshooting flow over step data stored in a local greenDAO database, filtered
 * by user, variant, language and either a pcode or a symptom. It opens on the lowest-sequence main
 * step, shows that step's first sub step with its media, images and yes/no actions, and uses the
 * Next, Back and Complete buttons to move between sub steps. Next picks the yes or no target step
 * and writes a StepTransaction for the move, and Back reads those rows to find the previous step.
 * When ffrClicked is set, the screen also reloads and saves FFR rows, comments and parameter
 * values, and lets the user attach at most one image and one PDF per step. currentStep,
 * parentStepModel and masterItemAdapter are shared by most methods, and showStep must run only
 * after the views are bound.
 */
package com.velvetia.mcdnt.activity.activated.steps;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FileListAdapter;
import app.adapter.ImagePreviewAdapter;
import app.adapter.MasterItemAdapter;
import app.adapter.MediaAdapter;

import app.listener.ItemActionListener;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.SwitchActivity;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModel;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFile;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFileDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModelDao;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.StepActionFilesModel;
import com.velvetia.mcdnt.model.db.master.StepActionFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepActionModelDao;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepParameterModel;
import com.velvetia.mcdnt.model.db.master.StepParameterModelDao;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.transaction.StepTransaction;
import com.velvetia.mcdnt.model.db.transaction.StepTransactionDao;
import com.google.android.material.card.MaterialCardView;

import converter.AttachmentTypeConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import message.MessageType;
import enums.AttachmentType;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

import org.greenrobot.greendao.query.QueryBuilder;

import app.util.FilePathResolver;
import app.util.ImageUtils;
import app.util.MessageUtils;

/**
 * Passes itself as the ItemActionListener to the action, media and image adapters, so their
 * callbacks land in the overrides at the end of the class. Dialogs use their own anonymous
 * listeners instead.
 */
public class StepActivity extends BaseActivity implements ItemActionListener {
    /**
     * Holds the first active parameter of the current step, set or cleared by loadStepParameter.
     * When it is non-null, saveFfrData writes its id and label together with the parameter comment
     * text.
     */
    private StepParameterModel selectedParameter = null;
    /**
     * Holds the file path the camera app is asked to write to. It is saved and restored with the
     * instance state so that the result handler for request 70 can still find the file if the
     * activity is recreated while the camera is open.
     */
    private String photoPath = "";
    /**
     * Set by the completion dialog in FFR mode, true on one callback and false on the other, and
     * sent to SubmitFFRActivity as the "IsProblemResolved" extra.
     */
    private boolean problemResolved = false;
    private TextView stepDescription, stepTitle, subStepDescription, subStepTitle, parameterText;
    private RelativeLayout relativeLayout;
    private LinearLayout parameterDropdown;
    private EditText parameterComment, ffrComment;
    private RecyclerView videosRecyclerView, imagesRecyclerView, actionsRecyclerView, fileRecyclerView;
    /**
     * Replaced each time a step is shown. Its items hold the live yes/no answers that the three
     * buttons check and that saveFfrData writes out.
     */
    private MasterItemAdapter masterItemAdapter;
    /**
     * currentStep is the sub step on screen. parentStepModel is the main step shown in the header
     * above it, and updateStepTitle replaces it when a sub step under a different main step is
     * shown.
     */
    private Step currentStep, parentStepModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before loadInitialStep, because loading a step writes straight
        // into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_master);
        initializeUI();
        loadInitialStep();
        // Restoring runs after loadInitialStep, so the first sub step is loaded and drawn first
        // and is then replaced by the saved step if one is found.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath", "");
            String savedStepId = savedInstanceState.getString("currentStepId");
            // Restoring is skipped when no main step exists. The empty parent id makes loadStep
            // match on step id alone, and showStep then fixes the header through updateStepTitle
            // if the saved step sits under another main step.
            if (parentStepModel != null && savedStepId != null && savedStepId.length() > 0) {
                Step savedStep = loadStep("", savedStepId);
                if (savedStep != null) {
                    showStep(savedStep, false);
                }
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate. The step id is stored only when a
        // step is on screen.
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        if (currentStep != null) {
            outState.putString("currentStepId", currentStep.getStepId());
        }
    }

    /**
     * Binds and resets every view. setUpToolbar and bindButtons run first and read the mode flags
     * pcodeBased and ffrClicked.
     */
    private void initializeUI() {
        //toolbar
        setUpToolbar();
        //buttons
        bindButtons();

        relativeLayout = findViewById(R.id.rl_step);

        //main step
        stepDescription = findViewById(R.id.tv_stepDescription);
        stepTitle = findViewById(R.id.tv_stepTitle);
        videosRecyclerView = findViewById(R.id.rv_video);
        imagesRecyclerView = findViewById(R.id.rv_image);

        //sub step
        subStepDescription = findViewById(R.id.tv_subStepDescription);
        subStepTitle = findViewById(R.id.tv_subStepTitle);
        actionsRecyclerView = findViewById(R.id.rv_actions);
        parameterDropdown = findViewById(R.id.ll_parameterDropdown);
        parameterText = findViewById(R.id.tv_parameterText);
        parameterComment = findViewById(R.id.et_parameterComment);

        //FFR Section
        ffrComment = findViewById(R.id.et_ffrComment);
        fileRecyclerView = findViewById(R.id.rv_ffrFiles);

        // The optional sections start hidden and empty. loadVideosAndPdfs, loadImages and
        // loadStepParameter show them again only when matching rows exist.
        parameterDropdown.setVisibility(View.GONE);
        videosRecyclerView.setVisibility(View.GONE);
        imagesRecyclerView.setVisibility(View.GONE);
        parameterText.setText("");
        parameterComment.setText("");
        ffrComment.setText("");

        // Videos and images scroll horizontally in a strip, while actions and FFR attachments
        // stack vertically.
        videosRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        actionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Wires the Back, Next, Complete and attach buttons. Every handler first hides the keyboard
     * and treats an action as answered when either yes or no is selected; a single unanswered
     * action is enough to block the move.
     */
    private void bindButtons() {
        Button next = findViewById(R.id.btn_next);
        Button back = findViewById(R.id.btn_back);
        Button complete = findViewById(R.id.btn_complete);

        MaterialCardView cardView = findViewById(R.id.card_attach_files);
        AppCompatButton attachView = findViewById(R.id.bt_ffrAttachments);

        attachView.setOnClickListener(v -> showAttachmentMenu(v));

        // Back checks the answers only in FFR mode and saves them before leaving. It then returns
        // to the step that led here, or asks to close when no such step is recorded.
        back.setOnClickListener(view -> {
            hideKeyboard();
            if (currentStep != null) {
                if (ffrClicked) {
                    boolean allActionsAnswered = true;
                    for (StepActionModel item : masterItemAdapter.getItems()) {
                        if (!(item.isNoSelected() || item.isYesSelected())) {
                            allActionsAnswered = false;
                        }
                    }
                    if (allActionsAnswered) {
                        saveFfrData();
                    } else {
                        MessageUtils.showSnackbar(relativeLayout, getString(R.string.msg_select_any_value), MessageType.FAILURE);
                        return;
                    }
                }
                MessageUtils.logMessage("onClickOfBackButton");
                String previousStepId = null;
                // Looks for the move whose NextStepId is the current step, for the same variant,
                // symptom, pcode and user. If several moves led here, the first row returned
                // decides the previous step.
                List<StepTransaction> stepTransactionList = appComponent.repository.getDaoSession().getStepTransactionDao().queryBuilder().where(StepTransactionDao.Properties.VariantId.eq(currentStep.getVariantId()),
                        StepTransactionDao.Properties.SymptomId.eq(currentStep.getSymptomId()),
                        StepTransactionDao.Properties.PcodeId.eq(currentStep.getPcodeId()),
                        StepTransactionDao.Properties.NextStepId.eq(currentStep.getStepId()),
                        StepTransactionDao.Properties.CreatedBy.eq(userId))
                        .list();
                // An empty result means the current step was reached without a recorded move, such
                // as the first sub step. In that case the close dialog is shown.
                if (stepTransactionList.size() > 0) {
                    previousStepId = stepTransactionList.get(0).getPreviousStepId();
                    MessageUtils.logMessage("previous  Step Id: " + previousStepId);
                    // The empty parent id makes the lookup match on step id only. Passing false
                    // leaves the loaded action flags as they are instead of clearing them.
                    Step stepModel = loadStep("", previousStepId);
                    if (stepModel != null) {
                        showStep(stepModel, false);
                    } else {
                        showCloseAlert();
                    }
                } else {
                    showCloseAlert();
                }


            }
        });
        next.setOnClickListener(view -> {
            hideKeyboard();
            {
                // True only when every action is answered; the check runs before the currentStep
                // test and is skipped while masterItemAdapter does not exist.
                boolean allActionsAnswered = true;
                if (masterItemAdapter != null) {
                    for (StepActionModel item : masterItemAdapter.getItems()) {
                        if (!(item.isNoSelected() || item.isYesSelected())) {
                            allActionsAnswered = false;
                        }
                    }
                }
                if (allActionsAnswered) {
                    // With no step on screen the press does nothing, even after the answers pass
                    // the check.
                    if (currentStep != null) {
                        // Saves the answers of the step being left before currentStep changes.
                        // After that point they can no longer be written for this step.
                        if (ffrClicked) {
                            saveFfrData();
                        }

                        MessageUtils.logMessage("onClickOfNextButton");
                        String nextStepId = "";
                        // With no actions or several, the flow always follows the Yes branch; only a
                        // single action lets its own answer pick Yes or No.
                        if (masterItemAdapter.getItems().size() != 1) {
                            nextStepId = currentStep.getYesStepId();
                        } else if (masterItemAdapter.getItems().size() == 1) {
                            StepActionModel stepActionModel = masterItemAdapter.getItems().get(0);
                            if (stepActionModel.isYesSelected()) {
                                nextStepId = currentStep.getYesStepId();
                            } else if (stepActionModel.isNoSelected()) {
                                nextStepId = currentStep.getNoStepId();
                            }
                        }
                        MessageUtils.logMessage("Next Step Id: " + nextStepId);
                        // If nextStepId stays empty (no target step id set), loadStep
                        // filters by parent only and returns that parent's lowest-Sequence sub
                        // step.
                        Step stepModel = loadStep(currentStep.getParentStepId(), nextStepId);
                        if (stepModel != null) {
                            // The move is recorded only after the target step is found, so a
                            // failed lookup leaves no StepTransaction behind for Back to follow.
                            StepTransaction stepTransaction = new StepTransaction();
                            stepTransaction.setVariantId(currentStep.getVariantId());
                            stepTransaction.setSymptomId(currentStep.getSymptomId());
                            stepTransaction.setPcodeId(currentStep.getPcodeId());
                            stepTransaction.setPreviousStepId(currentStep.getStepId());
                            stepTransaction.setNextStepId(stepModel.getStepId());
                            stepTransaction.setCreatedBy(userId);
                            appComponent.repository.getDaoSession().getStepTransactionDao().insertOrReplaceInTx(stepTransaction);
                            showStep(stepModel, false);
                        } else {
                            // The user stays on the current step and sees a snackbar.
                            showStepError();
                        }


                    }
                } else {
                    MessageUtils.showSnackbar(relativeLayout, getString(R.string.msg_select_any_value), MessageType.FAILURE);
                }

            }

        });
        // Complete checks the answers, saves them in FFR mode, and then asks for confirmation.
        complete.setOnClickListener(view -> {
            hideKeyboard();
            boolean allActionsAnswered = true;
            if (masterItemAdapter != null) {
                for (StepActionModel item : masterItemAdapter.getItems()) {
                    if (!(item.isNoSelected() || item.isYesSelected())) {
                        allActionsAnswered = false;
                    }
                }
            }
            if (allActionsAnswered) {
                if (ffrClicked) {
                    saveFfrData();
                }
                MessageUtils.logMessage("onClickOfCompleteButton");
                // In FFR mode each dialog callback sets problemResolved and opens the submit
                // dialog. Without FFR the callbacks go straight to DashBoard or to SwitchActivity.
                showAlertDialog(getResources().getString(R.string.dialog_confirmation), getResources().getString(R.string.dialog_steps_completion_message), getResources().getString(R.string.dialog_yes), getResources().getString(R.string.dialog_no), new ItemActionListener() {
                    @Override
                    public void onCancelRequested() {
                        if (ffrClicked) {
                            problemResolved = true;
                            showSubmitAlert();
                        } else {
                            finish();
                            Intent intent = new Intent(StepActivity.this, DashBoard.class);
                            // These flags clear the existing task, so neither this screen nor the
                            // screens before it remain on the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onCollapseRequested() {
                        if (ffrClicked) {
                            problemResolved = false;
                            showSubmitAlert();
                        } else {
                            finish();
                            Intent intent = new Intent(StepActivity.this, SwitchActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                MessageUtils.showSnackbar(relativeLayout, getString(R.string.msg_select_any_value), MessageType.FAILURE);
            }
        });

        // The attachment card's visibility is fixed once here from ffrClicked and does not change
        // later.
        if (ffrClicked) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the header only when the shown sub step belongs to a different main step. For
     * example, with header step "S1" and a sub step whose parent is "S2", findMatchingStep("S2")
     * supplies the new sequence and HTML text. If no match is found, the old header stays.
     */
    private void updateStepTitle(Step currentStep) {
        if (parentStepModel.getStepId() != null && !parentStepModel.getStepId().equals(currentStep.getParentStepId())) {
            Step stepModel = findMatchingStep(currentStep);
            if (stepModel != null) {
                parentStepModel = stepModel;
                if (parentStepModel.getStepSequence() != null && parentStepModel.getStepSequence().length() > 0) {
                    stepTitle.setText(parentStepModel.getStepSequence() + " : ");
                } else {
                    stepTitle.setText("");
                }
                stepDescription.setText(Html.fromHtml(parentStepModel.getStep()));
            }

        }
    }

    /**
     * Builds the action list for a step, attaches each action's files, optionally clears answers,
     * restores saved FFR answers, and installs a new adapter. The reset runs before the restore,
     * so saved FFR answers still appear on a forced reset.
     */
    private void loadStepActions(String stepId, boolean shouldForceReset) {
        MessageUtils.logMessage("setStepActions>>>>>>>>");
        List<StepActionModel> stepActionModelList = loadActions(stepId);
        for (int index = 0; index < stepActionModelList.size(); index++) {
            // Matches files on the action's own creator, variant, language, step and action ids,
            // keeps only active rows, and orders them by Position.
            List<StepActionFilesModel> listStepActionFiles = appComponent.repository.getDaoSession().getStepActionFilesModelDao().queryBuilder().where(StepActionFilesModelDao.Properties.CreatedBy.eq(stepActionModelList.get(index).getCreatedBy()),
                    StepActionFilesModelDao.Properties.VariantId.eq(stepActionModelList.get(index).getVariantId()),
                    StepActionFilesModelDao.Properties.LanguageId.eq(stepActionModelList.get(index).getLanguageId()),
                    StepActionFilesModelDao.Properties.StepId.eq(stepActionModelList.get(index).getStepId()),
                    StepActionFilesModelDao.Properties.Active.eq(true),
                    StepActionFilesModelDao.Properties.ActionId.eq(stepActionModelList.get(index).getActionId()))
                    .orderAsc(StepActionFilesModelDao.Properties.Position)
                    .list();
            stepActionModelList.get(index).setStepActionFilesModelList(listStepActionFiles);
        }

        if (shouldForceReset) {
            MessageUtils.logMessage("Radio Values Reset>>>>>>>>");
            for (int index = 0; index < stepActionModelList.size(); index++) {
                stepActionModelList.get(index).setYesSelected(false);
                stepActionModelList.get(index).setNoSelected(false);
            }
        }

        if (ffrClicked) {
            for (int ind = 0; ind < stepActionModelList.size(); ind++) {
                // Looks up at most one saved answer per action, using the FFR, model and variant
                // ids plus the action's pcode, symptom, step, action and creator. Actions with no
                // saved row keep their current flags.
                List<FFRStepActionModel> savedFfrActions = appComponent.repository.getDaoSession().getFFRStepActionModelDao().queryBuilder()
                        .where(FFRStepActionModelDao.Properties.FfrId.eq(ffrId),
                                FFRStepActionModelDao.Properties.ModelId.eq(modelId),
                                FFRStepActionModelDao.Properties.VariantId.eq(variantId),
                                FFRStepActionModelDao.Properties.PcodeId.eq(stepActionModelList.get(ind).getPcodeId()),
                                FFRStepActionModelDao.Properties.SymptomId.eq(stepActionModelList.get(ind).getSymptomId()),
                                FFRStepActionModelDao.Properties.StepId.eq(stepActionModelList.get(ind).getStepId()),
                                FFRStepActionModelDao.Properties.ActionId.eq(stepActionModelList.get(ind).getActionId()),
                                FFRStepActionModelDao.Properties.CreatedBy.eq(stepActionModelList.get(ind).getCreatedBy())).limit(1)
                        .list();
                if (savedFfrActions.size() > 0) {
                    FFRStepActionModel ffrStepActionModel = savedFfrActions.get(0);
                    stepActionModelList.get(ind).setYesSelected(ffrStepActionModel.isYesSelected());
                    stepActionModelList.get(ind).setNoSelected(ffrStepActionModel.getNoSelected());
                }
            }

        }
        // A new adapter drops the previous step's in-memory answers. Those answers survive only if
        // saveFfrData ran before the switch.
        masterItemAdapter = new MasterItemAdapter(currentStep.getStepSequence(), this, ffrClicked, stepActionModelList, this);
        actionsRecyclerView.setAdapter(masterItemAdapter);
    }

    /**
     * Videos come first and PDFs after them, each list in Position order, and both share the video
     * strip through MediaAdapter. The strip is hidden when both lists are empty.
     */
    private void loadVideosAndPdfs(String stepId) {
        List<StepFilesModel> mediaFiles = new ArrayList<>();
        List<StepFilesModel> videoModelList = loadStepFiles(stepId, AttachmentType.VIDEO);
        List<StepFilesModel> pdfList = loadStepFiles(stepId, AttachmentType.PDF);
        if (videoModelList.size() > 0) {
            mediaFiles.addAll(videoModelList);
        }
        if (pdfList.size() > 0) {
            mediaFiles.addAll(pdfList);
        }
        if (mediaFiles.size() > 0) {
            videosRecyclerView.setVisibility(View.VISIBLE);
            videosRecyclerView.setAdapter(new MediaAdapter(this, mediaFiles, this));
        } else {
            videosRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only image rows that pass loadStepFiles are shown, which means they must be marked as
     * downloaded.
     */
    private void loadImages(String stepId) {
        List<StepFilesModel> imageModelList = loadStepFiles(stepId, AttachmentType.IMAGE);
        if (imageModelList.size() > 0) {
            imagesRecyclerView.setVisibility(View.VISIBLE);
            imagesRecyclerView.setAdapter(new ImagePreviewAdapter(imageModelList, this));
        } else {
            imagesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets currentStep first, because loadStepActions reads its sequence and refreshFfrFiles and
     * loadStepParameter query by its ids. The header update runs after the actions have been
     * loaded.
     */
    private void showStep(Step stepModel, boolean shouldResetValues) {
        currentStep = stepModel;
        if (currentStep.getStepSequence() != null && currentStep.getStepSequence().length() > 0) {
            subStepTitle.setText(stepModel.getStepSequence() + " : ");
        } else {
            subStepTitle.setText("");
        }
        if (currentStep.getStep() != null && currentStep.getStep().length() > 0) {
            subStepDescription.setText(Html.fromHtml(currentStep.getStep()));
        } else {
            subStepDescription.setText("");
        }
        loadVideosAndPdfs(currentStep.getStepId());
        loadImages(currentStep.getStepId());
        loadStepActions(currentStep.getStepId(), shouldResetValues);
        updateStepTitle(currentStep);
        if (ffrClicked) {
            refreshFfrFiles();
            loadStepParameter();
        }
    }


    /**
     * Returns the active actions of one step for the user, variant and language. In pcode mode it
     * filters by pcode id; otherwise it requires pcode 0 and the symptom id. Results are ordered
     * by ActionSequence, and the list is empty when none match.
     */
    private List<StepActionModel> loadActions(String stepId) {
        QueryBuilder<StepActionModel> queryBuilder = appComponent.repository.getDaoSession().getStepActionModelDao().queryBuilder();
        queryBuilder.where(StepActionModelDao.Properties.CreatedBy.eq(userId),
                StepActionModelDao.Properties.VariantId.eq(variantId),
                StepActionModelDao.Properties.LanguageId.eq(languageId),
                StepActionModelDao.Properties.IsActive.eq(true),
                StepActionModelDao.Properties.StepId.eq(stepId));
        if (pcodeBased) {
            queryBuilder.where(StepActionModelDao.Properties.PcodeId.eq(pcodeId));
        } else {
            queryBuilder.where(StepActionModelDao.Properties.PcodeId.eq(0), StepActionModelDao.Properties.SymptomId.eq(symptomId));
        }
        queryBuilder.orderAsc(StepActionModelDao.Properties.ActionSequence);
        return queryBuilder.list();
    }

    /**
     * Returns active files of one attachment type for the step, user and language, ordered by
     * Position. The enum is stored through AttachmentTypeConverter, so the filter compares against
     * the converted database value.
     */
    private List<StepFilesModel> loadStepFiles(String stepId, AttachmentType fileType) {
        AttachmentTypeConverter converter = new AttachmentTypeConverter();
        QueryBuilder<StepFilesModel> queryBuilder = appComponent.repository.getDaoSession().getStepFilesModelDao().queryBuilder();
        queryBuilder.where(StepFilesModelDao.Properties.StepId.eq(stepId),
                StepFilesModelDao.Properties.AttachmentType.eq(converter.convertToDatabaseValue(fileType)),
                StepFilesModelDao.Properties.CreatedBy.eq(userId),
                StepFilesModelDao.Properties.LanguageId.eq(languageId),
                StepFilesModelDao.Properties.Active.eq(true))
                .orderAsc(StepFilesModelDao.Properties.Position);
        // Video rows are returned whether or not they have been downloaded, and
        // onNotificationSelected plays them with openYoutube. Images and PDFs must carry
        // IsDownloaded true.
        if (fileType != AttachmentType.VIDEO) {
            queryBuilder.where(StepFilesModelDao.Properties.IsDownloaded.eq(true));
        }
        return queryBuilder.list();
    }

    /**
     * Finds one active sub step. An empty or null argument skips its filter, and rows are sorted
     * by Sequence so the lowest one wins. For example, loadStep("P1", "") gives P1's first sub
     * step, and loadStep("", "S9") finds S9 under any parent.
     */
    private Step loadStep(String parentStepId, String stepId) {
        QueryBuilder<Step> queryBuilder = appComponent.repository.getDaoSession().getStepsModelDao().queryBuilder();
        queryBuilder.where(StepsModelDao.Properties.CreatedBy.eq(userId),
                StepsModelDao.Properties.VariantId.eq(variantId),
                StepsModelDao.Properties.LanguageId.eq(languageId),
                StepsModelDao.Properties.IsMainStep.eq(false),
                StepsModelDao.Properties.IsActive.eq(true));

        if (stepId != null && stepId.length() > 0)
            queryBuilder.where(StepsModelDao.Properties.StepId.eq(stepId));  //Sub step

        if (parentStepId != null && parentStepId.length() > 0)
            queryBuilder.where(StepsModelDao.Properties.ParentStepId.eq(parentStepId));  //Parent step

        if (pcodeBased) {
            queryBuilder.where(StepsModelDao.Properties.PcodeId.eq(pcodeId));
        } else {
            //no pcode thus pcode is 0
            queryBuilder.where(StepsModelDao.Properties.PcodeId.eq(0), StepsModelDao.Properties.SymptomId.eq(symptomId));
        }

        queryBuilder.orderAsc(StepsModelDao.Properties.Sequence);
        List<Step> stepModels = queryBuilder.list();

        // If a search with a parent finds nothing, it is retried with the parent set to "".
        // Because the retry has no parent, it ends at the next level either way. For example,
        // loadStep("P1", "S9") with S9 under P2 finds S9 on the retry.
        if (stepModels.size() > 0) {
            Step stepModel = stepModels.get(0);
            // Attaches the actions to the returned step. showStep still reloads them separately
            // through loadStepActions.
            stepModel.setStepActions(loadActions(stepModel.getStepId()));
            return stepModel;
        } else if (parentStepId != null && parentStepId.length() > 0) {
            return loadStep("", stepId);
        } else {
            return null;
        }
    }

    /**
     * Shows the lowest-sequence main step in the header and then its first sub step, passing true
     * to clear the action answers.
     */
    private void loadInitialStep() {
        parentStepModel = findFirstMainStep();
        if (parentStepModel != null) {
            if (parentStepModel.getStepSequence() != null && parentStepModel.getStepSequence().length() > 0) {
                stepTitle.setText(parentStepModel.getStepSequence() + " : ");
            } else {
                stepTitle.setText("");
            }
            if (parentStepModel.getStep() != null && parentStepModel.getStep().length() > 0) {
                stepDescription.setText(Html.fromHtml(parentStepModel.getStep()));
            } else {
                stepDescription.setText("");
            }
            Step firstStepModel = loadStep(parentStepModel.getStepId(), "");
            if (firstStepModel != null) {
                showStep(firstStepModel, true);
            } else {
                showStepError();
            }

        } else {
            showStepError();
            // onBackPressed is overridden to show the close confirmation, so this opens that
            // dialog instead of leaving at once.
            onBackPressed();
        }
    }

    /**
     * Finds the main step, one with ParentStepId 0, whose StepId equals the given sub step's
     * parent id, in the same user, variant, language and pcode or symptom scope. Returns null when
     * none is found.
     */
    private Step findMatchingStep(Step stepModel) {
        QueryBuilder<Step> queryBuilder = appComponent.repository.getDaoSession().getStepsModelDao().queryBuilder();
        queryBuilder.where(StepsModelDao.Properties.CreatedBy.eq(userId),
                StepsModelDao.Properties.VariantId.eq(variantId),
                StepsModelDao.Properties.LanguageId.eq(languageId),
                StepsModelDao.Properties.IsMainStep.eq(true),
                StepsModelDao.Properties.ParentStepId.eq(0),
                StepsModelDao.Properties.IsActive.eq(true),
                StepsModelDao.Properties.StepId.eq(stepModel.getParentStepId()));    //Main step

        if (pcodeBased) {
            queryBuilder.where(StepsModelDao.Properties.PcodeId.eq(pcodeId));
        } else {
            //no pcode thus pcode is 0
            queryBuilder.where(StepsModelDao.Properties.PcodeId.eq(0), StepsModelDao.Properties.SymptomId.eq(symptomId));
        }

        queryBuilder.orderAsc(StepsModelDao.Properties.Sequence);
        List<Step> stepModels = queryBuilder.list();

        if (stepModels.size() > 0) {
            return stepModels.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the active main step with the lowest Sequence for the current scope, or null, in
     * which case loadInitialStep shows an error.
     */
    private Step findFirstMainStep() {
        QueryBuilder<Step> queryBuilder = appComponent.repository.getDaoSession().getStepsModelDao().queryBuilder();
        queryBuilder.where(StepsModelDao.Properties.CreatedBy.eq(userId),
                StepsModelDao.Properties.VariantId.eq(variantId),
                StepsModelDao.Properties.LanguageId.eq(languageId),
                StepsModelDao.Properties.IsMainStep.eq(true),
                StepsModelDao.Properties.IsActive.eq(true),
                StepsModelDao.Properties.ParentStepId.eq(0)
        );    //Main Step

        if (pcodeBased) {
            queryBuilder.where(StepsModelDao.Properties.PcodeId.eq(pcodeId));
        } else {
            //no pcode thus pcode is 0
            queryBuilder.where(StepsModelDao.Properties.PcodeId.eq(0), StepsModelDao.Properties.SymptomId.eq(symptomId));
        }

        queryBuilder.orderAsc(StepsModelDao.Properties.Sequence);
        List<Step> stepModels = queryBuilder.list();

        if (stepModels.size() > 0) {
            return stepModels.get(0);
        } else {
            return null;
        }
    }

    private void showStepError() {
        MessageUtils.showSnackbar(relativeLayout, getString(R.string.msg_steps_not_found), MessageType.FAILURE);
    }

    /**
     * Writes the FFR rows for the current screen: one for the main step, one for the sub step and
     * one per action. Action rows are skipped while masterItemAdapter is not set.
     */
    private void saveFfrData() {
        //for Main STEP
        if (parentStepModel != null) {
            // The main step row carries no comment and no real parameter; the -1 id and empty
            // label and value mark it as having none.
            MessageUtils.logMessage("parentStepModel:" + parentStepModel.getStep());
            FFRStepsModel ffrStep = new FFRStepsModel();
            ffrStep.setFfrId(ffrId);
            ffrStep.setModelId(modelId);
            ffrStep.setVariantId(variantId);
            ffrStep.setPcodeId(parentStepModel.getPcodeId());
            ffrStep.setSymptomId(parentStepModel.getSymptomId());
            ffrStep.setMainStepValue(parentStepModel.isMainStepEnabled());
            ffrStep.setParentStepId(parentStepModel.getParentStepId());
            ffrStep.setStepId(parentStepModel.getStepId());
            ffrStep.setStep(parentStepModel.getStep());
            ffrStep.setYesStepId(parentStepModel.getYesStepId());
            ffrStep.setNoStepId(parentStepModel.getNoStepId());
            ffrStep.setParameterId("-1");
            ffrStep.setParameterLabel("");
            ffrStep.setParameterValue("");
            ffrStep.setCreatedBy(parentStepModel.getCreatedBy());
            ffrStep.setCreatedAt(ImageUtils.currentDate());
            appComponent.repository.getDaoSession().getFFRStepsModelDao().insertOrReplaceInTx(ffrStep);
        }


        //for substep
        if (currentStep != null) {
            // The sub step row is the one that carries the FFR comment and any parameter value
            // that refreshFfrFiles and loadStepParameter read back.
            MessageUtils.logMessage("subStepModel:" + currentStep.getStep());
            FFRStepsModel ffrStep = new FFRStepsModel();
            ffrStep.setFfrId(ffrId);
            ffrStep.setModelId(modelId);
            ffrStep.setVariantId(variantId);
            ffrStep.setPcodeId(currentStep.getPcodeId());
            ffrStep.setSymptomId(currentStep.getSymptomId());
            ffrStep.setMainStepValue(currentStep.isMainStepEnabled());
            ffrStep.setParentStepId(currentStep.getParentStepId());
            ffrStep.setStepId(currentStep.getStepId());
            ffrStep.setStep(currentStep.getStep());
            ffrStep.setYesStepId(currentStep.getYesStepId());
            ffrStep.setNoStepId(currentStep.getNoStepId());
            ffrStep.setCreatedBy(currentStep.getCreatedBy());
            ffrStep.setCreatedAt(ImageUtils.currentDate());

            // The comment is stored on every save, even when it is empty, so clearing the field
            // also clears the saved text.
            String txtFfrComment = ffrComment.getText().toString();
            MessageUtils.logMessage("ffrComment:" + txtFfrComment);
            ffrStep.setFfrComments(txtFfrComment);
            // Without a parameter, the parameter fields of this row are left unset.
            if (selectedParameter != null) {
                MessageUtils.logMessage("" + this.selectedParameter);
                String txtParameterComment = parameterComment.getText().toString();
                MessageUtils.logMessage("parameterComment:" + txtParameterComment);
                ffrStep.setParameterId(this.selectedParameter.getParameterId());
                ffrStep.setParameterLabel(this.selectedParameter.getParameterLabel());
                ffrStep.setParameterValue(txtParameterComment);
            }
            appComponent.repository.getDaoSession().getFFRStepsModelDao().insertOrReplaceInTx(ffrStep);
        }


        //for actions
        if (masterItemAdapter == null) {
            return;
        }
        // Writes one row per adapter item, copying both answer flags and the yes/no parameters and
        // input values. The creator is set to userId.
        for (StepActionModel stepActionModel : masterItemAdapter.getItems()) {
            MessageUtils.logMessage("stepActionModel:" + stepActionModel.getActionText());
            FFRStepActionModel ffrStepActionModel = new FFRStepActionModel();
            ffrStepActionModel.setFfrId(ffrId);
            ffrStepActionModel.setModelId(modelId);
            ffrStepActionModel.setVariantId(variantId);
            ffrStepActionModel.setPcodeId(stepActionModel.getPcodeId());
            ffrStepActionModel.setSymptomId(stepActionModel.getSymptomId());
            ffrStepActionModel.setStepId(stepActionModel.getStepId());
            ffrStepActionModel.setActionId(stepActionModel.getActionId());
            ffrStepActionModel.setActionText(stepActionModel.getActionText());
            ffrStepActionModel.setYesSelected(stepActionModel.isYesSelected());
            ffrStepActionModel.setNoSelected(stepActionModel.isNoSelected());
            ffrStepActionModel.setYesActionParameter(stepActionModel.getYesActionParameter());
            ffrStepActionModel.setYesInputValue(stepActionModel.getYesInputValue());
            ffrStepActionModel.setNoActionParameter(stepActionModel.getNoActionParameter());
            ffrStepActionModel.setNoInputValue(stepActionModel.getNoInputValue());
            ffrStepActionModel.setCreatedBy(userId);
            ffrStepActionModel.setCreatedAt(ImageUtils.currentDate());
            appComponent.repository.getDaoSession().getFFRStepActionModelDao().insertOrReplaceInTx(ffrStepActionModel);
        }
    }

    /**
     * Handles only the onCancelRequested callback, which finishes this screen and opens
     * PreChecksActivity when fromPreCheck is set, otherwise SwitchActivity. In both cases the task
     * is cleared first.
     */
    private void showCloseAlert() {
        MessageUtils.logMessage("closeAlert");
        showAlertDialog(getResources().getString(R.string.dialog_confirmation), getResources().getString(R.string.dialog_steps_close_message), getResources().getString(R.string.dialog_yes), getResources().getString(R.string.dialog_no), new ItemActionListener() {
            @Override
            public void onCancelRequested() {
                finish();
                Intent intent;
                if (fromPreCheck) {
                    intent = new Intent(StepActivity.this, PreChecksActivity.class);
                } else {
                    intent = new Intent(StepActivity.this, SwitchActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

    }

    /**
     * Shows a vertical popup with three items whose ids, 0 for camera, 1 for gallery and 2 for
     * PDF, are handled by onItemClick.
     */
    private void showAttachmentMenu(View view) {

        hideKeyboard();
        ActionItem captureImageItem = new ActionItem(0, getResources().getString(R.string.lbl_capture_image), R.drawable.ic_ffr_camera);
        ActionItem galleryImageItem = new ActionItem(1, getResources().getString(R.string.lbl_upload_image), R.drawable.ic_ffr_image_external_storage);
        ActionItem pdfItem = new ActionItem(2, getResources().getString(R.string.lbl_upload_pdf), R.drawable.ic_ffr_pdf);

        // Create QuickAction
        QuickAction quickAction = new QuickAction(this, QuickAction.VERTICAL);
        quickAction.setColorRes(R.color.QuickActionList);
        quickAction.setTextColorRes(R.color.QuickActionText);

        // Add ActionItem to QuickAction
        quickAction.addActionItem(captureImageItem);
        quickAction.addActionItem(galleryImageItem);
        quickAction.addActionItem(pdfItem);

        quickAction.setOnActionItemClickListener(this::onItemClick);
        // Show quick action popup
        quickAction.show(view);
    }

    /**
     * Enforces one image per step, shared by camera and gallery, and one PDF per step before
     * launching any picker. An existing file of the same type only produces a toast.
     */
    private void onItemClick(ActionItem item) {
        if (item.getActionId() == 0 || item.getActionId() == 1) {
            if (hasFileOfType("IMAGE")) {
                MessageUtils.showToast(getResources().getString(R.string.msg_image_already_attached));
                return;
            }
        } else if (item.getActionId() == 2) {
            if (hasFileOfType("PDF")) {
                MessageUtils.showToast(getResources().getString(R.string.msg_pdf_already_attached));
                return;
            }
        }
        switch (item.getActionId()) {
            case 0:
                //From Camera
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to public DCIM under a millisecond-timestamp name. From
                // Android N on, a FileProvider content URI must be passed instead of a file URI,
                // because exposing file URIs to another app fails there.
                photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + timestamp() + ".jpg";
                File file = new File(photoPath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri photoUri = FileProvider.getUriForFile(this, "com.velvetia.mcdnt.fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } else {
                    Uri photoUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }
                // Request code 70 selects the camera branch in onActivityResult.
                startActivityForResult(intent, 70);
                break;
            case 1:
                //From Gallery
                Intent gPicture = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 71 selects the gallery branch in onActivityResult.
                startActivityForResult(gPicture, 71);
                break;
            case 2:

                Intent pdfIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pdfIntent.addCategory(Intent.CATEGORY_OPENABLE);
                pdfIntent.setType("application/pdf");

                Intent chooserIntent = Intent.createChooser(pdfIntent, getResources().getString(R.string.lbl_complete_action_using));
                // Request code 69 selects the PDF branch. The chooser lets the user pick which app
                // provides the document.
                startActivityForResult(chooserIntent, 69);

                break;
        }
    }

    /**
     * Returns the current time in milliseconds as decimal text, used as the stem of attachment
     * file names.
     */
    private String timestamp() {
        return String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Names a destination file in the app's private "attachFile" folder but writes nothing to it.
     * For content URIs the extension comes from the resolver's MIME type; otherwise it comes from
     * the path. Returns null when the URI or its path is null.
     */
    private File createFileFromUri(Uri uri) {
        File tempDirectory = new File(this.getFilesDir(), "attachFile");
        // mkdirs returns false when the folder already exists, so the result only controls the log
        // line.
        boolean isCreated = tempDirectory.mkdirs();
        if (isCreated) {
            Log.d("Data", "Directory Created");
        }
        String extension;
        if (uri != null && uri.getPath() != null) {
            if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                final String mimeType = getContentResolver().getType(uri);
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

            } else {
                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
            }
            return new File(tempDirectory, timestamp() + "." + extension);
        }
        return null;
    }

    /**
     * Names a .jpg destination in the same private folder for camera photos. Like
     * createFileFromUri, it does not create the file itself.
     */
    private File createImageFile() {
        File tempDirectory = new File(this.getFilesDir(), "attachFile");
        boolean isCreated = tempDirectory.mkdirs();
        if (isCreated) {
            Log.d("DD", "Directory Created");
        }
        return new File(tempDirectory, timestamp() + "." + "jpg");
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. The inner try closes the output stream
     * before true is returned, and any IOException leads to false.
     */
    private boolean copyFile(File sourceFile, File destFile) {
        try (InputStream in = new FileInputStream(sourceFile)) {
            try (OutputStream out = new FileOutputStream(destFile)) {

                byte[] buffer = new byte[1024];
                int length;
                //copy the file content in bytes
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Records a stored file against the current FFR and step, with its size as float kilobytes;
     * for example, 2048 bytes becomes "2.0 KB". It then redraws the attachment list. currentStep
     * must be set.
     */
    private void saveAttachment(File file, String fileType) {
        float fileSizeInKbs = (float) file.length() / 1024;
        FFRStepFile ffrStepFile = new FFRStepFile();
        ffrStepFile.setAttachmentId(ImageUtils.generateUuid());
        ffrStepFile.setAttachmentPath(file.getAbsolutePath());
        ffrStepFile.setAttachmentType(fileType);
        ffrStepFile.setAttachmentName(file.getName());
        ffrStepFile.setFileSize(fileSizeInKbs + " KB");
        ffrStepFile.setFfrId(ffrId);
        ffrStepFile.setCreatedBy(userId);
        ffrStepFile.setCreatedAt(ImageUtils.currentDate());
        ffrStepFile.setStepId(currentStep.getStepId());
        appComponent.repository.getDaoSession().getFFRStepFileDao().insertOrReplace(ffrStepFile);
        refreshFfrFiles();
    }

    /**
     * Dispatches on the request codes set in onItemClick. A cancelled result, an unknown code or
     * any exception thrown inside ends in the path-missing toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 70 && resultCode == Activity.RESULT_OK) {
                // resizeImage returns the path of the resized photo, or null on failure. The
                // result is then copied into private storage as a new .jpg.
                String filePath = ImageUtils.resizeImage(photoPath);
                if (filePath != null) {
                    File file = createImageFile();
                    boolean isCopied = copyFile(new File(filePath), file);
                    if (isCopied) {
                        saveAttachment(file, "IMAGE");
                    } else {
                        MessageUtils.showToast(getResources().getString(R.string.msg_upload_failed));
                    }
                } else {
                    MessageUtils.showToast(getResources().getString(R.string.msg_upload_failed));
                }
            } else if (requestCode == 71 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                File fileDestination = createFileFromUri(uri);
                String filePath = FilePathResolver.getPath(this, uri);
                if (fileDestination != null && filePath != null) {
                    String selectedImagePath = ImageUtils.resizeImage(filePath);
                    if (selectedImagePath != null) {
                        boolean isCopied = copyFile(new File(selectedImagePath), fileDestination);
                        if (isCopied) {
                            saveAttachment(fileDestination, "IMAGE");
                        } else {
                            MessageUtils.showToast(getResources().getString(R.string.msg_upload_failed));
                        }
                    } else {
                        MessageUtils.showToast(getResources().getString(R.string.msg_upload_failed));
                    }
                } else {
                    MessageUtils.showToast(getResources().getString(R.string.msg_path_failed));
                }
            } else if (requestCode == 69 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri fileUri = data.getData();
                if (fileUri != null && fileUri.getPath() != null) {
                    String selectedFilePath;
                    String extension;
                    // Intent.getScheme returns the scheme of the intent's data URI, so this is the
                    // same check that createFileFromUri makes on fileUri.
                    if (data.getScheme() != null && data.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                        final String mimeType = getContentResolver().getType(fileUri);
                        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

                    } else {
                        extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(fileUri.getPath())).toString());
                    }

                    // Only a pdf extension, in any case, is accepted. Anything else gets the
                    // select-PDF toast.
                    if (extension != null && extension.equalsIgnoreCase("pdf")) {
                        //Attach PDF
                        File fileDestination = createFileFromUri(fileUri);
                        selectedFilePath = FilePathResolver.getPath(this, fileUri);
                        if (fileDestination == null || selectedFilePath == null) {
                            MessageUtils.showToast(getResources().getString(R.string.msg_path_failed));
                            return;
                        }

                        File sourceFile = new File(selectedFilePath);
                        long length = sourceFile.length();
                        float fileSizeInKbs = (float) length / 1024;
                        // The limit is just under 1 MB, counted as 1024 times 1024 bytes. For
                        // example, 921600 bytes gives 0.88 and is attached, while exactly 1048576
                        // bytes gives 1.0 and is refused.
                        float fileSizeInMbs = fileSizeInKbs / 1024;

                        if (fileSizeInMbs < 1) {
                            //Attach File
                            boolean isCopied = copyFile(sourceFile, fileDestination);

                            if (isCopied) {
                                // The stored type is the extension string, such as "pdf", which
                                // hasFileOfType("PDF") still matches because it ignores case.
                                saveAttachment(fileDestination, extension);
                            } else {
                                MessageUtils.showToast(getResources().getString(R.string.msg_upload_failed));
                            }
                        } else {
                            MessageUtils.showToast(getResources().getString(R.string.msg_pdf_not_allowed));
                            return;
                        }

                    } else {
                        MessageUtils.showToast(getResources().getString(R.string.msg_select_pdf));
                        return;
                    }
                } else {
                    MessageUtils.showToast(getResources().getString(R.string.msg_path_missing));
                    return;
                }
            } else {
                MessageUtils.showToast(getResources().getString(R.string.msg_path_missing));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.showToast(getResources().getString(R.string.msg_path_missing));
            return;
        }


    }

    /**
     * Checks whether the current FFR, step and user already have an attachment of this type,
     * ignoring case.
     */
    private boolean hasFileOfType(String type) {
        List<FFRStepFile> ffrStepFileList = appComponent.repository.getDaoSession().getFFRStepFileDao().queryBuilder()
                .where(FFRStepFileDao.Properties.FfrId.eq(ffrId), FFRStepFileDao.Properties.StepId.eq(currentStep.getStepId()), FFRStepFileDao.Properties.CreatedBy.eq(userId))
                .list();
        for (FFRStepFile ffrStepFile : ffrStepFileList) {
            if (ffrStepFile.getAttachmentType().equalsIgnoreCase(type))
                return true;
        }
        return false;
    }

    /**
     * Redraws the current step's attachments and restores its saved FFR comment. The comment is
     * cleared when no row exists, so text typed on another step does not carry over.
     */
    private void refreshFfrFiles() {
        List<FFRStepFile> ffrStepFileList = appComponent.repository.getDaoSession().getFFRStepFileDao().queryBuilder()
                .where(FFRStepFileDao.Properties.FfrId.eq(ffrId), FFRStepFileDao.Properties.StepId.eq(currentStep.getStepId()), FFRStepFileDao.Properties.CreatedBy.eq(userId))
                .list();
        if (ffrStepFileList.size() > 0) {
            fileRecyclerView.setAdapter(new FileListAdapter(this, ffrStepFileList));
            fileRecyclerView.setVisibility(View.VISIBLE);
        } else {
            fileRecyclerView.setVisibility(View.GONE);
        }
        List<FFRStepsModel> ffrStepList = appComponent.repository.getDaoSession().getFFRStepsModelDao().queryBuilder()
                .where(FFRStepsModelDao.Properties.FfrId.eq(ffrId),
                        FFRStepsModelDao.Properties.ModelId.eq(modelId),
                        FFRStepsModelDao.Properties.VariantId.eq(variantId),
                        FFRStepsModelDao.Properties.PcodeId.eq(currentStep.getPcodeId()),
                        FFRStepsModelDao.Properties.SymptomId.eq(currentStep.getSymptomId()),
                        FFRStepsModelDao.Properties.StepId.eq(currentStep.getStepId()),
                        FFRStepsModelDao.Properties.CreatedBy.eq(userId))
                .limit(1)
                .list();

        if (ffrStepList.size() > 0) {
            FFRStepsModel ffrStep = ffrStepList.get(0);
            ffrComment.setText(ffrStep.getFfrComments());
        } else {
            ffrComment.setText("");
        }
    }

    /**
     * Uses the first active parameter of the current step, shows its HTML label, and restores the
     * value saved in the step's FFR row. When there is none, it hides the section, clears
     * selectedParameter and sets hasStepParameter to false.
     */
    private void loadStepParameter() {
        QueryBuilder<StepParameterModel> queryBuilder = appComponent.repository.getDaoSession().getStepParameterModelDao().queryBuilder();
        queryBuilder.where(StepParameterModelDao.Properties.StepId.eq(currentStep.getStepId()),
                StepParameterModelDao.Properties.Active.eq(true),
                StepParameterModelDao.Properties.CreatedBy.eq(userId));
        List<StepParameterModel> stepParameterModels = queryBuilder.list();
        if (stepParameterModels.size() > 0) {
            selectedParameter = stepParameterModels.get(0);
            parameterText.setText(Html.fromHtml(selectedParameter.getParameterLabel()));
            List<FFRStepsModel> ffrStepList = appComponent.repository.getDaoSession().getFFRStepsModelDao().queryBuilder()
                    .where(FFRStepsModelDao.Properties.FfrId.eq(ffrId),
                            FFRStepsModelDao.Properties.ModelId.eq(modelId),
                            FFRStepsModelDao.Properties.VariantId.eq(variantId),
                            FFRStepsModelDao.Properties.PcodeId.eq(currentStep.getPcodeId()),
                            FFRStepsModelDao.Properties.SymptomId.eq(currentStep.getSymptomId()),
                            FFRStepsModelDao.Properties.StepId.eq(currentStep.getStepId()),
                            FFRStepsModelDao.Properties.CreatedBy.eq(userId))
                    .limit(1)
                    .list();

            if (ffrStepList.size() > 0) {
                FFRStepsModel ffrStep = ffrStepList.get(0);
                parameterComment.setText(ffrStep.getParameterValue());
            } else {
                parameterComment.setText("");
            }
            parameterDropdown.setVisibility(View.VISIBLE);
        } else {
            selectedParameter = null;
            parameterDropdown.setVisibility(View.GONE);
            hasStepParameter = false;
        }
    }

    // Flags the FFR's pcode/symptom entry before moving on to submission
    private void markPcodeSymptomCompleted() {
        // Builds the lookup key with the unused side set to "0". In pcode mode the symptom is "0",
        // and in symptom mode the pcode is "0".
        String pcode = "0";
        String symptom;
        if (pcodeBased) {
            pcode = pcodeId;
            symptom = "0";
        } else {
            symptom = symptomId;
        }
        List<FFRPcodeSymptomModel> pcodeSymptomList = appComponent.repository.getDaoSession().getFFRPcodeSymptomModelDao().queryBuilder()
                .where(FFRPcodeSymptomModelDao.Properties.FfrId.eq(ffrId),
                        FFRPcodeSymptomModelDao.Properties.CreatedBy.eq(userId),
                        FFRPcodeSymptomModelDao.Properties.PcodeId.eq(pcode),
                        FFRPcodeSymptomModelDao.Properties.SymptomId.eq(symptom))
                .list();
        if (pcodeSymptomList.size() > 0) {
            FFRPcodeSymptomModel pcodeSymptomModel = pcodeSymptomList.get(0);
            // Only the first matching row is flagged for upload and written back with update().
            // With no match, nothing changes.
            pcodeSymptomModel.setToUpload(true);
            pcodeSymptomModel.update();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed and so through the close
        // confirmation. super is still called for every item.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the toolbar with a custom back icon and an empty built-in title. The visible title
     * is the pcode or symptom name rendered as HTML.
     */
    private void setUpToolbar() {
        Toolbar subDashBoardToolBar = findViewById(R.id.ffr_toolbar);
        setSupportActionBar(subDashBoardToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_Back);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        TextView tvTitle = findViewById(R.id.toolbar_title);
        TextView tvSubTitle = findViewById(R.id.toolbar_sub_title);

        tvSubTitle.setText("");
        tvSubTitle.setVisibility(View.GONE);

        // The subtitle appears only in pcode mode with a non-empty description; otherwise it stays
        // hidden.
        if (pcodeBased) {
            tvTitle.setText(Html.fromHtml(pcodeName));
            if (pcodeDescription != null && pcodeDescription.length() > 0) {
                tvSubTitle.setText(Html.fromHtml(pcodeDescription));
                tvSubTitle.setVisibility(View.VISIBLE);
            }
        } else {
            tvTitle.setText(Html.fromHtml(symptomName));
        }
    }

    @Override
    public void onBackPressed() {
        // Every back route ends in the close confirmation, and the screen is finished only through
        // that dialog's listener.
        showCloseAlert();
    }

    /**
     * One callback flags the pcode/symptom for upload and opens SubmitFFRActivity with the submit
     * button shown and the resolved flag, without finishing this screen. The other finishes,
     * resets problemResolved and clears the task to SwitchActivity.
     */
    private void showSubmitAlert() {
        showAlertDialog(getResources().getString(R.string.dialog_confirmation), getResources().getString(R.string.dialog_steps_submit_message), getResources().getString(R.string.dialog_yes), getResources().getString(R.string.dialog_no), new ItemActionListener() {
            @Override
            public void onCancelRequested() {
                markPcodeSymptomCompleted();
                Intent intent = new Intent(StepActivity.this, SubmitFFRActivity.class);
                intent.putExtra("SubmitButtonVisible", true);
                intent.putExtra("IsProblemResolved", problemResolved);
                startActivity(intent);
            }

            @Override
            public void onCollapseRequested() {
                finish();
                problemResolved = false;
                Intent intent = new Intent(StepActivity.this, SwitchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows the how-to dialog for the no answer, and only when the action has a non-empty no
     * message.
     */
    @Override
    public void onSymptomBound(StepActionModel stepActionModel, int position) {
        if (stepActionModel.getNoActionMessage() != null && stepActionModel.getNoActionMessage().length() > 0) {
            showActionHowTo(stepActionModel, false);
        }
    }

    /**
     * Shows the how-to dialog for the yes answer, and only when the action has a non-empty yes
     * message.
     */
    @Override
    public void onSymptomSwiped(StepActionModel stepActionModel, int position) {
        if (stepActionModel.getYesActionMessage() != null && stepActionModel.getYesActionMessage().length() > 0) {
            showActionHowTo(stepActionModel, true);
        }
    }

    /**
     * Takes the message, how-to file path and download flag from the yes or no side. The second
     * button label is OK only when a path exists; otherwise it is an empty string.
     */
    private void showActionHowTo(StepActionModel stepActionModel, boolean yesClicked) {
        String message = "";
        String action = "";
        String filePath = "";
        boolean isFileAvailable = false;
        if (yesClicked) {
            message = stepActionModel.getYesActionMessage();
            filePath = stepActionModel.getHowToUseYesActionPath();
            isFileAvailable = stepActionModel.isHowToUseYesActionDownloaded();
        } else {
            message = stepActionModel.getNoActionMessage();
            filePath = stepActionModel.getHowToUseNoActionPath();
            isFileAvailable = stepActionModel.isHowToUseNoActionDownloaded();
        }

        String title = getResources().getString(R.string.dialog_confirmation);
        String negativeButton = getResources().getString(R.string.lbl_How_To_Use);
        if (filePath != null && filePath.length() > 0) {
            action = getResources().getString(R.string.dialog_ok);
        } else {
            action = "";
        }
        // Copies the values into effectively final locals so that the anonymous listener can
        // capture them.
        String finalFilePath = filePath;
        boolean finalIsFileAvailable = isFileAvailable;
        showAlertDialog(title, message, negativeButton, action, new ItemActionListener() {
            @Override
            public void onCollapseRequested() {
                MessageUtils.logMessage("actionHowTo:" + finalFilePath);
                // Opens the PDF only when it is marked as downloaded and the file is still on
                // disk. Otherwise it only logs the not-available message.
                if (finalIsFileAvailable && finalFilePath != null && new File(finalFilePath).exists()) {
                    openPdf(getResources().getString(R.string.dialog_ok), finalFilePath, false);
                } else {
                    MessageUtils.logMessage(getResources().getString(R.string.msg_file_not_available));
                }
            }
        });
    }

    /**
     * Sorts an action's files by type and opens one kind in a fixed order: the first PDF, then the
     * first video if online, then all images. For example, an action with a video and two images
     * while offline falls through to the image viewer.
     */
    @Override
    public void onSymptomChecked(StepActionModel stepActionModel) {
        MessageUtils.logMessage("onActionImageIconClick");
        if (stepActionModel.getStepActionFilesModelList() != null && stepActionModel.getStepActionFilesModelList().size() > 0) {
            MessageUtils.logMessage("onActionImageIconClick 1");
            List<StepActionFilesModel> videoModelList = new ArrayList<>();
            List<StepActionFilesModel> pdfModelList = new ArrayList<>();
            List<StepActionFilesModel> imageModelList = new ArrayList<>();

            for (StepActionFilesModel stepActionFilesModel : stepActionModel.getStepActionFilesModelList()) {
                MessageUtils.logMessage("onActionImageIconClick >>" + stepActionFilesModel.getAttachmentType());
                if (stepActionFilesModel.getAttachmentType() != null) {
                    if (stepActionFilesModel.getAttachmentType() == AttachmentType.VIDEO) {
                        videoModelList.add(stepActionFilesModel);
                    } else if (stepActionFilesModel.getAttachmentType() == AttachmentType.IMAGE) {
                        imageModelList.add(stepActionFilesModel);
                    } else if (stepActionFilesModel.getAttachmentType() == AttachmentType.PDF) {
                        pdfModelList.add(stepActionFilesModel);
                    }
                }
            }

            if (pdfModelList.size() > 0) {
                MessageUtils.logMessage("PDF Found");
                // The first PDF needs both the downloaded flag and an existing file; otherwise the
                // user gets a toast.
                if (pdfModelList.get(0).isDownloadedFlag() && new File(pdfModelList.get(0).getFileDownloadedPath()).exists()) {
                    openPdf(stepActionModel.getActionText(), pdfModelList.get(0).getFileDownloadedPath(), false);
                } else {
                    MessageUtils.showToast(getResources().getString(R.string.msg_file_downloaded_external));
                }
            } else if (videoModelList.size() > 0 && ensureConnected()) {
                MessageUtils.logMessage("YouTube");
                openYoutube(videoModelList.get(0).getAttachmentPath());
            } else if (imageModelList.size() > 0) {
                MessageUtils.logMessage("Images");
                boolean isDownloaded = true;
                // The images open only if every one of them is marked as downloaded; a single
                // missing image blocks the viewer.
                for (StepActionFilesModel stepActionFilesModel : imageModelList) {
                    if (!stepActionFilesModel.isDownloadedFlag()) {
                        isDownloaded = false;
                        break;
                    }
                }

                if (isDownloaded) {
                    // The viewer receives its data through static fields. This path sets
                    // imageItems with index -1, while onItemBound sets imageDetails with a real
                    // index and clears imageItems.
                    FullScreenMultipleImage.imageItems = imageModelList;
                    FullScreenMultipleImage.selectedIndex = -1;
                    FullScreenMultipleImage.imageDetails = null;
                    startActivity(new Intent(this, FullScreenMultipleImage.class));
                } else {
                    MessageUtils.showToast(getResources().getString(R.string.msg_file_downloaded_external));
                }
            }
        }
    }

    @Override
    public void onViewAction(View view, Object item) {
        // Deletes the attachment file if it exists, then deletes the database row even if deleting
        // the file failed, and redraws the list.
        FFRStepFile ffrStepFile = (FFRStepFile) item;
        File file = new File(ffrStepFile.getAttachmentPath());
        if (file.exists()) {
            if (file.delete()) {
                MessageUtils.logMessage("Deleted");
            }
        }
        ffrStepFile.delete();
        refreshFfrFiles();
    }

    @Override
    public void onItemBound(int position, Object item) {
        // implement click on image
        List stepFilesModelList = (List) item;
        // Logs the image tap with a random UUID id, the current step and the user name before
        // opening the viewer.
        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("Step file Image Clicked");
        eventLogger.setScreenName("Steps Screen");
        eventLogger.setStepId(currentStep.getStepId());
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setLanguageId(languageId);
        eventLogger.setCreatedBy(userName);
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);
        // Opens the viewer at the tapped position over the list passed in by the adapter.
        FullScreenMultipleImage.imageItems = null;
        FullScreenMultipleImage.selectedIndex = position;
        FullScreenMultipleImage.imageDetails = stepFilesModelList;
        startActivity(new Intent(this, FullScreenMultipleImage.class));
    }

    @Override
    public void onNotificationSelected(StepFilesModel stepFilesModel) {
        MessageUtils.logMessage("SubStepFileClicked");
        // A video opens only when connected. Offline, the PDF branch does not match a video
        // either, so nothing happens. A PDF opens only if its downloaded file exists.
        if (ensureConnected() && stepFilesModel.getAttachmentType() == AttachmentType.VIDEO) {
            openYoutube(stepFilesModel.getAttachmentPath());
        } else if (stepFilesModel.getAttachmentType() == AttachmentType.PDF) {
            if (new File(stepFilesModel.getFileDownloadedPath()).exists()) {
                openPdf(stepFilesModel.getAttachmentName(), stepFilesModel.getFileDownloadedPath(), false);
            }
        }
    }

}
