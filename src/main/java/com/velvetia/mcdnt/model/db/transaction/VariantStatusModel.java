/*
 * Tracks the status of one model variant for a language: update, preview and download flags, a
 * download status string, a log date and creation fields. Gson maps the exposed fields to JSON
 * keys that mix lower case and camel case. The greenDAO binding happens only through
 * attachDaoSession, and the class does not otherwise use it. Three booleans have two setters each,
 * and the download flag also has two getters, all acting on the same fields.
 */
package com.velvetia.mcdnt.model.db.transaction;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VariantStatusModel {
    /**
     * These JSON keys are all lower case (modelid, modelname, variantid, variantname, isupdate,
     * ispreview, variantcode), while languageId, isDownloaded, downloadStatus, logDate, createdBy
     * and createdAt keep camel case; any change must match the JSON exactly.
     */
    @Expose
    @SerializedName("modelid")
    private String modelId;

    @Expose
    @SerializedName("modelname")
    private String modelName;

    @Expose
    @SerializedName("variantid")
    private String variantId;

    @Expose
    @SerializedName("variantname")
    private String variantName;

    @Expose
    @SerializedName("languageId")
    private String languageId;

    /**
     * isUpdate, isPreview and isDownloaded are primitives, so they start false on a no-argument
     * instance and can never be null.
     */
    @Expose
    @SerializedName("isupdate")
    private boolean isUpdate;

    @Expose
    @SerializedName("ispreview")
    private boolean isPreview;

    @Expose
    @SerializedName("isDownloaded")
    private boolean isDownloaded;

    /**
     * A free-form string kept next to the isDownloaded flag; the two are set separately, and
     * nothing keeps them in agreement.
     */
    @Expose
    @SerializedName("downloadStatus")
    private String downloadStatus;

    @Expose
    @SerializedName("variantcode")
    private String variantCode;

    @Expose
    @SerializedName("logDate")
    private String logDate;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;


    /**
     * Transient, so Gson and Java serialization leave the session and the DAO out.
     */
    private transient CfmDaoSession daoSession;

    private transient VariantStatusModelDao variantStatusModelDao;

    /**
     * Takes values by position in field order; the three adjacent booleans (update, preview,
     * downloaded) are easy to swap because the compiler cannot tell them apart.
     */
    public VariantStatusModel(String modelId, String modelName, String variantId, String variantName, String languageId, boolean isUpdate, boolean isPreview, boolean isDownloaded, String downloadStatus,
                              String variantCode, String logDate, String createdBy, String createdAt) {
        this.modelId = modelId;
        this.modelName = modelName;
        this.variantId = variantId;
        this.variantName = variantName;
        this.languageId = languageId;
        this.isUpdate = isUpdate;
        this.isPreview = isPreview;
        this.isDownloaded = isDownloaded;
        this.downloadStatus = downloadStatus;
        this.variantCode = variantCode;
        this.logDate = logDate;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    public VariantStatusModel() {
    }

    /**
     * setPreview and setIsPreview both write isPreview, just as setUpdate and setIsUpdate both
     * write isUpdate.
     */
    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getDownloadStatus() {
        return this.downloadStatus;
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public boolean isPreview() {
        return this.isPreview;
    }

    public boolean isUpdate() {
        return this.isUpdate;
    }

    public String getLanguageId() {
        return this.languageId;
    }

    public String getLogDate() {
        return this.logDate;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getVariantCode() {
        return this.variantCode;
    }

    public String getVariantId() {
        return this.variantId;
    }

    public String getVariantName() {
        return this.variantName;
    }

    /**
     * Returns the same field as isDownloaded().
     */
    public boolean getIsDownloaded() {
        return this.isDownloaded;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Has the same effect as setIsDownloaded below.
     */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Binds this entity to the DAO session.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears the DAO reference.
        variantStatusModelDao = daoSession != null ? daoSession.getVariantStatusModelDao() : null;
    }
}
