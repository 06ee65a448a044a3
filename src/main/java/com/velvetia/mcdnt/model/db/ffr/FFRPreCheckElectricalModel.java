/*
 * Describes one electrical pre-check item of an FFR: the model, variant, pcode and symptom it
 * applies to, its checklist id, conditions text, display order, parameter value, creator and
 * creation time, plus a selection flag. Every field is Gson-mapped through its @SerializedName
 * key. attachDaoSession links an instance to a CfmDaoSession and its FFRPreCheckElectricalDao.
 * Unlike the pcode-symptom model, this class declares no id field and no update method of its own.
 */
package com.velvetia.mcdnt.model.db.ffr;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Electrical pre-check item of an FFR.
 */
public class FFRPreCheckElectricalModel {

    /**
     * Starts false and is not taken by the full constructor, so it changes only through
     * setIsSelected or from an isSelected key in JSON.
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected = false;
    @Expose
    @SerializedName("ffrId")
    private String ffrId;
    @Expose
    @SerializedName("modelId")
    private String modelId;
    @Expose
    @SerializedName("modelName")
    private String modelName;
    @Expose
    @SerializedName("variantId")
    private String variantId;
    @Expose
    @SerializedName("variantName")
    private String variantName;
    @Expose
    @SerializedName("pcodeId")
    private String pcodeId;
    @Expose
    @SerializedName("symptomId")
    private String symptomId;
    @Expose
    @SerializedName("checklistId")
    private String checklistId;
    /**
     * Free text held as a String; nothing here parses or checks it.
     */
    @Expose
    @SerializedName("conditions")
    private String conditions;
    /**
     * Primitive int: an instance from the empty constructor, or JSON without this key, has order
     * 0, and values are not checked for range or duplicates.
     */
    @Expose
    @SerializedName("displayOrder")
    private int displayOrder;
    /**
     * Stored as a String, so a numeric reading must be parsed by whoever uses it, and an empty or
     * null value is accepted as is.
     */
    @Expose
    @SerializedName("parameterValue")
    private String parameterValue;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    /**
     * Timestamp kept as an unparsed String, like createdAt in the pcode-symptom model.
     */
    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Session this entity is attached to.
     */
    private transient CfmDaoSession daoSession;

    /**
     * DAO this entity is attached to.
     */
    private transient FFRPreCheckElectricalDao dao;


    /**
     * Fills every mapped field except isSelected, which keeps its initial false.
     */
    public FFRPreCheckElectricalModel(String ffrId, String modelId, String modelName,
                                      String variantId, String variantName, String pcodeId, String symptomId, String checklistId, String conditions, int displayOrder, String parameterValue, String createdBy, String createdAt) {
        this.ffrId = ffrId;
        this.modelId = modelId;
        this.modelName = modelName;
        this.variantId = variantId;
        this.variantName = variantName;
        this.pcodeId = pcodeId;
        this.symptomId = symptomId;
        this.checklistId = checklistId;
        this.conditions = conditions;
        this.displayOrder = displayOrder;
        this.parameterValue = parameterValue;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves every String null, displayOrder 0 and isSelected false, for Gson or for filling
     * through the setters.
     */
    public FFRPreCheckElectricalModel() {
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getChecklistId() {
        return checklistId;
    }

    public String getConditions() {
        return conditions;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getFfrId() {
        return ffrId;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public String getPcodeId() {
        return pcodeId;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    /**
     * The accessor pair is named after the field as written, giving getIsSelected and
     * setIsSelected rather than isSelected().
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setChecklistId(String checklistId) {
        this.checklistId = checklistId;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setFfrId(String ffrId) {
        this.ffrId = ffrId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        // A null session detaches the item, clearing both the session and the DAO reference.
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getFFRPreCheckElectricalDao() : null;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
