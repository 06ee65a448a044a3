package app.callback;

/**
 * Results of the sign-in requests made through BaseFragment (OTP request, OTP login, user-type
 * check). Each result is ignored unless the caller overrides it.
 */
public abstract class LoginCallback {

    public void onOtpRequested(boolean success, String message) {
    }

    public void onUserType(boolean success, boolean isList, String message) {
    }

    public void onLoginResult(boolean success, String message) {
    }
}
