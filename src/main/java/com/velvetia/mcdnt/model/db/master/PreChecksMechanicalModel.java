/*
 * Describes one mechanical pre-check item for a pcode, symptom and variant, as Gson reads it from
 * JSON: conditions text, display order, a numeric range with a message for each bound, and one
 * message for a yes answer and one for a no answer. Two flags, isYesSelected and isNoSelected,
 * record the answer, and both constructors start them false. As in PreChecksElectricalModel, the
 * no-arg constructor marks the item mandatory and the full constructor takes the flag as an
 * argument. attachDaoSession links the session and its DAO, both null for a null session, in
 * transient fields that serialization skips.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreChecksMechanicalModel {
    @Expose
    @SerializedName(value = "id")
    private Long id;
    @Expose
    @SerializedName(value = "pcodeid")
    private String pcodeId;
    @Expose
    @SerializedName(value = "pcode")
    private String pcode;
    @Expose
    @SerializedName(value = "symptomid")
    private String symptomId;
    @Expose
    @SerializedName(value = "symptom")
    private String symptom;
    /**
     * The JSON key "variantid" feeds the field named variant.
     */
    @Expose
    @SerializedName(value = "variantid")
    private String variant;
    @Expose
    @SerializedName(value = "checklistid")
    private String checklistId;
    @Expose
    @SerializedName(value = "conditions")
    private String conditions;
    /**
     * An int that stays 0 when the JSON omits "displayorder".
     */
    @Expose
    @SerializedName(value = "displayorder")
    private int displayOrder;
    /**
     * Doubles stored as given, with no check that minRange is at most maxRange; a JSON object
     * giving only "maxrange": 40 yields minRange 0.0 and maxRange 40.0.
     */
    @Expose
    @SerializedName(value = "minrange")
    private double minRange;
    @Expose
    @SerializedName(value = "maxrange")
    private double maxRange;
    @Expose
    @SerializedName(value = "minrangevalidationmessage")
    private String minRangeValidationMessage;
    @Expose
    @SerializedName(value = "maxrangevalidationmessage")
    private String maxRangeValidationMessage;
    /**
     * yesActionMessage and noActionMessage are plain text paired with the two selection flags
     * below; no method here chooses between them.
     */
    @Expose
    @SerializedName(value = "yesactionmessage")
    private String yesActionMessage;
    @Expose
    @SerializedName(value = "noactionmessage")
    private String noActionMessage;
    @Expose
    @SerializedName(value = "languageId")
    private String languageId;
    @Expose
    @SerializedName(value = "active")
    private String isActive;
    @Expose
    @SerializedName(value = "createdBy")
    private String createdBy;
    @Expose
    @SerializedName(value = "createdAt")
    private String createdAt;
    /**
     * Primitive boolean, so a JSON object without "isMandatory" keeps true from the no-arg
     * constructor.
     */
    @Expose
    @SerializedName(value = "isMandatory")
    private boolean isMandatory;

    /**
     * isYesSelected and isNoSelected are written separately by setYesSelected and setNoSelected;
     * neither setter clears the other, so keeping them exclusive, or allowing neither, is up to
     * callers.
     */
    @Expose
    @SerializedName(value = "isYesSelected")
    private boolean isYesSelected = false;

    @Expose
    @SerializedName(value = "isNoSelected")
    private boolean isNoSelected = false;
    private transient PreChecksMechanicalModelDao preChecksMechanicalModelDao;
    private transient CfmDaoSession daoSession;

    /**
     * This order puts yesActionMessage and noActionMessage after the range messages and languageId
     * before isActive, unlike PreChecksElectricalModel; positional callers must match it, since
     * most neighbours are Strings and a swap still compiles.
     */
    public PreChecksMechanicalModel(Long id, String pcodeId, String pcode,
            String symptomId, String symptom, String variant, String checklistId,
            String conditions, int displayOrder, double minRange, double maxRange,
            String minRangeValidationMessage, String maxRangeValidationMessage,
            String yesActionMessage, String noActionMessage, String languageId,
            String isActive, boolean isMandatory, String createdBy,
            String createdAt) {
        // Both answer flags are reset here, matching the field initialisers, and are not
        // parameters, so an object built this way starts with no answer.
        isYesSelected = false;
        isNoSelected = false;
        this.id = id;
        this.pcodeId = pcodeId;
        this.pcode = pcode;
        this.symptomId = symptomId;
        this.symptom = symptom;
        this.variant = variant;
        this.checklistId = checklistId;
        this.conditions = conditions;
        this.displayOrder = displayOrder;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.minRangeValidationMessage = minRangeValidationMessage;
        this.maxRangeValidationMessage = maxRangeValidationMessage;
        this.yesActionMessage = yesActionMessage;
        this.noActionMessage = noActionMessage;
        this.languageId = languageId;
        this.isActive = isActive;
        this.isMandatory = isMandatory;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Calling again replaces both links; null clears them.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        this.preChecksMechanicalModelDao = daoSession != null ? daoSession.getPreChecksMechanicalModelDao() : null;
    }

    /**
     * Gson calls this constructor first, so these defaults stand for missing JSON keys: mandatory
     * true, both answers false.
     */
    public PreChecksMechanicalModel() {
        isMandatory = true;
        isYesSelected = false;
        isNoSelected = false;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setMaxRange(double maxRange) {
        this.maxRange = maxRange;
    }

    public void setMaxRangeValidationMessage(String maxRangeValidationMessage) {
        this.maxRangeValidationMessage = maxRangeValidationMessage;
    }

    public void setMinRange(double minRange) {
        this.minRange = minRange;
    }

    public void setMinRangeValidationMessage(String minRangeValidationMessage) {
        this.minRangeValidationMessage = minRangeValidationMessage;
    }

    public void setNoActionMessage(String noActionMessage) {
        this.noActionMessage = noActionMessage;
    }

    public void setNoSelected(boolean noSelected) {
        isNoSelected = noSelected;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setYesActionMessage(String yesActionMessage) {
        this.yesActionMessage = yesActionMessage;
    }

    public void setYesSelected(boolean yesSelected) {
        isYesSelected = yesSelected;
    }

    public String getChecklistId() {
        return checklistId;
    }

    public String getConditions() {
        return conditions;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public Long getId() {
        return this.id;
    }

    public String getIsActive() {
        return isActive;
    }

    /**
     * Returns the stored flag; no method here relates it to the selection flags.
     */
    public boolean getIsMandatory() {
        return isMandatory;
    }

    public String getLanguageId() {
        return languageId;
    }

    public double getMaxRange() {
        return maxRange;
    }

    public String getMaxRangeValidationMessage() {
        return maxRangeValidationMessage;
    }

    public double getMinRange() {
        return minRange;
    }

    public String getMinRangeValidationMessage() {
        return minRangeValidationMessage;
    }

    public String getNoActionMessage() {
        return noActionMessage;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPcodeId() {
        return pcodeId;
    }

    public String getSymptom() {
        return this.symptom;
    }

    public String getSymptomId() {
        return this.symptomId;
    }

    public String getVariant() {
        return this.variant;
    }

    public String getYesActionMessage() {
        return yesActionMessage;
    }

    /**
     * isNoSelected and isYesSelected can both return true, or both false, since each reads its own
     * flag.
     */
    public boolean isNoSelected() {
        return isNoSelected;
    }

    public boolean isYesSelected() {
        return isYesSelected;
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
}
