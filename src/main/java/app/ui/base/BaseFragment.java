/*
 * Base for fragments that, in onCreate, apply a font-size theme style, receive an injected
 * ServiceContainer, load session fields from stored preferences and apply the saved language.
 * Subclasses use the shared appComponent for a network check, OTP request, OTP login and user-type
 * verification, and for opening images, PDFs or other files in dedicated activities. Each network
 * helper runs asynchronously and reports only through one LoginCallback method, turning JSON,
 * timeout and connection failures into string resources. loginWithOtp reads the referenceNumber
 * preference that a successful requestOtp stores.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.filedisplay.CustomWebViewActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.PDFViewActivity;
import com.velvetia.mcdnt.activity.activated.steps.FullScreenImage;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import app.model.AuthResponse;
import app.model.DeviceUserResponse;
import app.model.LoginRequest;
import app.model.ServiceContainer;

import app.util.ImageUtils;
import app.util.MessageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.callback.LoginCallback;
import theme.ThemePreferences;

public abstract class BaseFragment extends Fragment {

    /**
     * Set by inject in onCreate or by FragmentDependencyInjector; helpers that reach repository,
     * restApi or sessionManager throw NullPointerException if called before that.
     */
    @Inject
    public ServiceContainer appComponent;

    /**
     * The session fields below start empty and are filled by loadUserSession during onCreate.
     */
    protected String languageId = "";
    protected String userId = "";
    protected String userName = "";
    protected String variantId = "";
    protected String userType = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * throws if that thread has none.
     */
    protected Handler uiHandler = new Handler();

    /**
     * Missing or non-String session values become "". userType is assigned only when a stored
     * user is found; otherwise it keeps its previous value.
     */
    private void loadUserSession() {
        HashMap<String, Object> sessionMap = appComponent.repository.getPreferences();
        languageId = sessionMap.containsKey("languageSelectedId") && sessionMap.get("languageSelectedId") instanceof String ? (String) sessionMap.get("languageSelectedId") : "";
        userId = sessionMap.containsKey("userId") && sessionMap.get("userId") instanceof String ? (String) sessionMap.get("userId") : "";
        userName = sessionMap.containsKey("userName") && sessionMap.get("userName") instanceof String ? (String) sessionMap.get("userName") : "";
        MessageUtils.logMessage("userName>>>>>>>>>> Frag" +userName);
        // A role is looked up only for a non-empty stored userId; a found user with a null role
        // gives an empty userType.
        if (!userId.isEmpty()) {
            User user = appComponent.repository.findUser(userId);
            if (user != null) {
                userType = user.getRole() == null ? "" : user.getRole();
            }
        }
        // Runs after the lookup, so the substituted name is never used to find a role; e.g. userId
        // "" and userName "abc" gives userId "abc" with userType unchanged.
        if (userId.isEmpty()) {
            userId = userName;
        }
        // variantId is read last and does not depend on the user lookup.
        variantId = sessionMap.containsKey("variantId") && sessionMap.get("variantId") instanceof String ? (String) sessionMap.get("variantId") : "";
    }

    /**
     * Returns the sessionManager's answer and, when false, also shows the noInternetConnection
     * toast, so callers need not show their own.
     */
    protected boolean isNetworkAvailable() {
        if (appComponent.sessionManager.isNetworkAvailable()) {
            return true;
        }
        showToast(getResources().getString(R.string.noInternetConnection));
        return false;
    }

    /**
     * Sends the stored mobileNumber to generateOtp; onOtpRequested gets true only for a successful
     * HTTP response with a body whose statusCode is 200 and whose data is non-null.
     */
    protected void requestOtp(LoginCallback callback) {
        String mobile = appComponent.repository.getPreference("mobileNumber");

        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("Generate Otp");
        eventLogger.setScreenName("Login Screen");
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setCreatedBy(userName);
        eventLogger.setLanguageId(languageId);
        eventLogger.set_id(UUID.randomUUID().toString());
        // The event is written before the request is sent, so it is kept even when the call fails;
        // the random id makes each call add a new row.
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);

        // Captured before enqueueing so the callbacks read strings without calling getResources(),
        // which throws once the fragment is detached.
        final Resources res = getResources();
        appComponent.restApi.generateOtp(mobile).enqueue(new Callback<DeviceUserResponse>() {
            @Override
            public void onFailure(Call<DeviceUserResponse> call, Throwable t) {
                // A JsonSyntaxException failure maps to invalidResponse, timeouts and connection failures to
                // somethingWentWrong, and anything else to the throwable's own message.
                String msg = t instanceof JsonSyntaxException
                        ? res.getString(R.string.invalidResponse)
                        : (t instanceof SocketTimeoutException || t instanceof ConnectException)
                        ? res.getString(R.string.somethingWentWrong)
                        : t.getMessage();
                callback.onOtpRequested(false, msg);
            }

            @Override
            public void onResponse(Call<DeviceUserResponse> call, Response<DeviceUserResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    MessageUtils.logMessage("Success");
                    DeviceUserResponse userResponse = response.body();
                    if (userResponse.getStatusCode() == 200 && userResponse.getData() != null) {
                        MessageUtils.logMessage("deviceUserResponse.getStatusCode() : " + userResponse.getStatusCode());
                        DeviceUserResponse.Data data = userResponse.getData();

                        // referenceNumber is the key loginWithOtp later sends with the OTP.
                        appComponent.repository.savePreference("referenceNumber", data.getReferenceNumber());

                        MessageUtils.logMessage("User Name>>>>" +data.getUserName());

                        appComponent.repository.savePreference("userName", data.getUserName());

                        callback.onOtpRequested(true, "OTP sent to your mobile number.");
                    } else {
                        // A body with a non-200 statusCode or no data reports the server's own
                        // message.
                        callback.onOtpRequested(false, userResponse.getMessage());
                    }
                } else {
                    // A non-2xx status or an empty body gives the generic somethingWentWrong text.
                    callback.onOtpRequested(false, res.getString(R.string.somethingWentWrong));
                }
            }
        });
    }

    /**
     * Does nothing when no view has focus; requireActivity throws if the fragment is not attached.
     */
    protected void hideKeyboard() {
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * openFile routes every fileType other than IMAGE and PDF here, passing url and type as the
     * URL and FILE_TYPE extras.
     */
    protected void openWebViewFile(String url, String fileType) {

        Intent intent = new Intent(getContext(), CustomWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("FILE_TYPE", fileType);
        startActivity(intent);
    }

    /**
     * A null url is ignored; fileType matches case-sensitively, so "pdf" or "image" falls through
     * to the web view, and an IMAGE url is passed as the image path marked as a web URL.
     */
    protected void openFile(String url, String fileType, String fileName) {
        if (url != null) {
            if ("IMAGE".equals(fileType)) {
                openImage(url, true);
            } else if ("PDF".equals(fileType)) {
                openPdf(fileName, url, true);
            } else {
                openWebViewFile(url, fileType);
            }
        }
    }
    /**
     * Launches FullScreenImage with the path and whether it is a web URL; openFile always passes
     * true.
     */
    protected void openImage(String fileName, boolean isURL) {
        Intent intent = new Intent(getContext(), FullScreenImage.class);
        intent.putExtra("ImagePath", fileName);
        intent.putExtra("IS_WEB_URL", isURL);
        startActivity(intent);
    }
    /**
     * isWebUrl is passed through as IS_WEB_URL, the same extra key openImage uses.
     */
    protected void openPdf(String filename, String url, boolean isWebUrl) {
        Intent intent = new Intent(getContext(), PDFViewActivity.class);
        intent.putExtra("PdfName", filename);
        intent.putExtra("PdfUrl", url);
        intent.putExtra("IS_WEB_URL", isWebUrl);
        startActivity(intent);
    }

    /**
     * Sends mobileNumber and referenceNumber with the OTP under grant type OTP; unlike requestOtp,
     * the event's createdBy is the mobile number rather than userName.
     */
    protected void loginWithOtp(String otp, LoginCallback callback) {
        String mobile = appComponent.repository.getPreference("mobileNumber");
        String referenceNumber = appComponent.repository.getPreference("referenceNumber");

        LoginRequest request = new LoginRequest();
        request.setUserId(mobile);
        request.setReferenceNumber(referenceNumber);
        request.setOtp(otp);
        request.setGrantType("OTP");

        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("Login Clicked");
        eventLogger.setScreenName("Login Screen");
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setLanguageId(languageId);
        eventLogger.setCreatedBy(mobile);
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);

        final Resources res = getResources();
        appComponent.restApi.getDeviceUsers(request).enqueue(new Callback<DeviceUserResponse>() {
            @Override
            public void onFailure(Call<DeviceUserResponse> call, Throwable t) {
                String msg = t instanceof JsonSyntaxException
                        ? res.getString(R.string.invalidResponse)
                        : (t instanceof SocketTimeoutException || t instanceof ConnectException)
                        ? res.getString(R.string.somethingWentWrong)
                        : t.getMessage();
                callback.onLoginResult(false, msg);
            }

            @Override
            public void onResponse(Call<DeviceUserResponse> call, Response<DeviceUserResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    MessageUtils.logMessage("Success");
                    DeviceUserResponse userResponse = response.body();
                    if (userResponse.getStatusCode() == 200 && userResponse.getData() != null) {
                        MessageUtils.logMessage("deviceUserResponse.getStatusCode() : " + userResponse.getStatusCode());
                        DeviceUserResponse.Data data = userResponse.getData();

                        // On success both tokens and userName are stored and adUser is forced to
                        // false for this OTP login.
                        appComponent.repository.savePreference("accessToken", data.getToken().getAccessToken());
                        appComponent.repository.savePreference("refreshToken", data.getToken().getRefreshToken());
                        appComponent.repository.savePreference("adUser", false);
                        MessageUtils.logMessage("User Name>>>>" +data.getUserName());

                        appComponent.repository.savePreference("userName", data.getUserName());

                        callback.onLoginResult(true, "Login Success");
                    } else {
                        callback.onLoginResult(false, userResponse.getMessage());
                    }
                } else {
                    // Unlike requestOtp, a failed HTTP response reports its reason phrase when
                    // present, e.g. a 401 with "Unauthorized" passes that text; an empty phrase
                    // falls back to somethingWentWrong.
                    if (response.message().isEmpty()) {
                        callback.onLoginResult(false, res.getString(R.string.somethingWentWrong));
                    } else {
                        callback.onLoginResult(false, response.message());
                    }
                }
            }
        });
    }

    /**
     * Does nothing when getContext() returns null. Locale.setDefault changes the default for the whole
     * process, not only for this fragment.
     */
    protected void setLocale(String lang) {
        if (getContext() == null) return;
        MessageUtils.logMessage("lang******************:" +lang);
        Locale locale = new Locale(lang);
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        getContext().createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
        // Calls this fragment's own onConfigurationChanged directly, so subclass overrides can
        // refresh text for the new language without waiting for a system change.
        onConfigurationChanged(configuration);
    }
    /**
     * Reads languageCode from preferences; an empty value falls back to "en", e.g. "" becomes
     * setLocale("en") while "hi" stays "hi".
     */
    protected void applySavedLanguage() {
        String code = appComponent.repository.getPreference("languageCode");
        setLocale(code.length() == 0 ? "en" : code);
    }

    /**
     * Asks verifyUserType about userName; onUserType receives (true, true, "") only when a 200
     * body's response says isAdUser, and (false, false, message) in every other case.
     */
    protected void verifyUserType(String userName, LoginCallback callback) {
        final Resources res = getResources();
        appComponent.restApi.verifyUserType(userName).enqueue(new Callback<AuthResponse>() {
            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                String msg = t instanceof JsonSyntaxException
                        ? res.getString(R.string.invalidResponse)
                        : (t instanceof SocketTimeoutException || t instanceof ConnectException)
                        ? res.getString(R.string.somethingWentWrong)
                        : t.getMessage();
                callback.onUserType(false, false, msg);
            }

            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.isSuccessful()) {
                    MessageUtils.logMessage("Success");
                    AuthResponse userTypeResponse = response.body();

                    if (userTypeResponse != null && userTypeResponse.getStatusCode() == 200 && userTypeResponse.getResponse() != null) {
                        MessageUtils.logMessage("userTypeResponse.getStatusCode():" + userTypeResponse.getStatusCode());

                        // A valid 200 response whose isAdUser is false is still reported as false,
                        // with the server message.
                        if (userTypeResponse.getResponse().isAdUser()) {
                            callback.onUserType(true, true, "");
                        } else {
                            callback.onUserType(false, false, userTypeResponse.getMessage());
                        }
                    } else {
                        if (userTypeResponse != null) {
                            callback.onUserType(false, false, userTypeResponse.getMessage());
                        } else {
                            // A successful HTTP response with no body appends userName directly to
                            // the invalidCredentials text, with no separator added.
                            callback.onUserType(false, false, res.getString(R.string.invalidCredentials) +userName);
                        }
                    }
                } else {
                    // Non-2xx responses all map to somethingWentWrong, unlike loginWithOtp, which
                    // prefers the HTTP reason phrase.
                    callback.onUserType(false, false, res.getString(R.string.somethingWentWrong));
                }
            }
        });
    }

    /**
     * Order matters: inject must precede loadUserSession and applySavedLanguage, which both read
     * appComponent.repository; the font-size style is applied with force true, overriding
     * attributes already in the activity theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(requireActivity().getTheme() != null){
            requireActivity().getTheme().applyStyle(new ThemePreferences(getContext()).getFontSize().getResId(), true);
        }
        McdntApplication.appComponent.inject(this);

        loadUserSession();
        applySavedLanguage();
    }

    /**
     * Delegates to MessageUtils; used only for the no-connection message in isNetworkAvailable.
     */
    private void showToast(String message) {
        MessageUtils.showToast(message);
    }
}
