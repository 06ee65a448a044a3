/*
 * Holds one infra-header record as plain fields that Gson maps to and from JSON, each under a key
 * spelled exactly like the field. Values are stored as received: dates, coordinates and user names
 * stay strings and are never parsed or validated here. An instance can also be attached to a
 * CfmDaoSession, and it then keeps that session's InfraHeaderDao alongside it.
 */
package com.velvetia.mcdnt.model.db.cfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfraHeader{
    @Expose
    @SerializedName(value = "id")
    private int id;

    @Expose
    @SerializedName(value = "checkListId")
    private int checkListId;

    @Expose
    @SerializedName(value = "mobilechecklistid")
    private String mobilechecklistid;

    @Expose
    @SerializedName(value = "infraHeaderId")
    private int infraHeaderId;

    @Expose
    @SerializedName(value = "headerName")
    private String headerName;

    @Expose
    @SerializedName(value = "headerDescription")
    private String headerDescription;

    @Expose
    @SerializedName(value = "expStartDate")
    private String expStartDate;

    @Expose
    @SerializedName(value = "expEndDate")
    private String expEndDate;

    @Expose
    @SerializedName(value = "actStartDate")
    private String actStartDate;

    @Expose
    @SerializedName(value = "actEndDate")
    private String actEndDate;

    @Expose
    @SerializedName(value = "status")
    private int status;

    @Expose
    @SerializedName(value = "isMissed")
    private boolean isMissed;

    @Expose
    @SerializedName(value = "isAmended")
    private boolean isAmended;

    @Expose
    @SerializedName(value = "amendedBy")
    private String amendedBy;

    @Expose
    @SerializedName(value = "amendedComment")
    private String amendedComment;

    @Expose
    @SerializedName(value = "amendedDate")
    private String amendedDate;

    @Expose
    @SerializedName(value = "latitude")
    private String latitude;

    @Expose
    @SerializedName(value = "longitude")
    private String longitude;

    @Expose
    @SerializedName(value = "createdBy")
    private String createdBy;

    @Expose
    @SerializedName(value = "createdAt")
    private String createdAt;

    /**
     * The createdBy accessors sit apart from the others but behave the same way: plain field reads
     * and writes with no checks, so null or empty strings pass through unchanged.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Arguments are positional, in field-declaration order. Several neighbours share a type: the
     * two leading int ids, the four date strings and the two flags. Swapping two of them therefore
     * compiles without error and silently stores values in the wrong fields.
     */
    public InfraHeader(int id, int checkListId, String mobilechecklistid,
            int infraHeaderId, String headerName, String headerDescription,
            String expStartDate, String expEndDate, String actStartDate,
            String actEndDate, int status, boolean isMissed, boolean isAmended,
            String amendedBy, String amendedComment, String amendedDate,
            String latitude, String longitude, String createdBy, String createdAt) {
        this.id = id;
        this.checkListId = checkListId;
        this.mobilechecklistid = mobilechecklistid;
        this.infraHeaderId = infraHeaderId;
        this.headerName = headerName;
        this.headerDescription = headerDescription;
        this.expStartDate = expStartDate;
        this.expEndDate = expEndDate;
        this.actStartDate = actStartDate;
        this.actEndDate = actEndDate;
        this.status = status;
        this.isMissed = isMissed;
        this.isAmended = isAmended;
        this.amendedBy = amendedBy;
        this.amendedComment = amendedComment;
        this.amendedDate = amendedDate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves every field at its Java default (0, false or null). This is the state that Gson, or
     * any loader, starts from before filling in the fields one by one.
     */
    public InfraHeader() {
    }

    public void setCheckListId(int checkListId) {
        this.checkListId = checkListId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpEndDate(String expEndDate) {
        this.expEndDate = expEndDate;
    }

    public void setExpStartDate(String expStartDate) {
        this.expStartDate = expStartDate;
    }

    public void setHeaderDescription(String headerDescription) {
        this.headerDescription = headerDescription;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfraHeaderId(int infraHeaderId) {
        this.infraHeaderId = infraHeaderId;
    }

    public void setIsAmended(boolean amended) {
        isAmended = amended;
    }

    public void setIsMissed(boolean missed) {
        isMissed = missed;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobilechecklistid(String mobilechecklistid) {
        this.mobilechecklistid = mobilechecklistid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getActEndDate() {
        return actEndDate;
    }

    public String getActStartDate() {
        return actStartDate;
    }

    public String getAmendedBy() {
        return amendedBy;
    }

    public String getAmendedComment() {
        return amendedComment;
    }

    public String getAmendedDate() {
        return amendedDate;
    }

    public int getCheckListId() {
        return checkListId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpEndDate() {
        return expEndDate;
    }

    public String getExpStartDate() {
        return expStartDate;
    }

    public String getHeaderDescription() {
        return headerDescription;
    }

    public String getHeaderName() {
        return headerName;
    }

    public int getId() {
        return id;
    }

    public int getInfraHeaderId() {
        return infraHeaderId;
    }

    public boolean isAmended() {
        return isAmended;
    }

    public boolean isMissed() {
        return isMissed;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobilechecklistid() {
        return mobilechecklistid;
    }

    public int getStatus() {
        return status;
    }

    public void setActEndDate(String actEndDate) {
        this.actEndDate = actEndDate;
    }

    public void setActStartDate(String actStartDate) {
        this.actStartDate = actStartDate;
    }

    public void setAmendedBy(String amendedBy) {
        this.amendedBy = amendedBy;
    }

    public void setAmendedComment(String amendedComment) {
        this.amendedComment = amendedComment;
    }

    public void setAmendedDate(String amendedDate) {
        this.amendedDate = amendedDate;
    }

    /** Session this entity is attached to. */
    private transient CfmDaoSession daoSession;

    /** DAO of this entity, taken from the session. */
    private transient InfraHeaderDao myDao;

    /**
     * Passing a session stores its InfraHeaderDao in myDao. Passing null detaches the entity and
     * clears myDao as well, so this method sets or clears the two fields together. Both fields are
     * transient, so Gson skips them and no session state ends up in JSON.
     */
    public void setDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getInfraHeaderDao() : null;
    }

}
