package callback;

/**
 * What the activation fragments (language, login, OTP) ask of their host activity.
 */
public interface IActivityCallbackListener {

    void callAdLogin();

    void onLanguageItemClick(int position, Object item);

    void callUserDataDownload();

    void openStepScreen();
}
