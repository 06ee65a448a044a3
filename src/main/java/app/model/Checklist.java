/*
 * Gson-mapped checklist record: identifiers, date strings, status flags and a list of Category
 * entries, each carrying its own subcategories. Every date stays a string, so any parsing or
 * comparison happens in the caller. Only category can be replaced after parsing, through
 * setCategory.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Checklist {
    /**
     * Boxed, so a missing checklistid is null, while infraheaderid below is an int and falls back
     * to 0.
     */
    @Expose
    @SerializedName("checklistid")
    private Integer checklistid;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("fromdate")
    private String fromdate;

    @Expose
    @SerializedName("infraname")
    private String infraname;

    @Expose
    @SerializedName("amendeddate")
    private String amendeddate;

    /**
     * Gson matches keys case-sensitively, so Comments, ChecklistStartdate and ChecklistEndDate
     * must keep this exact capitalisation to be read.
     */
    @Expose
    @SerializedName("Comments")
    private String comments;

    @Expose
    @SerializedName("enddate")
    private String enddate;

    @Expose
    @SerializedName("amendedby")
    private String amendedby;

    @Expose
    @SerializedName("infraheaderid")
    private int infraheaderid;

    @Expose
    @SerializedName("mobilechecklistid")
    private String mobilechecklistid;

    @Expose
    @SerializedName("todate")
    private String todate;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Missing flags read as false, so an absent iscompleted looks the same as an incomplete
     * checklist.
     */
    @Expose
    @SerializedName("iscompleted")
    private boolean iscompleted;

    @Expose
    @SerializedName("ismissed")
    private boolean ismissed;

    @Expose
    @SerializedName("ChecklistStartdate")
    private String ChecklistStartdate;

    @Expose
    @SerializedName("ChecklistEndDate")
    private String ChecklistEndDate;

    @Expose
    @SerializedName("category")
    private List<Category> category;


    public final String getAmendedBy() {
        return amendedby;
    }

    public final String getAmendedDate() {
        return amendeddate;
    }

    public final List<Category> getCategory() {
        return category;
    }

    public final String getChecklistEndDate() {
        return ChecklistEndDate;
    }

    /**
     * Returns the value read from the ChecklistStartdate key.
     */
    public final String getChecklistStartDate() {
        return ChecklistStartdate;
    }

    public final String getComments() {
        return comments;
    }

    public final String getDescription() {
        return description;
    }

    public final String getFromDate() {
        return fromdate;
    }

    public final int getInfraHeaderId() {
        return infraheaderid;
    }

    public final String getInfraName() {
        return infraname;
    }

    public final boolean isCompleted() {
        return iscompleted;
    }

    public final boolean isMissed() {
        return ismissed;
    }

    public final String getMobileChecklistId() {
        return mobilechecklistid;
    }

    public final String getToDate() {
        return todate;
    }

    /**
     * Stores the given list reference as is.
     */
    public final void setCategory(List<Category> category) {
        this.category = category;
    }

}
