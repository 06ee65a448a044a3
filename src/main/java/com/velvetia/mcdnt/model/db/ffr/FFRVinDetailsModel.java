/*
 * Holds one FFR record's identity and context. That covers its id and number, the dealer mapping,
 * code and name, and the VIN with its variant and model. It also covers the pcode and symptom with
 * their ids, an upload status text, a problem-resolved flag and a numeric status. Gson maps each
 * field to its @SerializedName key. These keys mix lowercase names such as dealercode and vin with
 * camel-case ones such as ffrNo and uploadStatusText. After attach binds the entity to a
 * CfmDaoSession, update passes its current state to the DAO. While the entity is detached, update
 * throws greenDAO's DaoException.
 */
package com.velvetia.mcdnt.model.db.ffr;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.DaoException;

public class FFRVinDetailsModel {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("ffrId")
    @Expose
    private String ffrId;

    @SerializedName("ffrNo")
    @Expose
    private String ffrNo;

    /**
     * Gson matches keys case-sensitively, so JSON must send dealermappingid, dealercode,
     * dealername, vin, variantcode, variantid, variantname, modelid, modelname, pcodeid, pcode,
     * symptomid and symptom in lowercase.
     */
    @SerializedName("dealermappingid")
    @Expose
    private String dealerMappingId;

    @SerializedName("dealercode")
    @Expose
    private String dealerCode;

    @SerializedName("dealername")
    @Expose
    private String dealerName;

    @SerializedName("vin")
    @Expose
    private String vin;

    @SerializedName("variantcode")
    @Expose
    private String variantCode;

    @SerializedName("variantid")
    @Expose
    private String variantId;

    @SerializedName("variantname")
    @Expose
    private String variantName;

    @SerializedName("modelid")
    @Expose
    private String modelId;

    @SerializedName("modelname")
    @Expose
    private String modelName;

    @SerializedName("uploadStatusText")
    @Expose
    private String uploadStatusText;

    /**
     * Boxed Boolean, so it has three states: null when unset or absent from JSON, true, and false.
     */
    @SerializedName("isProblemResolved")
    @Expose
    private Boolean isProblemResolved;

    /**
     * Primitive int, so an absent JSON value or the no-arg constructor leaves it at 0; no meaning
     * for any value is defined here.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("pcodeid")
    @Expose
    private String pcodeId;

    @SerializedName("pcode")
    @Expose
    private String pcode;

    @SerializedName("symptomid")
    @Expose
    private String symptomId;

    @SerializedName("symptom")
    @Expose
    private String symptom;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * Transient, so Gson and Java serialization skip both references; only attach assigns them.
     */
    private transient FFRVinDetailsModelDao vinDetailsDao;
    private transient CfmDaoSession daoSession;
    /**
     * Eighteen of the twenty-one parameters are String. pcodeId precedes pcode and symptomId
     * precedes symptom, so swapping an id with its text compiles and silently stores each in the
     * other field.
     */
    public FFRVinDetailsModel(Long id, String ffrId, String ffrNo,
            String dealerMappingId, String dealerCode, String dealerName,
            String vin, String variantCode, String variantId, String variantName,
            String modelId, String modelName, String uploadStatusText,
            Boolean isProblemResolved, int status, String pcodeId, String pcode,
            String symptomId, String symptom, String createdBy,
            String createdAt) {
        this.id = id;
        this.ffrId = ffrId;
        this.ffrNo = ffrNo;
        this.dealerMappingId = dealerMappingId;
        this.dealerCode = dealerCode;
        this.dealerName = dealerName;
        this.vin = vin;
        this.variantCode = variantCode;
        this.variantId = variantId;
        this.variantName = variantName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.uploadStatusText = uploadStatusText;
        this.isProblemResolved = isProblemResolved;
        this.status = status;
        this.pcodeId = pcodeId;
        this.pcode = pcode;
        this.symptomId = symptomId;
        this.symptom = symptom;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    public void update() {
        // Fails fast both before any attach and after attach(null), instead of a later
        // NullPointerException on the DAO reference.
        if (vinDetailsDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Only the values held when this call runs are handed to the DAO. Setter calls made
        // afterwards stay in memory until update is called again.
        vinDetailsDao.update(this);
    }
    // Binds this entity to the session and its DAO
    public void attach(CfmDaoSession session) {
        daoSession = session;
        // A null session also clears the DAO reference, so update then throws instead of calling
        // through null.
        vinDetailsDao = daoSession != null ? daoSession.getFFRVinDetailsModelDao() : null;
    }
    /**
     * Sets nothing: every reference field, isProblemResolved included, stays null and status stays
     * 0 until setters or Gson fill them.
     */
    public FFRVinDetailsModel() {
    }


    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }
    public void setFfrId(String ffrId) {
        this.ffrId = ffrId;
    }


    public void setFfrNo(String ffrNo) {
        this.ffrNo = ffrNo;
    }


    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Accepts null, which returns the flag to its unset state.
     */
    public void setIsProblemResolved(Boolean problemResolved) {
        isProblemResolved = problemResolved;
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


    public void setStatus(int status) {
        this.status = status;
    }


    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }


    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }


    public void setUploadStatusText(String uploadStatusText) {
        this.uploadStatusText = uploadStatusText;
    }


    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }


    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }


    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }


    public void setVin(String vin) {
        this.vin = vin;
    }


    public String getCreatedAt() {
        return this.createdAt;
    }


    public String getCreatedBy() {
        return this.createdBy;
    }


    public String getDealerCode() {
        return this.dealerCode;
    }


    public String getDealerMappingId() {
        return this.dealerMappingId;
    }
    public String getDealerName() {
        return this.dealerName;
    }


    public String getFfrId() {
        return this.ffrId;
    }


    public String getFfrNo() {
        return this.ffrNo;
    }


    public Long getId() {
        return this.id;
    }


    /**
     * Returns the boxed value, which may be null. Using it directly where a boolean is required,
     * such as an if condition, unboxes it and throws NullPointerException when unset.
     */
    public Boolean isProblemResolved() {
        return this.isProblemResolved;
    }


    public String getModelId() {
        return this.modelId;
    }


    public String getModelName() {
        return this.modelName;
    }


    public String getPcode() {
        return this.pcode;
    }


    public String getPcodeId() {
        return this.pcodeId;
    }


    public int getStatus() {
        return this.status;
    }


    public String getSymptom() {
        return this.symptom;
    }


    public String getSymptomId() {
        return this.symptomId;
    }


    public String getUploadStatusText() {
        return this.uploadStatusText;
    }


    public String getVariantCode() {
        return this.variantCode;
    }


    public String getVariantId() {
        return this.variantId;
    }


    public String getVariantName() {
        return this.variantName;
    }


    public String getVin() {
        return this.vin;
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


}
