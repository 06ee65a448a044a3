/*
 * Lets the user pick a dealer, type a VIN, look up the matching vehicle variant in the local
 * database and save a new FFR record for it. Dealers and variant codes are loaded once when the
 * view is created. Each VIN edit goes through a text watcher that, once the text is full length,
 * takes a three-character code from it and searches variants with that code. The chosen variant is
 * held in one field that the search, the picker dialog and a reload broadcast all write, and one
 * refresh method turns it into labels, images and button states. Clicks and the saved record are
 * passed to a listener that must be set from outside.
 */
package com.velvetia.mcdnt.activity.activated.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.base.BaseFragment;
import app.util.ImageUtils;
import app.util.MessageUtils;

import app.listener.ItemActionListener;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModel;
import com.velvetia.mcdnt.model.db.master.DealerModel;
import com.velvetia.mcdnt.model.db.master.DealerModelDao;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dialog.ListDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import message.MessageType;

/**
 * Extends BaseFragment, from which it takes appComponent, userId and hideKeyboard, none of which
 * are declared in this class.
 */
public class VinDealerDetailsFragment extends BaseFragment {


    /**
     * Receives the submit, detail and action events. It is read without a null check, so
     * setItemListener must run before any of those clicks.
     */
    private ItemActionListener itemListener;
    private View rootView;
    private Button submitButton;

    private RelativeLayout detailsLayout;
    private TextView variantNameText, statusText, actionText;
    private ImageView variantImage, detailImage;
    private Spinner dealerSpinner;
    private RelativeLayout dealerLayout;
    private EditText vinInput;
    /**
     * Maps variant code to variant name for every active variant of the user. loadVariantCodes
     * fills it and it is passed to validateVin; a repeated code keeps the name of the last row
     * read.
     */
    private HashMap<String, String> variantCodes = new HashMap<>();
    /**
     * Only its two VIN checks are used here, and both must return true before a record is built.
     */
    private ImageUtils validator = new ImageUtils();

    /**
     * The variant the screen currently shows. The VIN search, the picker dialog and the reload
     * receiver set it, and a VIN shorter than 17 characters clears it; updateDetailsView, the save
     * and the two click handlers read it.
     */
    private Variant selectedVariant = null;


