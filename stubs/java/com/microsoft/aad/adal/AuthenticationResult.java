// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// a token that sign-in gave, with its user.
package com.microsoft.aad.adal;

public class AuthenticationResult {

    public enum AuthenticationStatus {
        Succeeded
    }

    private final String accessToken;
    private final UserInfo userInfo;

    AuthenticationResult(String accessToken, UserInfo userInfo) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AuthenticationStatus getStatus() {
        return AuthenticationStatus.Succeeded;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
