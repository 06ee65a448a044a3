/*
 * Holds one attachment record linked to an action and a step, with its download state, mapped to
 * JSON keys through Gson annotations. Gson can fill it through the public no-argument constructor,
 * so field initializers such as isDownloaded = false still apply when a key is absent. The full
 * constructor sets every mapped field at once. The download flag and local path are changed
 * afterwards through setters. The DAO reference stays null until setDaoSession is given a non-null
 * session.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import enums.AttachmentType;

public class StepActionFilesModel {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("attachmentid")
    @Expose
    private String attachmentId;
    @SerializedName("actionid")
    @Expose
    private String actionId;
    /**
     * The JSON key here is camel-cased "stepId", while the other id keys in this class are
     * lower-case ("attachmentid", "actionid"). Gson matches names exactly, so a payload that sends
     * "stepid" leaves this field null.
     */
    @SerializedName("stepId")
    @Expose
    private String stepId;
    @SerializedName("attachmenttype")
    @Expose
    private AttachmentType attachmentType;
    @SerializedName("attachmentname")
    @Expose
    private String attachmentName;
    @SerializedName("attachmentpath")
    @Expose
    private String attachmentPath;
    /**
     * Kept as a String, so any numeric ordering of attachments has to parse it first.
     */
    @SerializedName("position")
    @Expose
    private String position;
    /**
     * Starts false, and stays false for JSON without this key, because the no-argument constructor
     * runs the initializer before Gson writes the fields it finds.
     */
    @SerializedName("isDownloaded")
    @Expose
    private boolean isDownloaded = false;
    @SerializedName("fileDownloadedPath")
    @Expose
    private String fileDownloadedPath;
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
     * Both session fields are transient, so Gson and Java serialization skip them; only
     * setDaoSession assigns them.
     */
    private transient StepActionFilesModelDao myDao;
    private transient CfmDaoSession daoSession;

    /**
     * Takes the fifteen mapped fields in declaration order; the two session fields stay null until
     * setDaoSession is called.
     */
    public StepActionFilesModel(Long id, String attachmentId, String actionId, String stepId, AttachmentType attachmentType, String attachmentName, String attachmentPath, String position, boolean isDownloaded, String fileDownloadedPath, String variantId, boolean active, String languageId,
            String createdBy, String createdAt) {
        this.id = id;
        this.attachmentId = attachmentId;
        this.actionId = actionId;
        this.stepId = stepId;
        this.attachmentType = attachmentType;
        this.attachmentName = attachmentName;
        this.attachmentPath = attachmentPath;
        this.position = position;
        this.isDownloaded = isDownloaded;
        this.fileDownloadedPath = fileDownloadedPath;
        this.variantId = variantId;
        this.active = active;
        this.languageId = languageId;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves isDownloaded and active false and every object field null.
     */
    public StepActionFilesModel() {
    }

    public void setFileDownloadedPath(String fileDownloadedPath) {
        this.fileDownloadedPath = fileDownloadedPath;
    }

    public void setId(Long value) {
        this.id = value;
    }

    /**
     * Writes the same field as setIsDownloadedFlag, so either setter changes what both
     * isDownloaded() and isDownloadedFlag() return.
     */
    public void setIsDownloaded(boolean value) {
        this.isDownloaded = value;
    }

    public void setLanguageId(String value) {
        this.languageId = value;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getActionId() {
        return this.actionId;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getAttachmentId() {
        return this.attachmentId;
    }

    public String getAttachmentName() {
        return this.attachmentName;
    }

    public String getAttachmentPath() {
        return this.attachmentPath;
    }

    public AttachmentType getAttachmentType() {
        return this.attachmentType;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getFileDownloadedPath() {
        return this.fileDownloadedPath;
    }

    public Long getId() {
        return this.id;
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public String getLanguageId() {
        return this.languageId;
    }

    public String getPosition() {
        return this.position;
    }

    public String getStepId() {
        return stepId;
    }

    public String getVariantId() {
        return variantId;
    }

    /**
     * Reads the same field as isDownloaded(), so the two getters always return the same value.
     */
    public boolean isDownloadedFlag() {
        return this.isDownloaded;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public void setAttachmentType(AttachmentType attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setIsDownloadedFlag(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(CfmDaoSession daoSession) {
        // A null session detaches the object and sets both fields to null; otherwise the DAO is
        // fetched from the session once here and kept.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStepActionFilesModelDao() : null;
    }
}
