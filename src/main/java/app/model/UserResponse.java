/*
 * Gson-mapped reply carrying a message, a status code and a nested response whose user key is
 * deserialized into the User model.
 */
package app.model;

import com.velvetia.mcdnt.model.db.master.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A primitive int, so it reads as 0 if absent; getResponse is null when response is missing.
     */
    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("response")
    private UserData response;


    public String getMessage() {
        return message;
    }

    public UserData getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class UserData {

        @Expose
        @SerializedName("user")
        private User userModel;

        public User getUserModel() {
            return userModel;
        }
    }
}
