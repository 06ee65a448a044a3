/*
 * Lets the user pick a model from a two-column grid and then browse that model's variants in a
 * list. loadModels fills the grid with one row per modelId; selectModel hides the grid, shows the
 * model's name and image, and calls loadVariants, which lists the model's active variants with
 * their status rows attached. selectedModel holds the picked row and decides which level onResume
 * and the "ReloadData" receiver rebuild; resetSelection clears it and returns to the grid. Model
 * picks, each loadVariants call and both download callbacks write an event row, and item and
 * download clicks are then handed to the listener given through setListener.
 */
package com.velvetia.mcdnt.activity.activated.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AttachmentAdapter;
import app.adapter.PhotoAdapter;
import app.listener.ActivityCallbackHelper;
import app.listener.ItemActionListener;
import app.ui.base.BaseFragment;
import app.util.MessageUtils;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.WhereCondition;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ModelSelectionFragment extends BaseFragment implements ItemActionListener {

    /**
     * One Variant row per modelId, filled by loadModels; each row backs one tile in the grid.
     */
    private List<Variant> models = new ArrayList<>();
    /**
     * Variants of selectedModel, filled by loadVariants and handed to the AttachmentAdapter.
     */
    private List<Variant> variants = new ArrayList<>();
    /**
     * The grid row the user picked, or null while the grid is showing. loadVariants and both
     * download callbacks read its fields, so it must be set before they run.
     */
    private Variant selectedModel = null;
    private RecyclerView modelRecyclerView, variantRecyclerView;
    private RelativeLayout detailLayout;
    private TextView selectedNameText;
    private LinearLayout selectedLayout;
    private ImageView imageView;

    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds whichever level is showing; a broadcast that arrives while the grid shows
            // also clears the name text and re-queries the models.
            if (selectedModel != null) {
                loadVariants();
            } else {
                resetSelection();
            }
        }
    };
    /**
     * Set only through setListener; onItemClick and both download callbacks forward to it.
     */
    private ItemActionListener listener;

    @Override
    public void onDownloadDataClick(int pos, View view, Object item) {
        // The brand and variant fields of this event come from selectedModel, the grid row, not
        // from the clicked item.
        final EventLogger logger = new EventLogger();
        logger.setEventType("Download Variant Data Clicked");
        logger.setScreenName("Variant Selection Screen");
        logger.setBrandId(selectedModel.getModelId());
        logger.setBrand(selectedModel.getModelName());
        logger.setVariantId(selectedModel.getVariantId());
        logger.setVariant(selectedModel.getVariantName());
        logger.setCreatedAt(app.util.ImageUtils.currentDate());
        logger.setLanguageId(languageId);
        logger.setCreatedBy(userName);
        logger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(logger);

        // Forwards to onItemViewClick, while onDownloadClick forwards to onItemViewAction; the
        // event row written before the call is the same for both.
        listener.onItemViewClick(pos, view, item);
    }

    /**
     * Callbacks this screen does not handle itself pass straight to ActivityCallbackHelper with
     * this fragment as the first argument; the ones handled here are the two download callbacks,
     * onItemClick and onModelClick.
     */
    @Override
    public void onImageClick(View view, Object item) {
        ActivityCallbackHelper.onImageClick(this, view, item);
    }

    @Override
    public void onStepActionChanged(StepActionModel step, int pos) {
        ActivityCallbackHelper.onStepActionChanged(this, step, pos);
    }

    @Override
    public void onStepActionClick(StepActionModel stepActionModel) {
        ActivityCallbackHelper.onStepActionClick(this, stepActionModel);
    }

    @Override
    public void onStepActionSelected(StepActionModel step, int pos) {
        ActivityCallbackHelper.onStepActionSelected(this, step, pos);
    }

    @Override
    public void onMenuClick() {
        ActivityCallbackHelper.onMenuClick(this);
    }

    @Override
    public void onViewClick(View view, Object item) {
        ActivityCallbackHelper.onViewClick(this, view, item);
    }

    @Override
    public void onItemEdit(int pos, Object item) {
        ActivityCallbackHelper.onItemEdit(this, pos, item);
    }

    @Override
    public void onItemDelete(int pos, Object item) {
        ActivityCallbackHelper.onItemDelete(this, pos, item);
    }

    @Override
    public void onStepFileClick(StepFilesModel step) {
        ActivityCallbackHelper.onStepFileClick(this, step);
    }

    @Override
    public void onItemToggled(int pos, Object item, boolean isActivation) {
        ActivityCallbackHelper.onItemToggled(this, pos, item, isActivation);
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
    public void onSkipClick() {
        ActivityCallbackHelper.onSkipClick(this);
    }

    @Override
    public void onItemInfoClick(int pos, Object item) {
        ActivityCallbackHelper.onItemInfoClick(this, pos, item);
    }

    @Override
    public void onBackClick() {
        ActivityCallbackHelper.onBackClick(this);
    }

    @Override
    public void onCancelClick() {
        ActivityCallbackHelper.onCancelClick(this);
    }

    @Override
    public void onItemLongClick(int pos, Object item) {
        ActivityCallbackHelper.onItemLongClick(this, pos, item);
    }

    @Override
    public void onCloseClick() {
        ActivityCallbackHelper.onCloseClick(this);
    }

    @Override
    public void onSyncClick() {
        ActivityCallbackHelper.onSyncClick(this);
    }

    @Override
    public void onHomeClick() {
        ActivityCallbackHelper.onHomeClick(this);
    }

    @Override
    public void onHelpClick() {
        ActivityCallbackHelper.onHelpClick(this);
    }

    @Override
    public void onPreCheckSelected(PreChecksMechanicalModel preCheck) {
        ActivityCallbackHelper.onPreCheckSelected(this, preCheck);
    }

    @Override
    public void onPreCheckUpdated(PreChecksMechanicalModel preCheck) {
        ActivityCallbackHelper.onPreCheckUpdated(this, preCheck);
    }

    @Override
    public void onRefresh() {
        ActivityCallbackHelper.onRefresh(this);
    }

    @Override
    public void onDownloadClick(int pos, View view, Object item) {
        // Writes the same event type and fields as onDownloadDataClick.
        final EventLogger logger = new EventLogger();
        logger.setEventType("Download Variant Data Clicked");
        logger.setScreenName("Variant Selection Screen");
        logger.setBrandId(selectedModel.getModelId());
        logger.setBrand(selectedModel.getModelName());
        logger.setVariantId(selectedModel.getVariantId());
        logger.setVariant(selectedModel.getVariantName());
        logger.setCreatedAt(app.util.ImageUtils.currentDate());
        logger.setLanguageId(languageId);
        logger.setCreatedBy(userName);
        logger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(logger);

        listener.onItemViewAction(pos, view, item);
    }

    @Override
    public void onNextClick() {
        ActivityCallbackHelper.onNextClick(this);
    }

    @Override
    public void onRetryClick() {
        ActivityCallbackHelper.onRetryClick(this);
    }

    @Override
    public void onVideoClick(View view, Object object) {
        ActivityCallbackHelper.onVideoClick(this, view, object);
    }

    @Override
    public void onFinishClick() {
        ActivityCallbackHelper.onFinishClick(this);
    }

    @Override
    public void onPreviousClick() {
        ActivityCallbackHelper.onPreviousClick(this);
    }

    @Override
    public void onConfirmClick() {
        ActivityCallbackHelper.onConfirmClick(this);
    }

    @Override
    public void onItemSelected(int pos, Object item) {
        ActivityCallbackHelper.onItemSelected(this, pos, item);
    }

    @Override
    public void onStepChanged(int currentStep) {
        ActivityCallbackHelper.onStepChanged(this, currentStep);
    }

    @Override
    public void onItemClick(int pos, Object item) {
        // Every item click goes to the listener; unlike HoUserFragment, no download status is
        // checked here.
        listener.onItemRemoved(pos, item);
    }

    @Override
    public void onItemChecked(int pos, Object item) {
        ActivityCallbackHelper.onItemChecked(this, pos, item);
    }

    @Override
    public void onModelClick(int pos, Object item) {
        final Variant variant = (Variant) item;
        // The clicked grid row becomes selectedModel and the screen switches to its variant list.
        selectModel(variant);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_model_select, container, false);
    }

    /**
     * Registers reloadReceiver, then restores whichever level was showing: the variant list while
     * a model is still selected, the grid otherwise. onPause unregisters the same receiver, so
     * keep the two calls paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Context context = getActivity();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(reloadReceiver, new IntentFilter("ReloadData"));
            if (selectedModel != null) {
                loadVariants();
            } else {
                resetSelection();
            }
        }
    }

    /**
     * Views are bound before loadModels so that the posted setModelAdapter has a grid to fill.
     * Nothing happens when getContext() is null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            initViews(view);
            loadModels();

        }
    }

    private void initViews(View view) {
        modelRecyclerView = view.findViewById(R.id.list);
        variantRecyclerView = view.findViewById(R.id.model_list);
        detailLayout = view.findViewById(R.id.detail_layout);
        selectedNameText = view.findViewById(R.id.selected_name_text);
        final ImageView backImage = view.findViewById(R.id.image_back);
        selectedLayout = view.findViewById(R.id.selected_layout);
        imageView = view.findViewById(R.id.image);

        // Both start hidden; selectModel shows them and resetSelection hides them again.
        detailLayout.setVisibility(View.GONE);
        selectedLayout.setVisibility(View.GONE);

        // Models are laid out two per row, variants one per row.
        modelRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        variantRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The method reference resolves to the private onBackClick(View), whose shape matches
        // OnClickListener, not to the parameterless onBackClick() that goes to
        // ActivityCallbackHelper.
        backImage.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onItemPlay(int pos, Object item) {
        ActivityCallbackHelper.onItemPlay(this, pos, item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadReceiver);
    }

    private void resetSelection() {
        // Clearing selectedModel first makes later resumes and broadcasts rebuild the grid instead
        // of the variant list.
        selectedModel = null;
        modelRecyclerView.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        selectedNameText.setText("");
        selectedLayout.setVisibility(View.GONE);
        loadModels();

    }

    private void setModelAdapter() {
        // A fresh PhotoAdapter per call, with this fragment as the receiver of its clicks,
        // onModelClick among them.
        modelRecyclerView.setAdapter(new PhotoAdapter(models, this));
    }

    private void loadModels() {
        // The raw condition is joined to the ModelIsActive condition with AND, and its GROUP BY
        // makes SQLite return one row per modelId, with SQLite choosing which variant row stands
        // for each group. For example, rows (M1, V1), (M1, V2) and (M2, V3) give two tiles. It has
        // to stay the last condition, since any condition added after it would be joined behind
        // the GROUP BY text.
        models = appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder().where(VariantModelDao.Properties.ModelIsActive.eq(true))
                .where(new WhereCondition.StringCondition(" createdBy=? GROUP BY modelId", userId)).build().list();
        MessageUtils.logMessage("modelSelectLists.size:" + models.size());
        // Only the adapter swap is posted; the query runs on the calling thread, and models is
        // assigned before the post so setModelAdapter sees the new list.
        uiHandler.post(this::setModelAdapter);
    }

    private void selectModel(Variant model) {
        modelRecyclerView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        selectedNameText.setText(model.getModelName());
        selectedLayout.setVisibility(View.VISIBLE);
        // Must be assigned before loadVariants below, which reads selectedModel.
        this.selectedModel = model;

        final EventLogger logger = new EventLogger();
        logger.setEventType("Model Item Clicked");
        logger.setScreenName("Model Selection Screen");
        logger.setBrandId(model.getModelId());
        logger.setBrand(model.getModelName());
        logger.setCreatedAt(app.util.ImageUtils.currentDate());
        logger.setLanguageId(languageId);
        logger.setCreatedBy(userName);
        logger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(logger);

        loadVariants();

        // Shows a placeholder while loading and ic_loading for an empty URI or a failed load;
        // memory and disk caching are on, and RGB_565 takes two bytes per pixel instead of four.
        final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_placeholder).showImageForEmptyUri(R.drawable.ic_loading).showImageOnFail(R.drawable.ic_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        final String path;
        // The stored image is shown only when the model is flagged as downloaded and the file
        // exists at its stored path; both other cases fall back to ic_loading.
        if (model.isModelImageDownloaded()) {
            path = model.getModelImageDownloadPath();
            MessageUtils.logMessage(model.getModelName() + ": path :" + path);
            File imgFile = new File(path);

            if (imgFile.exists()) {
                ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
            } else {
                imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_loading));
            }
        } else {
            imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_loading));
        }
    }

    /**
     * Lists every active variant of selectedModel for userId, each with its status row for the
     * selected language attached. Unlike HoUserFragment, variants whose status is not marked for
     * preview stay in the list.
     */
    private void loadVariants() {
        // Every call writes one event row, so calls from onResume and from the reload broadcast
        // each add one, not only a model click.
        final EventLogger logger = new EventLogger();
        logger.setEventType("Variant Item Clicked");
        logger.setScreenName("Variant Selection Screen");
        logger.setVariantId(selectedModel.getVariantId());
        logger.setVariant(selectedModel.getVariantName());
        logger.setCreatedAt(app.util.ImageUtils.currentDate());
        logger.setLanguageId(languageId);
        logger.setCreatedBy(userName);
        logger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(logger);


        // Filters on the modelId of selectedModel and on userId, with model and variant both
        // active; there is no GROUP BY here, so every matching variant row is returned.
        variants = appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder().where(VariantModelDao.Properties.ModelId.eq(selectedModel.getModelId()),
                VariantModelDao.Properties.CreatedBy.eq(userId), VariantModelDao.Properties.ModelIsActive.eq(true),
                VariantModelDao.Properties.VariantIsActive.eq(true)).build().list();

        // Unlike the languageId used for the event above, status rows are matched on the
        // "languageSelectedId" preference.
        final String selectedLanguageId = appComponent.repository.getPreference("languageSelectedId");
        for (int i = 0; i < variants.size(); i++) {
            final List<VariantStatusModel> variantStatusModels = appComponent.repository.getDaoSession().getVariantStatusModelDao().queryBuilder().where(VariantStatusModelDao.Properties.CreatedBy.eq(variants.get(i).getCreatedBy()),
                    VariantStatusModelDao.Properties.VariantId.eq(variants.get(i).getVariantId()), VariantStatusModelDao.Properties.LanguageId.eq(selectedLanguageId)).list();
            // Only the first matching row is used. When nothing matches, setVariantStatusModel is not
            // called.
            if (variantStatusModels.size() > 0)
                variants.get(i).setVariantStatusModel(variantStatusModels.get(0));
        }

        MessageUtils.logMessage("variantModelList.size:" + variants.size());
        // As in loadModels, only the adapter swap is posted to uiHandler.
        uiHandler.post(this::setVariantAdapter);
    }

    private void onBackClick(View view) {
        // Returns to the grid and re-queries the models.
        resetSelection();
    }

    private void setVariantAdapter() {
        // Builds a fresh AttachmentAdapter with this fragment as its ItemActionListener, so clicks
        // in the variant list come back to the methods here.
        variantRecyclerView.setAdapter(new AttachmentAdapter(variants, this, getContext()));
    }

    /**
     * Must be called before items or download buttons are clicked, since those callbacks forward
     * to this listener.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
