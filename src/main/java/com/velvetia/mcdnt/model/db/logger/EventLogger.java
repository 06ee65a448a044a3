/*
 * Carries one event record (screen name, event type, hours, minutes and seconds strings, and pairs
 * of language, pcode, symptom, brand, variant and step values with their ids) in a form that both
 * Gson and greenDAO use. Gson maps each @Expose field to the JSON key in its @SerializedName.
 * EventLoggerDao stores 23 of the fields in table mst_event through the 23-argument constructor,
 * the getters and the setters. The entity can delete itself only after EventLoggerDao has handed
 * it a session through attachDaoSession.
 */
package com.velvetia.mcdnt.model.db.logger;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class EventLogger {

    /** Session this entity is attached to. */
    private transient CfmDaoSession daoSession;

    /** DAO used for entity operations such as delete. */
    private transient EventLoggerDao myDao;

    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("languageid")
    @Expose
    private String languageId;
    @SerializedName("languagecode")
    @Expose
    private String languageCode;

    @SerializedName("pcode")
    @Expose
    private String pcode;
    @SerializedName("pcodeid")
    @Expose
    private String pcodeId;

    @SerializedName("symptom")
    @Expose
    private String symptom;
    @SerializedName("symptomid")
    @Expose
    private String symptomId;

    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("brandid")
    @Expose
    private String brandId;

    @SerializedName("variant")
    @Expose
    private String variant;
    @SerializedName("variantid")
    @Expose
    private String variantId;

    @SerializedName("step")
    @Expose
    private String step;
    @SerializedName("stepid")
    @Expose
    private String stepId;

    @SerializedName("stepselectedtype")
    @Expose
    private String stepSelectedType;

    @SerializedName("screenname")
    @Expose
    private String screenName;

    /**
     * stamp1 and stamp2 exist only in JSON: they are not constructor parameters and EventLoggerDao
     * has no column for them, so an entity read from the database has both at 0 until a setter
     * changes them.
     */
    @SerializedName("stamp1")
    @Expose
    private long startTimeStamp;
    @SerializedName("stamp2")
    @Expose
    private long endTimeStamp;

    @SerializedName("hours")
    @Expose
    private String hours;
    @SerializedName("minutes")
    @Expose
    private String minutes;
    @SerializedName("seconds")
    @Expose
    private String seconds;

    @SerializedName("eventtype")
    @Expose
    private String eventType;

    /**
     * Boxed Long so that null can mean not yet inserted; EventLoggerDao leaves a null id unbound
     * so SQLite assigns the row id, then writes that id back through setId.
     */
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("createdby")
    @Expose
    private String createdBy;

    @SerializedName("createdat")
    @Expose
    private String createdAt;

    /**
     * Sent as mobileidentifier in JSON but stored in the _id text column; it is separate from the
     * numeric primary key id.
     */
    @SerializedName("mobileidentifier")
    @Expose
    private String _id;

    /**
     * Leaves every reference field null, id included, and both timestamps at 0, so a new instance
     * reports no key to EventLoggerDao.hasKey; Gson can also build instances through this
     * constructor and then fill fields directly.
     */
    public EventLogger() {
    }

    /**
     * Parameters follow the column order of mst_event, id at 0 through _id at 22, and
     * EventLoggerDao.readEntity passes cursor columns to them by position; because all but id are
     * String, reordering parameters here without changing that call would compile yet put values
     * in the wrong fields.
     */
    public EventLogger(Long id, String screenName, String hours,
            String minutes, String seconds, String eventType, String language,
            String languageCode, String languageId, String pcode,
            String pcodeId, String symptom, String symptomId, String brand,
            String brandId, String variant, String variantId, String step,
            String stepId, String stepSelectedType, String createdBy,
            String createdAt, String _id) {
        this.id = id;
        this.screenName = screenName;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.eventType = eventType;
        this.language = language;
        this.languageCode = languageCode;
        this.languageId = languageId;
        this.pcode = pcode;
        this.pcodeId = pcodeId;
        this.symptom = symptom;
        this.symptomId = symptomId;
        this.brand = brand;
        this.brandId = brandId;
        this.variant = variant;
        this.variantId = variantId;
        this.step = step;
        this.stepId = stepId;
        this.stepSelectedType = stepSelectedType;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this._id = _id;
    }

    /**
     * Called by EventLoggerDao.attachEntity with that DAO's session; passing null also clears
     * myDao, after which delete throws.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEventLoggerDao() : null;
    }

    /**
     * The guard turns a missing session into a DaoException rather than a NullPointerException,
     * for example on an instance built with new that was never inserted or loaded.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String get_id() {
        return _id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setStepSelectedType(String stepSelectedType) {
        this.stepSelectedType = stepSelectedType;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public String getEventType() {
        return eventType;
    }

    public String getHours() {
        return hours;
    }

    public Long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPcodeId() {
        return pcodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSeconds() {
        return seconds;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public String getStep() {
        return step;
    }

    public String getStepId() {
        return stepId;
    }

    public String getStepSelectedType() {
        return stepSelectedType;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public String getVariant() {
        return variant;
    }

    public String getVariantId() {
        return variantId;
    }
}
