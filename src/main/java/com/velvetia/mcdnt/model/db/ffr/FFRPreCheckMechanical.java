/*
 * Holds one checklist entry for an FFR record, keyed by ffr, model, variant, pcode, symptom and
 * checklist ids, with a condition text, a display order and a yes flag and a no flag. Gson maps
 * each annotated field to its @SerializedName key. The DAO and session references are transient,
 * so they never enter the JSON. A caller fills an instance through either constructor or the
 * setters. It then calls attach to bind the instance to a CfmDaoSession, and may call attach again
 * with null to unbind it.
 */
package com.velvetia.mcdnt.model.db.ffr;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FFRPreCheckMechanical {

    @SerializedName("ffrId")
    @Expose
    private String ffrId;

    @SerializedName("modelId")
    @Expose
    private String modelId;

    @SerializedName("modelName")
    @Expose
    private String modelName;

    @SerializedName("variantId")
    @Expose
    private String variantId;

    @SerializedName("variantName")
    @Expose
    private String variantName;

    @SerializedName("pcodeId")
    @Expose
    private String pcodeId;

    @SerializedName("symptomId")
    @Expose
    private String symptomId;

    @SerializedName("checklistId")
    @Expose
    private String checklistId;

    @SerializedName("conditions")
    @Expose
    private String conditions;

    /**
     * Primitive int, so a missing JSON value or the no-arg constructor leaves it at 0 rather than
     * null.
     */
    @SerializedName("displayOrder")
    @Expose
    private int displayOrder;

    /**
     * The yes and no flags are stored independently: setting one never clears the other, so both
     * can be true or both false at once.
     */
    @SerializedName("isYesSelected")
    @Expose
    private boolean isYesSelected;

    @SerializedName("isNoSelected")
    @Expose
    private boolean isNoSelected;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * Transient, so Gson and Java serialization skip both references; only attach assigns them.
     */
    private transient FFRPreCheckMechanicalDao mechanicalDao;
    private transient CfmDaoSession daoSession;
    /**
     * Sets every serialized field in one call. Twelve of the fourteen parameters are String, so
     * swapping two neighbours, such as modelId and modelName, still compiles and stores the values
     * in the wrong fields.
     */
    public FFRPreCheckMechanical(String ffrId, String modelId, String modelName, String variantId,
            String variantName, String pcodeId, String symptomId, String checklistId,
            String conditions, int displayOrder, boolean isYesSelected, boolean isNoSelected,
            String createdBy, String createdAt) {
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
        this.isYesSelected = isYesSelected;
        this.isNoSelected = isNoSelected;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    // Binds this entity to the session and its DAO
    public void attach(CfmDaoSession session) {
        daoSession = session;
        // A null session clears the DAO reference as well, rather than calling through null, so
        // both references are either set together or both null.
        mechanicalDao = daoSession != null ? daoSession.getFFRPreCheckMechanicalDao() : null;
    }

    /**
     * Gson uses this no-arg constructor when it builds instances from JSON, so fields absent from
     * the JSON keep these defaults; the explicit false matches the Java default for boolean.
     */
    public FFRPreCheckMechanical() {
        isYesSelected = false;
        isNoSelected = false;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Writes the same field as setNoSelectedValue, so the two setters are interchangeable; the
     * same holds for setYesSelected and setYesSelectedValue.
     */
    public void setNoSelected(boolean noSelected) {
        isNoSelected = noSelected;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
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

    public void setYesSelected(boolean yesSelected) {
        isYesSelected = yesSelected;
    }

    public String getChecklistId() {
        return  this.checklistId;
    }

    public String getConditions() {
        return  this.conditions;
    }

    public String getCreatedAt() {
        return  this.createdAt;
    }

    public String getCreatedBy() {
        return  this.createdBy;
    }

    public int getDisplayOrder() {
        return  this.displayOrder;
    }

    public String getFfrId() {
        return  this.ffrId;
    }

    /**
     * isNoSelected and getNoSelected return the same field, as do isYesSelected and
     * getYesSelected.
     */
    public boolean isNoSelected() {
        return  this.isNoSelected;
    }

    public boolean isYesSelected() {
        return  this.isYesSelected;
    }

    public String getModelId() {
        return modelId;
    }


    public String getModelName() {
        return this.modelName;
    }

    public String getPcodeId() {
        return this.pcodeId;
    }

    public String getSymptomId() {
        return this.symptomId;
    }


    public String getVariantId() {
        return this.variantId;
    }

    public String getVariantName() {
        return this.variantName;
    }

    public boolean getNoSelected() {
        return this.isNoSelected;
    }

    public boolean getYesSelected() {
        return this.isYesSelected;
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

    public void setNoSelectedValue(boolean noSelected) {
        isNoSelected = noSelected;
    }



    public void setYesSelectedValue(boolean yesSelected) {
        isYesSelected = yesSelected;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

}
