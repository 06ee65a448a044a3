/*
 * Records, for one combination of variant id, pcode id and symptom id, which step came before and
 * which comes next, plus who created the record. Instances move between JSON and storage through
 * the exposed fields, while attachDaoSession is the only place the transient session and DAO are
 * set. The class never reads those two fields itself, and its accessors store and return values
 * unchecked.
 */
package com.velvetia.mcdnt.model.db.transaction;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the previous step id and next step id for a variant id, pcode id and symptom id.
 */


public class StepTransaction {

    /**
     * Boxed Long, so an instance built with the no-argument constructor has a null id rather than
     * 0.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("variantId")
    private String variantId;
    @Expose
    @SerializedName("pcodeId")
    private String pcodeId;
    @Expose
    @SerializedName("symptomId")
    private String symptomId;
    /**
     * Step links are plain id strings; nothing here checks that they refer to existing steps or
     * that the previous and next ids differ.
     */
    @Expose
    @SerializedName("previousStepId")
    private String previousStepId;
    @Expose
    @SerializedName("nextStepId")
    private String nextStepId;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    /**
     * Gson and Java serialization skip transient fields, so a deserialized instance has no session
     * until attachDaoSession runs.
     */
    private transient CfmDaoSession daoSession;

    private transient StepTransactionDao stepTransactionDao;

    public StepTransaction(Long id, String variantId, String pcodeId, String symptomId, String previousStepId, String nextStepId, String createdBy) {
        this.id = id;
        this.variantId = variantId;
        this.pcodeId = pcodeId;
        this.symptomId = symptomId;
        this.previousStepId = previousStepId;
        this.nextStepId = nextStepId;
        this.createdBy = createdBy;
    }

    public StepTransaction() {
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public Long getId() {
        return this.id;
    }

    public String getNextStepId() {
        return this.nextStepId;
    }

    public String getPcodeId() {
        return this.pcodeId;
    }

    public String getPreviousStepId() {
        return this.previousStepId;
    }

    public String getSymptomId() {
        return this.symptomId;
    }

    public String getVariantId() {
        return this.variantId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNextStepId(String nextStepId) {
        this.nextStepId = nextStepId;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setPreviousStepId(String previousStepId) {
        this.previousStepId = previousStepId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    /**
     * Binds this entity to the DAO session.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves the DAO null as well.
        stepTransactionDao = daoSession != null ? daoSession.getStepTransactionDao() : null;
    }
}
