/*
 * Holds one dealer mapping record, which pairs a dealer code and name with an ASM user name and
 * email, and carries creation data and an active flag. Gson maps each annotated field to the JSON
 * key named in its annotation. The session and its DAO are transient, so they are kept out of JSON
 * and set only by attach. toString returns only the dealer name, so any code that turns this
 * object into text shows that name.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealerModel {

    @Expose
    @SerializedName("dealermappingid")
    private String dealerMappingId;

    @Expose
    @SerializedName("dealercode")
    private String dealerCode;

    @Expose
    @SerializedName("dealername")
    private String dealerName;

    @Expose
    @SerializedName("asmusername")
    private String asmUserName;

    @Expose
    @SerializedName("asmemail")
    private String asmEmail;


    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * A primitive boolean, so it is never null; an instance made with the no-argument constructor
     * stays false unless an "active" value is set.
     */
    @Expose
    @SerializedName("active")
    private boolean active;

    /**
     * Transient, so Gson and Java serialization skip it. It is null until attach runs.
     */
    private transient CfmDaoSession daoSession;

    private transient DealerModelDao dealerModelDao;

    public DealerModel(String dealerMappingId, String dealerCode, String dealerName, String asmUserName, String asmEmail, String createdBy, String createdAt, boolean active) {
        this.dealerMappingId = dealerMappingId;
        this.dealerCode = dealerCode;
        this.dealerName = dealerName;
        this.asmUserName = asmUserName;
        this.asmEmail = asmEmail;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.active = active;
    }

    /** Binds this entity to the given DAO session. */
    public void attach(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, which detaches the entity completely.
        dealerModelDao = daoSession != null ? daoSession.getDealerModelDao() : null;
    }

    /**
     * Leaves all strings null and active false until they are filled through setters or by
     * reflection.
     */
    public DealerModel() {
    }

    public boolean isActive() {
        return active;
    }

    public String getAsmEmail() {
        return asmEmail;
    }

    public String getAsmUserName() {
        return asmUserName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerMappingId() {
        return dealerMappingId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAsmEmail(String asmEmail) {
        this.asmEmail = asmEmail;
    }

    public void setAsmUserName(String asmUserName) {
        this.asmUserName = asmUserName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerMappingId(String dealerMappingId) {
        this.dealerMappingId = dealerMappingId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    @Override
    public String toString() {
        // Returns only the dealer name and not the default class-and-hash text, so displays or
        // string concatenations show the name. If the name is null, the result is null.
        return dealerName;
    }
}
