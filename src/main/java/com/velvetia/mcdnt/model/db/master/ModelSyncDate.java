/*
 * Pairs a record id with a sync date string and its creator, mapped for Gson to the JSON keys
 * "id", "syncdate" and "createdBy". attachDaoSession stores the session and the DAO it hands out,
 * both null when the session is null; they are transient, so serialization skips them.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSyncDate {
    @Expose
    @SerializedName(value = "id")
    private Long id;
    @Expose
    @SerializedName(value = "syncdate")
    private String syncDate;
    @Expose
    @SerializedName(value = "createdBy")
    private String createdBy;
    private transient ModelSyncDateDao modelSyncDateDao;
    private transient CfmDaoSession daoSession;

    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        modelSyncDateDao = daoSession != null ? daoSession.getModelSyncDateDao() : null;
    }

    /**
     * syncDate is kept exactly as given, as a string; nothing here parses or checks its format.
     */
    public ModelSyncDate(Long id, String syncDate, String createdBy) {
        this.id = id;
        this.syncDate = syncDate;
        this.createdBy = createdBy;
    }

    public ModelSyncDate() {
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public Long getId() {
        return this.id;
    }

    public String getSyncDate() {
        return this.syncDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }
}
