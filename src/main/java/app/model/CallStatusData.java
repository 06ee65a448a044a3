package app.model;

import java.util.List;

import com.google.gson.annotations.Expose;

/**
 * Parsed CFM sync reply: the server state of the headers asked about, the blob storage details, and the
 * checklists to store (updated ones, list A with sync status 1, list B with sync status 2).
 */
public final class CallStatusData {

    @Expose
    private List<InfraHeaderRecord> infraHeaders;

    @Expose
    private ConnectionInfo blobDetails;

    @Expose
    private List<Checklist> infraHeadersUpdated;

    @Expose
    private List<Checklist> infraHeadersA;

    @Expose
    private List<Checklist> infraHeadersB;

    public final List<InfraHeaderRecord> getInfraHeaders() {
        return infraHeaders;
    }

    public final ConnectionInfo getBlobDetails() {
        return blobDetails;
    }

    public final List<Checklist> getInfraHeadersUpdated() {
        return infraHeadersUpdated;
    }

    public final List<Checklist> getInfraHeadersA() {
        return infraHeadersA;
    }

    public final List<Checklist> getInfraHeadersB() {
        return infraHeadersB;
    }
}
