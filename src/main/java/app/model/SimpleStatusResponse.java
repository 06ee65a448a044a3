/*
 * Gson-mapped reply reduced to a status code and a message; statuscode is an int, so it reads as 0
 * when missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleStatusResponse {

    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }
}
