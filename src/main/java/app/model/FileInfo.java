/*
 * Gson-mapped description of one file as listed in AttachmentList: id, name, paths, dates, type
 * and a read flag.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FileInfo {
    @Expose
    @SerializedName("fileid")
    private Integer fileID;


    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("filename")
    private String fileName;

    /**
     * The physicalpath key lands in url, which getUrl returns.
     */
    @Expose
    @SerializedName("physicalpath")
    private String url;

    @Expose
    @SerializedName("folderpath")
    private String FolderPath;

    @Expose
    @SerializedName("createdon")
    private String CreatedOn;

    @Expose
    @SerializedName("lastmodified")
    private String LastModified;

    /**
     * Boxed, so a missing isread is null rather than false; callers testing it must handle null
     * before unboxing.
     */
    @Expose
    @SerializedName("isread")
    private Boolean isread;

    @Expose
    @SerializedName("folderid")
    private Integer folderid;

    /**
     * Read from the filetype key and returned by getType.
     */
    @Expose
    @SerializedName("filetype")
    private String type;

    public final Integer getFileId() {
        return fileID;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getFolderPath() {
        return FolderPath;
    }

    public final Boolean getIsRead() {
        return isread;
    }

    public final String getLastModified() {
        return LastModified;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Lets the read flag change locally after parsing.
     */
    public final void setIsRead(Boolean isread) {
        this.isread = isread;
    }


}
