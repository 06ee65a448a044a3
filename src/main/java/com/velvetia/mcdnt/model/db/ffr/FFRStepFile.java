/*
 * Records one attachment belonging to a step of an FFR record: its ids, type, name, path, size
 * text, an uploaded flag and an uploaded URL. Gson maps fields by their @SerializedName keys,
 * several of which are all lowercase. The entity can delete or update its own database row, but
 * only after attach has bound it to a CfmDaoSession. Both calls throw greenDAO's DaoException
 * while the entity is detached.
 */
package com.velvetia.mcdnt.model.db.ffr;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.DaoException;

public class FFRStepFile {

    @SerializedName("ffrId")
    @Expose
    private String ffrId;

    /**
     * Gson matches keys case-sensitively, so JSON must spell stepid, attachmentid, attachmenttype,
     * attachmentname and attachmentpath in lowercase, while ffrId, fileSize and the rest keep
     * camel case.
     */
    @SerializedName("stepid")
    @Expose
    private String stepId;

    @SerializedName("attachmentid")
    @Expose
    private String attachmentId;

    @SerializedName("attachmenttype")
    @Expose
    private String attachmentType;

    @SerializedName("attachmentname")
    @Expose
    private String attachmentName;

    @SerializedName("attachmentpath")
    @Expose
    private String attachmentPath;

    /**
     * The size is kept as text, so any arithmetic on it requires the caller to parse it first.
     */
    @SerializedName("fileSize")
    @Expose
    private String fileSize;

    /**
     * Primitive, so it is false after the no-arg constructor or when the JSON lacks the key.
     */
    @SerializedName("uploadedStatus")
    @Expose
    private boolean uploadedStatus;

    @SerializedName("uploadedUrl")
    @Expose
    private String uploadedUrl;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Transient, so Gson and Java serialization skip both references; only attach assigns them.
     */
    private transient FFRStepFileDao stepFileDao;
    private transient CfmDaoSession daoSession;
    /**
     * attachmentId comes first here although ffrId is declared first among the fields. Passing
     * ffrId first still compiles, because both are String, and stores each id in the other field.
     */
    public FFRStepFile(String attachmentId, String ffrId, String stepId,
            String attachmentType, String attachmentName, String attachmentPath,
            String fileSize, boolean uploadedStatus, String uploadedUrl,
            String createdBy, String createdAt) {
        this.attachmentId = attachmentId;
        this.ffrId = ffrId;
        this.stepId = stepId;
        this.attachmentType = attachmentType;
        this.attachmentName = attachmentName;
        this.attachmentPath = attachmentPath;
        this.fileSize = fileSize;
        this.uploadedStatus = uploadedStatus;
        this.uploadedUrl = uploadedUrl;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }
    // Binds this entity to the session and its DAO
    public void attach(CfmDaoSession session) {
        daoSession = session;
        // Passing null detaches the entity, and after that delete and update throw DaoException.
        stepFileDao = daoSession != null ? daoSession.getFFRStepFileDao() : null;
    }

    public void delete() {
        // Fails fast both before any attach and after attach(null), instead of a later
        // NullPointerException on the DAO reference.
        if (stepFileDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        stepFileDao.delete(this);
    }
    public void update() {
        if (stepFileDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        stepFileDao.update(this);
    }
    /**
     * Sets nothing: every String stays null and uploadedStatus stays false until setters or Gson
     * fill them.
     */
    public FFRStepFile() {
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


    public String getAttachmentType() {
        return this.attachmentType;
    }


    public String getCreatedAt() {
        return this.createdAt;
    }


    public String getCreatedBy() {
        return this.createdBy;
    }


    public String getFfrId() {
        return this.ffrId;
    }


    public String getFileSize() {
        return this.fileSize;
    }


    public String getStepId() {
        return this.stepId;
    }


    public boolean isUploadedStatus() {
        return this.uploadedStatus;
    }


    public String getUploadedUrl() {
        return this.uploadedUrl;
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


    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }


    public void setFfrId(String ffrId) {
        this.ffrId = ffrId;
    }


    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }


    public void setStepId(String stepId) {
        this.stepId = stepId;
    }


    public void setUploadedStatus(boolean uploadedStatus) {
        this.uploadedStatus = uploadedStatus;
    }


    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }


}
