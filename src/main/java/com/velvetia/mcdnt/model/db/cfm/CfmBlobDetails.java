/*
 * Holds a connection string, container and creator that Gson fills from the JSON keys named in the
 * SerializedName annotations, while attach ties an instance to a CfmDaoSession and its
 * CfmBlobDetailsDao.
 */
package com.velvetia.mcdnt.model.db.cfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CfmBlobDetails
{

    @Expose
    @SerializedName("connectionstring")
    private String connectionstring;
    @Expose
    @SerializedName("container")
    private String container;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    /**
     * No args constructor for use in serialization
     *
     */
    public CfmBlobDetails() {
    }

    /**
     *
     * @param connectionstring
     * @param createdBy
     * @param container
     */
    public CfmBlobDetails(String connectionstring, String container, String createdBy) {
        // Stores each argument as given with no checks, so any of the three fields may be null.
        this.connectionstring = connectionstring;
        this.container = container;
        this.createdBy = createdBy;
    }

    /**
     *
     * @return
     * The connectionstring
     */
    public String getConnectionstring() {
        return connectionstring;
    }

    /**
     *
     * @param connectionstring
     * The connectionstring
     */
    public void setConnectionstring(String connectionstring) {
        this.connectionstring = connectionstring;
    }

    /**
     *
     * @return
     * The container
     */
    public String getContainer() {
        return container;
    }

    /**
     *
     * @param container
     * The container
     */
    public void setContainer(String container) {
        this.container = container;
    }

    /**
     *
     * @return
     * The createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     *
     * @param createdBy
     * The createdBy
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Marked transient so Gson leaves the session and DAO out when serializing or parsing; they
     * are set only through attach.
     */
    private transient CfmDaoSession daoSession;

    private transient CfmBlobDetailsDao myDao;


    public void attach(CfmDaoSession daoSession) {
        this.daoSession=daoSession;
        // A null session also clears the DAO, so the two fields are either both set or both null.
        myDao=daoSession!=null?daoSession.getCfmBlobDetailsDao():null;
    }

}
