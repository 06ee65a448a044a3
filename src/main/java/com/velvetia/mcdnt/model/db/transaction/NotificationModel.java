/*
 * Holds one notification record tied to a model, variant, pcode and symptom, with a read flag and
 * creation fields, in a form Gson can map to JSON and greenDAO can persist. The DAO link is not
 * serialized: callers bind it with attachDaoSession, and only after that does update write the
 * current values back through the DAO. Binding with null, or never binding, leaves update throwing
 * DaoException. The accessors store and return values with no checks, so null strings pass
 * straight through.
 */
package com.velvetia.mcdnt.model.db.transaction;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.DaoException;

public class NotificationModel {

    @Expose
    @SerializedName("messageId")
    private String messageId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("variant")
    private String variant;
    @Expose
    @SerializedName("variantCode")
    private String variantCode;
    @Expose
    @SerializedName("modelId")
    private String modelId;
    /**
     * Primitive boolean, so it can never be null and an instance made by the no-argument
     * constructor starts with it false.
     */
    @Expose
    @SerializedName("isRead")
    private boolean isRead;
    @Expose
    @SerializedName("variantId")
    private String variantId;
    @Expose
    @SerializedName("languageId")
    private String languageId;
    @Expose
    @SerializedName("pcodeId")
    private String pcodeId;
    @Expose
    @SerializedName("pcode")
    private String pcode;
    @Expose
    @SerializedName("symptomId")
    private String symptomId;
    @Expose
    @SerializedName("symptom")
    private String symptom;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Transient keeps the session and the DAO out of Gson output and Java serialization;
     * attachDaoSession is the only place either is set.
     */
    private transient CfmDaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationModelDao notificationModelDao;

    /**
     * Assigns every field from its argument in order with no validation; the DAO link stays null
     * until attachDaoSession is called.
     */
    public NotificationModel(String messageId, String title, String message, String model, String variant,
                             String variantCode, String modelId, boolean isRead, String variantId, String languageId, String pcodeId,
                             String pcode, String symptomId, String symptom, String createdBy, String createdAt) {
        this.messageId = messageId;
        this.title = title;
        this.message = message;
        this.model = model;
        this.variant = variant;
        this.variantCode = variantCode;
        this.modelId = modelId;
        this.isRead = isRead;
        this.variantId = variantId;
        this.languageId = languageId;
        this.pcodeId = pcodeId;
        this.pcode = pcode;
        this.symptomId = symptomId;
        this.symptom = symptom;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves every string null and isRead false; Gson can create instances through this
     * constructor before filling the fields by reflection.
     */
    public NotificationModel() {
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    /**
     * The getter is named isRead while its setter is setIsRead; both act on the same field.
     */
    public boolean isRead() {
        return isRead;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getModel() {
        return this.model;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getPcode() {
        return this.pcode;
    }


    public String getPcodeId() {
        return this.pcodeId;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public String getTitle() {
        return title;
    }

    public String getVariant() {
        return variant;
    }

    public String getVariantCode() {
        return variantCode;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must be attached to an entity context.
     */
    public void update() {
        // Catches an entity that was never attached or was detached with null; without this check
        // the call below would fail with a NullPointerException instead of a clear DaoException.
        if (notificationModelDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this instance to the DAO's update, which writes its current field values to the
        // stored row for this entity.
        notificationModelDao.update(this);
    }

    /**
     * Binds this entity to the DAO session.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        // The session is stored next to the DAO, but update reads only the DAO.
        this.daoSession = daoSession;
        // A null session clears the DAO, so after detaching, update fails with DaoException.
        notificationModelDao = daoSession != null ? daoSession.getNotificationModelDao() : null;
    }

}
