/*
 * Stores a single flag saying whether the welcome notification was sent, with a creator string,
 * for Gson and greenDAO; the DAO is bound only through attachDaoSession.
 */
package com.velvetia.mcdnt.model.db.transaction;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Records whether the welcome notification has been sent.
 */

public class WelcomeNotificationSent {

    /**
     * The JSON key is sent while the field is sentNotification; as a primitive it starts false on
     * a no-argument instance and is never null.
     */
    @Expose
    @SerializedName("sent")
    private boolean sentNotification;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    private transient CfmDaoSession daoSession;

    private transient WelcomeNotificationSentDao welcomeNotificationSentDao;

    public WelcomeNotificationSent(boolean sentNotification, String createdBy) {
        this.sentNotification = sentNotification;
        this.createdBy = createdBy;
    }

    public WelcomeNotificationSent() {
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public boolean isSentNotification() {
        return sentNotification;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSentNotification(boolean sentNotification) {
        this.sentNotification = sentNotification;
    }

    /**
     * Binds this entity to the DAO session.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears the DAO reference.
        welcomeNotificationSentDao = daoSession != null ? daoSession.getWelcomeNotificationSentDao() : null;
    }
}
