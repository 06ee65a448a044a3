/*
 * Holds one symptom record mapped from JSON by Gson, with plain getters and setters over each
 * field. The ten-argument constructor and setDatabase behave as in the other models here: the
 * constructor copies the scalar values, and setDatabase caches the symptom DAO from a session, or
 * clears it on null. Unlike the boolean active flags elsewhere, the active state here is kept as
 * text.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Symptom {

    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * isSelected is mapped to JSON but has no accessor and is not a constructor argument. Unless
     * Gson reads it, it stays false.
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;

    @Expose
    @SerializedName("symptomid")
    private String symptomId;

    @Expose
    @SerializedName("symptom")
    private String symptom;

    @Expose
    @SerializedName("variantid")
    private String variantId;

    @Expose
    @SerializedName("downloadStatus")
    private String downloadStatus;

    /**
     * Stored as a String, so getActive() returns the raw text, possibly null. Callers must compare
     * it as a string rather than test it as a boolean.
     */
    @Expose
    @SerializedName("active")
    private String isActive;

    @Expose
    @SerializedName("languageId")
    private String languageId;

    /**
     * The field name starts with a capital letter. isAttachment() and hasAttachment() both return
     * it, and setAttachment writes it.
     */
    @Expose
    @SerializedName("isattachment")
    private boolean IsAttachment;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Caches the symptom DAO from the given session. A null session sets both transient fields to
     * null.
     */
    public void setDatabase(CfmDaoSession database) {
        this.database = database;
        symptomDao = database != null ? database.getSymptomModelDao() : null;
    }

    /**
     * Covers every mapped field except isSelected, which keeps its default of false.
     */
    public Symptom(Long id, String symptomId, String symptom, String variantId,
                   String downloadStatus, String isActive, String languageId,
                   boolean IsAttachment, String createdBy, String createdAt) {
        this.id = id;
        this.symptomId = symptomId;
        this.symptom = symptom;
        this.variantId = variantId;
        this.downloadStatus = downloadStatus;
        this.isActive = isActive;
        this.languageId = languageId;
        this.IsAttachment = IsAttachment;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    public Symptom() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public Long getId() {
        return id;
    }

    public String getActive() {
        return isActive;
    }

    public boolean isAttachment() {
        return IsAttachment;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public String getVariantId() {
        return variantId;
    }

    public boolean hasAttachment() {
        return IsAttachment;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setActive(String active) {
        isActive = active;
    }

    public void setAttachment(boolean attachment) {
        IsAttachment = attachment;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    /**
     * Transient, so Gson's default exclusion of transient fields keeps the session and DAO out of
     * the symptom's JSON.
     */
    private transient CfmDaoSession database;

    private transient SymptomModelDao symptomDao;
}
