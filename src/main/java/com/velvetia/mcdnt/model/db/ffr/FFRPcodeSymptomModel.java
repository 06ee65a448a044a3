/*
 * Holds one pcode and symptom chosen for an FFR, along with the model and variant they belong to,
 * who created the record and when, and a toUpload flag. Gson reads and writes it under the keys
 * given by @SerializedName, while the two transient fields link it to a CfmDaoSession and its
 * FFRPcodeSymptomModelDao. attachDaoSession has to run with a non-null session before update(),
 * because update() writes through that DAO and throws DaoException when it is missing.
 */
package com.velvetia.mcdnt.model.db.ffr;

import org.greenrobot.greendao.DaoException;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pcode and symptom selected for an FFR.
 */
public class FFRPcodeSymptomModel {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("ffrId")
    private String ffrId;
    @Expose
    @SerializedName("modelId")
    private String modelId;
    @Expose
    @SerializedName("modelName")
    private String modelName;
    @Expose
    @SerializedName("variantId")
    private String variantId;
    @Expose
    @SerializedName("variantName")
    private String variantName;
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
    /**
     * A primitive, so an instance from the empty constructor starts at false, and JSON without
     * this key leaves it false.
     */
    @Expose
    @SerializedName("toUpload")
    private boolean toUpload;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    /**
     * Kept as a String; the class does no date parsing or formatting.
     */
    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Session this entity is attached to.
     */
    private transient CfmDaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient FFRPcodeSymptomModelDao dao;


    /**
     * Sets every persisted field at once; id is a boxed Long so it can be null for a record that
     * has no database key yet.
     */
    public FFRPcodeSymptomModel(Long id, String ffrId, String modelId,
                                String modelName, String variantId, String variantName,
                                String pcodeId, String pcode, String symptomId,
                                String symptom, boolean toUpload, String createdBy,
                                String createdAt) {
        this.id = id;
        this.ffrId = ffrId;
        this.modelId = modelId;
        this.modelName = modelName;
        this.variantId = variantId;
        this.variantName = variantName;
        this.pcodeId = pcodeId;
        this.pcode = pcode;
        this.symptomId = symptomId;
        this.symptom = symptom;
        this.toUpload = toUpload;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     * Leaves all references null and toUpload false, so Gson or callers using the setters can fill
     * it from here.
     */
    public FFRPcodeSymptomModel() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getFfrId() {
        return ffrId;
    }

    public Long getId() {
        return id;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPcodeId() {
        return pcodeId;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public boolean getToUpload() {
        return toUpload;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setFfrId(String ffrId) {
        this.ffrId = ffrId;
    }

    /**
     * Changing id after attaching points a later update() at a different row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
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

    public void setToUpload(boolean toUpload) {
        this.toUpload = toUpload;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // A detached entity has no DAO to write through, so this fails with a clear DaoException
        // rather than a NullPointerException on the next line.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every current field of this instance to the row matched by its id, so id must be
        // set.
        dao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void attachDaoSession(CfmDaoSession daoSession) {
        // Passing null detaches the entity: both references become null and any later update()
        // throws.
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getFFRPcodeSymptomModelDao() : null;
    }

}
