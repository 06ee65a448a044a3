package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed CFM sub-category. fileUrl is the blob path of its reference image; localPath is set once that
 * image has been downloaded and is not read from JSON.
 */
public final class SubCategory {

    @Expose
    @SerializedName("subcategoryid")
    private int subcategoryid;

    @Expose
    @SerializedName("subcategoryname")
    private String subcategoryname;

    @Expose
    @SerializedName("asmcomment")
    private String asmcomment;

    @Expose
    @SerializedName("comments")
    private String comments;

    @Expose
    @SerializedName("fileurl")
    private String fileurl;

    private String localPath;

    public final int getId() {
        return subcategoryid;
    }

    public final String getSubCategoryName() {
        return subcategoryname;
    }

    public final String getAsmComment() {
        return asmcomment;
    }

    public final String getComment() {
        return comments;
    }

    public final String getFileUrl() {
        return fileurl;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
