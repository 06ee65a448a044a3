/*
 * Gson-mapped reply with a message and a status code. Unlike in SimpleStatusResponse, statuscode
 * is a boxed Integer and is null when the key is missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StatusResponse {
    @Expose
    @SerializedName("statuscode")
    private Integer statuscode;

    @Expose
    @SerializedName("message")
    private String message;


    public final String getMessage() {
        return message;
    }

    public final Integer getStatusCode() {
        return statuscode;
    }

}
