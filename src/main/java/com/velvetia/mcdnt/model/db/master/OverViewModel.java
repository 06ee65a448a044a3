/*
 * Holds one overview entry, an overviewKey and overviewText pair tied to a pcode, variant and
 * language by string ids, as Gson reads it from JSON. overviewId, pcodeId, overviewKey and
 * overviewText map to lower-case keys such as "overviewtext", while variantId, languageId,
 * createdBy and createdAt keep camel-case keys. PCodeModel carries a list of these under its
 * "overviews" key. attachDaoSession links the session and its DAO, both null for a null session,
 * in transient fields that serialization skips.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverViewModel {

    @Expose
    @SerializedName(value = "id")
    private Long id;
    @Expose
    @SerializedName(value = "overviewid")
    private String overviewId;
    @Expose
    @SerializedName(value = "pcodeid")
    private String pcodeId;
    @Expose
    @SerializedName(value = "overviewkey")
    private String overviewKey;
    @Expose
    @SerializedName(value = "overviewtext")
    private String overviewText;
    /**
     * active is a string, not a boolean, so callers compare its text; nothing here constrains its
     * values.
     */
    @Expose
    @SerializedName(value = "active")
    private String active;
    /**
     * Unlike "pcodeid" above, this key is camel-case "variantId", while PCodeModel reads its
     * variant from "variantid", so the two JSON shapes differ.
     */
    @Expose
    @SerializedName(value = "variantId")
    private String variantId;
    @Expose
    @SerializedName(value = "languageId")
    private String languageId;
    @Expose
    @SerializedName(value = "createdBy")
    private String createdBy;
    @Expose
    @SerializedName(value = "createdAt")
    private String createdAt;
    private transient OverViewModelDao overViewModelDao;
    private transient CfmDaoSession daoSession;

    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        overViewModelDao = daoSession != null ? daoSession.getOverViewModelDao()
                : null;
    }

    /**
     * Takes every serialized field in declaration order, id first; id is a Long, so null is
     * accepted.
     */
    public OverViewModel(Long id, String overviewId, String pcodeId,
            String overviewKey, String overviewText, String active,
            String variantId, String languageId, String createdBy,
            String createdAt) {
        this.id = id;
        this.overviewId = overviewId;
        this.pcodeId = pcodeId;
        this.overviewKey = overviewKey;
        this.overviewText = overviewText;
        this.active = active;
        this.variantId = variantId;
        this.languageId = languageId;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves every field null; Gson then fills only the keys present in the JSON.
     */
    public OverViewModel() {
    }

    public String getActive() {
        return this.active;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public Long getId() {
        return this.id;
    }

    public String getLanguageId() {
        return this.languageId;
    }

    public String getOverviewId() {
        return this.overviewId;
    }

    public String getOverviewKey() {
        return this.overviewKey;
    }

    public String getOverviewText() {
        return this.overviewText;
    }

    public String getPcodeId() {
        return this.pcodeId;
    }

    public String getVariantId() {
        return this.variantId;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setOverviewId(String overviewId) {
        this.overviewId = overviewId;
    }

    public void setOverviewKey(String overviewKey) {
        this.overviewKey = overviewKey;
    }

    public void setOverviewText(String overviewText) {
        this.overviewText = overviewText;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
