// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// the callback that an interactive sign-in answers.
package com.microsoft.aad.adal;

public interface AuthenticationCallback<T> {

    void onSuccess(T result);

    void onError(Exception exc);
}
