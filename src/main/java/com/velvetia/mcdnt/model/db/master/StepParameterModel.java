/*
 * Holds one parameter record for a step, with its label, position and two flags, mapped to JSON
 * keys by Gson. Through the public no-argument constructor, the initializers make a parameter
 * mandatory and unselected unless the JSON says otherwise. The full constructor takes its
 * arguments in an order that differs from the field order. setDaoSession stores a session and
 * resolves the DAO, but no method in this class reads either field.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StepParameterModel {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("parameterid")
    @Expose
    private String parameterId;
    @SerializedName("stepid")
    @Expose
    private String stepId;
    @SerializedName("parameterlabel")
    @Expose
    private String parameterLabel;
    @SerializedName("position")
    @Expose
    private String position;
    /**
     * Defaults to true, so a parameter is mandatory when the JSON has no "isMandatory" key. The
     * full constructor replaces this value with its argument.
     */
    @SerializedName("isMandatory")
    @Expose
    private boolean isMandatory = true;
    /**
     * This class has no accessor for isSelected and the constructor does not take it, so it stays
     * false unless Gson reads an "isSelected" key.
     */
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected = false;
    @SerializedName("variantId")
    @Expose
    private String variantId;
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("languageId")
    @Expose
    private String languageId;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Transient, so Gson and Java serialization skip both session fields.
     */
    private transient StepParameterModelDao myDao;
    private transient CfmDaoSession daoSession;

    /**
     * The argument order differs from the field order: variantId comes right after position and
     * before isMandatory and active. For example, new StepParameterModel(1L, "p1", "s1", "Label",
     * "2", "v1", true, true, "en", "u", "t") gives variantId "v1", isMandatory true and active
     * true.
     */
    public StepParameterModel(Long id, String parameterId, String stepId, String parameterLabel, String position, String variantId, boolean isMandatory, boolean active, String languageId, String createdBy, String createdAt) {
        this.id = id;
        this.parameterId = parameterId;
        this.stepId = stepId;
        this.parameterLabel = parameterLabel;
        this.position = position;
        this.variantId = variantId;
        this.isMandatory = isMandatory;
        this.active = active;
        this.languageId = languageId;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    public StepParameterModel() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both fields; otherwise the DAO is fetched from the session and
        // kept.
        myDao = daoSession != null ? daoSession.getStepParameterModelDao() : null;
    }


    public boolean isActive() {
        return active;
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

    public boolean isMandatory() {
        return isMandatory;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getParameterId() {
        return parameterId;
    }

    public String getParameterLabel() {
        return parameterLabel;
    }

    public String getPosition() {
        return position;
    }

    public String getStepId() {
        return stepId;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public void setParameterLabel(String parameterLabel) {
        this.parameterLabel = parameterLabel;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
