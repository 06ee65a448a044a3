// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// the token cache, which sign-out clears.
package com.microsoft.aad.adal;

public interface ITokenCacheStore {

    void removeAll();
}
