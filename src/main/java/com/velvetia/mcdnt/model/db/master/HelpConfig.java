/*
 * Holds one help record that Gson maps from JSON and that the DAO taken from a session can write
 * back. JSON keys are set per field, so the helpUrl field travels as "bloburl". attachDaoSession
 * must run with a non-null session before update, which otherwise throws a DaoException. The two
 * transient fields keep the session links out of serialization.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.DaoException;

public class HelpConfig {

    @Expose
    @SerializedName(value = "isDownloaded")
    private boolean isDownloaded;

    @Expose
    @SerializedName(value = "downloadedPath")
    private String downloadedPath;

    @Expose
    @SerializedName(value = "id")
    private Long id;
    @Expose
    @SerializedName(value = "bloburl")
    private String helpUrl;
    @Expose
    @SerializedName(value = "createdBy")
    private String createdBy;
    @Expose
    @SerializedName(value = "createdAt")
    private String createdAt;
    /**
     * Filled only by attachDaoSession; null means detached, and update then fails.
     */
    private transient HelpConfigDao helpConfigDao;
    private transient CfmDaoSession daoSession;

    /**
     * Passing null detaches the entity: both links drop to null, so a later update throws.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        helpConfigDao = daoSession != null ? daoSession.getHelpConfigDao() : null;
    }

    public void update() {
        if (helpConfigDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        helpConfigDao.update(this);
    }
    public HelpConfig(Long id, String helpUrl, boolean isDownloaded, String downloadedPath, String createdBy,
                      String createdAt) {
        this.id = id;
        this.helpUrl = helpUrl;
        this.isDownloaded = isDownloaded;
        this.downloadedPath = downloadedPath;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }
    /**
     * When Gson builds the object it calls this constructor first, so a JSON object without
     * "isDownloaded" or "downloadedPath" is left with false and an empty path rather than null.
     */
    public HelpConfig() {
        isDownloaded = false;
        downloadedPath = "";
    }
    public String getCreatedAt() {
        return this.createdAt;
    }
    public String getCreatedBy() {
        return this.createdBy;
    }
    public String getDownloadedPath() {
        return this.downloadedPath;
    }
    public String getHelpUrl() {
        return this.helpUrl;
    }
    public Long getId() {
        return this.id;
    }
    public boolean getIsDownloaded() {
        return this.isDownloaded;
    }
    /**
     * Reads the same field as getIsDownloaded; setIsDownloaded and setDownloaded likewise both
     * write that one field.
     */
    public boolean isDownloaded() {
        return this.isDownloaded;
    }
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
    public void setDownloadedPath(String downloadedPath) {
        this.downloadedPath = downloadedPath;
    }
    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
