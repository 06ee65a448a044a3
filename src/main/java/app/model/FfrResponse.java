/*
 * Gson-mapped reply to an FFR request; the new FFR id sits one level down and is read through
 * getResponse().getFfrId().
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FfrResponse {

    /**
     * An int, so a missing statuscode reads as 0; getResponse is null when the response key is
     * missing, so check it before reading the id.
     */
    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("response")
    private FfrIdData response;

    public FfrIdData getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class FfrIdData {

        @Expose
        @SerializedName("ffrid")
        private String ffrId;

        public String getFfrId() {
            return ffrId;
        }
    }
}
