/*
 * Gson-mapped wrapper whose attachmentlist JSON array becomes a list of FileInfo; the list is null
 * when the key is absent.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AttachmentList {

    @Expose
    @SerializedName("attachmentlist")
    private List<FileInfo> fileList;


    public final List<FileInfo> getFileList() {
        return fileList;
    }

}
