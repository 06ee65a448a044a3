/*
 * Holds one step record as Gson maps it from JSON, with each field tied to a lowercase key through
 * @SerializedName. An instance is filled in one of three ways: by Gson, by the 17-argument
 * constructor, or by setters after the no-argument constructor. The three nested lists (actions,
 * attachments, parameters) are not constructor arguments, so they stay null until Gson or
 * setStepActions fills them. setDatabase attaches a DAO session and caches the steps DAO taken
 * from it. Both the session and the DAO are transient, so they are kept apart from the JSON data.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Step {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("variantid")
    private String variantId;

    @Expose
    @SerializedName("pcodeid")
    private String pcodeId;

    @Expose
    @SerializedName("symptomid")
    private String symptomId;

    @Expose
    @SerializedName("languageid")
    private String languageId;

    /**
     * The JSON key ismainstep maps to isMainStep. Both isMainStep() and isMainStepEnabled() return
     * this field, so a change to one getter's logic does not reach callers of the other.
     */
    @Expose
    @SerializedName("ismainstep")
    private boolean isMainStep;

    /**
     * Two orderings live side by side: sequence is numeric while stepSequence below is text, and
     * the constructor takes each of them separately.
     */
    @Expose
    @SerializedName("sequence")
    private int sequence;

    @Expose
    @SerializedName("stepsequence")
    private String stepSequence;

    /**
     * The parent, yes and no links are held as string step ids rather than object references, so
     * following one means looking up another Step by its stepId.
     */
    @Expose
    @SerializedName("parentstepid")
    private String parentStepId;

    @Expose
    @SerializedName("stepid")
    private String stepId;

    @Expose
    @SerializedName("step")
    private String step;

    @Expose
    @SerializedName("yesstepid")
    private String yesStepId;

    @Expose
    @SerializedName("nostepid")
    private String noStepId;

    /**
     * The JSON key is active while the field is isActive. setActive and isActive() are its
     * accessors.
     */
    @Expose
    @SerializedName("active")
    private boolean isActive;

    @Expose
    @SerializedName("actionactive")
    private boolean actionActive;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * None of the three lists below is a constructor argument. stepAttachment and stepParameter
     * also have no setter, so within this class only Gson writes them, through reflection. On a
     * Step built by hand their getters return null.
     */
    @Expose
    @SerializedName("action")
    private List<StepActionModel> stepActions;

    @Expose
    @SerializedName("stepattachment")
    private List<StepFilesModel> stepAttachment;

    @Expose
    @SerializedName("stepparameter")
    private List<StepParameterModel> stepParameter;

    /**
     * Stores the session and caches the steps DAO it hands out. Passing null clears both instead
     * of failing, so the same call can detach the entity.
     */
    public void setDatabase(CfmDaoSession database) {
        this.database = database;
        stepsDao = database != null ? database.getStepsModelDao() : null;
    }

    /**
     * Copies every scalar field in the order they are declared. The three list fields are left
     * null.
     */
    public Step(Long id, String variantId, String pcodeId, String symptomId, String languageId,
                boolean isMainStep, int sequence, String stepSequence, String parentStepId,
                String stepId, String step, String yesStepId, String noStepId, boolean isActive,
                boolean actionActive, String createdBy, String createdAt) {
        this.id = id;
        this.variantId = variantId;
        this.pcodeId = pcodeId;
        this.symptomId = symptomId;
        this.languageId = languageId;
        this.isMainStep = isMainStep;
        this.sequence = sequence;
        this.stepSequence = stepSequence;
        this.parentStepId = parentStepId;
        this.stepId = stepId;
        this.step = step;
        this.yesStepId = yesStepId;
        this.noStepId = noStepId;
        this.isActive = isActive;
        this.actionActive = actionActive;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Used by Gson and by callers that fill the object through setters. All references start null,
     * the booleans start false and sequence starts at 0.
     */
    public Step() {
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setMainStep(boolean mainStep) {
        isMainStep = mainStep;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setNoStepId(String noStepId) {
        this.noStepId = noStepId;
    }

    public void setParentStepId(String parentStepId) {
        this.parentStepId = parentStepId;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStepActions(List<StepActionModel> stepActions) {
        this.stepActions = stepActions;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setStepSequence(String stepSequence) {
        this.stepSequence = stepSequence;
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

    public boolean isActionActive() {
        return actionActive;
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

    public boolean isActive() {
        return isActive;
    }

    public boolean isMainStep() {
        return isMainStep;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getNoStepId() {
        return noStepId;
    }

    public String getParentStepId() {
        return parentStepId;
    }

    public String getPcodeId() {
        return pcodeId;
    }

    public int getSequence() {
        return sequence;
    }

    public String getStep() {
        return step;
    }

    public List<StepActionModel> getStepActions() {
        return stepActions;
    }

    public List<StepFilesModel> getStepAttachment() {
        return stepAttachment;
    }

    public String getStepId() {
        return stepId;
    }

    public List<StepParameterModel> getStepParameter() {
        return stepParameter;
    }

    public String getStepSequence() {
        return stepSequence;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getYesStepId() {
        return yesStepId;
    }

    public boolean isMainStepEnabled() {
        return isMainStep;
    }

    public void setActionActive(boolean actionActive) {
        this.actionActive = actionActive;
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
     * Marked transient because Gson skips transient fields by default and Java serialization skips
     * them too, so the session and DAO never enter the step's JSON.
     */
    private transient CfmDaoSession database;

    private transient StepsModelDao stepsDao;
}
