/*
 * Gson-mapped folder record from a FolderTree list. It holds ids, names, paths, dates, role data,
 * several check flags, file ids and counts. Only the name, path, type, last-modified date and uuid
 * are read through getters here.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FolderInfo {
    @Expose
    @SerializedName("folderid")
    private Integer FolderId;

    @Expose
    @SerializedName("parentid")
    private Integer ParentId;

    @Expose
    @SerializedName("subfolderid")
    private Integer SubFolderId;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("parentfolderid")
    private Integer parentfolderid;

    @Expose
    @SerializedName("rolename")
    private String RoleName;

    @Expose
    @SerializedName("userrole")
    private String UserRole;

    /**
     * The check flags are boxed Booleans and stay null when their keys are absent.
     */
    @Expose
    @SerializedName("ischannelcheck")
    private Boolean IsChannelCheck;

    @Expose
    @SerializedName("istechniciancheck")
    private Boolean IsTechnicianCheck;

    @Expose
    @SerializedName("issparecheck")
    private Boolean IsSpareCheck;
    @Expose
    @SerializedName("isallcheck")
    private Boolean IsAllCheck;

    @Expose
    @SerializedName("foldername")
    private String FolderName;

    @Expose
    @SerializedName("folderpath")
    private String FolderPath;

    @Expose
    @SerializedName("subfoldername")
    private String SubFolderName;

    @Expose
    @SerializedName("createdon")
    private String CreatedOn;

    @Expose
    @SerializedName("lastmodified")
    private String LastModified;

    @Expose
    @SerializedName("isfoldercheck")
    private Boolean IsFolderCheck;

    /**
     * The isfoldertype key holds an Integer, which getFolderType returns.
     */
    @Expose
    @SerializedName("isfoldertype")
    private Integer IsFolderType;

    /**
     * These two keys are camelCase unlike the rest, and Gson matches keys exactly, so fileIds and
     * newFileCount must keep this spelling.
     */
    @Expose
    @SerializedName("fileIds")
    private List<String> fileIds;

    /**
     * filecount maps to noOfFiles and iconpath to folderIconPath.
     */
    @Expose
    @SerializedName("filecount")
    private Integer noOfFiles;

    @Expose
    @SerializedName("iconpath")
    private String folderIconPath;

    @Expose
    @SerializedName("newFileCount")
    private Integer newFileCount;

    public final String getFolderName() {
        return FolderName;
    }

    public final String getFolderPath() {
        return FolderPath;
    }

    public final Integer getFolderType() {
        return IsFolderType;
    }

    public final String getLastModified() {
        return LastModified;
    }

    /**
     * Returns the folder's uuid string as received.
     */
    public final String getUuid() {
        return uuid;
    }



}
