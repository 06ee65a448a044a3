/*
 * Holds one attachment record that belongs to a step, unlike StepActionFilesModel it carries no
 * action id, together with its download state. The fields are mapped to JSON keys by Gson. The
 * public no-argument constructor lets initializers such as isDownloaded = false apply when a key
 * is absent. The download flag and local path are set after creation, and update() writes the
 * current values through the DAO that setDaoSession resolves. update() throws DaoException until a
 * non-null session has been set.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import enums.AttachmentType;

public class StepFilesModel {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("attachmentid")
    @Expose
    private String attachmentId;
    /**
     * The key is lower-case "stepid" here, whereas StepActionFilesModel uses "stepId"; Gson
     * matches each key exactly.
     */
    @SerializedName("stepid")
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
     * Defaults to false, and stays false when the JSON omits the key.
     */
    @SerializedName("isDownloaded")
    @Expose
    private boolean isDownloaded = false;
    @SerializedName("fileDownloadedPath")
    @Expose
    private String fileDownloadedPath;
    /**
     * An int here, unlike the String position in StepActionFilesModel and StepParameterModel, so a
     * missing key leaves 0.
     */
    @SerializedName("position")
    @Expose
    private int position;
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
     * Transient, so serialization skips both; setDaoSession assigns them and update() depends on
     * myDao.
     */
    private transient StepFilesModelDao myDao;
    private transient CfmDaoSession daoSession;

    /**
     * Takes the fourteen mapped fields in declaration order; myDao stays null, so update() throws
     * until setDaoSession is called.
     */
    public StepFilesModel(Long id, String attachmentId, String stepId,
            AttachmentType attachmentType, String attachmentName,
            String attachmentPath, boolean isDownloaded,
            String fileDownloadedPath, int position, String variantId,
            boolean active, String languageId, String createdBy,
            String createdAt) {
        this.id = id;
        this.attachmentId = attachmentId;
        this.stepId = stepId;
        this.attachmentType = attachmentType;
        this.attachmentName = attachmentName;
        this.attachmentPath = attachmentPath;
        this.isDownloaded = isDownloaded;
        this.fileDownloadedPath = fileDownloadedPath;
        this.position = position;
        this.variantId = variantId;
        this.active = active;
        this.languageId = languageId;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    public StepFilesModel() {
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Guards against an object that was never attached, or was detached with
        // setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both fields; otherwise the DAO is fetched from the session once
        // and reused by update().
        myDao = daoSession != null ? daoSession.getStepFilesModelDao() : null;
    }
    public void setLanguageId(String languageId)
    {
        this.languageId = languageId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }
    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public boolean isActive() {
        return active;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public AttachmentType getAttachmentType() {
        return attachmentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getFileDownloadedPath() {
        return fileDownloadedPath;
    }

    public Long getId() {
        return id;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public String getLanguageId() {
        return languageId;
    }

    public int getPosition() {
        return position;
    }

    public String getStepId() {
        return stepId;
    }

    public String getVariantId() {
        return variantId;
    }

    /**
     * Reads the same field as isDownloaded(); setIsDownloadedFlag writes it.
     */
    public boolean isDownloadedFlag() {
        return isDownloaded;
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

    public void setFileDownloadedPath(String fileDownloadedPath) {
        this.fileDownloadedPath = fileDownloadedPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDownloadedFlag(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
