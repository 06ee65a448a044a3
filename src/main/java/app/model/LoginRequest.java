/*
 * Login request body that Gson serializes, holding the user id, password, grant type, refresh
 * token, reference number and OTP.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @Expose
    @SerializedName("userid")
    private String userId;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Starts as password, so a request built without setGrantType is sent with that grant type.
     */
    @Expose
    @SerializedName("granttype")
    private String grantType = "password";

    /**
     * Fields left null are omitted under Gson's default settings, so only the values a caller sets
     * appear in the body.
     */
    @Expose
    @SerializedName("refreshtoken")
    private String refreshToken;

    @Expose
    @SerializedName("referencenumber")
    private String referenceNumber;

    @Expose
    @SerializedName("otp")
    private String otp;

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
