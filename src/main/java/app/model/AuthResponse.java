/*
 * Gson-mapped reply to an authentication call, holding a message, a status code and a nested user
 * block whose aduser and deviceuser flags are read from JSON.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Primitive int, so a missing statuscode reads as 0 rather than null.
     */
    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("response")
    private AuthUser response;


    public String getMessage() {
        return message;
    }

    public AuthUser getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class AuthUser {

        @Expose
        @SerializedName("aduser")
        private boolean adUser;

        @Expose
        @SerializedName("deviceuser")
        private boolean deviceUser;

        public boolean isAdUser() {
            return adUser;
        }

    }
}
