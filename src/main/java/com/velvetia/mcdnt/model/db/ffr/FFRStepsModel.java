/*
 * Holds one step tied to an FFR record and its model, variant, pcode and symptom ids. It stores
 * the step text, a main-step flag, a parent step id, a yes step id and a no step id, comments, and
 * one parameter's id, label and value. Steps refer to each other only through these String ids, so
 * the code that reads them has to link them into a structure. Gson maps the annotated fields by
 * their @SerializedName keys. The DAO and session references are transient and only attach fills
 * them.
 */
package com.velvetia.mcdnt.model.db.ffr;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FFRStepsModel {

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


    /**
     * The JSON key keeps the "is" prefix. The field is primitive, so it defaults to false when the
     * key is absent or after the no-arg constructor.
     */
    @SerializedName("isMainStep")
    @Expose
    private boolean isMainStep;

    /**
     * parentStepId, yesStepId and noStepId are stored as given, null included. Nothing here checks
     * that they match the stepId of another FFRStepsModel.
     */
    @SerializedName("parentStepId")
    @Expose
    private String parentStepId;

    @SerializedName("stepId")
    @Expose
    private String stepId;

    @SerializedName("step")
    @Expose
    private String step;

    @SerializedName("yesStepId")
    @Expose
    private String yesStepId;

    @SerializedName("noStepId")
    @Expose
    private String noStepId;

    @SerializedName("ffrComments")
    @Expose
    private String ffrComments;

    /**
     * A step holds exactly one parameter as three independent Strings, so id, label and value can
     * each be set or left null separately.
     */
    @SerializedName("parameterId")
    @Expose
    private String parameterId;

    @SerializedName("parameterLabel")
    @Expose
    private String parameterLabel;

    @SerializedName("parameterValue")
    @Expose
    private String parameterValue;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * Transient, so Gson and Java serialization skip both references; only attach assigns them.
     */
    private transient FFRStepsModelDao stepsDao;
    private transient CfmDaoSession daoSession;
    /**
     * Sixteen of the eighteen parameters are String. Swapping neighbours such as yesStepId and
     * noStepId, or stepId and step, compiles and silently stores each value in the other field.
     */
    public FFRStepsModel(Long id, String ffrId, String modelId, String variantId,
            String pcodeId, String symptomId, boolean isMainStep,
            String parentStepId, String stepId, String step, String yesStepId,
            String noStepId, String ffrComments, String parameterId,
            String parameterLabel, String parameterValue, String createdBy,
            String createdAt) {
        this.id = id;
        this.ffrId = ffrId;
        this.modelId = modelId;
        this.variantId = variantId;
        this.pcodeId = pcodeId;
        this.symptomId = symptomId;
        this.isMainStep = isMainStep;
        this.parentStepId = parentStepId;
        this.stepId = stepId;
        this.step = step;
        this.yesStepId = yesStepId;
        this.noStepId = noStepId;
        this.ffrComments = ffrComments;
        this.parameterId = parameterId;
        this.parameterLabel = parameterLabel;
        this.parameterValue = parameterValue;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }
    // Binds this entity to the session and its DAO
    public void attach(CfmDaoSession session) {
        daoSession = session;
        // A null session also clears the DAO reference instead of calling through null, so the two
        // references are set or cleared together.
        stepsDao = daoSession != null ? daoSession.getFFRStepsModelDao() : null;
    }

    /**
     * Sets nothing. Gson uses this constructor when it builds instances from JSON, so absent keys
     * leave references null and isMainStep false.
     */
    public FFRStepsModel() {
    }


    public void setModelId(String modelId) {
        this.modelId = modelId;
    }


    public void setNoStepId(String noStepId) {
        this.noStepId = noStepId;
    }


    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }


    public void setParameterLabel(String parameterLabel) {
        this.parameterLabel = parameterLabel;
    }


    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }


    public void setParentStepId(String parentStepId) {
        this.parentStepId = parentStepId;
    }


    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }


    public void setStep(String step) {
        this.step = step;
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


    public void setYesStepId(String yesStepId) {
        this.yesStepId = yesStepId;
    }


    public String getCreatedAt() {
        return this.createdAt;
    }


    public String getCreatedBy() {
        return this.createdBy;
    }


    public String getFfrComments() {
        return this.ffrComments;
    }


    public String getFfrId() {
        return this.ffrId;
    }


    public Long getId() {
        return this.id;
    }


    public boolean isMainStep() {
        return this.isMainStep;
    }


    public String getModelId() {
        return this.modelId;
    }


    public String getNoStepId() {
        return this.noStepId;
    }


    public String getParameterId() {
        return this.parameterId;
    }


    public String getParameterLabel() {
        return this.parameterLabel;
    }


    public String getParameterValue() {
        return this.parameterValue;
    }


    public String getParentStepId() {
        return this.parentStepId;
    }


    public String getPcodeId() {
        return this.pcodeId;
    }


    public String getStep() {
        return this.step;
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


    public String getYesStepId() {
        return this.yesStepId;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }


    public void setFfrComments(String ffrComments) {
        this.ffrComments = ffrComments;
    }


    public void setFfrId(String ffrId) {
        this.ffrId = ffrId;
    }


    public void setId(Long id) {
        this.id = id;
    }


    /**
     * setMainStep and setMainStepValue write the same field and are interchangeable.
     */
    public void setMainStep(boolean isMainStep) {
        this.isMainStep = isMainStep;
    }


    public void setMainStepValue(boolean isMainStep) {
        this.isMainStep = isMainStep;
    }


}
