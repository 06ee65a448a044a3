/*
 * Drives the app's sign-in flows end to end under Robolectric against the StubServer that the
 * inherited server field holds, and asserts on screens, saved preferences, database rows, recorded
 * requests and posted notifications. The helpers build on one another. loginScreen seeds the
 * language preferences so the splash lands on LoginFragment, otpStep goes on to the OTP step, and
 * verify submits a code. Activities are reached by taking the intent the previous one started
 * (next, startNext), while clock advances and waitFor polling let delayed work run. The @After
 * hook resets ADAL state that some tests change process-wide.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationException;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activation.ActivationScreen;
import com.velvetia.mcdnt.activity.activation.SplashScreen;
import com.velvetia.mcdnt.model.db.transaction.WelcomeNotificationSent;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.model.ServiceContainer;
import app.onboarding.LanguageFragment;
import app.onboarding.LoginFragment;
import onboarding.StepFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs as a user drives them from SplashScreen: choosing a language, phone sign-in with an OTP
 * (typed or read from the SMS), email sign-in through Azure AD, and the logout that DashBoard makes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest extends AppTestSupport {

    /**
     * Ten digits, the length the login form accepts. The stub issues this number's OTP, and its
     * recorded requests are checked for the number.
     */
    private static final String PHONE = "9000000001";

    /**
     * AuthenticationContext.setFailure and the adal.user system property outlive a test. Without
     * this reset, a test that sets them would carry a forced ADAL failure or a changed account
     * into later AD sign-ins.
     */
    @After
    public void resetAdal() {
        AuthenticationContext.setFailure(null);
        System.clearProperty("adal.user");
    }

    // ------------------------------------------------------------------ helpers

    private static ServiceContainer app() {
        // Goes back to McdntApplication.appComponent on every call instead of keeping the
        // container in a field, so each read sees the application's current repository.
        return McdntApplication.appComponent.getServiceContainer();
    }

    /**
     * The assertions below expect "" for a key that logout or a failed sign-in clears, such as
     * accessToken or userId.
     */
    private static String pref(String key) {
        return app().repository.getPreference(key);
    }

    /**
     * Where the splash leads depends on the preferences saved before the call: the language step,
     * the login form, or the dashboard for a signed-in user. Thirty seconds of clock allows for
     * the splash's own delay.
     */
    private Activity landFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return next(splash, 30000);
    }

    /** The activity that this one starts within the time, started as the system would. */
    private static Activity next(Activity from, long ms) {
        // A one-element array lets the lambda hand back the started activity, since a lambda can
        // only capture effectively final locals.
        Activity[] landed = new Activity[1];
        waitFor(() -> {
            // Each poll moves the clock 500 ms before looking, so launches that are posted or
            // delayed get their turn.
            advance(500);
            landed[0] = startNext(from);
            return landed[0] != null;
        }, ms);
        // The message names the source screen, so a timeout says which activity failed to move on.
        assertNotNull(from.getClass().getSimpleName() + " moved on", landed[0]);
        return landed[0];
    }

    private static Fragment shown(Activity activity) {
        // Only the fragment in R.id.container counts. The cast throws ClassCastException for any
        // activity that is not a FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void select(Spinner spinner, int position) {
        // setSelection alone does not run the selection callback at once. The 300 ms advance lets
        // it run before the test reads the submit button or the selected item.
        spinner.setSelection(position);
        advance(300);
    }

    private static boolean shows(Activity activity, String text) {
        // Polls in 100 ms clock steps for up to 10 s until the exact text is among the visible
        // texts. It returns false instead of failing, so callers wrap it in assertTrue.
        return waitFor(() -> {
            advance(100);
            return visibleTexts(activity).contains(text);
        }, 10000);
    }

    /** The state the language step leaves: English with Hindi. */
    private Activity loginScreen() {
        // These are the values the language step saves for English with Hindi. With them present
        // the splash skips the language step, which the instanceof check below confirms.
        app().repository.savePreference("languageSelected", "English");
        app().repository.savePreference("languageSelectedId", "1");
        app().repository.savePreference("languageCode", "en");
        app().repository.savePreference("listOfLanguageSelected",
                "[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\",\"key\":\"EN\"},"
                        + "{\"id\":\"2\",\"name\":\"Hindi\",\"code\":\"hi\",\"key\":\"HI\"}]");
        Activity activation = landFromSplash();
        assertTrue(shown(activation) instanceof LoginFragment);
        return activation;
    }

    private static void logIn(Activity activation, String contact) {
        // The same field takes a phone number or an email. The app picks the phone (GetOTPAsync)
        // or the email (GetUserTypeAsync) path after submit.
        EditText input = activation.findViewById(R.id.contactInput);
        input.setText(contact);
        activation.findViewById(R.id.button_submit).performClick();
    }

    private Activity otpStep() {
        // Returns once StepFragment replaces LoginFragment. At that point the OTP has been
        // requested for PHONE but none has been entered.
        Activity activation = loginScreen();
        logIn(activation, PHONE);
        assertTrue(waitFor(() -> shown(activation) instanceof StepFragment, 10000));
        return activation;
    }

    private static void verify(Activity activation, String otp) {
        ((EditText) activation.findViewById(R.id.otpInput)).setText(otp);
        // The click starts the DeviceTokenAsync login whose body the phone sign-in test inspects.
        activation.findViewById(R.id.button_verify).performClick();
    }

    private static int notifications(Activity activity) {
        // Counts every notification posted through the shadow NotificationManager, whatever its id
        // or channel.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    // ------------------------------------------------------------------ 1. language

    @Test
    public void choosingEnglishWithADialectSavesBothAndMovesToLogin() {
        Activity activation = landFromSplash();
        assertTrue(shown(activation) instanceof LanguageFragment);
        Spinner language = activation.findViewById(R.id.languageSpinner);
        Spinner dialect = activation.findViewById(R.id.dialectSpinner);
        Button submit = activation.findViewById(R.id.button_submit);
        // A count of 5 means GetLanguagesAsync has answered and filled the spinner. The failure
        // test shows the empty spinner holds 1.
        assertTrue(waitFor(() -> language.getCount() == 5, 10000));
        // The screen fetched the list exactly once, with no repeat request.
        assertEquals(1, server.requests("GetLanguagesAsync").size());

        // Position 1 is English, as the saved preferences below show. English keeps submit
        // disabled until a dialect is chosen.
        select(language, 1);
        assertFalse("English asks for a dialect first", submit.isEnabled());
        // Dialect position 2 is Tamil. It takes the second place in the saved list, where
        // loginScreen uses Hindi.
        select(dialect, 2);
        assertEquals("Tamil", dialect.getSelectedItem().toString());
        submit.performClick();

        assertEquals("English", pref("languageSelected"));
        assertEquals("1", pref("languageSelectedId"));
        assertEquals("en", pref("languageCode"));
        // English comes first, then the chosen dialect, each with id, name, code and key in this
        // order and form.
        assertEquals("[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\",\"key\":\"EN\"},"
                + "{\"id\":\"3\",\"name\":\"Tamil\",\"code\":\"ta\",\"key\":\"TA\"}]", pref("listOfLanguageSelected"));
        // The language step ends by starting another ActivationScreen, which opens on
        // LoginFragment.
        Activity login = startNext(activation);
        assertTrue(login instanceof ActivationScreen);
        assertTrue(shown(login) instanceof LoginFragment);
        assertTrue(visibleTexts(login).contains("Log in"));
    }

    @Test
    public void anotherLanguageNeedsNoDialectAndLoginComesInItsLocale() {
        Activity activation = landFromSplash();
        Spinner language = activation.findViewById(R.id.languageSpinner);
        Button submit = activation.findViewById(R.id.button_submit);
        assertTrue(waitFor(() -> language.getCount() == 5, 10000));
        assertFalse("nothing chosen yet", submit.isEnabled());

        // Position 2 is Hindi, which enables submit at once with no dialect spinner involved.
        select(language, 2);
        assertTrue(submit.isEnabled());
        submit.performClick();

        assertEquals("hi", pref("languageCode"));
        // Even when Hindi is the chosen language, the saved list still begins with English.
        assertTrue(pref("listOfLanguageSelected").startsWith("[{\"id\":\"1\",\"name\":\"English\""));
        Activity login = startNext(activation);
        // The new screen's configuration carries the hi locale, so its texts come from the Hindi
        // resources.
        assertEquals("hi", login.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(shown(login) instanceof LoginFragment);
    }

    @Test
    public void languageListFailureShowsTheServerMessage() {
        // The stub answers GetLanguagesAsync with status 500 and its own message text, which the
        // screen shows as received.
        server.failStatus("GetLanguagesAsync", 500);
        Activity activation = landFromSplash();
        assertTrue(shows(activation, "Failure set by the test"));
        // Only the spinner's initial entry remains, so no language can be chosen.
        assertEquals(1, ((Spinner) activation.findViewById(R.id.languageSpinner)).getCount());
    }

    @Test
    public void leavingTheLanguageScreenBeforeTheListArrivesIsNoCrash() {
        // Unlike landFromSplash, this stops at the started intent instead of launching it, so the
        // test owns ActivationScreen's lifecycle.
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(waitFor(() -> {
            advance(500);
            // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to
            // take just below.
            return shadowOf(splash).peekNextStartedActivity() != null;
        }, 30000));
        ActivityController<ActivationScreen> activation =
                Robolectric.buildActivity(ActivationScreen.class, shadowOf(splash).getNextStartedActivity());
        synchronized (server) { // the stub server answers nothing until the screen is gone
            activation.setup();
            assertTrue(shown(activation.get()) instanceof LanguageFragment);
            // The screen is destroyed while the server is still held, so the language list can
            // only answer after destroy.
            activation.pause().stop().destroy();
        }
        // The condition never holds, so this spends the full 2 s instead of ending early.
        waitFor(() -> false, 2000); // time for the language list to come back
        // The one request was made and its late answer came without a crash.
        assertEquals(1, server.requests("GetLanguagesAsync").size());
    }

    // ------------------------------------------------------------------ 2. phone sign-in

    @Test
    public void phoneSignInWithOtpSavesTheUserAndOpensTheDashboard() {
        Activity activation = otpStep();
        assertTrue(shows(activation, "OTP sent to your mobile number."));
        // The stub records each request, and the first GetOTPAsync carries the number as its
        // phonenumber parameter.
        assertEquals(PHONE, server.requests("GetOTPAsync").get(0).param("phonenumber"));

        // otpFor gives the code the stub issued for the number, so the test can type the right
        // one.
        String otp = server.otpFor(PHONE);
        verify(activation, otp);
        Activity dashboard = next(activation, 15000);

        assertTrue(dashboard instanceof DashBoard);
        // DeviceTokenAsync is the login call. Its JSON body must hold the typed OTP and the phone
        // number as userid.
        StubServer.RecordedRequest login = server.requests("DeviceTokenAsync").get(0);
        assertTrue(login.body.contains("\"otp\":\"" + otp + "\"") && login.body.contains("\"userid\":\"" + PHONE + "\""));
        // GetUser must carry the token saved as accessToken, prefixed by "bearer ".
        assertEquals("bearer " + pref("accessToken"), server.requests("GetUser").get(0).header("authorization"));
        assertTrue(app().repository.getBooleanPreference("authSuccessful"));
        // Id and type are saved as preferences, and the user row is also stored under the same id.
        assertEquals("U1001", pref("userId"));
        assertEquals("Dealer", pref("userType"));
        assertNotNull(app().repository.findUser("U1001"));
        // One welcome notification is both posted and stored as a NotificationModel row.
        assertEquals(1, notifications(activation));
        assertEquals(1, app().repository.getDaoSession().getNotificationModelDao().count());
    }

    @Test
    public void welcomeNotificationIsPostedOncePerUser() {
        // A WelcomeNotificationSent row for U1001 that exists before sign-in means no welcome is
        // posted this time.
        WelcomeNotificationSent sent = new WelcomeNotificationSent(true, "U1001");
        app().repository.getDaoSession().getWelcomeNotificationSentDao().insert(sent);
        Activity activation = otpStep();
        verify(activation, server.otpFor(PHONE));
        assertTrue(next(activation, 15000) instanceof DashBoard);
        assertEquals(0, notifications(activation));
    }

    @Test
    public void wrongOtpShowsTheServerMessageAndStaysOnTheOtpStep() {
        Activity activation = otpStep();
        String otp = server.otpFor(PHONE);
        // Picks whichever of two codes differs from the issued one, so the attempt is sure to be
        // wrong.
        verify(activation, otp.equals("000000") ? "111111" : "000000");
        assertTrue(shows(activation, "Invalid OTP."));
        assertTrue(shown(activation) instanceof StepFragment);
        // A refused OTP leaves no token and never reaches the user fetch.
        assertEquals("", pref("accessToken"));
        assertTrue(server.requests("GetUser").isEmpty());
    }

    @Test
    public void malformedNumberOrEmailIsRefusedBeforeAnyRequest() {
        Activity activation = loginScreen();
        // Five digits, an email with nothing after @, and an empty field each get their own
        // message.
        logIn(activation, "90000");
        assertTrue(shows(activation, "Please enter a valid 10-digit mobile number."));
        logIn(activation, "ravi.kumar@");
        assertTrue(shows(activation, "Please enter a valid email address."));
        logIn(activation, "");
        assertTrue(shows(activation, "This field is required."));
        // Neither the phone path nor the email path sent a request, so validation happens on the
        // device.
        assertTrue(server.requests("GetOTPAsync").isEmpty());
        assertTrue(server.requests("GetUserTypeAsync").isEmpty());
    }

    @Test
    public void unregisteredNumberAndServerErrorStayOnLogin() {
        Activity activation = loginScreen();
        // The stub's refusal for an unknown number is shown as received. Then failHttp makes the
        // next GetOTPAsync fail with HTTP 500, which the app shows as a generic message.
        logIn(activation, "9999999999");
        assertTrue(shows(activation, "This mobile number is not registered."));
        server.failHttp("GetOTPAsync", 500);
        logIn(activation, PHONE);
        assertTrue(shows(activation, "Something went wrong. Please try again."));
        assertTrue(shown(activation) instanceof LoginFragment);
        // Both attempts reached the server, and neither one left LoginFragment.
        assertEquals(2, server.requests("GetOTPAsync").size());
    }

    @Test
    public void failedUserFetchSignsOutButKeepsTheLanguageForTheNextTry() {
        Activity activation = otpStep();
        // Set after the OTP step and before verify, so login succeeds and only the user fetch
        // fails.
        server.failHttp("GetUser", 500);
        verify(activation, server.otpFor(PHONE));
        assertTrue(shows(activation, "Could not reach the server. Please try again."));
        assertTrue(shown(activation) instanceof LoginFragment);
        assertEquals("", pref("accessToken"));
        assertFalse(app().repository.getBooleanPreference("authSuccessful"));

        // With the failures cleared, the retry reuses the same screen and relies on the language
        // preferences the failed attempt kept.
        server.clearFailures();
        logIn(activation, PHONE);
        assertTrue(waitFor(() -> shown(activation) instanceof StepFragment, 10000));
        verify(activation, server.otpFor(PHONE));
        Activity dashboard = next(activation, 15000);
        assertTrue(dashboard instanceof DashBoard);
        // After 500 ms nothing else has started, so the dashboard does not log this user out by
        // itself, as it does when the user row or the languages are missing.
        waitFor(() -> false, 500);
        assertNull("the dashboard keeps the user signed in", startNext(dashboard));
    }

    // ------------------------------------------------------------------ 3. email sign-in (Azure AD)

    @Test
    public void adUserSignsInByEmailThroughAzureAd() {
        Activity activation = loginScreen();
        // An email the server marks as an AD user goes through ADAL instead of an OTP and lands on
        // the dashboard.
        logIn(activation, "ad.user@app.example");
        Activity dashboard = next(activation, 15000);

        assertTrue(dashboard instanceof DashBoard);
        // The email is first sent to GetUserTypeAsync as its username parameter.
        assertEquals("ad.user@app.example", server.requests("GetUserTypeAsync").get(0).param("username"));
        // GetUser is called with the ADAL token for the account instead of a DeviceTokenAsync
        // token.
        assertEquals("bearer adal.ad.user@app.example", server.requests("GetUser").get(0).header("authorization"));
        assertTrue(app().repository.getBooleanPreference("adUser"));
        assertEquals("AD2001", pref("userId"));
        assertTrue(app().repository.getBooleanPreference("authSuccessful"));
    }

    @Test
    public void emailTheServerDoesNotKnowOrThatIsNoAdUserShowsItsMessage() {
        Activity activation = loginScreen();
        // An unknown email shows the server's not-found text. A known email that is not an AD user
        // is sent back to the phone path with its own message.
        logIn(activation, "nobody@app.example");
        assertTrue(shows(activation, "User nobody@app.example not found."));
        logIn(activation, "ravi.kumar@dealer.example");
        assertTrue(shows(activation, "Please sign in with your mobile number."));
        assertTrue(server.requests("GetUser").isEmpty());
        assertTrue(shown(activation) instanceof LoginFragment);
    }

    @Test
    public void adAccountTheServerDoesNotKnowIsSignedOutAgain() {
        // adal.user names an account the server does not know. GetUser is still called once,
        // fails, and the session and the adUser flag are cleared again.
        System.setProperty("adal.user", "stranger@app.example");
        Activity activation = loginScreen();
        logIn(activation, "ad.user@app.example");
        assertTrue(shows(activation, "Could not reach the server. Please try again."));
        assertEquals(1, server.requests("GetUser").size());
        assertEquals("", pref("accessToken"));
        assertFalse(app().repository.getBooleanPreference("adUser"));
        assertTrue(shown(activation) instanceof LoginFragment);
    }

    @Test
    public void failedAdSignInShowsTheErrorAndFetchesNoUser() {
        // Makes the next ADAL sign-in fail as cancelled. The app shows a generic message and never
        // fetches the user.
        AuthenticationContext.setFailure(com.microsoft.aad.adal.ADALError.AUTH_FAILED_CANCELLED);
        Activity activation = loginScreen();
        logIn(activation, "ad.user@app.example");
        assertTrue(shows(activation, "Sign-in failed. Please try again."));
        assertTrue(server.requests("GetUser").isEmpty());
        assertFalse(app().repository.getBooleanPreference("authSuccessful"));
    }

    // ------------------------------------------------------------------ 4. logout

    /** Signs U1001 in and subscribes the topics as sign-in does; returns the Firebase stand-in. */
    private FirebaseMessaging signedInWithTopics() throws Exception {
        // Signs in without the UI, then registers topics and waits for the topic built from U1001.
        // Its presence shows registration has run.
        SignIn.asPhoneUser(server, "U1001");
        McdntApplication.registerTopicsAsync(app().repository);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        assertTrue(waitFor(() -> messaging.getSubscribedTopics().contains("MCDNT_A_PROD_U_D_U1001"), 5000));
        return messaging;
    }

    private static boolean anyStartsWith(Iterable<String> topics, String prefix) {
        // Linear scan that returns false for an empty collection.
        for (String topic : topics) {
            if (topic.startsWith(prefix)) return true;
        }
        return false;
    }

    /** The logout's restart: the splash screen, the session cleared, the language kept, the user's topics dropped. */
    private Activity splashAfterLogout(Activity dashboard, FirebaseMessaging messaging) {
        // Five seconds is enough because the dashboard starts the logout itself. Callers add their
        // own checks on the language keys and the remaining topics.
        Activity splash = next(dashboard, 5000);
        assertTrue(splash instanceof SplashScreen);
        assertFalse(app().repository.getBooleanPreference("authSuccessful"));
        assertEquals("", pref("accessToken"));
        assertEquals("", pref("userId"));
        assertEquals("English", pref("languageSelected"));
        // Polled rather than checked once, since the unsubscription may finish after the splash
        // has started.
        assertTrue(waitFor(() -> !messaging.getSubscribedTopics().contains("MCDNT_A_PROD_All"), 5000));
        return splash;
    }

    @Test
    public void dashboardWithoutItsUserLogsOutKeepingTheLanguage() throws Exception {
        FirebaseMessaging messaging = signedInWithTopics();
        // Deleting every user row leaves the signed-in preferences pointing at a user the database
        // no longer has, and the dashboard answers by logging out.
        app().repository.getDaoSession().getUserModelDao().deleteAll();

        Activity dashboard = landFromSplash();
        assertTrue(dashboard instanceof DashBoard);
        Activity splash = splashAfterLogout(dashboard, messaging);
        // The language code and both languages survive, and no topic with the MCDNT_A_PROD_L_
        // prefix is left.
        assertEquals("en", pref("languageCode"));
        assertTrue(pref("listOfLanguageSelected").contains("Hindi"));
        assertFalse(anyStartsWith(messaging.getSubscribedTopics(), "MCDNT_A_PROD_L_"));
        // Because the languages were kept, the restarted splash goes straight to the login form.
        Activity activation = next(splash, 30000);
        assertTrue(shown(activation) instanceof LoginFragment);
    }

    @Test
    public void settingsLogoutCardSignsTheAdUserOutKeepingTheLanguage() throws Exception {
        Activity activation = loginScreen();
        logIn(activation, "ad.user@app.example");
        Activity dashboard = next(activation, 15000);
        // getInstance gives the same FirebaseMessaging instance the app subscribed through, so its
        // topic set can be watched.
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        assertTrue(waitFor(() -> messaging.getSubscribedTopics().contains("MCDNT_A_PROD_All"), 5000));

        // The settings tab needs 300 ms to show its page before the logout card can be tapped.
        dashboard.findViewById(R.id.navigation_settings).performClick();
        advance(300);
        dashboard.findViewById(R.id.cv_logout).performClick();
        Activity splash = splashAfterLogout(dashboard, messaging);
        assertThrows("the ADAL token cache is emptied", AuthenticationException.class,
                () -> app().authContext.acquireTokenSilentSync("", "", "ad.user@app.example"));
        assertTrue(shown(next(splash, 30000)) instanceof LoginFragment);
    }

    @Test
    public void dashboardWithoutTwoLanguagesLogsOutDroppingThemAndTheUsersTopics() throws Exception {
        FirebaseMessaging messaging = signedInWithTopics();
        // A list with English alone counts as an incomplete language setup for the dashboard.
        app().repository.savePreference("listOfLanguageSelected",
                "[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\",\"key\":\"EN\"}]");

        // The dashboard reached from the splash logs out by itself within 5 s.
        Activity splash = next(landFromSplash(), 5000);
        // Unlike the deleted-user case, this logout clears the language keys too.
        assertEquals("", pref("languageSelected"));
        assertEquals("", pref("listOfLanguageSelected"));
        assertTrue(waitFor(() -> !messaging.getSubscribedTopics().contains("MCDNT_A_PROD_All"), 5000));
        // None of these three topics may remain subscribed after this logout.
        for (String topic : new String[]{"MCDNT_A_PROD_R_Dealer", "MCDNT_A_PROD_U_D_U1001", "MCDNT_A_PROD_D_D1001"}) {
            assertFalse(topic, messaging.getSubscribedTopics().contains(topic));
        }
        // With no languages saved, the next splash goes back to the language step.
        assertTrue(shown(next(splash, 30000)) instanceof LanguageFragment);
    }

    // ------------------------------------------------------------------ 5. OTP read from the SMS

    @Test
    public void smsRetrieverBroadcastFillsInTheOtp() {
        Activity activation = otpStep();
        // A success broadcast shaped like the SMS Retriever's. The code is taken from the message
        // text into otpInput.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your MCDNT code is <<123456>> abcdefghijk");
        activation.sendBroadcast(sms);
        // A fixed 300 ms gives the broadcast receiver time to run before the field is read.
        waitFor(() -> false, 300);
        assertEquals("123456", ((EditText) activation.findViewById(R.id.otpInput)).getText().toString());
    }
}
