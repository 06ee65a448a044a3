/*
 * Gson model of the reply to the OTP request and the device-token login. The message and
 * statuscode keys sit at the top level, and the response object is read into Data. Data's token
 * object is read into Token, so a caller reaches the access token through
 * getData().getToken().getAccessToken() and must null-check each step.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed reply of the OTP request and the device-token login. getData() is null when the response key is
 * missing, and getToken() is null on the OTP reply.
 */
public class DeviceUserResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A missing statuscode key leaves the int default 0, which reads the same as a zero sent by
     * the server.
     */
    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("response")
    private Data data;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @Expose
        @SerializedName("referencenumber")
        private String referenceNumber;

        @Expose
        @SerializedName("username")
        private String userName;

        /**
         * The nested token object. Both of its keys are read into Token.
         */
        @Expose
        @SerializedName("token")
        private Token token;

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public String getUserName() {
            return userName;
        }

        public Token getToken() {
            return token;
        }
    }

    public static class Token {

        @Expose
        @SerializedName("accesstoken")
        private String accessToken;

        /**
         * Kept beside the access token as a plain string and never parsed here.
         */
        @Expose
        @SerializedName("refreshtoken")
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
