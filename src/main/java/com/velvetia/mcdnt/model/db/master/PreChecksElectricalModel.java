/*
 * Describes one electrical pre-check item for a pcode, symptom and variant, as Gson reads it from
 * JSON: a conditions text, a display order, a numeric min and max range with a message for each
 * bound, a mandatory flag and an electricalInput string. isSelected holds a selection that the
 * JSON can carry, while both constructors start it false. The no-arg constructor also marks the
 * item mandatory, whereas the full constructor takes that flag as an argument. attachDaoSession
 * links the session and its DAO, both null for a null session, in transient fields that
 * serialization skips.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreChecksElectricalModel {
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
     * The JSON key "variantid" feeds the field named variant, read by getVariant.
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
     * Primitive int, so a missing "displayorder" key leaves 0; ordering by it is left to callers.
     */
    @Expose
    @SerializedName(value = "displayorder")
    private int displayOrder;
    /**
     * minRange and maxRange are doubles that default to 0.0 when absent, stored as given with no
     * check that minRange is at most maxRange. A JSON object with only "minrange": 5 thus yields
     * minRange 5.0 and maxRange 0.0.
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
    @Expose
    @SerializedName(value = "active")
    private String isActive;
    /**
     * Kept as a string, apart from the double bounds; no method here converts it or checks it
     * against them.
     */
    @Expose
    @SerializedName(value = "electricalInput")
    private String electricalInput;
    @Expose
    @SerializedName(value = "languageId")
    private String languageId;
    @Expose
    @SerializedName(value = "createdBy")
    private String createdBy;
    @Expose
    @SerializedName(value = "createdAt")
    private String createdAt;
    /**
     * Primitive boolean: when absent from JSON it keeps what the constructor set, which is true
     * from the no-arg constructor.
     */
    @Expose
    @SerializedName(value = "isMandatory")
    private boolean isMandatory;

    /**
     * Initialised false here and again in each constructor, so a new object is unselected until
     * setSelected or the JSON sets it.
     */
    @Expose
    @SerializedName(value = "isSelected")
    private boolean isSelected = false;
    private transient PreChecksElectricalModelDao preChecksElectricalModelDao;
    private transient CfmDaoSession daoSession;

    /**
     * Parameter order differs from field order: isMandatory comes before languageId, createdBy and
     * createdAt, and isSelected is not a parameter. Positional callers must follow this list
     * exactly, since many neighbouring parameters are Strings and a swap still compiles.
     */
    public PreChecksElectricalModel(Long id, String pcodeId, String pcode,
            String symptomId, String symptom, String variant, String checklistId,
            String conditions, int displayOrder, double minRange, double maxRange,
            String minRangeValidationMessage, String maxRangeValidationMessage,
            String isActive, String electricalInput, boolean isMandatory,
            String languageId, String createdBy, String createdAt) {
        isSelected = false;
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
        this.isActive = isActive;
        this.electricalInput = electricalInput;
        this.isMandatory = isMandatory;
        this.languageId = languageId;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Can be called again to swap sessions; the last call wins, and null clears both links.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        this.preChecksElectricalModelDao = daoSession != null ? daoSession.getPreChecksElectricalModelDao() : null;
    }

    /**
     * Gson calls this constructor first, so an item whose JSON lacks "isMandatory" is treated as
     * mandatory, while one built through the full constructor gets whatever flag is passed.
     */
    public PreChecksElectricalModel() {
        isMandatory = true;
        isSelected = false;
    }

    public void setElectricalInput(String electricalInput) {
        this.electricalInput = electricalInput;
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

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    /**
     * The only writer of isSelected apart from JSON; isSelected() reads it back.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public String getElectricalInput() {
        return electricalInput;
    }

    public Long getId() {
        return this.id;
    }

    public String getIsActive() {
        return isActive;
    }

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

    public boolean isSelected() {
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
}
