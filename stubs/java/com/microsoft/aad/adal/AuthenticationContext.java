// Stand-in for ADAL's AuthenticationContext (Azure Active Directory Authentication Library for Android), which no
// registry serves. There is no Azure AD here: the interactive sign-in signs in one account at once, with no page of
// its own (the system property "adal.user", default DEFAULT_USER), and gives the callback an access token
// "adal.<user id>" that the stub REST server reads. Tokens are cached per user id in the app's shared preferences
// until getCache().removeAll(); a silent request answers from that cache. setFailure makes every request fail.
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class AuthenticationContext {

    public static final String DEFAULT_USER = "ad.user@app.example";
    public static final String TOKEN_PREFIX = "adal.";
    private static final String CACHE = "com.microsoft.aad.adal.cache";

    private static volatile ADALError failure;

    private final SharedPreferences cache;

    public AuthenticationContext(Context context, String authority, boolean validateAuthority) {
        this.cache = context.getApplicationContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    /** For tests: every later sign-in and token request fails with this error; null ends that. */
    public static void setFailure(ADALError error) {
        failure = error;
    }

    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri,
                             PromptBehavior prompt, AuthenticationCallback<AuthenticationResult> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        ADALError error = failure;
        Telemetry.getInstance().dispatch("acquireToken", error == null);
        if (error != null) {
            handler.post(() -> callback.onError(new AuthenticationException(error, "Sign-in failed")));
            return;
        }
        String userId = System.getProperty("adal.user", DEFAULT_USER);
        String token = TOKEN_PREFIX + userId;
        cache.edit().putString(userId, token).apply();
        AuthenticationResult result = new AuthenticationResult(token, new UserInfo(userId));
        handler.post(() -> callback.onSuccess(result));
    }

    public AuthenticationResult acquireTokenSilentSync(String resource, String clientId, String userId)
            throws AuthenticationException {
        ADALError error = failure;
        String token = error == null && userId != null ? cache.getString(userId, null) : null;
        Telemetry.getInstance().dispatch("acquireTokenSilentSync", token != null);
        if (token == null) {
            throw new AuthenticationException(error != null ? error : ADALError.AUTH_FAILED_NO_TOKEN,
                    "No token for " + userId);
        }
        return new AuthenticationResult(token, new UserInfo(userId));
    }

    /** The sign-in here opens no activity, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public ITokenCacheStore getCache() {
        return () -> cache.edit().clear().apply();
    }
}
