// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// the signed-in user of a token.
package com.microsoft.aad.adal;

public class UserInfo {

    private final String userId;

    UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
