/*
 * Maps one preference row, a key plus optional string, integer and boolean values and a creation
 * string, between Gson JSON and greenDAO storage. Nothing ties the three value fields together, so
 * a row may carry any mix of them, including none. The DAO link is made only by attachDaoSession,
 * and this class has no write method of its own.
 */
package com.velvetia.mcdnt.model.db.transaction;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Stores a keyed preference value as a string, integer or boolean. */
public class PreferenceModel {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("valueString")
    private String valueString;
    /**
     * Boxed Integer and Boolean let these value slots be null, which tells an unset value apart
     * from 0 or false.
     */
    @Expose
    @SerializedName("valueInt")
    private Integer valueInt;
    @Expose
    @SerializedName("valueBool")
    private Boolean valueBool;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Transient, so Gson skips both the session and the DAO; only attachDaoSession fills them.
     */
    private transient CfmDaoSession daoSession;
    private transient PreferenceModelDao preferenceModelDao;

    public PreferenceModel(String key, String valueString, Integer valueInt,
            Boolean valueBool, String createdAt) {
        this.key = key;
        this.valueString = valueString;
        this.valueInt = valueInt;
        this.valueBool = valueBool;
        this.createdAt = createdAt;
    }

    public PreferenceModel() {
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getKey() {
        return this.key;
    }

    public Boolean getValueBool() {
        return this.valueBool;
    }

    public Integer getValueInt() {
        return this.valueInt;
    }

    public String getValueString() {
        return this.valueString;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValueBool(Boolean valueBool) {
        this.valueBool = valueBool;
    }

    public void setValueInt(Integer valueInt) {
        this.valueInt = valueInt;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    /**
     * Binds this entity to the DAO session.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears the DAO reference.
        preferenceModelDao = daoSession != null ? daoSession.getPreferenceModelDao() : null;
    }
}
