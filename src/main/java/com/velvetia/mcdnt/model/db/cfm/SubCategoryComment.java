/*
 * Holds one sub-category comment as a Gson-mapped record: each persisted field names the JSON key
 * it is read from and written to, including "ASMComments" for asmComment. Objects are filled
 * either by the all-fields constructor or by the no-arg constructor plus setters. The two
 * transient fields hold a greenDAO session and the sub-category DAO taken from it, and
 * setDaoSession is the only place that fills them. The class does no I/O itself; it only carries
 * values between JSON and its callers.
 */
package com.velvetia.mcdnt.model.db.cfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryComment {

  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("subCategoryId")
  @Expose
  private Integer subCategoryId;
  @SerializedName("subCategoryName")
  @Expose
  private String subCategoryName;
  @SerializedName("comment")
  @Expose
  private String comment;
  @SerializedName("isImageAttached")
  @Expose
  private Boolean isImageAttached;
  @SerializedName("isFileUploaded")
  @Expose
  private Boolean isFileUploaded;
  @SerializedName("filePath")
  @Expose
  private String filePath;
  /**
   * The JSON key "ASMComments" differs from the field name, so renaming either side breaks the
   * mapping for JSON that uses this key.
   */
  @Expose
  @SerializedName("ASMComments")
  private String asmComment;
  /**
   * Starts as false only for objects made with the no-arg constructor; the all-fields constructor
   * overwrites it with whatever is passed, null included.
   */
  @Expose
  @SerializedName("isAsmDataReplaced")
  private Boolean isAsmDataReplaced = false;


  @Expose
  @SerializedName("fileName")
  private String fileName;
  @Expose
  @SerializedName("fileBlobPath")
  private String fileBlobPath;
  @Expose
  @SerializedName("isSaved")
  private Boolean isSaved;
  @Expose
  @SerializedName("infraHeaderId")
  private Integer infraHeaderId;

  @Expose
  @SerializedName("categoryId")
  private Integer categoryId;
  @Expose
  @SerializedName("createdBy")
  private String createdBy;


  /**
   * Assigns every persisted field straight from its argument with no checks, so null arguments
   * stay null in the boxed fields. The transient session fields stay null until setDaoSession is
   * called.
   */
  public SubCategoryComment(Integer id, Integer subCategoryId, String subCategoryName,
      String comment, Boolean isImageAttached, Boolean isFileUploaded, String filePath,
      String asmComment, Boolean isAsmDataReplaced, String fileName,
      String fileBlobPath, Boolean isSaved, Integer infraHeaderId,
      Integer categoryId, String createdBy) {
    this.id = id;
    this.subCategoryId = subCategoryId;
    this.subCategoryName = subCategoryName;
    this.comment = comment;
    this.isImageAttached = isImageAttached;
    this.isFileUploaded = isFileUploaded;
    this.filePath = filePath;
    this.asmComment = asmComment;
    this.isAsmDataReplaced = isAsmDataReplaced;
    this.fileName = fileName;
    this.fileBlobPath = fileBlobPath;
    this.isSaved = isSaved;
    this.infraHeaderId = infraHeaderId;
    this.categoryId = categoryId;
    this.createdBy = createdBy;
  }

  /**
   * Marked transient, so Gson's default exclusion of transient fields keeps the session out of
   * JSON.
   */
  private transient CfmDaoSession daoSession;

  private transient SubCategoryDao subCategoryDao;

  /**
   * Sets the session and derives subCategoryDao from it in one step so the two always agree;
   * passing null clears both instead of failing.
   */
  public void setDaoSession(CfmDaoSession daoSession) {
    this.daoSession = daoSession;
    subCategoryDao = daoSession != null ? daoSession.getSubCategoryDao() : null;
  }

  public SubCategoryComment() {

  }

  public void setIsAsmDataReplaced(Boolean asmDataReplaced) {
    isAsmDataReplaced = asmDataReplaced;
  }

  /**
   * Writes the same field as setFileUploaded further down, so either name has the same effect.
   */
  public void setIsFileUploaded(Boolean fileUploaded) {
    isFileUploaded = fileUploaded;
  }

  public void setIsImageAttached(Boolean imageAttached) {
    isImageAttached = imageAttached;
  }

  public void setIsSaved(Boolean saved) {
    isSaved = saved;
  }

  public void setSubCategoryId(Integer subCategoryId) {
    this.subCategoryId = subCategoryId;
  }

  public void setSubCategoryName(String subCategoryName) {
    this.subCategoryName = subCategoryName;
  }

  public String getAsmComment() {
    return asmComment;
  }

  public Integer getCategoryId() {
    return categoryId;
  }

  public String getComment() {
    return comment;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public String getFileBlobPath() {
    return fileBlobPath;
  }

  public String getFileName() {
    return fileName;
  }

  public String getFilePath() {
    return filePath;
  }

  public Integer getId() {
    return id;
  }

  public Integer getInfraHeaderId() {
    return infraHeaderId;
  }

  /**
   * Like the other Boolean getters, this can return null, for example after the all-fields
   * constructor got null; unboxing that result to boolean throws a NullPointerException.
   */
  public Boolean getIsAsmDataReplaced() {
    return isAsmDataReplaced;
  }

  public Boolean getIsFileUploaded() {
    return isFileUploaded;
  }

  public Boolean getIsImageAttached() {
    return isImageAttached;
  }

  public Boolean getIsSaved() {
    return isSaved;
  }

  public Integer getSubCategoryId() {
    return subCategoryId;
  }

  public String getSubCategoryName() {
    return subCategoryName;
  }

  public void setAsmComment(String asmComment) {
    this.asmComment = asmComment;
  }

  public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public void setFileBlobPath(String fileBlobPath) {
    this.fileBlobPath = fileBlobPath;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  /**
   * Same effect as setIsFileUploaded.
   */
  public void setFileUploaded(Boolean fileUploaded) {
    isFileUploaded = fileUploaded;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setInfraHeaderId(Integer infraHeaderId) {
    this.infraHeaderId = infraHeaderId;
  }
}
