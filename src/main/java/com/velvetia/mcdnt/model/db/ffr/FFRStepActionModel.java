/*
 * Holds one action recorded against a step of an FFR record. It is identified by a nullable Long
 * id plus ffr, model, variant, pcode, symptom, step and action ids. It carries the action text and
 * two mirrored halves, yes and no, each with a selected flag, an action parameter and an input
 * value. Gson maps each annotated field to its @SerializedName key. The DAO and session references
 * are transient and only attach fills them. Instances come either from the full constructor or
 * from the no-arg constructor followed by setters.
 */
package com.velvetia.mcdnt.model.db.ffr;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FFRStepActionModel {

    /**
     * Boxed Long, so it stays null until set; both the full constructor and setId accept null.
     */
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("ffrId")
    @Expose
    private String ffrId;

    @SerializedName("modelId")
    @Expose
    private String modelId;

    @SerializedName("variantId")
    @Expose
    private String variantId;

    @SerializedName("pcodeId")
    @Expose
    private String pcodeId;

    @SerializedName("symptomId")
    @Expose
    private String symptomId;

    @SerializedName("stepId")
    @Expose
    private String stepId;

    @SerializedName("actionId")
    @Expose
    private String actionId;

    @SerializedName("actionText")
    @Expose
    private String actionText;

    /**
     * The yes and no flags are separate fields. Setting one never clears the other, so any of the
     * four combinations can be stored.
     */
    @SerializedName("yesSelected")
    @Expose
    private boolean yesSelected;

    @SerializedName("noSelected")
    @Expose
    private boolean noSelected;

    /**
     * Both parameters and both input values are kept as raw strings with no parsing or validation,
     * so empty or numeric text passes through unchanged.
     */
    @SerializedName("yesActionParameter")
    @Expose
    private String yesActionParameter;

    @SerializedName("yesInputValue")
    @Expose
    private String yesInputValue;

    @SerializedName("noActionParameter")
    @Expose
    private String noActionParameter;

    @SerializedName("noInputValue")
    @Expose
    private String noInputValue;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * Transient, so Gson and Java serialization skip both references; only attach assigns them.
     */
    private transient FFRStepActionModelDao stepActionDao;
    private transient CfmDaoSession daoSession;
    /**
     * Fourteen of the seventeen parameters are String. Swapping neighbours such as
     * yesActionParameter and yesInputValue therefore compiles and silently stores each value in
     * the other field.
     */
    public FFRStepActionModel(Long id, String ffrId, String modelId, String variantId,
            String pcodeId, String symptomId, String stepId, String actionId,
            String actionText, boolean yesSelected, boolean noSelected,
            String yesActionParameter, String yesInputValue,
            String noActionParameter, String noInputValue, String createdBy,
            String createdAt) {
        this.id = id;
        this.ffrId = ffrId;
        this.modelId = modelId;
        this.variantId = variantId;
        this.pcodeId = pcodeId;
        this.symptomId = symptomId;
        this.stepId = stepId;
        this.actionId = actionId;
        this.actionText = actionText;
        this.yesSelected = yesSelected;
        this.noSelected = noSelected;
        this.yesActionParameter = yesActionParameter;
        this.yesInputValue = yesInputValue;
        this.noActionParameter = noActionParameter;
        this.noInputValue = noInputValue;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }
    // Binds this entity to the session and its DAO
    public void attach(CfmDaoSession session) {
        daoSession = session;
        // A null session also clears the DAO reference instead of calling through null, so the two
        // references are set or cleared together.
        stepActionDao = daoSession != null ? daoSession.getFFRStepActionModelDao() : null;
    }
    /**
     * Gson uses this no-arg constructor when it builds instances from JSON, so fields absent from
     * the JSON keep these defaults. Every String field starts as null.
     */
    public FFRStepActionModel() {
        yesSelected =false;
        noSelected = false;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setNoActionParameter(String noActionParameter) {
        this.noActionParameter = noActionParameter;
    }

    public void setNoInputValue(String noInputValue) {
        this.noInputValue = noInputValue;
    }

    public void setNoSelected(boolean noSelected) {
        this.noSelected = noSelected;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setYesActionParameter(String yesActionParameter) {
        this.yesActionParameter = yesActionParameter;
    }

    public void setYesInputValue(String yesInputValue) {
        this.yesInputValue = yesInputValue;
    }

    public void setYesSelected(boolean yesSelected) {
        this.yesSelected = yesSelected;
    }


    public String getActionId() {
        return this.actionId;
    }

    public String getActionText() {
        return this.actionText;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getFfrId() {
        return this.ffrId;
    }

    public Long getId() {
        return this.id;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getNoActionParameter() {
        return this.noActionParameter;
    }

    public String getNoInputValue() {
        return this.noInputValue;
    }

    /**
     * isNoSelected and getNoSelected read the same field, as do isYesSelected and getYesSelected,
     * so either name returns the same value.
     */
    public boolean isNoSelected() {
        return this.noSelected;
    }

    public String getPcodeId() {
        return this.pcodeId;
    }

    public String getStepId() {
        return this.stepId;
    }

    public String getSymptomId() {
        return this.symptomId;
    }

    public String getVariantId() {
        return this.variantId;
    }

    public String getYesActionParameter() {
        return this.yesActionParameter;
    }

    public String getYesInputValue() {
        return this.yesInputValue;
    }

    public boolean isYesSelected() {
        return this.yesSelected;
    }

    public boolean getNoSelected() {
        return this.noSelected;
    }

    public boolean getYesSelected() {
        return this.yesSelected;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setFfrId(String ffrId) {
        this.ffrId = ffrId;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
