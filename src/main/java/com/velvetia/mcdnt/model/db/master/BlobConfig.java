/*
 * Holds one storage configuration record that is read from or written to JSON with Gson. The six
 * annotated fields map to the JSON keys named in their annotations, and the JSON key
 * "connectionstring" fills the field accountKey. The session and DAO fields are kept out of JSON
 * and are set only through attach. The no-argument constructor allows a blank instance that is
 * then filled through the setters or by reflection.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlobConfig {

    /**
     * The JSON key here is "connectionstring", but the value is stored as accountKey, so
     * getAccountKey and setAccountKey read and write whatever that key held.
     */
    @Expose
    @SerializedName("connectionstring")
    private String accountKey;

    @Expose
    @SerializedName("container")
    private String container;

    @Expose
    @SerializedName("ffrfolder")
    private String ffrFolder;

    @Expose
    @SerializedName("supportfolder")
    private String supportFolder;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Marked transient, so Gson and Java serialization both skip it. It stays null until attach is
     * called.
     */
    private transient CfmDaoSession daoSession;

    private transient BlobConfigDao blobConfigDao;

    public BlobConfig(String accountKey, String container, String ffrFolder, String supportFolder, String createdBy, String createdAt) {
        this.accountKey = accountKey;
        this.container = container;
        this.ffrFolder = ffrFolder;
        this.supportFolder = supportFolder;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /** Binds this entity to the given DAO session. */
    public void attach(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both the session and the DAO, so a detached entity holds neither.
        blobConfigDao = daoSession != null ? daoSession.getBlobConfigDao() : null;
    }

    /**
     * Leaves every field null, so Gson or other code can create the object first and fill the
     * fields afterwards.
     */
    public BlobConfig() {
    }

    public String getAccountKey() {
        return accountKey;
    }


    public String getContainer() {
        return container;
    }


    public String getFfrFolder() {
        return ffrFolder;
    }

    public String getSupportFolder() {
        return supportFolder;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setFfrFolder(String ffrFolder) {
        this.ffrFolder = ffrFolder;
    }

    public void setSupportFolder(String supportFolder) {
        this.supportFolder = supportFolder;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
