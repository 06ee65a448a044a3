package com.velvetia.mcdnt.model.db.cfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category
{

    /**
     * The numeric fields are primitive ints, so a key missing from the JSON leaves 0 rather than
     * null. That 0 cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("categoryId")
    private int categoryId;
    @Expose
    @SerializedName("categoryName")
    private String categoryName;
    @Expose
    @SerializedName("imageCount")
    private int imageCount;
    @Expose
    @SerializedName("infraHeaderId")
    private int infraHeaderId;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * No args constructor for use in serialization
     *
     */
    public Category() {
    }

    /**
     *
     * @param categoryId
     * @param imageCount
     * @param createdBy
     * @param id
     * @param categoryName
     * @param infraHeaderId
     * @param createdAt
     */
    public Category(int id, int categoryId, String categoryName, int imageCount, int infraHeaderId, String createdBy, String createdAt) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.imageCount = imageCount;
        this.infraHeaderId = infraHeaderId;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    /**
     *
     * @return
     * The id
     */
    public int getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The categoryId
     */
    public int getCategoryId() {
        return categoryId;
    }

    /**
     *
     * @param categoryId
     * The categoryId
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     *
     * @return
     * The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     *
     * @param categoryName
     * The categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     *
     * @return
     * The imageCount
     */
    public int getImageCount() {
        return imageCount;
    }

    /**
     *
     * @param imageCount
     * The imageCount
     */
    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     *
     * @return
     * The infraHeaderId
     */
    public int getInfraHeaderId() {
        return infraHeaderId;
    }

    /**
     *
     * @param infraHeaderId
     * The infraHeaderId
     */
    public void setInfraHeaderId(int infraHeaderId) {
        this.infraHeaderId = infraHeaderId;
    }

    /**
     *
     * @return
     * The createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     *
     * @param createdBy
     * The createdBy
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     *
     * @return
     * The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @param createdAt
     * The createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Transient, so neither Gson nor Java serialization carries the session along with the data.
     */
    private transient CfmDaoSession daoSession;

    private transient CategoryDao myDao;


    /**
     * Passing null detaches the object, clearing both the session and the DAO reference.
     */
    public void attach(CfmDaoSession daoSession) {
        this.daoSession=daoSession;
        myDao=daoSession!=null?daoSession.getCategoryDao():null;
    }

}
