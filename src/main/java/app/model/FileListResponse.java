/*
 * Gson-mapped envelope whose response holds an AttachmentList. The files are reached through
 * getResponse().getFileList(), where either step may be null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FileListResponse {
    /**
     * Boxed, so an absent statuscode is null.
     */
    @Expose
    @SerializedName("statuscode")
    private Integer statuscode;


    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("response")
    private AttachmentList response;


    public final AttachmentList getResponse() {
        return response;
    }

    public final Integer getStatusCode() {
        return statuscode;
    }

}
