// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// the error codes of a failed sign-in that the app's callers check.
package com.microsoft.aad.adal;

public enum ADALError {
    AUTH_FAILED_CANCELLED,
    AUTH_FAILED_NO_TOKEN,
    NO_NETWORK_CONNECTION_POWER_OPTIMIZATION
}
