/*
 * Gson-mapped envelope for a call-status reply: a message, a status code and a response object,
 * plus start and end times kept as raw strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CallStatusResponse {
    @Expose
    @SerializedName("callstarttime")
    private String callstarttime;

    @Expose
    @SerializedName("callendtime")
    private String callendtime;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Defaults to 0 when the key is absent, since it is a primitive int.
     */
    @Expose
    @SerializedName("statuscode")
    private int statuscode;

    @Expose
    @SerializedName("response")
    private CallStatusData response;

    public final String getMessage() {
        return message;
    }

    public final CallStatusData getResponse() {
        return response;
    }

    public final int getStatusCode() {
        return statuscode;
    }

}