    /**
     * Refreshes the shown variant when a local "ReloadData" broadcast arrives, which can only
     * happen between onResume and onPause. It queries the variant again by id, user and both
     * active flags, attaches the status row for the current language, and redraws.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With nothing shown there is no id to query, so the broadcast is ignored.
            if (selectedVariant == null) return;

            List<Variant> list = appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder().where(
                    VariantModelDao.Properties.VariantId.eq(selectedVariant.getVariantId()),
                    VariantModelDao.Properties.CreatedBy.eq(userId),
                    VariantModelDao.Properties.ModelIsActive.eq(true),
                    VariantModelDao.Properties.VariantIsActive.eq(true)
            ).list();

            String languageCode = appComponent.repository.getPreference("languageSelectedId");

            // Each variant row gets the first status row that matches its creator, id and the
            // language stored under "languageSelectedId". Rows without a status keep none, and
            // updateDetailsView then shows an empty status.
            for (int i = 0; i < list.size(); i++) {
                List<VariantStatusModel> statuses = appComponent.repository.getDaoSession()
                        .getVariantStatusModelDao().queryBuilder().where(
                                VariantStatusModelDao.Properties.CreatedBy.eq(list.get(i).getCreatedBy()),
                                VariantStatusModelDao.Properties.VariantId.eq(list.get(i).getVariantId()),
                                VariantStatusModelDao.Properties.LanguageId.eq(languageCode)
                        ).list();
                if (statuses.size() > 0) {
                    list.get(i).setVariantStatusModel(statuses.get(0));
                }
            }

            // If the variant is no longer active the query returns nothing and the old object
            // stays selected, so the redraw below uses its earlier data.
            if (list.size() > 0) {
                selectedVariant = list.get(0);
            }

            updateDetailsView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_item_dealer_vin_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops when the fragment is detached, because the loaders below need a context for
        // resources and the adapter.
        if (getContext() == null) return;

        // Views must be bound before listeners are attached and before any loader touches them.
        bindViews(view);
        setListeners();

        // Dealers are loaded before updateInputState because that method reads the spinner's
        // selected item. updateDetailsView runs last with no variant selected, so it hides the
        // details and leaves submit disabled even if updateInputState has just enabled it.
        loadDealers();
        loadVariantCodes();
        updateInputState();
        updateDetailsView();
    }

    private void bindViews(View view) {

        rootView = view.findViewById(R.id.rootView);
        submitButton = view.findViewById(R.id.submitButton);
        detailsLayout = view.findViewById(R.id.detailsLayout);
        variantNameText = view.findViewById(R.id.text_variant_name);
        statusText = view.findViewById(R.id.text_status);
        actionText = view.findViewById(R.id.text_action);
        variantImage = view.findViewById(R.id.image_variant);
        detailImage = view.findViewById(R.id.image_detail);
        vinInput = view.findViewById(R.id.inputVIN);
        // Asks the keyboard for capitals. The saved VIN is also uppercased in saveFfrRecord, so
        // this setting only affects typing.
        vinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        dealerSpinner = view.findViewById(R.id.spinnerDealers);
        dealerLayout = view.findViewById(R.id.layoutDealer);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getContext() == null) return;

        // Registering here and unregistering in onPause means reload broadcasts sent while the
        // fragment is paused are not received.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, new IntentFilter("ReloadData"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() == null) return;

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
    }

    private void setListeners() {
        submitButton.setOnClickListener(view -> {
            saveFfrRecord(view);
        });
        // Every VIN edit passes through vinWatcher, including edits made by code such as the
        // setText in updateInputState.
        vinInput.addTextChangedListener(vinWatcher);

        detailImage.setOnClickListener(view -> {
            openDetails(view);
        });

        actionText.setOnClickListener(view -> {
            handleActionClick(view);
        });
        // Each dealer change reruns updateInputState. When a real dealer is chosen, that clears
        // the VIN and hides the details.
        dealerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateInputState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds and stores a new FFR record, copies its main fields into preferences and reports the
     * variant to the listener as removed at position 0. It relies on selectedVariant having been
     * set by a VIN lookup, since its fields are read without a check.
     */
    private void saveFfrRecord(View view) {
        this.hideKeyboard();

        // The format check runs first, and validateVin, given the code-to-name map, is reached
        // only when that passes; nothing is written unless both pass.
        if (validator.validateVinFormat(vinInput, getContext())) {
            if (validator.validateVin(vinInput, variantCodes, getContext())) {
                // With no dealers the spinner has no items and this is null, so the record and the
                // preferences get no dealer fields.
                DealerModel dealer = (DealerModel) dealerSpinner.getSelectedItem();

                FFRVinDetailsModel model = new FFRVinDetailsModel();
                // A random UUID gives each save a new key, so insertOrReplace in practice adds a
                // row rather than overwriting an earlier one.
                model.setFfrId(UUID.randomUUID().toString());
                model.setCreatedAt(ImageUtils.currentDate());
                model.setCreatedBy(userId);
                if (dealer != null) {
                    model.setDealerCode(dealer.getDealerCode());
                    model.setDealerName(dealer.getDealerName());
                    model.setDealerMappingId(dealer.getDealerMappingId());
                }

                model.setModelId(selectedVariant.getModelId());
                model.setModelName(selectedVariant.getModelName());
                model.setVariantId(selectedVariant.getVariantId());
                model.setVariantName(selectedVariant.getVariantName());

                // Status 0 is paired with the "created" label as the record's starting state.
                model.setStatus(0);
                model.setUploadStatusText(getResources().getString(R.string.status_ffr_created));
                model.setVariantCode(selectedVariant.getVariantCode());
                // Uppercased so that a VIN typed in lowercase is stored the same way the search
                // code was derived from it.
                String vin = vinInput.getText().toString().toUpperCase();
                model.setVin(vin);

                // Written inside a transaction, replacing any row that already has the same key.
                appComponent.repository.getDaoSession().getFFRVinDetailsModelDao().insertOrReplaceInTx(model);

                // Preferences are overwritten with this record's id, dealer, model and variant.
                // When no dealer is present, the dealer keys keep their previous values.
                appComponent.repository.savePreference("ffrId", model.getFfrId());
                if (dealer != null) {
                    appComponent.repository.savePreference("dealerMappingId", dealer.getDealerMappingId());
                    appComponent.repository.savePreference("dealerName", dealer.getDealerName());
                    appComponent.repository.savePreference("dealerCode", dealer.getDealerCode());
                }
                appComponent.repository.savePreference("modelId", selectedVariant.getModelId());
                appComponent.repository.savePreference("modelName", selectedVariant.getModelName());
                appComponent.repository.savePreference("variantName", selectedVariant.getVariantName());
                appComponent.repository.savePreference("variantId", selectedVariant.getVariantId());
                appComponent.repository.savePreference("variantCode", selectedVariant.getVariantCode());

                // The listener gets position 0 here, as it does in the other two callbacks.
                itemListener.onItemRemoved(0, selectedVariant);
            }
        }
    }

