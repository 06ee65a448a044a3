/*
 * Describes one pcode for a variant and language, as Gson reads it from JSON, with a download
 * status, an attachment flag and a nested list of OverViewModel entries under "overviews". The
 * full constructor sets the eleven scalar fields; the overview list and isSelected are set only
 * from JSON, and getPcodeOverViewModel returns the list itself. attachDaoSession links the session
 * and its DAO, both null for a null session, in transient fields that serialization skips.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PCodeModel {

    @Expose
    @SerializedName(value = "id")
    private Long id;
    @Expose
    @SerializedName(value = "pcodeid")
    private String pcodeId;
    @Expose
    @SerializedName(value = "pcode")
    private String pcode;
    /**
     * downloadStatus is free text; no method here checks it against a set of values.
     */
    @Expose
    @SerializedName(value = "downloadStatus")
    private String downloadStatus;
    @Expose
    @SerializedName(value = "variantid")
    private String variantId;
    @Expose
    @SerializedName(value = "pcodedescription")
    private String pcodeDescription;
    /**
     * The JSON key is "active" while the field is isActive, so JSON and Java names differ; the
     * value stays a string.
     */
    @Expose
    @SerializedName(value = "active")
    private String isActive;
    /**
     * The field name starts upper-case; getIsAttachment and isAttachment both read it and
     * setIsAttachment writes it. A missing "isattachment" key leaves it false.
     */
    @Expose
    @SerializedName(value = "isattachment")
    private boolean IsAttachment;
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
     * Gson builds each element as an OverViewModel from the nested array; a missing "overviews"
     * key leaves the list null, not empty.
     */
    @Expose
    @SerializedName(value = "overviews")
    private List<OverViewModel> pcodeOverViewModel;
    /**
     * Carried in JSON only; no accessor in this class reads or writes it, and it stays false
     * unless the JSON sets it.
     */
    @Expose
    @SerializedName(value = "isSelected")
    private boolean isSelected;
    private transient PCodeModelDao pCodeModelDao;
    private transient CfmDaoSession daoSession;

    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        pCodeModelDao = daoSession != null ? daoSession.getPCodeModelDao() : null;
    }

    public PCodeModel(Long id, String pcodeId, String pcode, String downloadStatus,
                      String variantId, String pcodeDescription, String isActive, boolean IsAttachment,
                      String languageId, String createdBy, String createdAt) {
        this.id = id;
        this.pcodeId = pcodeId;
        this.pcode = pcode;
        this.downloadStatus = downloadStatus;
        this.variantId = variantId;
        this.pcodeDescription = pcodeDescription;
        this.isActive = isActive;
        this.IsAttachment = IsAttachment;
        this.languageId = languageId;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves object fields null and both booleans false until Gson or the setters fill them.
     */
    public PCodeModel() {
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getDownloadStatus() {
        return this.downloadStatus;
    }

    public Long getId() {
        return this.id;
    }

    public String getIsActive() {
        return this.isActive;
    }

    public boolean getIsAttachment() {
        return this.IsAttachment;
    }

    public boolean isAttachment() {
        return this.IsAttachment;
    }

    public String getLanguageId() {
        return this.languageId;
    }

    public String getPcode() {
        return this.pcode;
    }

    public String getPcodeDescription() {
        return this.pcodeDescription;
    }

    public String getPcodeId() {
        return this.pcodeId;
    }

    public List<OverViewModel> getPcodeOverViewModel() {
        return this.pcodeOverViewModel;
    }

    public String getVariantId() {
        return this.variantId;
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

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsAttachment(boolean IsAttachment) {
        this.IsAttachment = IsAttachment;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPcodeDescription(String pcodeDescription) {
        this.pcodeDescription = pcodeDescription;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
