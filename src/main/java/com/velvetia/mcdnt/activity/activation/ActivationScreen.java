/*
 * Runs first-run activation: it shows a language picker or the login screen depending on whether a
 * language name is stored, signs the user in through ADAL, then fetches the user's profile from
 * the REST API and moves on to the dashboard. The authentication callback saves the tokens as
 * preferences and starts the profile download once per sign-in attempt, guarded by
 * userDataDownloadStarted, which callAdLogin resets. fetchUserDetails stores the user, derives a
 * role flag, registers topics, posts a one-time welcome notification and opens the dashboard after
 * a delay. Each profile-download failure wipes stored preferences except the language ones and
 * returns to the login fragment.
 */
package com.velvetia.mcdnt.activity.activation;

import callback.IActivityCallbackListener;
import message.MessageType;
import app.model.Language;
import app.model.UserResponse;
import app.onboarding.LanguageFragment;
import app.onboarding.LoginFragment;
import onboarding.StepFragment;
import app.ui.base.BaseFragment;
import app.util.ImageUtils;
import app.util.MessageUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.model.db.transaction.NotificationModel;
import com.velvetia.mcdnt.model.db.transaction.WelcomeNotificationSentDao;
import com.velvetia.mcdnt.model.db.transaction.WelcomeNotificationSent;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.microsoft.aad.adal.ADALError;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationException;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.PromptBehavior;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivationScreen extends BaseActivity implements IActivityCallbackListener {

    /**
     * Selectors for showFragment; any other value creates no fragment, so nothing changes on
     * screen.
     */
    private static final int MODE_LANGUAGE = 0;
    private static final int MODE_LOGIN = 1;
    private static final int MODE_START = 2;

    private View rootView;
    /**
     * Set on the first valid token so a repeated onSuccess delivery does not start a second
     * profile download; cleared by onError and by callAdLogin before each new attempt.
     */
    private boolean userDataDownloadStarted = false;
    /**
     * UI work is posted through runOnUiThread so it runs on the main thread whichever thread the
     * callback arrives on.
     */
    private final AuthenticationCallback<AuthenticationResult> authenticationCallback = new AuthenticationCallback<AuthenticationResult>() {
        @Override
        public void onSuccess(AuthenticationResult result) {


            // A result is usable only with a non-empty access token and Succeeded status; anything
            // else ends with the login error and the login fragment.
            if (result == null || TextUtils.isEmpty(result.getAccessToken())
                    || result.getStatus() != AuthenticationResult.AuthenticationStatus.Succeeded) {
                MessageUtils.logMessage("Authentication Result is invalid");
                runOnUiThread( this::showAuthError );
                return;
            }
            // The refresh token is stored empty, and adUser set true below is what later makes
            // resetSessionAndShowError clear the ADAL token cache.
            appComponent.repository.savePreference("accessToken", result.getAccessToken());
            appComponent.repository.savePreference("refreshToken", "");
            appComponent.repository.savePreference("adUserId", result.getUserInfo().getUserId());
            appComponent.repository.savePreference("adUser", Boolean.TRUE);
            // The flag is set before posting, so a second success arriving before the posted task
            // runs is still ignored.
            if (!userDataDownloadStarted) {
                userDataDownloadStarted = true;
                MessageUtils.logMessage("runOnUiThread callUserDataDownload ******************************************************");
                runOnUiThread( this::startUserDataDownload );

            }
        }


        @Override
        public void onError(Exception exc) {
            runOnUiThread( this::showLoginError );
            // Marks the session unauthenticated, so SplashScreen routes the next launch to
            // ActivationScreen; resetting the flag lets a later retry start the download again.
            appComponent.repository.savePreference("authSuccessful", Boolean.FALSE);
            userDataDownloadStarted = false;
            MessageUtils.logMessage("Authentication failed: " + Log.getStackTraceString(exc));
            // The error codes are only logged here; every failure gets the same message and the
            // login fragment.
            if (exc instanceof AuthenticationException) {
                ADALError error = ((AuthenticationException) exc).getCode();
                if (error == ADALError.AUTH_FAILED_CANCELLED) {
                    MessageUtils.logMessage("AUTH_FAILED_CANCELLED. The user cancelled the authorization request");
                } else if (error == ADALError.AUTH_FAILED_NO_TOKEN) {
                    MessageUtils.logMessage("AUTH_FAILED_NO_TOKEN.");
                } else if (error == ADALError.NO_NETWORK_CONNECTION_POWER_OPTIMIZATION) {
                    MessageUtils.logMessage("Device is in doze mode or the app is in standby mode");
                }
            }
        }

        private void showLoginError() {
            showErrorThenLogin(getResources().getString( R.string.mcdnt_login_error_msg2));
        }

        // Reached when ADAL reports success but the result fails the checks in onSuccess; it shows
        // the same message as showLoginError.
        private void showAuthError() {
            showErrorThenLogin(getResources().getString( R.string.mcdnt_login_error_msg2));
        }

            // Wraps callUserDataDownload so it can be passed as a method reference from inside the
            // anonymous callback.
            private void startUserDataDownload() {
        callUserDataDownload();
    }
    };


    /**
     * Used by every failure of the profile download. Clears the ADAL token cache only for an ADAL
     * session, wipes the preference table while carrying four language values across, then shows
     * the error a second later. Example: languageSelected "English" is read, wiped and written
     * back as "English", so showInitialFragment still picks the login screen afterwards.
     */
    private void resetSessionAndShowError(String message) {
        if (this.appComponent.repository.getBooleanPreference("adUser")) {
            this.appComponent.authContext.getCache().removeAll();
        }
        // The language choice survives the reset of the stored preferences
        String selectedLanguage = this.appComponent.repository.getPreference("languageSelected");
        String languageId = this.appComponent.repository.getPreference("languageSelectedId");
        String languageCode = this.appComponent.repository.getPreference("languageCode");
        String languageList = this.appComponent.repository.getPreference("listOfLanguageSelected");
        // The reads above must come before this deleteAll, which also removes accessToken, userId
        // and authSuccessful.
        this.appComponent.repository.getDaoSession().getPreferenceModelDao().deleteAll();
         this.appComponent.repository.savePreference("languageSelected", selectedLanguage);
        this.appComponent.repository.savePreference("languageSelectedId", languageId);
        this.appComponent.repository.savePreference("languageCode", languageCode);
        this.appComponent.repository.savePreference("listOfLanguageSelected", languageList);
        // new Handler() binds to the calling thread's looper; the message and login fragment
        // appear after 1000 ms.
        new Handler().postDelayed( () -> { showErrorThenLogin( message ); }, 1000);
    }

    /**
     * Replaces the current fragment with a new login fragment, or pops back to an existing
     * back-stack entry for it.
     */
    private void showErrorThenLogin(String message) {
        MessageUtils.showSnackbar( rootView,message , MessageType.FAILURE);
        showFragment( MODE_LOGIN );
    }


    private void navigateToDashboard() {
        // The flags clear the task, so Back from the dashboard cannot return to activation.
        MessageUtils.showSnackbar(rootView, getString(R.string.mcdnt_login_error_msg3), MessageType.FAILURE);
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
    private void navigateToDashboardDelayed() {
        // Uses the main looper so the navigation runs on the UI thread; the 1000 ms delay comes
        // after the profile has been stored.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed( this::  navigateToDashboard, 1000);

    }

    private void showFragment(int position) {
        try {
            BaseFragment fragment = null;
            switch (position) {
                case MODE_LANGUAGE:
                    fragment = new LanguageFragment();
                    break;
                case MODE_LOGIN:
                    fragment = new LoginFragment();
                    break;

                case MODE_START:
                    fragment = new StepFragment();
                    break;


            }
            FragmentManager fm = getSupportFragmentManager();
            // popBackStackImmediate with the class name returns true only when an entry of that
            // name exists; then that state is restored and no replace is committed.
            if (fragment != null && !fm.popBackStackImmediate(fragment.getClass().getName(), 0)) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace( R.id.container, fragment);

                ft.commit();
            }


        } catch (Exception e) {
            // Any failure while building or committing the transaction is shown as a toast instead
            // of propagating.
            MessageUtils.showToast(e.getLocalizedMessage());
        }
    }

    /**
     * Posts the welcome notification at most once per userId: once a WelcomeNotificationSent row
     * with SentNotification true exists for that user, later calls do nothing. The message is also
     * stored as a NotificationModel row with a fresh id.
     */
    private void sendWelcomeNotification(String userId) {
        List<WelcomeNotificationSent> welcomeNotificationList = appComponent.repository.getDaoSession().getWelcomeNotificationSentDao().queryBuilder().where(WelcomeNotificationSentDao.Properties.CreatedBy.eq(userId), WelcomeNotificationSentDao.Properties.SentNotification.eq(true)).list();
        if (welcomeNotificationList.size() == 0) {
            NotificationModel _data = new NotificationModel();
            _data.setTitle(getResources().getString( R.string.app_name));
            _data.setMessageId(ImageUtils.generateUuid());
            _data.setMessage(getResources().getString( R.string.tutorial_welcome_notification));
            _data.setCreatedBy(userId);
            _data.setCreatedAt(ImageUtils.currentDate());
            appComponent.repository.getDaoSession().insertOrReplace(_data);
            String channelId = getResources().getString( R.string.notifications_admin_channel_id);
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification_white)
                    .setContentTitle(getResources().getString( R.string.app_name))
                    .setContentText(getResources().getString( R.string.tutorial_welcome_notification))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getResources().getString( R.string.tutorial_welcome_notification)))
                    .setAutoCancel(true)
                    .setSound(notificationSound);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26; below that the channel id given to the
            // builder is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, this.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                try {
                    // From API 26 the channel's settings, not the builder's setSound, decide the
                    // sound.
                    channel.setSound(null, null);
                } catch (Exception ignored) {
                }
                notificationManager.createNotificationChannel(channel);
            }
            // The current time in milliseconds, cast to int, is used as the id, so each call posts
            // a new notification rather than replacing an earlier one.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
            WelcomeNotificationSent welcomeNotificationSent = new WelcomeNotificationSent();
            welcomeNotificationSent.setCreatedBy(userId);
            welcomeNotificationSent.setSentNotification(true);
            // Written only after posting; this row is what the query at the top checks.
            this.appComponent.repository.getDaoSession().getWelcomeNotificationSentDao().insertOrReplace(welcomeNotificationSent);
        }
    }


    private void showInitialFragment() {
        String selectedLanguage = this.appComponent.repository.getPreference("languageSelected");
        // Any non-empty stored language name skips the picker: "English" gives MODE_LOGIN, ""
        // gives MODE_LANGUAGE.
        this.showFragment(selectedLanguage.length() > 0 ? MODE_LOGIN : MODE_LANGUAGE);
    }

    @Override
    public void callAdLogin() {
        // Nothing happens unless ensureConnected returns true.
        if (this.ensureConnected()) {
            MessageUtils.logMessage("callAdLogin ******************************************************");
            // Cleared so that this attempt's success can start the profile download.
            this.userDataDownloadStarted = false;
            // PromptBehavior.Always shows the interactive sign-in every time; the result reaches
            // authenticationCallback after onActivityResult forwards the returned Intent to the
            // auth context.
            this.appComponent.authContext.acquireToken(this, "YOUR_AD_RESOURCE_ID",
                    "YOUR_AD_CLIENT_ID",
                    "http://localhost",
                    PromptBehavior.Always,
                    this.authenticationCallback);
        }
    }

    /**
     * Reads the accessToken saved by authenticationCallback and sends it as "bearer <token>".
     * Success stores the user and navigates; every failure path ends in resetSessionAndShowError.
     */
    protected void fetchUserDetails() {
        String token = this.appComponent.repository.getPreference("accessToken");
        this.appComponent.restApi.getUserDetails("bearer " + token).enqueue(new Callback<UserResponse>() {
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                String message;
                // Gson parse errors map to msg3, timeouts and refused connections to msg2, and
                // anything else shows the raw exception message.
                if (t instanceof com.google.gson.JsonSyntaxException) {
                    message = getResources().getString( R.string.mcdnt_internal_server_error_msg3);
                } else if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    message = getResources().getString( R.string.mcdnt_internal_server_error_msg2);
                } else {
                    message = t.getMessage();
                }
                resetSessionAndShowError(message);
            }

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Needs an HTTP success with a body, and then an in-body statusCode of 200 with a
                // response payload.
                if (response.isSuccessful() && response.body() != null) {
                    MessageUtils.logMessage("Success");
                    UserResponse _userResponse = response.body();
                    if (_userResponse.getStatusCode() == 200 && _userResponse.getResponse() != null) {
                        User _user1 = _userResponse.getResponse().getUserModel();
                        _user1.setCreatedAt(ImageUtils.currentDate());
                        // A user record is marked as created by its own userId.
                        _user1.setCreatedBy(_user1.getUserId());
                        appComponent.repository.getDaoSession().getUserModelDao().insertOrReplaceInTx(_user1);
                        // Only head office users get the "P" role
                        String userRole = "N";
                        // Matching ignores case: role "ho" gives "P"; "Dealer", "ASM", any other
                        // value or null leave "N".
                        if (_user1.getRole() != null) {
                            if (_user1.getRole().equalsIgnoreCase("HO"))
                                userRole = "P";
                            else if (_user1.getRole().equalsIgnoreCase("Dealer"))
                                userRole = "N";
                            else if (_user1.getRole().equalsIgnoreCase("ASM"))
                                userRole = "N";


                        }
                        appComponent.repository.savePreference("userId", _user1.getUserId());
                        appComponent.repository.savePreference("userRole", userRole);
                        appComponent.repository.savePreference("userType", _user1.getRole());
                        appComponent.repository.savePreference("userMailId", _user1.getEmail());
                        MessageUtils.logMessage("User Name>>>>" + _user1.getUsername());
                        appComponent.repository.savePreference("userName", _user1.getUsername());
                        // authSuccessful true is what SplashScreen checks to open the dashboard
                        // directly on the next launch.
                        appComponent.repository.savePreference("authSuccessful", Boolean.TRUE);
                        McdntApplication.registerTopicsAsync(appComponent.repository);
                        sendWelcomeNotification(_user1.getUserId());
                        navigateToDashboardDelayed();

                    } else {
                        // In-body failure: the server's own message is shown.
                        resetSessionAndShowError( _userResponse.getMessage());
                    }
                } else {
                    // Non-2xx status or empty body.
                    resetSessionAndShowError( getResources().getString(R.string.mcdnt_internal_server_error_msg2));
                }
            }
        });
    }


    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Covers any fragment attached to this activity, including ones the system re-creates, not
        // only those added by showFragment.
        if (fragment instanceof LanguageFragment) {
            ((LanguageFragment) fragment).setListener(this);
        } else if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).setListener(this);
        } else if (fragment instanceof StepFragment) {
            ((StepFragment) fragment).setListener(this);
        }
    }


    @Override
    public void onLanguageItemClick(int position, Object item) {
        // item must be a Language; a null item is ignored.
        Language language = (Language) item;
        if (language != null) {
            EventLogger eventLogger = new EventLogger();
            eventLogger.setEventType("Clicked");
            eventLogger.setScreenName("Language Selection Screen");
            eventLogger.setLanguage(language.getName());
            eventLogger.setLanguageCode(language.getCode());
            eventLogger.setLanguageId(language.getId());
            eventLogger.setCreatedAt(ImageUtils.currentDate());
            eventLogger.setCreatedBy(userName);
            eventLogger.set_id(UUID.randomUUID().toString());
            this.appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);
            this.appComponent.repository.savePreference("languageSelected", language.getName());
            this.appComponent.repository.savePreference("languageCode", language.getCode());
            this.appComponent.repository.savePreference("languageSelectedId", language.getId());
            // Restarting this activity in a cleared task runs onCreate again with the new language
            // stored, and showInitialFragment then goes straight to login.
            Intent i = new Intent(this, ActivationScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Results without data are not forwarded to the auth context.
            if (data != null) {
                MessageUtils.logMessage("onActivityResult dataService.authenticationContext ******************************************************");
                this.appComponent.authContext.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            MessageUtils.logMessage("mAuthContext :" + Log.getStackTraceString(e));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_activation);
        // Runs before the root view lookup and fragment selection, so the first fragment is built
        // with the stored language applied.
        applyStoredLanguage();
        rootView = findViewById( R.id.main_content);
        showInitialFragment();
    }

    @Override
    public void callUserDataDownload() {
        MessageUtils.logMessage("callUserDataDownload ******************************************************");
        // Called from the auth callback and through the listener interface; it depends on
        // accessToken already being stored.
        fetchUserDetails();
    }

    @Override
    public void openStepScreen() {
        // Called through the listener interface to switch to the step fragment.
        showFragment(MODE_START);
    }
}