    private void openDetails(View view) {
        if (selectedVariant != null) {
            itemListener.onItemViewClick(0, view, selectedVariant);
        }
    }

    /**
     * The action label is hidden even when no variant is selected and no event is sent.
     */
    private void handleActionClick(View view) {
        actionText.setVisibility(View.GONE);
        if (selectedVariant != null) {
            itemListener.onItemViewAction(0, view, selectedVariant);
        }
    }

    /**
     * Fills the dealer spinner from the user's active dealers. With one dealer the list holds just
     * that dealer; with several, a "select dealer" placeholder comes first; with none, the list is
     * empty and the dealer row is hidden.
     */
    private void loadDealers() {
        if (getContext() == null) return;

        List<DealerModel> list = appComponent.repository.getDaoSession().getDealerModelDao()
                .queryBuilder()
                .where(
                        DealerModelDao.Properties.CreatedBy.eq(userId),
                        DealerModelDao.Properties.Active.eq(true)
                ).list();

        List<DealerModel> items = new ArrayList<>();
        // The placeholder is recognised by its dealer code "-1", which updateInputState treats as
        // no dealer chosen.
        DealerModel model = new DealerModel();
        model.setDealerName(getResources().getString(R.string.select_dealer));
        model.setDealerCode("-1");
        model.setDealerMappingId("-1");
        model.setDealerMappingId("-1");
        items.add(model);

        // For example, one dealer gives items = [that dealer], which is saved below. Three dealers
        // give items = [placeholder, d1, d2, d3] with the placeholder selected first, so the VIN
        // field stays disabled until a dealer is picked.
        if (list.size() == 1) {
            dealerLayout.setVisibility(View.VISIBLE);
            items.clear();
            items.addAll(list);
        } else if (list.size() > 0) {
            dealerLayout.setVisibility(View.VISIBLE);
            items.addAll(list);
        } else {
            // A fresh empty list replaces the one holding the placeholder, so the adapter is empty
            // and getSelectedItem later returns null.
            items = new ArrayList<>();
            dealerLayout.setVisibility(View.GONE);
        }

        ArrayAdapter<DealerModel> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item, items);
        dealerSpinner.setAdapter(adapter);

