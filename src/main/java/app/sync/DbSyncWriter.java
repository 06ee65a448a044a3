/*
 * Stores data received during sync in the local database through one shared CfmDaoSession, and
 * reads it back for download and checklist work. Writes fall into three groups. The first is
 * InfraHeader rows with their categories and subcategory comments. The second is variant catalog
 * data: variants, PCodeModel and Symptom rows, and steps with actions, attachments and parameters.
 * The third is small config and preference records. Most rows carry a createdBy user and are
 * written with insertOrReplace. Several save methods first look up a stored row so its download
 * flag and local path survive when the remote URL is unchanged. The mark methods record finished
 * downloads, and the getPending methods list URLs whose download flags are still false.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import converter.AttachmentTypeConverter;
import converter.MessageTypeConverter;
import enums.AttachmentType;
import enums.DeliveryStatus;
import app.model.Checklist;
import app.model.ConnectionInfo;
import app.model.InfraHeaderRecord;
import app.model.Language;
import app.model.SubCategory;
import app.model.SupportReply;
import com.google.gson.reflect.TypeToken;

import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;

import com.velvetia.mcdnt.model.db.cfm.CategoryDao;
import com.velvetia.mcdnt.model.db.cfm.CfmBlobDetails;
import com.velvetia.mcdnt.model.db.cfm.CfmBlobDetailsDao;
import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.velvetia.mcdnt.model.db.cfm.Category;
import com.velvetia.mcdnt.model.db.cfm.InfraHeader;
import com.velvetia.mcdnt.model.db.cfm.InfraHeaderDao;
import com.velvetia.mcdnt.model.db.cfm.SubCategoryComment;
import com.velvetia.mcdnt.model.db.cfm.SubCategoryDao;
import com.velvetia.mcdnt.model.db.master.BlobConfig;
import com.velvetia.mcdnt.model.db.master.BlobConfigDao;
import com.velvetia.mcdnt.model.db.master.DealerModel;
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.master.HelpConfigDao;
import com.velvetia.mcdnt.model.db.master.ModelSyncDate;
import com.velvetia.mcdnt.model.db.master.ModelSyncDateDao;
import com.velvetia.mcdnt.model.db.master.OverViewModel;
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModel;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.StepActionFilesModel;
import com.velvetia.mcdnt.model.db.master.StepActionFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepActionModelDao;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepParameterModel;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.model.db.master.UserModelDao;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.transaction.PreferenceModel;
import com.velvetia.mcdnt.model.db.transaction.PreferenceModelDao;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.velvetia.mcdnt.model.db.transaction.SupportModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps only the DAO session. Nothing is cached in this class's fields, so every read method
 * queries through the session at the moment it is called.
 */
public class DbSyncWriter {

    /**
     * Source of every DAO used below. getDaoSession hands out this same instance.
     */
    private CfmDaoSession daoSession;

