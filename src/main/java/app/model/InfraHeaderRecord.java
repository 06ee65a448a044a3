package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed state of one CFM checklist header on the server. A missing isactive key reads as false.
 */
public final class InfraHeaderRecord {

    @Expose
    @SerializedName("infraheaderid")
    private int infraheaderid;

    @Expose
    @SerializedName("isactive")
    private boolean isactive;

    public final int getInfraHeaderId() {
        return infraheaderid;
    }

    public final boolean isActive() {
        return isactive;
    }
}