        // Only the single-dealer case reaches this branch, since the placeholder never stands
        // alone. That dealer's fields are saved to preferences at once because the user never has
        // to pick it.
        if (items.size() == 1) {
            dealerSpinner.setSelection(0);
            DealerModel dealer = items.get(0);
            appComponent.repository.savePreference("dealerMappingId", dealer.getDealerMappingId());
            appComponent.repository.savePreference("dealerName", dealer.getDealerName());
            appComponent.repository.savePreference("dealerCode", dealer.getDealerCode());
        }

    }

    /**
     * Fills variantCodes using the same active-variant filter the searches use, but without the
     * status lookup. Entries are only added, never removed, and this runs from onViewCreated.
     */
    private void loadVariantCodes() {
        List<Variant> list = appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder()
                .where(
                        VariantModelDao.Properties.CreatedBy.eq(userId),
                        VariantModelDao.Properties.ModelIsActive.eq(true),
                        VariantModelDao.Properties.VariantIsActive.eq(true)
                )
                .list();

        for (Variant variant : list) {
            String code = variant.getVariantCode();
            String name = variant.getVariantName();

            variantCodes.put(code, name);
        }
    }

    /**
     * Finds active variants whose code contains the given code and attaches each one's status for
     * the current language. One match is selected directly, several open the picker with nothing
     * selected, and none shows the invalid-details snackbar; the view is redrawn in every case.
     */
    private void searchVariants(String variantCode) {

        MessageUtils.logMessage("variant:" + variantCode);
        // The code is placed in a LIKE pattern with wildcards on both sides, so "ABC" also matches
        // a stored code such as "XABCY".
        List<Variant> list = appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder().where(
                VariantModelDao.Properties.CreatedBy.eq(userId),
                VariantModelDao.Properties.VariantCode.like("%" + variantCode + "%"),
                VariantModelDao.Properties.ModelIsActive.eq(true),
                VariantModelDao.Properties.VariantIsActive.eq(true)
        ).list();

        // Statuses are filtered by the language id saved in preferences, so the status label shown
        // depends on the current language choice.
        String languageCode = appComponent.repository.getPreference("languageSelectedId");

        MessageUtils.logMessage(">>>>");
        for (int i = 0; i < list.size(); i++) {
            MessageUtils.logMessage(list.get(i).getVariantCode() == null ? "NA" : list.get(i).getVariantCode());
            List<VariantStatusModel> statuses = appComponent.repository.getDaoSession()
                    .getVariantStatusModelDao().queryBuilder().where(
                            VariantStatusModelDao.Properties.CreatedBy.eq(list.get(i).getCreatedBy()),
                            VariantStatusModelDao.Properties.VariantId.eq(list.get(i).getVariantId()),
                            VariantStatusModelDao.Properties.LanguageId.eq(languageCode)
                    ).list();
            if (statuses.size() > 0) {
                list.get(i).setVariantStatusModel(statuses.get(0));
            }
        }
        MessageUtils.logMessage(">>>>");


        // With several matches, selectedVariant is cleared before the dialog opens, so
        // updateDetailsView below hides the details until the user picks one.
        if (list.size() == 1) {
            selectedVariant = list.get(0);
        } else if (list.size() > 1) {
            selectedVariant = null;
            showVariantPicker(list);
        } else {
            selectedVariant = null;
            MessageUtils.showSnackbar(rootView, getResources().getString(R.string.invalid_details), MessageType.FAILURE);
        }

        updateDetailsView();
    }

    /**
     * Lists variant names in the same order as variants, so a tapped position maps straight back
     * to the same index.
     */
    private void showVariantPicker(List<Variant> variants) {
        List<String> items = new ArrayList<>();
        for (Variant variant : variants) {
            items.add(variant.getVariantName());
        }
        // Last entry closes the dialog without choosing a variant
        items.add(getResources().getString(R.string.close));
        ListDialogBuilder dialogBuilder = new ListDialogBuilder(getContext(), items);
        dialogBuilder.setTitle(getResources().getString(R.string.app_name)).
                setMessage(getResources().getString(R.string.select_variant)).
                setTitleColor(McdntApplication.getAppColor(R.color.textPrimaryColor)).
                setMessageColor(McdntApplication.getAppColor(R.color.textPrimaryColor)).show(new ItemActionListener() {
                    @Override
                    public void onItemSelected(int position, Object object) {
                        // For example, three variants give four items: positions 0 to 2 select a
                        // variant and redraw, and position 3 leaves the selection empty.
                        if (position != items.size() - 1) {
                            selectedVariant = variants.get(position);
                            updateDetailsView();
                        }
                    }
                });
    }

    /**
     * Turns selectedVariant and its status row into the visible state: name, image, status label,
     * action label, detail arrow and submit button. With no variant, the details are hidden and
     * submit is disabled.
     */
    private void updateDetailsView() {

        if (selectedVariant != null) {
            detailsLayout.setVisibility(View.VISIBLE);
            // Memory and disk caching are off, so each redraw reads the image file again; RGB_565
            // uses two bytes per pixel.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_image_original).
                    showImageOnFail(R.drawable.ic_placeholder).
                    showImageForEmptyUri(R.drawable.ic_placeholder).
                    cacheInMemory(false).
                    cacheOnDisk(false).
                    considerExifParams(true).
                    bitmapConfig(Bitmap.Config.RGB_565).
                    build();

            detailsLayout.setVisibility(View.VISIBLE);
            variantNameText.setText(selectedVariant.getVariantName());
            variantNameText.setTextColor(Color.BLACK);


            //Setting model image
            if (selectedVariant.isVariantImageDownloaded()) {
                // The stored path is read only when the variant is flagged as downloaded. If the
                // flagged file is no longer on disk, the placeholder is shown, the same as for a
                // variant that was never downloaded.
                String path = selectedVariant.getVariantImageDownloadPath();
                MessageUtils.logMessage(selectedVariant.getVariantName() + ": path :" + path);

                File file = new File(path);
                if (file.exists()) {
                    ImageLoader.getInstance().displayImage("file://" + path,
                            variantImage, imageOptions);
                } else {
                    variantImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_placeholder));
                }
            } else {
                variantImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_placeholder));
            }

            VariantStatusModel model = selectedVariant.getVariantStatusModel();
            // An absent or empty status leaves the label blank and the action hidden. A non-empty
            // status must be a decimal integer, or parseInt throws.
            if (model != null && model.getDownloadStatus() != null && model.getDownloadStatus().length() > 0) {

                int code = Integer.parseInt(model.getDownloadStatus());
                // Only code 1 shows the action label; every other code, known or not, hides it.
                switch (code) {
                    case 1:
                        statusText.setText(getResources().getString(R.string.variant_status_downloading));
                        actionText.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        statusText.setText(getResources().getString(R.string.variant_status_update_available));
                        actionText.setVisibility(View.GONE);
                        break;
                    case 3:
                        statusText.setText(getResources().getString(R.string.variant_status_preview));
                        actionText.setVisibility(View.GONE);
                        break;
                    case 4:
                        statusText.setText(getResources().getString(R.string.variant_status_downloaded));
                        actionText.setVisibility(View.GONE);
                        break;
                    case 5:
                        statusText.setText(getResources().getString(R.string.variant_status_download_failed));
                        actionText.setVisibility(View.GONE);
                        break;
                    case 6:
                        statusText.setText(getResources().getString(R.string.variant_status_no_data));
                        actionText.setVisibility(View.GONE);
                        break;
                    case 7:
                        statusText.setText(getResources().getString(R.string.variant_status_download_stopped));
                        actionText.setVisibility(View.GONE);
                        break;
                    case 8:
                        statusText.setText(getResources().getString(R.string.variant_status_download_cancelled));
                        actionText.setVisibility(View.GONE);
                        break;
                    case 9:
                        statusText.setText(getResources().getString(R.string.variant_status_update_cancelled));
                        actionText.setVisibility(View.GONE);
                        break;
                    default:
                        statusText.setText("");
                        actionText.setVisibility(View.GONE);
                }
            } else {
                statusText.setText("");
                actionText.setVisibility(View.GONE);
            }

            // The buttons depend on the downloaded flag and the status together. If downloaded,
            // status 5 or 9 enables both; status 2 or 8 shows the update snackbar, keeps the arrow
            // enabled and disables submit; any other status disables the arrow and enables submit.
            // For example, downloaded with status "4" gives a greyed arrow and an active submit.
            if (model != null && model.getIsDownloaded()) {
                if (model.getDownloadStatus() != null && (model.getDownloadStatus().equalsIgnoreCase("5")
                        || model.getDownloadStatus().equalsIgnoreCase("9"))) {
                    detailImage.setEnabled(true);
                    detailImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_button_arrow));
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(McdntApplication.getAppColor(R.color.primaryColor));
                } else if (model.getDownloadStatus() != null && (model.getDownloadStatus().equalsIgnoreCase("2")
                        || model.getDownloadStatus().equalsIgnoreCase("8"))) {

                    MessageUtils.showSnackbar(rootView, getResources().getString(R.string.updated_version_available), MessageType.FAILURE);
                    detailImage.setEnabled(true);
                    detailImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_button_arrow));
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(McdntApplication.getAppColor(R.color.separator));
                } else {
                    detailImage.setEnabled(false);
                    detailImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_button_arrow_disabled));
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(McdntApplication.getAppColor(R.color.primaryColor));
                }
            } else {
                // If not downloaded, status 1 disables both and status 9 enables both. Anything
                // else, including a missing status row, disables submit but keeps the arrow
                // active.
                if (model != null && model.getDownloadStatus() != null && model.getDownloadStatus().equalsIgnoreCase("1")) {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(McdntApplication.getAppColor(R.color.separator));
                    detailImage.setEnabled(false);
                    detailImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_button_arrow_disabled));
                } else if (model != null && model.getDownloadStatus() != null && model.getDownloadStatus().equalsIgnoreCase("9")) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(McdntApplication.getAppColor(R.color.primaryColor));
                    detailImage.setEnabled(true);
                    detailImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_button_arrow));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(McdntApplication.getAppColor(R.color.separator));
                    detailImage.setEnabled(true);
                    detailImage.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_button_arrow));
                }
            }
        } else {
            detailsLayout.setVisibility(View.GONE);
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(McdntApplication.getAppColor(R.color.separator));
        }


    }

    /**
     * A selected placeholder (code "-1") locks the VIN field and submit. Any other selection, or
     * no selection when there are no dealers, clears the VIN, unlocks the field and submit, and
     * hides the details.
     */
    private void updateInputState() {
        DealerModel dealer = (DealerModel) dealerSpinner.getSelectedItem();
        if (dealer != null && dealer.getDealerCode() != null && dealer.getDealerCode().equalsIgnoreCase("-1")) {
            vinInput.setEnabled(false);
            submitButton.setEnabled(false);
        } else {
            // Clearing the text runs vinWatcher. onTextChanged sees length 0 and clears
            // selectedVariant, then afterTextChanged finds no "MD2" prefix and writes it back, so
            // the field ends up as "MD2".
            vinInput.setText("");
            vinInput.setEnabled(true);
            submitButton.setEnabled(true);
            detailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before any submit, detail or action click reaches this fragment.
     */
    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Drives the VIN lookup from keystrokes and keeps the field's prefix and input type in place.
     */
    private TextWatcher vinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Reapplied only if the input type was changed; onTextChanged also uppercases the
            // value, so lowercase input still matches.
            int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            if (vinInput.getInputType() != inputType) {
                vinInput.setInputType(inputType);
            }
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {


            // For example, "MD2XYZ12345678901" has 17 characters and yields the code "XYZ" from
            // indices 3 to 5.
            String value = text.toString().toUpperCase();
            // A complete VIN has 17 characters; characters 4 to 6 hold the variant code
            if (value.length() == 17) {

                MessageUtils.logMessage("Vin Matching:" + value);
                String code = value.substring(3, 6);
                code = code.toUpperCase();

                // searchVariants both selects and redraws, so the only other step needed here is
                // moving the cursor.
                searchVariants(code);
                // The cursor is moved to the end after the search, which may have opened the
                // picker dialog.
                int length = vinInput.getText().length();
                vinInput.setSelection(length);

            } else if (value.length() == 0 || value.length() < 17) {
                // Any length under 17 hides the details and drops the selection, so a partly
                // edited VIN never keeps an earlier match.
                detailsLayout.setVisibility(View.GONE);
                selectedVariant = null;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keep the fixed "MD2" prefix at the start of the VIN
            if (!s.toString().startsWith("MD2")) {
                vinInput.setText("MD2");
                vinInput.requestFocus();
                Selection.setSelection(vinInput.getText(), vinInput.getText().length());
            }
        }
    };

}