    public DbSyncWriter(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Used by saveInfraHeaders only when no header exists for this id and user. Because the write
     * is insertOrReplace, a row with the same key would be replaced rather than rejected.
     */
    private void insertInfraHeader(Checklist checklist, int syncStatus, String user) {
        InfraHeader header = buildInfraHeader(checklist, syncStatus, user);
        daoSession.getInfraHeaderDao().insertOrReplace(header);
    }


    /**
     * Inserts a category only the first time it is seen for this user and CategoryId. An existing
     * row is left untouched, so later name or image count changes are not written by this method.
     * headerId arrives as a String and is parsed back to int, so it must be numeric;
     * saveCategories passes String.valueOf of an int, which always parses.
     */
    private void saveCategory(app.model.Category category, String headerId, String user) {
        List<Category> categories = daoSession.getCategoryDao().queryBuilder().where(
                CategoryDao.Properties.CreatedBy.eq(user),
                CategoryDao.Properties.CategoryId.eq(category.getCategoryId())).build().list();

        if (categories.isEmpty()) {
            Category categoryModel = new Category();
            categoryModel.setInfraHeaderId(Integer.parseInt(headerId));
            categoryModel.setCategoryId(category.getCategoryId());
            categoryModel.setCategoryName(category.getCategoryName());
            categoryModel.setImageCount(category.getImageCount());
            categoryModel.setCreatedAt(currentTimestamp());
            categoryModel.setCreatedBy(user);
            daoSession.getCategoryDao().insertOrReplace(categoryModel);
        }
    }

    /**
     * Creates or updates one subcategory comment row. The existence check matches user, category
     * id and subcategory id. When a match exists, the row is re-read by subcategory id and user
     * and updated in place. Name, user and asm comment are written on both paths.
     */
    private void saveSubCategory(SubCategory subCategory, String categoryId, int syncStatus, String user) {

        long subCategoryCount = daoSession.getSubCategoryDao().queryBuilder().where(SubCategoryDao.Properties.CreatedBy.eq(user), SubCategoryDao.Properties.CategoryId.eq(categoryId), SubCategoryDao
                .Properties.SubCategoryId.eq(subCategory.getId())).buildCount().count();

        SubCategoryComment subCategoryComment;

        // The count is a long cast to int, and zero means no row yet. In that case a new comment
        // is built with its category and subcategory ids set here, because a loaded row already
        // has them.
        if ((int) subCategoryCount == 0) {
            subCategoryComment = new SubCategoryComment();
            subCategoryComment.setCategoryId(Integer.valueOf(categoryId));
            subCategoryComment.setSubCategoryId(subCategory.getId());
        } else {
            subCategoryComment = daoSession.getSubCategoryDao().queryBuilder().where
                    (SubCategoryDao.Properties.SubCategoryId.eq(subCategory.getId()), SubCategoryDao.Properties.CreatedBy.eq(user))
                    .build().unique();
        }

        subCategoryComment.setSubCategoryName(subCategory.getSubCategoryName());
        subCategoryComment.setCreatedBy(user);
        subCategoryComment.setAsmComment(subCategory.getAsmComment());

        // A syncStatus of 0 never records file data. Any other value records it when the server
        // sent a non-empty file URL and a local path is present. The comment text is copied only
        // inside this branch, so with syncStatus 0 a loaded row keeps its earlier comment and a
        // new row gets none from this method.
        boolean imageCheck = syncStatus != 0;
        if (imageCheck
                && null != subCategory.getFileUrl()
                && !subCategory.getFileUrl().isEmpty()
                && null != subCategory.getLocalPath()) {
            subCategoryComment.setFileBlobPath(subCategory.getFileUrl());
            subCategoryComment.setIsFileUploaded(true);
            subCategoryComment.setComment(subCategory.getComment());
            subCategoryComment.setIsFileUploaded(true);
            subCategoryComment.setFilePath(subCategory.getLocalPath());
            MessageUtils.logMessage("Image Saved in DB");
            MessageUtils.logMessage(subCategory.getLocalPath());
            MessageUtils.logMessage("In" + subCategoryComment.getSubCategoryId());
        }

        // One write covers both the freshly built and the loaded row.
        daoSession.getSubCategoryDao().insertOrReplace(subCategoryComment);
    }

    /**
     * Re-derives the status of a header that is already stored. A missed checklist becomes 4 only
     * when isDateTooFarAhead holds for the stored expected end date; otherwise its status is kept.
     * A completed one becomes 3. With syncStatus 0, a past toDate gives 4. Trace: stored status 1,
     * checklist neither missed nor completed, syncStatus 0, toDate in the past → 4; the same input
     * with syncStatus 1 keeps 1.
     */
    private void updateInfraHeaderStatus(InfraHeader header, Checklist checklist, int syncStatus) {
        // status 5 marks a header that is no longer active on the server
        if (header.getStatus() != 5) {
            if (checklist.isMissed()) {
                if (DateUtils.isDateTooFarAhead(header.getExpEndDate())) {
                    header.setStatus(4);
                }
            } else if (checklist.isCompleted()) {
                header.setStatus(3);
            } else if (syncStatus == 0) {

                int status = header.getStatus();
                if (checklist.getToDate() != null && DateUtils.isDatePast(checklist.getToDate())) {
                    status = 4;
                }
                header.setStatus(status);
            }

            // Runs for every header not at status 5, whether or not a branch above changed the
            // status.
            daoSession.getInfraHeaderDao().insertOrReplace(header);
        }
    }


    /**
     * Builds a new, unsaved header from a server checklist. With syncStatus 0 the header gets a
     * freshly generated mobile checklist id and no actual dates. Any other syncStatus copies the
     * actual start and end dates and the mobile checklist id from the checklist. Status is chosen
     * last, from completion, syncStatus and the planned end date.
     */
    private InfraHeader buildInfraHeader(final Checklist checklist,
                                         final int syncStatus,
                                         final String user) {
        InfraHeader header = new InfraHeader();
        header.setInfraHeaderId(checklist.getInfraHeaderId());

        header.setHeaderName(checklist.getInfraName());
        header.setHeaderDescription(checklist.getDescription());
        header.setExpStartDate(checklist.getFromDate());
        header.setExpEndDate(checklist.getToDate());
        header.setIsMissed(checklist.isMissed());
        header.setCreatedBy(user);
        header.setAmendedBy(checklist.getAmendedBy());
        header.setAmendedDate(checklist.getAmendedDate());
        header.setAmendedComment(checklist.getComments());


        if (syncStatus == 0) {
            // random 13-digit id for a checklist created on the device
            Long mobileChecklistId = (long) Math.floor(Math.random() * 9E12) + 1000000000000L;
            header.setMobilechecklistid(String.valueOf(mobileChecklistId));

        } else {
            header.setActEndDate(checklist.getChecklistEndDate());
            header.setActStartDate(checklist.getChecklistStartDate());
            header.setMobilechecklistid(checklist.getMobileChecklistId());
        }

        // Completed wins over every syncStatus and yields 3. Otherwise: syncStatus 0 gives 4 for a
        // past toDate and 0 otherwise. syncStatus 2 gives 4 when isDateTooFarAhead holds for
        // toDate and 2 otherwise. Any other syncStatus sets 4 only for a missed checklist with
        // such a toDate, and else leaves the status as the new entity holds it. A null toDate
        // never yields 4.
        if (checklist.isCompleted()) {
            header.setStatus(3);
        } else if (syncStatus == 0) {
            if (checklist.getToDate() != null && DateUtils.isDatePast(checklist.getToDate())) {
                header.setStatus(4);
            } else {
                header.setStatus(0);
            }
        } else if (syncStatus == 2) {
            if (checklist.getToDate() != null && DateUtils.isDateTooFarAhead(checklist.getToDate())) {
                header.setStatus(4);
            } else {
                header.setStatus(2);
            }
        } else {
            if (checklist.isMissed() && checklist.getToDate() != null && DateUtils.isDateTooFarAhead(checklist.getToDate())) {
                header.setStatus(4);
            }
        }

        return header;
    }


    /**
     * Looks up by the checklist's header id and the user. It returns null when nothing matches,
     * which saveInfraHeaders takes as the cue to insert.
     */
    private InfraHeader findInfraHeader(Checklist checklist, String user) {
        return daoSession.getInfraHeaderDao().queryBuilder().where(
                InfraHeaderDao.Properties.InfraHeaderId.eq(checklist.getInfraHeaderId()),
                InfraHeaderDao.Properties.CreatedBy.eq(user)).build().unique();
    }

    /**
     * Stores each variant for the user. For each variant it also writes one VariantStatusModel per
     * language listed in the listOfLanguageSelected preference. An active stored variant with the
     * same id and user is updated field by field instead of replaced, so its image download flags
     * and local paths survive when the image URL is unchanged. A null or empty list does nothing.
     */
    public void saveVariants(List<Variant> variantModels, String user) {
        if (!(variantModels == null || variantModels.size() == 0)) {

            // iterate each model
            for (Variant model : variantModels) {

                // Read and parsed again for every variant. The JSON holds a list of Language
                // objects, and a parse result of null skips the status rows for this variant.
                String selectedLanguages = getPreference("listOfLanguageSelected");
                Gson gson = new Gson();
                List<Language> listOfSelectedLanguages = gson.fromJson(selectedLanguages, new
                        TypeToken<List<Language>>() {
                        }.getType());
                if (listOfSelectedLanguages != null) {
                    for (Language data : listOfSelectedLanguages) {
                        // One row per selected language: with two languages and three variants,
                        // six status rows are written in total.
                        VariantStatusModel variantStatusModel = new VariantStatusModel();
                        variantStatusModel.setModelId(model.getModelId());
                        variantStatusModel.setModelName(model.getModelName());
                        variantStatusModel.setVariantId(model.getVariantId());
                        variantStatusModel.setVariantName(model.getVariantName());
                        variantStatusModel.setVariantCode(model.getVariantCode());
                        variantStatusModel.setLanguageId(data.getLanguageId());
                        variantStatusModel.setCreatedBy(user);
                        variantStatusModel.setCreatedAt(ImageUtils.currentDateTime());
                        daoSession.getVariantStatusModelDao().insertOrReplace(variantStatusModel);
                    }
                }

                // Set on the incoming object before the lookup, so the insert branch below stores
                // it already stamped with user and time.
                model.setCreatedBy(user);
                model.setCreatedAt(ImageUtils.currentDateTime());
                List<Variant> modelsSavedInDb =
                        daoSession.getVariantModelDao().queryBuilder().where(
                                VariantModelDao.Properties.VariantId.eq(model.getVariantId()),
                                VariantModelDao.Properties.ModelIsActive.eq(true),
                                VariantModelDao.Properties.VariantIsActive.eq(true),
                                VariantModelDao.Properties.CreatedBy.eq(user)
                        ).list();
                // if data is already present in database then update values.
                if (modelsSavedInDb.size() > 0) {
                    // Only the first match is updated when several stored rows share this variant
                    // id.
                    Variant savedModel = modelsSavedInDb.get(0);
                    savedModel.setModelId(model.getModelId());
                    savedModel.setModelName(model.getModelName());
                    savedModel.setVariantName(model.getVariantName());
                    savedModel.setVariantCode(model.getVariantCode());
                    savedModel.setVariantId(model.getVariantId());
                    savedModel.setModelActive(model.isModelActive());
                    savedModel.setVariantActive(model.isVariantActive());
                    // If the stored model image is ready, the downloaded file is kept unless the
                    // server URL differs, compared ignoring case. If it is not ready, the server
                    // URL is always taken and the flag and path are cleared, which puts the URL
                    // back on getPendingImageUrls. Example: stored a.png ready, incoming A.PNG →
                    // nothing reset; incoming b.png → URL b.png, flag false, path empty.
                    if (savedModel.isModelImageReady()) {
                        if (!model.getModelImageUrl().equalsIgnoreCase(
                                savedModel.getModelImageUrl())) {
                            savedModel.setModelImageUrl(model.getModelImageUrl());
                            savedModel.setModelImageDownloadedFlag(false);
                            savedModel.setModelImageDownloadPath("");
                        }
                    } else {
                        savedModel.setModelImageUrl(model.getModelImageUrl());
                        savedModel.setModelImageDownloadedFlag(false);
                        savedModel.setModelImageDownloadPath("");
                    }
                    // Same rule for the variant image, which is tracked separately from the model
                    // image.
                    if (savedModel.isVariantImageReady()) {
                        if (!model.getVariantImageUrl().equalsIgnoreCase(
                                savedModel.getVariantImageUrl())) {
                            savedModel.setVariantImageUrl(model.getVariantImageUrl());
                            savedModel.setVariantImageDownloadedFlag(false);
                            savedModel.setVariantImageDownloadPath("");
                        }
                    } else {
                        savedModel.setVariantImageUrl(model.getVariantImageUrl());
                        savedModel.setVariantImageDownloadedFlag(false);
                        savedModel.setVariantImageDownloadPath("");
                    }
                    daoSession.getVariantModelDao().insertOrReplace(savedModel);
                } else {
                    daoSession.getVariantModelDao().insertOrReplace(model);
                }
            }
        }
    }

    /**
     * Writes each category under the checklist's header id, then its subcategories under that
     * category's id. The category list itself must be non-null, which saveInfraHeaders checks
     * before calling. A null subcategory list is skipped.
     */
    public void saveCategories(Checklist checklist, int syncStatus, String user) {
        for (app.model.Category category : checklist.getCategory()) {
            saveCategory(category, String.valueOf(checklist.getInfraHeaderId()), user);
            if (category.getSubcategory() != null) {
                for (SubCategory subCategory : category.getSubcategory()) {
                    saveSubCategory(subCategory, String.valueOf(category.getCategoryId()), syncStatus, user);
                }
            }
        }
    }

    /**
     * Saves the connection string and container for the user. findCfmBlobDetails reads this back
     * with unique(), so it expects one row per user.
     */
    public void saveCfmBlobDetails(ConnectionInfo connectionInfo, String user) {

        CfmBlobDetails cfmBlobDetails = new CfmBlobDetails();
        cfmBlobDetails.setConnectionstring(connectionInfo.getConnectionString());
        cfmBlobDetails.setContainer(connectionInfo.getContainer());
        cfmBlobDetails.setCreatedBy(user);
        daoSession.getCfmBlobDetailsDao().insertOrReplaceInTx(cfmBlobDetails);
    }

    /**
     * For each checklist there are three cases. With no stored header for this id and user, one is
     * built and inserted. With a stored header and syncStatus 2, the header is marked amended.
     * With a stored header and any other syncStatus, its status is re-derived. Categories and
     * subcategories are then saved in every case when present. Null or empty input returns at
     * once.
     */
    public void saveInfraHeaders(List<Checklist> checklists, Context context, Boolean
            isForcedSync, int syncStatus, String user) {

        if (checklists == null || checklists.isEmpty()) {
            return;
        }

        for (Checklist checklist : checklists) {
            InfraHeader header = findInfraHeader(checklist, user);
            // The nested checks reduce to those three cases. When the header is null the insert
            // wins even for syncStatus 2, since buildInfraHeader handles that value itself.
            if (header == null || syncStatus == 2) {
                if (header == null) {
                    insertInfraHeader(checklist, syncStatus, user);
                } else if (syncStatus == 2) {
                    markInfraHeaderUpdated(header, checklist);
                }
            } else {
                updateInfraHeaderStatus(header, checklist, syncStatus);
            }

            if (checklist.getCategory() != null) {
                saveCategories(checklist, syncStatus, user);
            }
        }
    }

    /**
     * Stamps each DealerModel with user and time and writes it without a lookup. Whether a row is
     * added or replaced depends only on the entity key.
     */
    public void saveConfigList(List<DealerModel> configList, String user) {
        if ((configList == null || configList.size() == 0)) {
            return;
        }
        for (DealerModel model : configList) {
            model.setCreatedBy(user);
            model.setCreatedAt(ImageUtils.currentDateTime());
            daoSession.getDealerModelDao().insertOrReplace(model);
        }
    }

    /**
     * When the user already has a help config, the first stored row is updated instead of
     * inserting a new one. A changed URL, compared ignoring case, clears the downloaded flag and
     * local path so the file is fetched again. An unchanged URL keeps both. A null config or null
     * URL does nothing.
     */
    public void saveHelpConfig(HelpConfig helpConfig, String user) {
        if ((helpConfig == null || helpConfig.getHelpUrl() == null)) {
            return;
        }

        List<HelpConfig> helpConfigs =
                daoSession.getHelpConfigDao().queryBuilder()
                        .where(HelpConfigDao.Properties.CreatedBy.eq(user)).list();
        if (helpConfigs.size() > 0) {
            HelpConfig savedHelpConfig = helpConfigs.get(0);
            if (savedHelpConfig.getHelpUrl().equalsIgnoreCase(helpConfig.getHelpUrl())) {
                // The URL is the same apart from letter case and the file is not yet downloaded,
                // so writing it back can only change its case.
                if (!savedHelpConfig.isDownloaded()) {
                    savedHelpConfig.setHelpUrl(helpConfig.getHelpUrl());
                }
            } else {
                savedHelpConfig.setIsDownloaded(false);
                savedHelpConfig.setDownloadedPath("");
                savedHelpConfig.setHelpUrl(helpConfig.getHelpUrl());
            }
            savedHelpConfig.setCreatedBy(user);
            savedHelpConfig.setCreatedAt(ImageUtils.currentDateTime());
            // update() is called on the entity itself. It was loaded by the query above, so it is
            // bound to this session.
            savedHelpConfig.update();
        } else {
            helpConfig.setCreatedBy(user);
            helpConfig.setCreatedAt(ImageUtils.currentDateTime());
            daoSession.getHelpConfigDao().insertOrReplace(helpConfig);
        }
    }

    /**
     * Fixes the id at 1, so each save replaces the same single row whatever the user.
     * getModelSyncDate finds that row only when its createdBy matches the user asked for.
     */
    public void saveModelSyncDate(ModelSyncDate modelSyncDate, String user) {
        if ((modelSyncDate == null)) {
            return;
        }
        modelSyncDate.setId(1L);
        modelSyncDate.setCreatedBy(user);
        daoSession.getModelSyncDateDao().insertOrReplace(modelSyncDate);

    }

    /**
     * Stamps language, user and time on each PCodeModel, picks its download status and writes it.
     * It then writes the model's OverViewModel children. Status rule: forceUpdate → "2"; otherwise
     * "2" without an attachment and "0" with one. Example: forceUpdate false and isAttachment true
     * gives "0"; the same model with forceUpdate true gives "2".
     */
    public void savePcodes(List<PCodeModel> pCodeModels, String user, String languageId,
                           Boolean forceUpdate) {
        if ((pCodeModels == null || pCodeModels.size() == 0)) {
            return;
        }
        for (PCodeModel model : pCodeModels) {
            model.setLanguageId(languageId);
            model.setCreatedBy(user);
            MessageUtils.logMessage("Set Pcode Status >>>");
            if (forceUpdate) {
                MessageUtils.logMessage("Set Pcode Status >>> 1");
                model.setDownloadStatus("2");
            } else {
                if (!model.isAttachment()) {

                    MessageUtils.logMessage("Set Pcode Status >>> 2");
                    model.setDownloadStatus("2");
                } else {

                    MessageUtils.logMessage("Set Pcode Status >>> 3");
                    model.setDownloadStatus("0");
                }
            }
            model.setCreatedAt(ImageUtils.currentDateTime());
            daoSession.getPCodeModelDao().insertOrReplace(model);
            // Children are written after their parent and take its variant id together with the
            // given language. A null overview list is skipped.
            if (model.getPcodeOverViewModel() != null)
                for (OverViewModel overViewModel : model.getPcodeOverViewModel()) {
                    overViewModel.setVariantId(model.getVariantId());
                    overViewModel.setLanguageId(languageId);
                    overViewModel.setCreatedBy(user);
                    overViewModel.setCreatedAt(ImageUtils.currentDateTime());
                    daoSession.getOverViewModelDao().insertOrReplace(overViewModel);
                }

        }

    }

    /**
     * Stamps user, language and time on each row and writes it. Null or empty input does nothing.
     */
    public void savePreChecksElectrical(List<PreChecksElectricalModel> preChecksElectricalModels,
                                String user, String languageId) {
        if ((preChecksElectricalModels == null || preChecksElectricalModels.size() == 0)) {
            return;
        }
        for (PreChecksElectricalModel model : preChecksElectricalModels) {
            model.setCreatedBy(user);
            model.setLanguageId(languageId);
            model.setCreatedAt(ImageUtils.currentDateTime());
            daoSession.getPreChecksElectricalModelDao().insertOrReplace(model);
        }
    }

    /**
     * Same pattern as savePreChecksElectrical, written through the mechanical DAO.
     */
    public void savePreChecksMechanical(List<PreChecksMechanicalModel> preChecksMechanicalModels,
                          String user, String languageId) {
        if ((preChecksMechanicalModels == null || preChecksMechanicalModels.size() == 0)) {
            return;
        }
        for (PreChecksMechanicalModel model : preChecksMechanicalModels) {
            model.setCreatedBy(user);
            model.setLanguageId(languageId);
            model.setCreatedAt(ImageUtils.currentDateTime());
            daoSession.getPreChecksMechanicalModelDao().insertOrReplace(model);
        }
    }

    /**
     * Stores one key in three typed columns. Only the column matching the value's type holds real
     * data; the others get the sentinels null, -1 and false. Example: savePreference("k", 7)
     * writes string null, int 7, bool false. getPreferences decodes with the same sentinels, so an
     * Integer -1 or an empty String both read back as Boolean false. A value of any other type, or
     * null, stores only the sentinels.
     */
    public void savePreference(String key, Object value) {
        PreferenceModel preferenceModel = new PreferenceModel();
        preferenceModel.setKey(key);
        if (value instanceof String) {
            preferenceModel.setValueString((String) value);
        } else {
            preferenceModel.setValueString(null);
        }
        if (value instanceof Integer) {
            preferenceModel.setValueInt((Integer) value);
        } else {
            preferenceModel.setValueInt(-1);
        }

        if (value instanceof Boolean) {
            preferenceModel.setValueBool((Boolean) value);
        } else {
            preferenceModel.setValueBool(false);
        }
        preferenceModel.setCreatedAt(ImageUtils.currentDateTime());
        daoSession.getPreferenceModelDao().insertOrReplaceInTx(preferenceModel);
    }

    /**
     * Writes a list of steps and, for each step, its actions with their file rows, its attachments
     * and its parameters. Actions and action files take their ids from the parent step.
     * Attachments and parameters take the variantId argument, and so do both file lookups. A file
     * row with an active stored match that is downloaded and has a different path resets and saves
     * the stored row instead; in every other case the incoming row is written.
     */
    public void saveVariantHierarchy(List<Step> stepsList,
                                     String user, String variantId, String languageId) {
        if ((stepsList == null || stepsList.size() == 0)) {
            return;
        }

        for (Step step : stepsList) {
            step.setLanguageId(languageId);
            step.setCreatedBy(user);
            step.setCreatedAt(ImageUtils.currentDateTime());
            daoSession.getStepsModelDao().insertOrReplace(step);
            if (step.getStepActions() != null) {
                for (StepActionModel stepActionModel : step.getStepActions()) {
                    stepActionModel.setVariantId(step.getVariantId());
                    stepActionModel.setLanguageId(languageId);
                    stepActionModel.setPcodeId(step.getPcodeId());
                    stepActionModel.setSymptomId(step.getSymptomId());
                    stepActionModel.setStepId(step.getStepId());
                    stepActionModel.setCreatedAt(ImageUtils.currentDateTime());
                    stepActionModel.setCreatedBy(user);
                    // Each action is written in its own small transaction, before its file rows.
                    daoSession.getStepActionModelDao().insertOrReplaceInTx(stepActionModel);
                    // getStepActionFilesModelList must return a list, possibly empty, for every
                    // action that reaches this loop.
                    for (StepActionFilesModel stepActionFilesModel : stepActionModel
                            .getStepActionFilesModelList()) {
                        stepActionFilesModel.setStepId(step.getStepId());
                        stepActionFilesModel.setLanguageId(languageId);
                        stepActionFilesModel.setCreatedBy(user);
                        stepActionFilesModel.setCreatedAt(ImageUtils.currentDateTime());
                        stepActionFilesModel.setVariantId(step.getVariantId());
                        // Matches an active stored row for the same attachment id and step under
                        // the variantId argument, language and user.
                        List<StepActionFilesModel> savedFilesModels = daoSession
                                .getStepActionFilesModelDao()
                                .queryBuilder().where(
                                        StepActionFilesModelDao.Properties.AttachmentId.eq
                                                (stepActionFilesModel.getAttachmentId()),
                                        StepActionFilesModelDao.Properties.StepId.eq(stepActionFilesModel.getStepId()),
                                        StepActionFilesModelDao.Properties.VariantId.eq(variantId),
                                        StepActionFilesModelDao.Properties.LanguageId.eq(languageId),
                                        StepActionFilesModelDao.Properties.Active.eq(true),
                                        StepActionFilesModelDao.Properties.CreatedBy.eq(user)
                                ).list();
                        // create stays true unless a downloaded stored row with a changed path is
                        // reset and saved. Example: stored a.pdf downloaded and incoming b.pdf →
                        // the stored row gets b.pdf, flag false and an empty local path, and the
                        // incoming row is not written. Incoming a.pdf, a stored row not yet
                        // downloaded, or a null path on either side → the incoming row is written
                        // as is.
                        boolean create = true;
                        if (savedFilesModels.size() > 0) {
                            StepActionFilesModel savedFilesModel = savedFilesModels.get(0);
                            savedFilesModel.setActive(stepActionFilesModel.isActive());
                            if (savedFilesModel.getAttachmentPath() != null && stepActionFilesModel.getAttachmentPath() != null) {
                                if (savedFilesModel.isDownloadedFlag()) {
                                    if (!savedFilesModel.getAttachmentPath().equalsIgnoreCase(stepActionFilesModel.getAttachmentPath())) {
                                        savedFilesModel.setIsDownloaded(false);
                                        savedFilesModel.setAttachmentPath(stepActionFilesModel.getAttachmentPath());
                                        savedFilesModel.setFileDownloadedPath("");
                                        create = false;
                                        daoSession.getStepActionFilesModelDao().insertOrReplace(savedFilesModel);
                                    }
                                }
                            }
                        }
                        if (create) {
                            daoSession.getStepActionFilesModelDao().insertOrReplace
                                    (stepActionFilesModel);
                        }


                    }
                }
            }
            if (step.getStepAttachment() != null) {
                for (StepFilesModel filesModel : step.getStepAttachment()) {
                    filesModel.setCreatedBy(user);
                    // Incoming attachments start as not downloaded, so a row written through the
                    // create path below is listed again by getPendingStepFiles.
                    filesModel.setIsDownloadedFlag(false);
                    filesModel.setVariantId(variantId);
                    filesModel.setLanguageId(languageId);
                    filesModel.setCreatedAt(ImageUtils.currentDateTime());
                    List<StepFilesModel> savedFilesModels = daoSession.getStepFilesModelDao().queryBuilder().where(
                            StepFilesModelDao.Properties.AttachmentId.eq(filesModel
                                    .getAttachmentId()),
                            StepFilesModelDao.Properties.StepId.eq(filesModel.getStepId()),
                            StepFilesModelDao.Properties.VariantId.eq(variantId),
                            StepFilesModelDao.Properties.LanguageId.eq(languageId),
                            StepFilesModelDao.Properties.Active.eq(true),
                            StepFilesModelDao.Properties.CreatedBy.eq(user)
                    ).list();
                    boolean create = true;
                    // Ids, name and type are copied onto the stored row, but that row is saved
                    // only inside the changed-path branch. Otherwise those copies are not written,
                    // and the incoming row is written instead.
                    if (savedFilesModels.size() > 0) {
                        StepFilesModel savedFilesModel = savedFilesModels.get(0);
                        savedFilesModel.setVariantId(variantId);
                        savedFilesModel.setActive(filesModel.isActive());
                        savedFilesModel.setAttachmentId(filesModel.getAttachmentId());
                        savedFilesModel.setAttachmentName(filesModel.getAttachmentName());
                        savedFilesModel.setAttachmentType(filesModel.getAttachmentType());
                        savedFilesModel.setStepId(filesModel.getStepId());
                        savedFilesModel.setLanguageId(languageId);
                        if (savedFilesModel.getAttachmentPath() != null && filesModel.getAttachmentPath() != null) {
                            if (savedFilesModel.isDownloadedFlag()) {
                                if (!savedFilesModel.getAttachmentPath().equalsIgnoreCase(filesModel.getAttachmentPath
                                        ())) {
                                    savedFilesModel.setIsDownloadedFlag(false);
                                    savedFilesModel.setAttachmentPath(filesModel.getAttachmentPath());
                                    savedFilesModel.setFileDownloadedPath("");
                                    create = false;
                                    MessageUtils.logMessage("Inside shit");
                                    daoSession.getStepFilesModelDao().insertOrReplace(savedFilesModel);
                                }
                            }
                        }

                    }
                    if (create) {
                        daoSession.getStepFilesModelDao().insertOrReplace(filesModel);
                    }

                }
            }
            // Parameters are written without a lookup, under the variantId argument rather than
            // the step's own variant id.
            if (step.getStepParameter() != null) {
                for (StepParameterModel model : step.getStepParameter()) {
                    model.setCreatedBy(user);
                    model.setVariantId(variantId);
                    model.setLanguageId(languageId);
                    model.setCreatedAt(ImageUtils.currentDateTime());
                    daoSession.getStepParameterModelDao().insertOrReplace(model);
                }
            }
        }


    }

    /**
     * Writes all comments in one transaction. The result is true whenever the method returns.
     */
    public Boolean saveSubCategories(List<SubCategoryComment> subCategoryComments) {
        daoSession.getSubCategoryDao().insertOrReplaceInTx(subCategoryComments);
        return true;
    }


    /**
     * Adds each reply as a RECEIVED, unread, unsent SupportModel unless one with the same user,
     * message id and RECEIVED type already exists. Replaying the same reply list therefore adds
     * nothing. After each inserted message a broadcast with action ReloadDataSupport is sent
     * through LocalBroadcastManager, so three new replies send three broadcasts.
     */
    public void saveSupportMessages(List<SupportReply> supportItems, String user, Context
            context) {
        if ((supportItems == null || supportItems.size() == 0)) {
            return;
        }
        for (SupportReply supportReply : supportItems) {
            // The converter turns DeliveryStatus.RECEIVED into the stored column value, so the
            // query compares it in the form the column holds.
            MessageTypeConverter converter = new MessageTypeConverter();
            long supportCount = daoSession.getSupportModelDao().queryBuilder()
                    .where(SupportModelDao.Properties.UserId.eq(user))
                    .where(SupportModelDao.Properties.MessageId.eq(supportReply.getSupportId()))
                    .where(SupportModelDao.Properties.MessageType.eq(converter
                            .convertToDatabaseValue(DeliveryStatus.RECEIVED))).buildCount().count();
            if ((int) supportCount == 0) {
                SupportModel model = new SupportModel();
                model.setUserId(user);
                model.setMessage(supportReply.getMessage());
                model.setMessageId(supportReply.getSupportId());
                model.setMessageType(DeliveryStatus.RECEIVED);
                model.setRead(false);
                model.setSent(false);
                // Ticket number and message id are both taken from the reply's support id.
                model.setTicketNo(supportReply.getSupportId());
                model.setUserName(supportReply.getReplyUserName());
                model.setCreatedDate(supportReply.getReplyDate());
                daoSession.getSupportModelDao().insertOrReplaceInTx(model);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ReloadDataSupport"));
            }
        }
    }


    /**
     * Uses the same download-status rule as savePcodes: forceUpdate or no attachment gives "2", an
     * attachment gives "0". Each symptom is then stamped with language and time and written.
     */
    public void saveSymptoms(List<Symptom> symptomArrayList, String user, String
                             languageId, Boolean forceUpdate) {
        if ((symptomArrayList == null || symptomArrayList.size() == 0)) {
            return;
        }
        for (Symptom model : symptomArrayList) {
            model.setCreatedBy(user);
            if (forceUpdate) {
                model.setDownloadStatus("2");
            } else {
                if (!model.hasAttachment()) {
                    model.setDownloadStatus("2");
                } else {
                    model.setDownloadStatus("0");
                }
            }
            model.setLanguageId(languageId);
            model.setCreatedAt(ImageUtils.currentDateTime());
            daoSession.getSymptomModelDao().insertOrReplace(model);
        }
    }

    /**
     * Active records in the list are ignored. The list itself must not be null.
     */
    public void markInfraHeadersDeleted(List<InfraHeaderRecord> deletedChecklists, String user) {
        for (InfraHeaderRecord v : deletedChecklists) {
            // Only inactive records are processed. A record with no stored header for this
            // user is skipped. Status 5 then makes
            // updateInfraHeaderStatus and markInfraHeaderUpdated leave the header alone.
            if (!v.isActive()) {
                InfraHeader header = daoSession.getInfraHeaderDao().queryBuilder().where(
                        InfraHeaderDao.Properties.InfraHeaderId.eq(v.getInfraHeaderId()),
                        InfraHeaderDao.Properties.CreatedBy.eq(user)
                ).build().unique();
                if (header == null) continue;
                header.setStatus(5);
                daoSession.getInfraHeaderDao().insertOrReplace(header);
            }
        }
    }

    /**
     * Records a finished how-to download. Each step action of the variant's creator and variant
     * whose yes or no how-to URL equals url gets that side flagged downloaded with the local path.
     * The query matches the URL exactly, while the per-side checks below ignore case. An action
     * whose yes and no URLs are identical gets both sides set in one pass.
     */
    public void updateHowToFilePaths(Variant variant, String url, String filePath) {
        MessageUtils.logMessage("Downloaded How To>>>>");
        MessageUtils.logMessage("Downloaded How To>>>> URL:" + url);
        MessageUtils.logMessage("Downloaded How To>>>> filePath:" + filePath);
        List<StepActionModel> stepActionModels = daoSession.getStepActionModelDao
                ().queryBuilder().where(
                StepActionModelDao.Properties.CreatedBy.eq(variant.getCreatedBy()),
                StepActionModelDao.Properties.VariantId.eq(variant.getVariantId())
        ).whereOr(
                StepActionModelDao.Properties.HowToUseYesAction.eq(url),
                StepActionModelDao.Properties.HowToUseNoAction.eq(url)
        ).list();
        if (stepActionModels.size() > 0) {
            for (StepActionModel stepActionModel : stepActionModels) {

                if (stepActionModel.getHowToUseYesAction() != null) {
                    if (stepActionModel.getHowToUseYesAction()
                            .equalsIgnoreCase(url)) {
                        stepActionModel.setHowToUseYesActionDownloaded(true);
                        stepActionModel.setHowToUseYesActionPath(filePath);
                    }
                }


                if (stepActionModel.getHowToUseNoAction() != null) {
                    if (stepActionModel.getHowToUseNoAction()
                            .equalsIgnoreCase(url)) {
                        stepActionModel.setHowToUseNoActionDownloaded(true);
                        stepActionModel.setHowToUseNoActionPath(filePath);
                    }
                }

                // update() writes the loaded entity back; no insert is needed.
                stepActionModel.update();
            }
        }
    }

    /**
     * Called for a stored header when syncStatus is 2. It sets status 2, flags the header amended
     * and copies the amendment fields from the checklist. A header at status 5 is left as it is.
     */
    private void markInfraHeaderUpdated(InfraHeader header, Checklist checklist) {
        if (header.getStatus() != 5) {
            header.setStatus(2);
            header.setIsAmended(true);
            header.setAmendedBy(checklist.getAmendedBy());
            header.setAmendedDate(checklist.getAmendedDate());
            header.setAmendedComment(checklist.getComments());
            daoSession.getInfraHeaderDao().insertOrReplace(header);
        }

    }

    /**
     * Handles each updated variant that is stored as active for the user under the same model id.
     * Every VariantStatusModel of that variant, in all languages, that is already downloaded is
     * flagged as updated with download status "2". Status rows not yet downloaded are left as they
     * are. Variants with no active stored match are skipped.
     */
    public void markVariantStatusPending(List<Variant> updatedModels, String user, Context
            context) {
        if (updatedModels != null && updatedModels.size() > 0) {
            for (Variant updatedModel : updatedModels) {
                List<Variant> savedModels = daoSession.getVariantModelDao()
                        .queryBuilder().where(
                                VariantModelDao.Properties.VariantId.eq(updatedModel.getVariantId()),
                                VariantModelDao.Properties.ModelIsActive.eq(true),
                                VariantModelDao.Properties.ModelId.eq(updatedModel.getModelId()),
                                VariantModelDao.Properties.VariantIsActive.eq(true),
                                VariantModelDao.Properties.CreatedBy.eq(user)).list();
                if (savedModels.size() > 0) {
                    Variant savedModel = savedModels.get(0);
                    // Status rows are found by the stored variant's creator and variant id only,
                    // so every language row of that variant is included.
                    List<VariantStatusModel> variantStatusModels = daoSession
                            .getVariantStatusModelDao()
                            .queryBuilder().where(
                                    VariantStatusModelDao.Properties.CreatedBy.eq
                                            (savedModel.getCreatedBy()),
                                    VariantStatusModelDao.Properties.VariantId.eq(savedModel
                                            .getVariantId())
                            ).list();

                    for (VariantStatusModel variantStatusModel : variantStatusModels) {
                        if (variantStatusModel.getIsDownloaded()) {
                            variantStatusModel.setIsUpdate(true);
                            variantStatusModel.setDownloadStatus("2");
                            daoSession.getVariantStatusModelDao().insertOrReplace(variantStatusModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the given status to every language row of the variant's creator and id. isHowTo true
     * sets preview and keeps the downloaded flag. False clears both preview and the downloaded
     * flag. Example: status s with isHowTo false → each row has preview false, download status s
     * and downloaded false.
     */
    public void updateVariantStatus(Variant variant, String status, Boolean isHowTo) {
        List<VariantStatusModel> variantStatusModels = daoSession.getVariantStatusModelDao().queryBuilder().where(
                VariantStatusModelDao.Properties.CreatedBy.eq(variant.getCreatedBy()),
                VariantStatusModelDao.Properties.VariantId.eq(variant.getVariantId())
        ).list();
        for (VariantStatusModel model : variantStatusModels) {
            model.setIsPreview(isHowTo);
            model.setDownloadStatus(status);
            if (!isHowTo) {
                model.setIsDownloaded(false);
            }
            daoSession.getVariantStatusModelDao().insertOrReplace(model);
        }
    }

    /**
     * Writes the status onto each symptom in list order. The first null element ends the method,
     * so symptoms after it keep their old status.
     */
    public void updateSymptomStatus(List<Symptom> symptomList, String status) {
        for (Symptom model : symptomList) {
            if (model == null) {
                return;
            }
            model.setDownloadStatus(status);
            daoSession.getSymptomModelDao().insertOrReplace(model);
        }
    }

    /**
     * Same rule as updateSymptomStatus, for PCodeModel rows.
     */
    public void updatePcodeStatus(List<PCodeModel> pCodeList, String status) {
        for (PCodeModel model : pCodeList) {
            if (model == null) {
                return;
            }
            model.setDownloadStatus(status);
            daoSession.getPCodeModelDao().insertOrReplace(model);
        }
    }

    /**
     * Reports whether the variant has any active PCodeModel or Symptom rows for the user and
     * language held in the userId and languageSelectedId preferences. A key that is missing or not
     * a String leaves that filter as an empty string. The query then matches only rows stored with
     * an empty value. The PCodeModel list is sorted, but only its size is used.
     */
    public boolean hasOfflineData(Variant variant) {
        String languageId = "";
        String user = "";
        HashMap<String, Object> preferences = getPreferences();
        if (preferences.containsKey("languageSelectedId") && preferences.get
                ("languageSelectedId") instanceof String) {
            languageId = (String) preferences.get("languageSelectedId");
        }

        if (preferences.containsKey("userId") && preferences.get
                ("userId") instanceof String) {
            user = (String) preferences.get("userId");
        }
        List<PCodeModel> pCodeModels = daoSession.getPCodeModelDao().queryBuilder().where(
                PCodeModelDao.Properties.VariantId.eq(variant.getVariantId()),
                PCodeModelDao.Properties.IsActive.eq(true),
                PCodeModelDao.Properties.CreatedBy.eq(user),
                PCodeModelDao.Properties.LanguageId.eq(languageId)
        ).orderAsc(PCodeModelDao.Properties.Pcode).build().list();

        List<Symptom> symptomList = daoSession.getSymptomModelDao().queryBuilder().where(
                SymptomModelDao.Properties.VariantId.eq(variant.getVariantId()),
                SymptomModelDao.Properties.IsActive.eq(true),
                SymptomModelDao.Properties.CreatedBy.eq(user),
                SymptomModelDao.Properties.LanguageId.eq(languageId)
        ).build().list();
        return (pCodeModels.size() > 0 || symptomList.size() > 0);
    }

    /**
     * Handles each variant that is stored as active for the user. Every status row of that
     * variant, in all languages, gets preview true and download status "3", downloaded or not.
     * markVariantStatusPending, by contrast, touches only downloaded rows.
     */
    public void markVariantStatusCompleted(List<Variant> variants, String user, Context
            context) {
        if (variants != null && variants.size() > 0) {
            for (Variant variant : variants) {
                List<Variant> models = daoSession.getVariantModelDao()
                        .queryBuilder().where(
                                VariantModelDao.Properties.VariantId.eq(variant.getVariantId()),
                                VariantModelDao.Properties.ModelId.eq(variant.getModelId()),
                                VariantModelDao.Properties.ModelIsActive.eq(true),
                                VariantModelDao.Properties.VariantIsActive.eq(true),
                                VariantModelDao.Properties.CreatedBy.eq(user)).list();
                if (models.size() > 0) {
                    Variant savedModel = models.get(0);
                    List<VariantStatusModel> variantStatusModels = daoSession
                            .getVariantStatusModelDao()
                            .queryBuilder().where(
                                    VariantStatusModelDao.Properties.CreatedBy.eq
                                            (savedModel.getCreatedBy()),
                                    VariantStatusModelDao.Properties.VariantId.eq(savedModel
                                            .getVariantId())
                            ).list();
                    for (VariantStatusModel statusModel : variantStatusModels) {
                        statusModel.setIsPreview(true);
                        statusModel.setDownloadStatus("3");
                        daoSession.getVariantStatusModelDao().insertOrReplace(statusModel);
                    }
                }
            }
        }
    }

    /**
     * Sets the given status and stamps the actual start with the current local timestamp on every
     * call. Calling it again for the same header moves that start time forward.
     */
    public void updateInfraHeaderStatusValue(InfraHeader header, int status) {
        header.setStatus(status);
        header.setActStartDate(currentTimestamp());
        daoSession.getInfraHeaderDao().insertOrReplaceInTx(header);
    }

    /**
     * unique() returns null when the user has no blob details saved.
     */
    public CfmBlobDetails findCfmBlobDetails(String user) {
        return daoSession.getCfmBlobDetailsDao().queryBuilder().where(
                CfmBlobDetailsDao.Properties.CreatedBy.eq(user)).build().unique();
    }

    /**
     * Marks every active, not yet downloaded action file row of the variant and user whose
     * AttachmentPath equals fileName exactly, and stores the local path. Rows already downloaded
     * are not matched, so a second call with the same name changes nothing.
     */
    public void markStepActionFilesDownloaded(Variant variant, String user, String fileName, String
            fileDownloadPath) {
        List<StepActionFilesModel> filesModels = daoSession
                .getStepActionFilesModelDao()
                .queryBuilder().where(
                        StepActionFilesModelDao.Properties.VariantId.eq(variant.getVariantId()),
                        StepActionFilesModelDao.Properties.CreatedBy.eq(user),
                        StepActionFilesModelDao.Properties.Active.eq(true),
                        StepActionFilesModelDao.Properties.IsDownloaded.eq(false),
                        StepActionFilesModelDao.Properties.AttachmentPath.eq(fileName)
                ).list();
        if (filesModels.size() > 0) {
            for (StepActionFilesModel model : filesModels) {
                model.setIsDownloadedFlag(true);
                model.setFileDownloadedPath(fileDownloadPath);
                daoSession.getStepActionFilesModelDao().insertOrReplaceInTx(model);
            }
        }
    }

    /**
     * headerId is compared in the form given. saveCategory stores the header id parsed to int.
     */
    public List<Category> findCategories(String headerId, String user) {
        return daoSession.getCategoryDao().queryBuilder().where(
                CategoryDao.Properties.CreatedBy.eq(user),
                CategoryDao.Properties.InfraHeaderId.eq(headerId)).build().list();
    }

    /**
     * Same as markStepActionFilesDownloaded, for step attachments. Videos are excluded by type, so
     * a video row with this path keeps its flag false.
     */
    public void markStepFilesDownloaded(Variant variant, String user, String fileName, String
            fileDownloadPath) {
        List<StepFilesModel> stepFilesModels = daoSession.getStepFilesModelDao()
                .queryBuilder().where(
                        StepFilesModelDao.Properties.IsDownloaded.eq(false),
                        StepFilesModelDao.Properties.Active.eq(true),
                        StepFilesModelDao.Properties.CreatedBy.eq(user),
                        StepFilesModelDao.Properties.VariantId.eq(variant.getVariantId()),
                        StepFilesModelDao.Properties.AttachmentType.notEq(new
                                AttachmentTypeConverter().convertToDatabaseValue(AttachmentType
                                .VIDEO)),
                        StepFilesModelDao.Properties.AttachmentPath.eq(fileName)
                ).list();

        if (stepFilesModels.size() > 0) {
            for (StepFilesModel model : stepFilesModels) {
                model.setIsDownloadedFlag(true);
                model.setFileDownloadedPath(fileDownloadPath);
                model.update();
                daoSession.getStepFilesModelDao().insertOrReplace(model);
            }
        }
    }


    /**
     * Maps a filter code to header statuses. Filter 0 → 0, 1, 2 or 3; 1 → 0 or 1; 2 → 3; 3 → 2;
     * any other value → all of the user's headers. Statuses 4 and 5 appear only in that last case.
     * Example: filter 2 returns headers at 3, the status buildInfraHeader and
     * updateInfraHeaderStatus give completed checklists.
     */
    public List<InfraHeader> findInfraHeadersByStatus(int status, String user) {
        List<InfraHeader> infraHeaders = new ArrayList<>();
        MessageUtils.logMessage(String.valueOf(status));
        if (status == 0) {
            infraHeaders = daoSession.getInfraHeaderDao().queryBuilder().where(
                    InfraHeaderDao.Properties.CreatedBy.eq(user))
                    .whereOr(
                            InfraHeaderDao.Properties.Status.eq(1),
                            InfraHeaderDao.Properties.Status.eq(2),
                            InfraHeaderDao.Properties.Status.eq(3),
                            InfraHeaderDao.Properties.Status.eq(0)
                    ).build().list();
        } else if (status == 1) {
            infraHeaders = daoSession.getInfraHeaderDao().queryBuilder().where(
                    InfraHeaderDao.Properties.CreatedBy.eq(user))
                    .whereOr(
                            InfraHeaderDao.Properties.Status.eq(0),
                            InfraHeaderDao.Properties.Status.eq(1)
                    ).build().list();
        } else if (status == 2) {
            infraHeaders = daoSession.getInfraHeaderDao().queryBuilder().where(
                    InfraHeaderDao.Properties.CreatedBy.eq(user),
                    InfraHeaderDao.Properties.Status.eq(3)
            ).build().list();
        } else if (status == 3) {
            infraHeaders = daoSession.getInfraHeaderDao().queryBuilder().where(
                    InfraHeaderDao.Properties.CreatedBy.eq(user),
                    InfraHeaderDao.Properties.Status.eq(2)
            ).build().list();
        } else {
            infraHeaders = daoSession.getInfraHeaderDao().queryBuilder().where(
                    InfraHeaderDao.Properties.CreatedBy.eq(user)
            ).build().list();
        }
        return infraHeaders;
    }

    /**
     * Stores the local path for a downloaded catalog image. A row matches when either of its
     * images is still not downloaded and either URL equals filePath. Each side is then set only
     * when its own URL equals filePath, so one download covers every variant that shares that
     * model or variant image. The other image of a matched row keeps its state.
     */
    public void markVariantImagesDownloaded(String user, String filePath, String downloadPath) {


        List<Variant> models = daoSession
                .getVariantModelDao().queryBuilder().where(
                        VariantModelDao.Properties.CreatedBy.eq(user)
                )
                .whereOr(
                        VariantModelDao.Properties.IsModelImageDownloaded.eq(false),
                        VariantModelDao.Properties.IsVariantImageDownloaded.eq(false)
                )
                .whereOr(
                        VariantModelDao.Properties.VariantImageUrl.eq(filePath),
                        VariantModelDao.Properties.ModelImageUrl.eq(filePath)
                ).list();
        if (models.size() > 0) {
            for (Variant variant : models) {
                if (variant.getModelImageUrl() != null) {
                    if (variant.getModelImageUrl().equals(filePath)) {
                        variant.setModelImageDownloaded(true);
                        variant.setModelImageDownloadPath(downloadPath);
                    }
                }
                if (variant.getVariantImageUrl() != null) {
                    if (variant.getVariantImageUrl().equals(filePath)) {
                        variant.setVariantImageDownloaded(true);
                        variant.setVariantImageDownloadPath(downloadPath);
                    }
                }
                daoSession.getVariantModelDao().insertOrReplace(variant);
            }
        }
    }

    /**
     * Unique by user, category and subcategory id, the same three fields saveSubCategory counts
     * on.
     */
    public SubCategoryComment findSubCategory(int categoryId, String user, int subCategoryId) {
        return daoSession.getSubCategoryDao().queryBuilder().where(
                SubCategoryDao.Properties.CreatedBy.eq(user),
                SubCategoryDao.Properties.CategoryId.eq(categoryId),
                SubCategoryDao.Properties.SubCategoryId.eq(subCategoryId)
        ).build().unique();
    }

    /**
     * Lists distinct, non-empty image URLs still to download for the user. Model images of active
     * models come first, then variant images where model and variant are both active. Example: two
     * variants of one model with image m.png and variant images v1.png and v2.png, none downloaded
     * → [m.png, v1.png, v2.png]. saveVariants clears the flags that put a URL back on this list.
     */
    public List<String> getPendingImageUrls(String user) {
        List<Variant> models = daoSession
                .getVariantModelDao().queryBuilder().where(
                        VariantModelDao.Properties.CreatedBy.eq(user)
                )
                .where(
                        VariantModelDao.Properties.IsModelImageDownloaded.eq(false),
                        VariantModelDao.Properties.ModelIsActive.eq(true)
                ).list();
        List<String> urls = new ArrayList<>();
        for (Variant model : models) {
            // The downloaded flag is checked again in memory. The contains test runs before the
            // null and length checks, so a null or empty URL is simply never added.
            if (!model.isModelImageDownloaded()) {
                if (!urls.contains(model.getModelImageUrl())) {
                    MessageUtils.logMessage("model.getModelImageUrl():" + model.getModelImageUrl());
                    if (model.getModelImageUrl() != null) {
                        if (model.getModelImageUrl().length() > 0) {
                            urls.add(model.getModelImageUrl());
                        }
                    }
                }
            }
        }

        models = daoSession
                .getVariantModelDao().queryBuilder().where(
                        VariantModelDao.Properties.CreatedBy.eq(user)
                ).where(
                        VariantModelDao.Properties.IsVariantImageDownloaded.eq(false),
                        VariantModelDao.Properties.ModelIsActive.eq(true),
                        VariantModelDao.Properties.VariantIsActive.eq(true)
                ).list();
        // Variant URLs already present as a model image URL are not added twice.
        for (Variant model : models) {
            if (!model.isVariantImageDownloaded()) {
                if (!urls.contains(model.getVariantImageUrl())) {
                    MessageUtils.logMessage("model.getIsVariantImageDownloaded():" + model
                            .isVariantImageDownloaded());
                    if (model.getVariantImageUrl() != null) {
                        if (model.getVariantImageUrl().length() > 0) {
                            urls.add(model.getVariantImageUrl());
                        }
                    }
                }
            }
        }
        return urls;
    }

    public List<SubCategoryComment> findSubCategories(int categoryId, String user) {
        return daoSession.getSubCategoryDao().queryBuilder().where(
                SubCategoryDao.Properties.CreatedBy.eq(user),
                SubCategoryDao.Properties.CategoryId.eq(categoryId)
        ).build().list();
    }

    public InfraHeader findInfraHeaderById(String user, int id) {
        MessageUtils.logMessage("Header Id" + id);
        InfraHeader infraHeaders = daoSession.getInfraHeaderDao().queryBuilder().where(
                InfraHeaderDao.Properties.CreatedBy.eq(user),
                InfraHeaderDao.Properties.InfraHeaderId.eq(id)).build().unique();
        MessageUtils.logMessage("Return infra header");
        return infraHeaders;
    }

    /**
     * Decodes each row into one value: the string if non-empty, else the int if it is not -1, else
     * the boolean. Rows with the same key overwrite one another in the map, with later rows
     * replacing earlier ones. An empty preference table gives an empty map.
     */
    public HashMap<String, Object> getPreferences() {
        List<PreferenceModel> models = daoSession.getPreferenceModelDao().queryBuilder().list();
        HashMap<String, Object> values = new HashMap<>();
        if (models.size() > 0) {
            for (PreferenceModel model : models) {

                if (model.getValueString() != null && model.getValueString().length() > 0)
                    values.put(model.getKey(), model.getValueString());
                else if (model.getValueInt() != -1)
                    values.put(model.getKey(), model.getValueInt());
                else values.put(model.getKey(), model.getValueBool());

            }
        }
        return values;
    }

    /**
     * Returns the first row for the user, or null when none is stored.
     */
    public BlobConfig findBlobConfig(String user) {
        List<BlobConfig> configs = daoSession.getBlobConfigDao().queryBuilder().where(
                BlobConfigDao.Properties.CreatedBy.eq(user)).list();
        if (configs.size() > 0) {
            return configs.get(0);
        }
        return null;
    }

    /**
     * Reads only the boolean column. A key saved with a String or Integer value reads as false,
     * and so does a missing key.
     */
    public Boolean getBooleanPreference(String key) {
        List<PreferenceModel> preferenceModels = daoSession.getPreferenceModelDao()
                .queryBuilder().where(PreferenceModelDao.Properties.Key.eq(key)).list();
        if (preferenceModels.size() > 0) {
            PreferenceModel model = preferenceModels.get(0);
            return model.getValueBool();
        }
        return false;
    }

    /**
     * Returns an empty string when no sync date is stored for the user.
     */
    public String getModelSyncDate(String user) {
        List<ModelSyncDate> modelSyncDates = daoSession.getModelSyncDateDao()
                .queryBuilder().where(
                        ModelSyncDateDao.Properties.CreatedBy.eq(user)
                ).list();
        if (modelSyncDates.size() > 0) {
            return modelSyncDates.get(0).getSyncDate();
        }
        return "";
    }

    /**
     * Groups pending action file paths by type into a map with keys "pdf" and "jpg", where IMAGE
     * rows go under "jpg". Videos are excluded by the query, and other types are dropped in the
     * loop. Both lists are present even when empty. Example: rows PDF a, PDF a, IMAGE b, none
     * downloaded → pdf [a], jpg [b].
     */
    public HashMap<String, List<String>> getPendingStepActionFiles(Variant variant, String user) {
        List<StepActionFilesModel> models = daoSession.getStepActionFilesModelDao
                ().queryBuilder().where(
                StepActionFilesModelDao.Properties.VariantId.eq(variant.getVariantId()),
                StepActionFilesModelDao.Properties.CreatedBy.eq(user),
                StepActionFilesModelDao.Properties.Active.eq(true),
                StepActionFilesModelDao.Properties.IsDownloaded.eq(false),
                StepActionFilesModelDao.Properties.AttachmentType.notEq(new AttachmentTypeConverter()
                        .convertToDatabaseValue(AttachmentType.VIDEO))
        ).where(
                StepActionFilesModelDao.Properties.AttachmentPath.isNotNull(),
                StepActionFilesModelDao.Properties.AttachmentPath.notEq("")
        ).list();


        HashMap<String, List<String>> urlLists = new HashMap<>();
        List<String> urlsPdf = new ArrayList<>();
        List<String> urlsImage = new ArrayList<>();
        for (StepActionFilesModel model : models) {
            // Repeats the query's downloaded filter in memory. The contains check keeps each path
            // once per list.
            if (!model.isDownloadedFlag()) {
                if (model.getAttachmentType() != null) {
                    if (model.getAttachmentType() == AttachmentType.PDF) {
                        if (!urlsPdf.contains(model.getAttachmentPath())) {
                            urlsPdf.add(model.getAttachmentPath());
                        }
                    }

                    if (model.getAttachmentType() == AttachmentType.IMAGE) {
                        if (!urlsImage.contains(model.getAttachmentPath())) {
                            urlsImage.add(model.getAttachmentPath());
                        }
                    }
                }
            }
        }
        urlLists.put("pdf", urlsPdf);
        urlLists.put("jpg", urlsImage);
        return urlLists;
    }

    /**
     * Same grouping as getPendingStepActionFiles, limited to rows whose StepId is in steps.
     */
    public HashMap<String, List<String>> getPendingStepActionFilesForSteps(Variant variant,
                                                                           String user, List<String> steps) {
        List<StepActionFilesModel> models = daoSession.getStepActionFilesModelDao
                ().queryBuilder().where(
                StepActionFilesModelDao.Properties.VariantId.eq(variant.getVariantId()),
                StepActionFilesModelDao.Properties.CreatedBy.eq(user),
                StepActionFilesModelDao.Properties.StepId.in(steps),
                StepActionFilesModelDao.Properties.Active.eq(true),
                StepActionFilesModelDao.Properties.IsDownloaded.eq(false),
                StepActionFilesModelDao.Properties.AttachmentType.notEq(new AttachmentTypeConverter()
                        .convertToDatabaseValue(AttachmentType.VIDEO))
        ).where(
                StepActionFilesModelDao.Properties.AttachmentPath.isNotNull(),
                StepActionFilesModelDao.Properties.AttachmentPath.notEq("")
        ).list();


        HashMap<String, List<String>> urlLists = new HashMap<>();
        List<String> urlsPdf = new ArrayList<>();
        List<String> urlsImage = new ArrayList<>();
        for (StepActionFilesModel model : models) {
            if (!model.isDownloadedFlag()) {
                if (model.getAttachmentType() != null) {
                    if (model.getAttachmentType() == AttachmentType.PDF) {
                        if (!urlsPdf.contains(model.getAttachmentPath())) {
                            urlsPdf.add(model.getAttachmentPath());
                        }
                    }

                    if (model.getAttachmentType() == AttachmentType.IMAGE) {
                        if (!urlsImage.contains(model.getAttachmentPath())) {
                            urlsImage.add(model.getAttachmentPath());
                        }
                    }
                }
            }
        }
        urlLists.put("pdf", urlsPdf);
        urlLists.put("jpg", urlsImage);
        return urlLists;
    }

    /**
     * Same pdf and jpg grouping as getPendingStepActionFiles, applied to the step attachments of
     * the variant and user.
     */
    public HashMap<String, List<String>> getPendingStepFiles(Variant variant, String user) {
        List<StepFilesModel> models = daoSession.getStepFilesModelDao
                ().queryBuilder().where(
                StepFilesModelDao.Properties.IsDownloaded.eq(false),
                StepFilesModelDao.Properties.Active.eq(true),
                StepFilesModelDao.Properties.CreatedBy.eq(user),
                StepFilesModelDao.Properties.VariantId.eq(variant.getVariantId()),
                StepFilesModelDao.Properties.AttachmentType.notEq(new AttachmentTypeConverter()
                        .convertToDatabaseValue(AttachmentType.VIDEO))
        ).where(
                StepFilesModelDao.Properties.AttachmentPath.isNotNull(),
                StepFilesModelDao.Properties.AttachmentPath.notEq("")
        ).list();

        HashMap<String, List<String>> urlLists = new HashMap<>();
        List<String> urlsPdf = new ArrayList<>();
        List<String> urlsImage = new ArrayList<>();
        for (StepFilesModel model : models) {
            if (!model.isDownloadedFlag()) {
                if (model.getAttachmentType() != null) {
                    if (model.getAttachmentType() == AttachmentType.PDF) {
                        if (!urlsPdf.contains(model.getAttachmentPath())) {
                            urlsPdf.add(model.getAttachmentPath());
                        }
                    }

                    if (model.getAttachmentType() == AttachmentType.IMAGE) {
                        if (!urlsImage.contains(model.getAttachmentPath())) {
                            urlsImage.add(model.getAttachmentPath());
                        }
                    }
                }
            }
        }
        urlLists.put("pdf", urlsPdf);
        urlLists.put("jpg", urlsImage);
        return urlLists;
    }

    /**
     * Same as getPendingStepFiles, limited to rows whose StepId is in steps.
     */
    public HashMap<String, List<String>> getPendingStepFilesForSteps(Variant variant,
                                                                     String user, List<String> steps) {
        List<StepFilesModel> models = daoSession.getStepFilesModelDao
                ().queryBuilder().where(
                StepFilesModelDao.Properties.IsDownloaded.eq(false),
                StepFilesModelDao.Properties.Active.eq(true),
                StepFilesModelDao.Properties.CreatedBy.eq(user),
                StepFilesModelDao.Properties.StepId.in(steps),
                StepFilesModelDao.Properties.VariantId.eq(variant.getVariantId()),
                StepFilesModelDao.Properties.AttachmentType.notEq(new AttachmentTypeConverter()
                        .convertToDatabaseValue(AttachmentType.VIDEO))
        ).where(
                StepFilesModelDao.Properties.AttachmentPath.isNotNull(),
                StepFilesModelDao.Properties.AttachmentPath.notEq("")
        ).list();

        HashMap<String, List<String>> urlLists = new HashMap<>();
        List<String> urlsPdf = new ArrayList<>();
        List<String> urlsImage = new ArrayList<>();
        for (StepFilesModel model : models) {
            if (!model.isDownloadedFlag()) {
                if (model.getAttachmentType() != null) {
                    if (model.getAttachmentType() == AttachmentType.PDF) {
                        if (!urlsPdf.contains(model.getAttachmentPath())) {
                            urlsPdf.add(model.getAttachmentPath());
                        }
                    }

                    if (model.getAttachmentType() == AttachmentType.IMAGE) {
                        if (!urlsImage.contains(model.getAttachmentPath())) {
                            urlsImage.add(model.getAttachmentPath());
                        }
                    }
                }
            }
        }
        urlLists.put("pdf", urlsPdf);
        urlLists.put("jpg", urlsImage);
        return urlLists;
    }

    /**
     * Collects how-to URLs still to download for the variant and user into one list. Yes-side URLs
     * of actions not yet flagged come first, then no-side ones. Each URL appears once and null or
     * empty values are skipped, so a URL used on both sides is listed once. updateHowToFilePaths
     * later flags both sides by that URL.
     */
    public List<String> getPendingHowToUrls(Variant variant, String user) {

        List<StepActionModel> models = daoSession.getStepActionModelDao()
                .queryBuilder().where(
                        StepActionModelDao.Properties.HowToUseYesActionDownloaded.eq(false),
                        StepActionModelDao.Properties.CreatedBy.eq(user),
                        StepActionModelDao.Properties.IsActive.eq(true),
                        StepActionModelDao.Properties.VariantId.eq(variant.getVariantId())
                )
                .whereOr(
                        StepActionModelDao.Properties.YesActionMessage.isNotNull(),
                        StepActionModelDao.Properties.YesActionMessage.notEq("")
                )
                .whereOr(
                        StepActionModelDao.Properties.HowToUseYesAction.isNotNull(),
                        StepActionModelDao.Properties.HowToUseYesAction.notEq("")
                )
                .list();
        List<String> urls = new ArrayList<>();
        for (StepActionModel model : models) {
            // Both branches add the same non-empty URL; the first skips the contains test only
            // because the list is still empty. The result equals a plain distinct filter.
            if (urls.size() == 0) {
                if (model.getHowToUseYesAction() != null) {
                    if (model.getHowToUseYesAction().length() > 0) {
                        urls.add(model.getHowToUseYesAction());
                    }
                }
            } else {
                if (!urls.contains(model.getHowToUseYesAction())) {
                    if (model.getHowToUseYesAction() != null) {
                        if (model.getHowToUseYesAction().length() > 0) {
                            urls.add(model.getHowToUseYesAction());
                        }
                    }
                }
            }
        }


        // The second query reuses the same list, so a no-side URL already found on the yes side is
        // not added again.
        models = daoSession.getStepActionModelDao()
                .queryBuilder().where(
                        StepActionModelDao.Properties.HowToUseNoActionDownloaded.eq(false),
                        StepActionModelDao.Properties.CreatedBy.eq(user),
                        StepActionModelDao.Properties.IsActive.eq(true),
                        StepActionModelDao.Properties.VariantId.eq(variant.getVariantId())
                )
                .whereOr(
                        StepActionModelDao.Properties.NoActionMessage.isNotNull(),
                        StepActionModelDao.Properties.NoActionMessage.notEq("")
                )
                .whereOr(
                        StepActionModelDao.Properties.HowToUseNoAction.isNotNull(),
                        StepActionModelDao.Properties.HowToUseNoAction.notEq("")
                )
                .list();
        for (StepActionModel model : models) {
            if (urls.size() == 0) {
                if (model.getHowToUseNoAction() != null) {
                    if (model.getHowToUseNoAction().length() > 0) {
                        urls.add(model.getHowToUseNoAction());
                    }
                }
            } else {
                if (!urls.contains(model.getHowToUseNoAction())) {
                    if (model.getHowToUseNoAction() != null) {
                        if (model.getHowToUseNoAction().length() > 0) {
                            urls.add(model.getHowToUseNoAction());
                        }
                    }
                }
            }
        }

        return urls;
    }

    /**
     * Same collection as getPendingHowToUrls, limited to actions whose StepId is in steps.
     */
    public List<String> getPendingHowToUrlsForSteps(Variant variant,
                                                    String user, List<String> steps) {

        List<StepActionModel> models = daoSession.getStepActionModelDao()
                .queryBuilder().where(
                        StepActionModelDao.Properties.HowToUseYesActionDownloaded.eq(false),
                        StepActionModelDao.Properties.CreatedBy.eq(user),
                        StepActionModelDao.Properties.StepId.in(steps),
                        StepActionModelDao.Properties.IsActive.eq(true),
                        StepActionModelDao.Properties.VariantId.eq(variant.getVariantId())
                )
                .whereOr(
                        StepActionModelDao.Properties.YesActionMessage.isNotNull(),
                        StepActionModelDao.Properties.YesActionMessage.notEq("")
                )
                .whereOr(
                        StepActionModelDao.Properties.HowToUseYesAction.isNotNull(),
                        StepActionModelDao.Properties.HowToUseYesAction.notEq("")
                )
                .list();
        List<String> urls = new ArrayList<>();
        for (StepActionModel model : models) {
            if (urls.size() == 0) {
                if (model.getHowToUseYesAction() != null) {
                    if (model.getHowToUseYesAction().length() > 0) {
                        urls.add(model.getHowToUseYesAction());
                    }
                }
            } else {
                if (!urls.contains(model.getHowToUseYesAction())) {
                    if (model.getHowToUseYesAction() != null) {
                        if (model.getHowToUseYesAction().length() > 0) {
                            urls.add(model.getHowToUseYesAction());
                        }
                    }
                }
            }
        }


        models = daoSession.getStepActionModelDao()
                .queryBuilder().where(
                        StepActionModelDao.Properties.HowToUseNoActionDownloaded.eq(false),
                        StepActionModelDao.Properties.CreatedBy.eq(user),
                        StepActionModelDao.Properties.StepId.in(steps),
                        StepActionModelDao.Properties.IsActive.eq(true),
                        StepActionModelDao.Properties.VariantId.eq(variant.getVariantId())
                )
                .whereOr(
                        StepActionModelDao.Properties.NoActionMessage.isNotNull(),
                        StepActionModelDao.Properties.NoActionMessage.notEq("")
                )
                .whereOr(
                        StepActionModelDao.Properties.HowToUseNoAction.isNotNull(),
                        StepActionModelDao.Properties.HowToUseNoAction.notEq("")
                )
                .list();
        for (StepActionModel model : models) {
            if (urls.size() == 0) {
                if (model.getHowToUseNoAction() != null) {
                    if (model.getHowToUseNoAction().length() > 0) {
                        urls.add(model.getHowToUseNoAction());
                    }
                }
            } else {
                if (!urls.contains(model.getHowToUseNoAction())) {
                    if (model.getHowToUseNoAction() != null) {
                        if (model.getHowToUseNoAction().length() > 0) {
                            urls.add(model.getHowToUseNoAction());
                        }
                    }
                }
            }
        }

        return urls;
    }

    /**
     * Returns the string column of the first row with this key. That column is null when the key
     * was saved with a non-String value, and the method returns an empty string when the key is
     * absent.
     */
    public String getPreference(String key) {
        List<PreferenceModel> model = daoSession.getPreferenceModelDao().queryBuilder()
                .where(PreferenceModelDao.Properties.Key.eq(key)).list();
        if (model.size() > 0) {
            return model.get(0).getValueString();
        }
        return "";

    }

    /**
     * Returns messages the user composed, stored with type SENT, whose sent flag is still false.
     * Received replies are excluded by the type filter.
     */
    public List<SupportModel> getUnsentSupportMessages(String user) {
        MessageTypeConverter converter = new MessageTypeConverter();
        return daoSession.getSupportModelDao().queryBuilder().where(
                SupportModelDao.Properties.Sent.eq(false)).where(
                SupportModelDao.Properties.UserId.eq(user))
                .where(SupportModelDao.Properties.MessageType.eq(converter.convertToDatabaseValue(DeliveryStatus.SENT))).list();
    }

    /**
     * Matches the user by CreatedBy and returns the first row, or null when none is stored.
     */
    public User findUser(String userId) {
        List<User> users = daoSession.getUserModelDao().queryBuilder()
                .where(UserModelDao.Properties.CreatedBy.eq(userId)).list();
        if (users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

    /**
     * Returns the first status row for this user, language and variant, or null when none exists.
     */
    public VariantStatusModel findVariantStatus(String user, String languageId, String
            variantId) {
        List<VariantStatusModel> variantStatusModels = daoSession.getVariantStatusModelDao()
                .queryBuilder()
                .where(
                        VariantStatusModelDao.Properties.CreatedBy.eq(user),
                        VariantStatusModelDao.Properties.LanguageId.eq(languageId),
                        VariantStatusModelDao.Properties.VariantId.eq(variantId)
                ).list();
        if (variantStatusModels.size() > 0) {
            return variantStatusModels.get(0);
        }
        return null;
    }


    /**
     * Formats local time as yyyy-MM-dd'T'HH:mm:ss with no zone or milliseconds. A new formatter is
     * created on each call, because SimpleDateFormat instances are not thread-safe to share.
     */
    String currentTimestamp() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return dateFormat.format(c.getTime());
    }

    /**
     * Stamps user and time before writing. findBlobConfig later returns the first row stored for
     * that user.
     */
    public void saveBlobConfig(BlobConfig blobConfig, String user) {
        if ((blobConfig == null)) {
            return;
        }
        blobConfig.setCreatedBy(user);
        blobConfig.setCreatedAt(ImageUtils.currentDateTime());
        daoSession.getBlobConfigDao().insertOrReplace(blobConfig);
    }

    /**
     * Returns the same session passed to the constructor, so callers work on the same DAOs this
     * class writes through.
     */
    public CfmDaoSession getDaoSession() {
        return daoSession;
    }

}
