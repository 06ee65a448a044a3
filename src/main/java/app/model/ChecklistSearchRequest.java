/*
 * Request body that Gson serializes, filled through setters. It carries identifiers, a date range,
 * an image count and a list of FileDetail entries.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChecklistSearchRequest {
    @Expose
    @SerializedName("mobilechecklistid")
    private String mobilechecklistid;

    /**
     * An int is always written, as 0 if never set. Null boxed fields such as imagecount are left
     * out under Gson's default settings.
     */
    @Expose
    @SerializedName("infraheaderid")
    private int infraheaderid;

    @Expose
    @SerializedName("fromdate")
    private String fromdate;

    @Expose
    @SerializedName("todate")
    private String todate;

    @Expose
    @SerializedName("filedetails")
    private List<FileDetail> filedetails;

    @Expose
    @SerializedName("imagecount")
    private Integer imagecount;

    @Expose
    @SerializedName("checklistid")
    private Integer checklistid;



    /**
     * Keeps the caller's list reference, so changes made to that list before serialization are
     * sent too.
     */
    public final void setFileDetails(List<FileDetail> filedetails) {
        this.filedetails = filedetails;
    }

    public final void setFromDate(String fromdate) {
        this.fromdate = fromdate;
    }

    public final void setImageCount(Integer imagecount) {
        this.imagecount = imagecount;
    }

    public final void setInfraHeaderId(int infraheaderid) {
        this.infraheaderid = infraheaderid;
    }

    public final void setMobileChecklistId(String mobilechecklistid) {
        this.mobilechecklistid = mobilechecklistid;
    }

    public final void setToDate(String todate) {
        this.todate = todate;
    }

}
