/*
 * Gson-mapped pair of FolderInfo lists, one from folderlist and one from subfolderlist; either
 * list is null when its key is missing.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FolderTree {
    @Expose
    @SerializedName("folderlist")
    private List<FolderInfo> folderlist;

    @Expose
    @SerializedName("subfolderlist")
    private List<FolderInfo> subfolderlist;



    public final List<FolderInfo> getFolderList() {
        return folderlist;
    }

    public final List<FolderInfo> getSubfolderList() {
        return subfolderlist;
    }


}
