/*
 * One file entry that ChecklistSearchRequest sends in its filedetails list. It ties an uploaded
 * file string to a category, a subcategory id and name, and comments.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FileDetail {
    /**
     * Boxed ids left null are omitted from the JSON under Gson's default settings rather than
     * written as 0.
     */
    @Expose
    @SerializedName("categoryid")
    private Integer categoryid;

    @Expose
    @SerializedName("subcategoryid")
    private Integer subcategoryid;

    @Expose
    @SerializedName("subcategoryname")
    private String subcategoryname;

    @Expose
    @SerializedName("uploadfile")
    private String uploadfile;

    @Expose
    @SerializedName("comments")
    private String comments;

    public final void setCategoryId(Integer categoryid) {
        this.categoryid = categoryid;
    }

    public final void setComments(String comments) {
        this.comments = comments;
    }

    public final void setSubcategoryId(Integer subcategoryid) {
        this.subcategoryid = subcategoryid;
    }

    public final void setSubcategoryName(String subcategoryname) {
        this.subcategoryname = subcategoryname;
    }

    public final void setUploadFile(String uploadfile) {
        this.uploadfile = uploadfile;
    }

}
