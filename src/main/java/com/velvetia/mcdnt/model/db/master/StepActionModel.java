/*
 * Holds one action record: its text and sequence, a yes branch and a no branch, and the files
 * attached to it. Each branch has a message, a how-to-use resource with its own downloaded flag
 * and local path, a numeric min/max range with one validation message per bound, and a parameter
 * and input value. Gson maps these fields to JSON keys, and the nested "actionattachment" array
 * becomes a list of StepActionFilesModel objects. yesSelected and noSelected hold selection state
 * and are not constructor arguments. After setDaoSession attaches a session, update() writes the
 * object through the resolved DAO, and it throws DaoException while no DAO is attached.
 */
package com.velvetia.mcdnt.model.db.master;

import java.util.List;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class StepActionModel {
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("variantid")
    @Expose
    private String variantId;
    @SerializedName("pcodeid")
    @Expose
    private String pcodeId;
    @SerializedName("symptomid")
    @Expose
    private String symptomId;
    @SerializedName("languageid")
    @Expose
    private String languageId;
    @SerializedName("stepid")
    @Expose
    private String stepId;
    @SerializedName("actionid")
    @Expose
    private String actionId;
    @SerializedName("actiontext")
    @Expose
    private String actionText;
    @SerializedName("actionsequence")
    @Expose
    private String actionSequence;
    @SerializedName("yesactionmessage")
    @Expose
    private String yesActionMessage;
    /**
     * The how-to-use resource, its downloaded flag and its local path are separate fields for each
     * branch. No method here derives one from another, so whoever sets one must set the others.
     */
    @SerializedName("howtouseyesaction")
    @Expose
    private String howToUseYesAction;
    @SerializedName("howToUseYesActionDownloaded")
    @Expose
    private boolean howToUseYesActionDownloaded;
    @SerializedName("howToUseYesActionPath")
    @Expose
    private String howToUseYesActionPath;
    @SerializedName("noactionmessage")
    @Expose
    private String noActionMessage;
    @SerializedName("howtousenoaction")
    @Expose
    private String howToUseNoAction;
    @SerializedName("howToUseNoActionDownloaded")
    @Expose
    private boolean howToUseNoActionDownloaded;
    @SerializedName("howToUseNoActionPath")
    @Expose
    private String howToUseNoActionPath;
    /**
     * The four bounds are doubles, so a missing key leaves 0.0. For example, JSON with only
     * yesmaxrange = 50 gives a yes range of 0.0 to 50.0. Nothing in this class compares an input
     * against these bounds or picks a validation message; they are only stored and returned.
     */
    @SerializedName("yesminrange")
    @Expose
    private double yesMinRange;
    @SerializedName("yesmaxrange")
    @Expose
    private double yesMaxRange;
    @SerializedName("nominrange")
    @Expose
    private double noMinRange;
    @SerializedName("nomaxrange")
    @Expose
    private double noMaxRange;
    /**
     * The validation message fields, and their constructor parameters, list the no branch before
     * the yes branch, while the range doubles list yes first. Positional constructor calls have to
     * follow this mixed order.
     */
    @SerializedName("nominrangevalidationmessage")
    @Expose
    private String noMinRangeValidationMessage;
    @SerializedName("nomaxrangevalidationmessage")
    @Expose
    private String noMaxRangeValidationMessage;
    @SerializedName("yesminrangevalidationmessage")
    @Expose
    private String yesMinRangeValidationMessage;
    @SerializedName("yesmaxrangevalidationmessage")
    @Expose
    private String yesMaxRangeValidationMessage;
    @SerializedName("yesactionparameter")
    @Expose
    private String yesActionParameter;
    @SerializedName("yesInputValue")
    @Expose
    private String yesInputValue;
    @SerializedName("noactionparameter")
    @Expose
    private String noActionParameter;
    @SerializedName("noInputValue")
    @Expose
    private String noInputValue;
    /**
     * The field is named isActive but its JSON key is "active"; it is read by isActive() and
     * written by setIsActive.
     */
    @SerializedName("active")
    @Expose
    private boolean isActive;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Both flags start false and the full constructor does not take them, so an object built that
     * way has both false until setYesSelected or setNoSelected runs. Nothing here stops both from
     * being true at once.
     */
    @SerializedName("yesSelected")
    @Expose
    private boolean yesSelected = false;
    @SerializedName("noSelected")
    @Expose
    private boolean noSelected = false;

    /**
     * Filled from the nested "actionattachment" array. The full constructor does not set it, so it
     * is null unless the JSON contains the key or setStepActionFilesModelList is called.
     */
    @SerializedName("actionattachment")
    @Expose
    private List<StepActionFilesModel> stepActionFilesModelList;
    /**
     * Transient, so serialization skips both; they are assigned only in setDaoSession and read by
     * update().
     */
    private transient StepActionModelDao myDao;
    private transient CfmDaoSession daoSession;

    /**
     * Takes 32 arguments in field declaration order, ending with isActive, createdBy and
     * createdAt. Many neighbouring parameters share the type String or double, so arguments
     * swapped by mistake still compile. The session fields, the selection flags and the attachment
     * list are left at their defaults.
     */
    public StepActionModel(Long id, String variantId, String pcodeId, String symptomId, String languageId, String stepId, String actionId, String actionText, String actionSequence, String yesActionMessage, String howToUseYesAction, boolean howToUseYesActionDownloaded,
            String howToUseYesActionPath, String noActionMessage, String howToUseNoAction, boolean howToUseNoActionDownloaded, String howToUseNoActionPath, double yesMinRange, double yesMaxRange, double noMinRange, double noMaxRange, String noMinRangeValidationMessage,
            String noMaxRangeValidationMessage, String yesMinRangeValidationMessage, String yesMaxRangeValidationMessage, String yesActionParameter, String yesInputValue, String noActionParameter, String noInputValue, boolean isActive, String createdBy, String createdAt) {
        this.id = id;
        this.variantId = variantId;
        this.pcodeId = pcodeId;
        this.symptomId = symptomId;
        this.languageId = languageId;
        this.stepId = stepId;
        this.actionId = actionId;
        this.actionText = actionText;
        this.actionSequence = actionSequence;
        this.yesActionMessage = yesActionMessage;
        this.howToUseYesAction = howToUseYesAction;
        this.howToUseYesActionDownloaded = howToUseYesActionDownloaded;
        this.howToUseYesActionPath = howToUseYesActionPath;
        this.noActionMessage = noActionMessage;
        this.howToUseNoAction = howToUseNoAction;
        this.howToUseNoActionDownloaded = howToUseNoActionDownloaded;
        this.howToUseNoActionPath = howToUseNoActionPath;
        this.yesMinRange = yesMinRange;
        this.yesMaxRange = yesMaxRange;
        this.noMinRange = noMinRange;
        this.noMaxRange = noMaxRange;
        this.noMinRangeValidationMessage = noMinRangeValidationMessage;
        this.noMaxRangeValidationMessage = noMaxRangeValidationMessage;
        this.yesMinRangeValidationMessage = yesMinRangeValidationMessage;
        this.yesMaxRangeValidationMessage = yesMaxRangeValidationMessage;
        this.yesActionParameter = yesActionParameter;
        this.yesInputValue = yesInputValue;
        this.noActionParameter = noActionParameter;
        this.noInputValue = noInputValue;
        this.isActive = isActive;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves the range doubles at 0.0, every boolean false and every object field, including the
     * attachment list, null.
     */
    public StepActionModel() {
    }

    public String getVariantId() {
        return variantId;
    }

    public String getYesActionMessage() {
        return yesActionMessage;
    }

    public String getYesActionParameter() {
        return yesActionParameter;
    }

    public String getYesInputValue() {
        return yesInputValue;
    }

    public double getYesMaxRange() {
        return yesMaxRange;
    }

    public String getYesMaxRangeValidationMessage() {
        return yesMaxRangeValidationMessage;
    }

    public double getYesMinRange() {
        return yesMinRange;
    }

    public String getYesMinRangeValidationMessage() {
        return yesMinRangeValidationMessage;
    }

    public boolean isNoSelected() {
        return this.noSelected;
    }

    public boolean isYesSelected() {
        return yesSelected;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionSequence(String actionSequence) {
        this.actionSequence = actionSequence;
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

    public void setHowToUseNoAction(String howToUseNoAction) {
        this.howToUseNoAction = howToUseNoAction;
    }

    public void setHowToUseNoActionDownloaded(boolean howToUseNoActionDownloaded) {
        this.howToUseNoActionDownloaded = howToUseNoActionDownloaded;
    }

    public void setHowToUseNoActionPath(String howToUseNoActionPath) {
        this.howToUseNoActionPath = howToUseNoActionPath;
    }

    public void setHowToUseYesAction(String howToUseYesAction) {
        this.howToUseYesAction = howToUseYesAction;
    }

    public void setHowToUseYesActionDownloaded(boolean howToUseYesActionDownloaded) {
        this.howToUseYesActionDownloaded = howToUseYesActionDownloaded;
    }

    public void setHowToUseYesActionPath(String howToUseYesActionPath) {
        this.howToUseYesActionPath = howToUseYesActionPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setNoActionMessage(String noActionMessage) {
        this.noActionMessage = noActionMessage;
    }

    public void setNoActionParameter(String noActionParameter) {
        this.noActionParameter = noActionParameter;
    }

    public void setNoInputValue(String noInputValue) {
        this.noInputValue = noInputValue;
    }

    public String getActionId() {
        return actionId;
    }

    public void setNoMaxRange(double noMaxRange) {
        this.noMaxRange = noMaxRange;
    }

    public String getActionSequence() {
        return actionSequence;
    }

    public void setNoMaxRangeValidationMessage(String noMaxRangeValidationMessage) {
        this.noMaxRangeValidationMessage = noMaxRangeValidationMessage;
    }

    public String getActionText() {
        return actionText;
    }

    public void setNoMinRange(double noMinRange) {
        this.noMinRange = noMinRange;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setNoMinRangeValidationMessage(String noMinRangeValidationMessage) {
        this.noMinRangeValidationMessage = noMinRangeValidationMessage;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Stores the argument as noSelected unchanged and does not touch yesSelected.
     */
    public void setNoSelected(boolean fromActionDone) {
        this.noSelected = fromActionDone;
    }

    public String getHowToUseNoAction() {
        return howToUseNoAction;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public boolean isHowToUseNoActionDownloaded() {
        return howToUseNoActionDownloaded;
    }

    public void setStepActionFilesModelList(List<StepActionFilesModel> stepActionFilesModelList) {
        this.stepActionFilesModelList = stepActionFilesModelList;
    }

    public String getHowToUseNoActionPath() {
        return howToUseNoActionPath;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getHowToUseYesAction() {
        return howToUseYesAction;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public boolean isHowToUseYesActionDownloaded() {
        return howToUseYesActionDownloaded;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getHowToUseYesActionPath() {
        return howToUseYesActionPath;
    }

    public void setYesActionMessage(String yesActionMessage) {
        this.yesActionMessage = yesActionMessage;
    }

    public Long getId() {
        return id;
    }

    public void setYesActionParameter(String yesActionParameter) {
        this.yesActionParameter = yesActionParameter;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public void setYesInputValue(String yesInputValue) {
        this.yesInputValue = yesInputValue;
    }

    public String getLanguageId() {
        return this.languageId;
    }

    public void setYesMaxRange(double yesMaxRange) {
        this.yesMaxRange = yesMaxRange;
    }

    public String getNoActionMessage() {
        return this.noActionMessage;
    }

    public void setYesMaxRangeValidationMessage(
            String yesMaxRangeValidationMessage) {
        this.yesMaxRangeValidationMessage = yesMaxRangeValidationMessage;
    }

    public String getNoActionParameter() {
        return this.noActionParameter;
    }

    public void setYesMinRange(double yesMinRange) {
        this.yesMinRange = yesMinRange;
    }

    public String getNoInputValue() {
        return this.noInputValue;
    }

    public void setYesMinRangeValidationMessage(
            String yesMinRangeValidationMessage) {
        this.yesMinRangeValidationMessage = yesMinRangeValidationMessage;
    }

    public double getNoMaxRange() {
        return this.noMaxRange;
    }

    public void setYesSelected(boolean yesSelected) {
        this.yesSelected = yesSelected;
    }

    public String getNoMaxRangeValidationMessage() {
        return this.noMaxRangeValidationMessage;
    }

    public double getNoMinRange() {
        return this.noMinRange;
    }

    public String getNoMinRangeValidationMessage() {
        return this.noMinRangeValidationMessage;
    }

    public String getPcodeId() {
        return pcodeId;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made to it change this object.
     * The result is null when the list was never set.
     */
    public List<StepActionFilesModel> getStepActionFilesModelList() {
        return stepActionFilesModelList;
    }

    public String getStepId() {
        return stepId;
    }

    public String getSymptomId() {
        return symptomId;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // myDao is null until setDaoSession gets a non-null session, and again after it is called
        // with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Passes this object to the DAO that setDaoSession resolved.
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the object, so later update() calls throw; otherwise the DAO is
        // looked up once and kept for update().
        myDao = daoSession != null ? daoSession.getStepActionModelDao() : null;
    }

}
