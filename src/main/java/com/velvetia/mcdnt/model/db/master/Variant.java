/*
 * Holds one model-and-variant record, as Gson maps it from JSON, together with image URLs, local
 * download flags and paths, a selection flag and an optional nested status object. Callers fill it
 * through Gson, through the sixteen-argument constructor, or through setters. Several accessors
 * come in pairs that read or write the same field, so either name has the same effect. setDatabase
 * caches the variant DAO from a session, in transient fields that Gson skips.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Variant {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("modelid")
    private String modelId;

    @Expose
    @SerializedName("modelname")
    private String modelName;

    @Expose
    @SerializedName("modelimageurl")
    private String modelImageUrl;

    /**
     * The download flag and its local path are separate fields. Nothing here ties them together,
     * so a true flag with a null path can be stored.
     */
    @Expose
    @SerializedName("isModelImageDownloaded")
    private boolean isModelImageDownloaded;

    @Expose
    @SerializedName("modelImageDownloadPath")
    private String modelImageDownloadPath;

    @Expose
    @SerializedName("variantid")
    private String variantId;

    @Expose
    @SerializedName("variantname")
    private String variantName;

    @Expose
    @SerializedName("variantimageurl")
    private String variantImageUrl;

    @Expose
    @SerializedName("isVariantImageDownloaded")
    private boolean isVariantImageDownloaded;

    @Expose
    @SerializedName("variantImageDownloadPath")
    private String variantImageDownloadPath;

    @Expose
    @SerializedName("variantcode")
    private String variantCode;

    /**
     * The JSON key is modelisactive. Its accessors are named isModelActive and setModelActive, and
     * the same pattern holds for variantisactive below.
     */
    @Expose
    @SerializedName("modelisactive")
    private boolean modelIsActive;

    @Expose
    @SerializedName("variantisactive")
    private boolean variantIsActive;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * The explicit false matches Java's default. Neither constructor sets this field, so a new
     * Variant is unselected until setSelected(true) is called or Gson reads an isSelected key.
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected = false;

    /**
     * A nested object from the transaction package. It is not a constructor argument and stays
     * null until setVariantStatusModel or Gson sets it.
     */
    @Expose
    @SerializedName("variantStatusModel")
    private VariantStatusModel variantStatusModel;

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelImageDownloadPath(String modelImageDownloadPath) {
        this.modelImageDownloadPath = modelImageDownloadPath;
    }

    /**
     * Writes the same field as setModelImageDownloadedFlag. The two variant-image setters likewise
     * share isVariantImageDownloaded.
     */
    public void setModelImageDownloaded(boolean modelImageDownloaded) {
        isModelImageDownloaded = modelImageDownloaded;
    }

    public void setModelImageUrl(String modelImageUrl) {
        this.modelImageUrl = modelImageUrl;
    }

    /**
     * Writes modelIsActive, the field behind the modelisactive key, despite the different setter
     * name.
     */
    public void setModelActive(boolean modelActive) {
        modelIsActive = modelActive;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setVariantImageDownloadPath(String variantImageDownloadPath) {
        this.variantImageDownloadPath = variantImageDownloadPath;
    }

    public void setVariantImageDownloaded(boolean variantImageDownloaded) {
        isVariantImageDownloaded = variantImageDownloaded;
    }

    public void setVariantImageUrl(String variantImageUrl) {
        this.variantImageUrl = variantImageUrl;
    }

    public void setVariantActive(boolean variantActive) {
        variantIsActive = variantActive;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public void setVariantStatusModel(VariantStatusModel variantStatusModel) {
        this.variantStatusModel = variantStatusModel;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getId() {
        return id;
    }

    public boolean isModelImageDownloaded() {
        return isModelImageDownloaded;
    }

    public boolean isVariantImageDownloaded() {
        return isVariantImageDownloaded;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelImageDownloadPath() {
        return modelImageDownloadPath;
    }

    public String getModelImageUrl() {
        return modelImageUrl;
    }

    public boolean isModelActive() {
        return modelIsActive;
    }

    public String getModelName() {
        return modelName;
    }

    public String getVariantCode() {
        return variantCode;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getVariantImageDownloadPath() {
        return variantImageDownloadPath;
    }

    public String getVariantImageUrl() {
        return variantImageUrl;
    }

    public boolean isVariantActive() {
        return variantIsActive;
    }

    public String getVariantName() {
        return variantName;
    }

    public VariantStatusModel getVariantStatusModel() {
        return variantStatusModel;
    }

    /**
     * Reads the same flag as isModelImageDownloaded(). isVariantImageReady() pairs with
     * isVariantImageDownloaded() in the same way.
     */
    public boolean isModelImageReady() {
        return isModelImageDownloaded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVariantImageReady() {
        return isVariantImageDownloaded;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Duplicate writer for isModelImageDownloaded. Calling it or setModelImageDownloaded gives the
     * same state.
     */
    public void setModelImageDownloadedFlag(boolean modelImageDownloaded) {
        isModelImageDownloaded = modelImageDownloaded;
    }

    public void setVariantImageDownloadedFlag(boolean variantImageDownloaded) {
        isVariantImageDownloaded = variantImageDownloaded;
    }

    /**
     * Declared transient so that Gson's default exclusion keeps the session and DAO out of the
     * variant's JSON.
     */
    private transient CfmDaoSession database;

    private transient VariantModelDao variantDao;

    /**
     * Caches the variant DAO that the session hands out. Passing null clears both fields rather
     * than failing.
     */
    public void setDatabase(CfmDaoSession database) {
        this.database = database;
        variantDao = database != null ? database.getVariantModelDao() : null;
    }

    /**
     * Takes sixteen values, which is every mapped field except isSelected and variantStatusModel.
     * Those two keep false and null.
     */
    public Variant(Long id, String modelId, String modelName, String modelImageUrl,
            boolean isModelImageDownloaded, String modelImageDownloadPath,
            String variantId, String variantName, String variantImageUrl,
            boolean isVariantImageDownloaded, String variantImageDownloadPath,
            String variantCode, boolean modelIsActive, boolean variantIsActive,
            String createdBy, String createdAt) {
        this.id = id;
        this.modelId = modelId;
        this.modelName = modelName;
        this.modelImageUrl = modelImageUrl;
        this.isModelImageDownloaded = isModelImageDownloaded;
        this.modelImageDownloadPath = modelImageDownloadPath;
        this.variantId = variantId;
        this.variantName = variantName;
        this.variantImageUrl = variantImageUrl;
        this.isVariantImageDownloaded = isVariantImageDownloaded;
        this.variantImageDownloadPath = variantImageDownloadPath;
        this.variantCode = variantCode;
        this.modelIsActive = modelIsActive;
        this.variantIsActive = variantIsActive;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Used by Gson and by setter-based construction. All references start null and every flag
     * starts false.
     */
    public Variant() {
    }
}
