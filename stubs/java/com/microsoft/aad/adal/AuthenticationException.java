// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// a failed sign-in or token request, with its error code.
package com.microsoft.aad.adal;

public class AuthenticationException extends Exception {

    private final ADALError code;

    public AuthenticationException(ADALError code, String message) {
        super(message);
        this.code = code;
    }

    public ADALError getCode() {
        return code;
    }
}
