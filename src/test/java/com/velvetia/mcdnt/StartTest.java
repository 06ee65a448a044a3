/*
 * Runs the app's start through SplashScreen under Robolectric, with the stub server from
 * AppTestSupport, and checks where each starting state lands. A signed-in user lands on DashBoard
 * and a fresh install on ActivationScreen's language step. A saved language leads to its login
 * step. Other tests check that the start enqueues the periodic EventUploader work. They also check
 * that a reported store update shows a dialog instead of the next screen, whose positive button
 * opens the store page. landFromSplash drives the splash clock until a screen starts, and step
 * reads the fragment shown in the activity's container.
 */
package com.velvetia.mcdnt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activation.ActivationScreen;
import com.velvetia.mcdnt.activity.activation.SplashScreen;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.model.ServiceContainer;
import app.onboarding.LanguageFragment;
import app.onboarding.LoginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /** The store reports an update: the app-update package's own fake stands in for the Play Store. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowUpdateAvailable {
        /**
         * Replaces AppUpdateManagerFactory.create for the one test configured with it, handing the
         * splash a manager that reports version code 2 as available.
         */
        @Implementation
        public static AppUpdateManager create(Context context) {
            FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
            manager.setUpdateAvailable(2);
            return manager;
        }
    }

    private Activity landFromSplash() {
        // landFrom advances the splash's clock in 500 ms steps, for up to 30 s, until it starts a
        // screen, then builds that screen.
        Activity landed = landFrom(Robolectric.buildActivity(SplashScreen.class).setup().get());
        assertNotNull("the splash screen moved on", landed);
        // A short wait lets the landed screen finish its own start work, such as fragment
        // transactions, before the checks read it.
        waitFor(() -> false, 300);
        return landed;
    }

    private static Fragment step(Activity activity) {
        // The onboarding steps are fragments placed in R.id.container; the cast holds for the
        // screens checked here.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void signedInUserLandsOnDashboard() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        Activity landed = landFromSplash();
        assertTrue(landed instanceof DashBoard);
    }

    /** Play's update check fails here (no store), so this start runs through onUpdateInfoFailed. */
    @Test
    public void freshInstallGoesOnAfterFailedUpdateCheckToLanguageStep() {
        Task<AppUpdateInfo> check = AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication()).getAppUpdateInfo();
        waitFor(check::isComplete, 5000);
        // Asserted first, so a store check that succeeded would fail here rather than silently
        // send the splash down another path.
        assertFalse("the update check fails", check.isSuccessful());

        Activity landed = landFromSplash();
        assertTrue(landed instanceof ActivationScreen);
        assertTrue(step(landed) instanceof LanguageFragment);
    }

    @Test
    public void savedLanguageLandsOnLoginStep() {
        // Only the four language preferences are saved, with no user, so the splash skips the
        // language step but still needs a sign-in.
        ServiceContainer app = McdntApplication.appComponent.getServiceContainer();
        app.repository.savePreference("languageSelected", "English");
        app.repository.savePreference("languageSelectedId", "1");
        app.repository.savePreference("languageCode", "en");
        app.repository.savePreference("listOfLanguageSelected",
                "[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\",\"key\":\"EN\"}]");
        Activity landed = landFromSplash();
        assertTrue(landed instanceof ActivationScreen);
        assertTrue(step(landed) instanceof LoginFragment);
    }

    @Test
    public void startEnqueuesPeriodicEventUpload() throws Exception {
        // No screen is built in this test: the application's own start has already enqueued the
        // unique work.
        List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("EventUploader").get();
        assertEquals(1, infos.size());
        // Periodic work never reaches a finished state between runs, so this shows it is enqueued
        // or running.
        assertFalse(infos.get(0).getState().isFinished());
        assertTrue(infos.get(0).getTags().contains("EventUploader"));
    }

    @Test
    @Config(shadows = ShadowUpdateAvailable.class)
    public void availableUpdateShowsDialogThatOpensStore() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the clock until the update dialog appears instead of waiting for a started
        // screen.
        waitFor(() -> {
            advance(500);
            return ShadowDialog.getLatestDialog() != null;
        }, 30000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the update dialog shows", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(splash.getString(R.string.mcdnt_update_message), message.getText().toString());
        // peekNextStartedActivity leaves the queue of started activities untouched, so the store
        // intent is still there to read after the click.
        assertNull("no screen opens behind the dialog", shadowOf(splash).peekNextStartedActivity());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's handler run on the looper before the started intent is read.
        waitFor(() -> false, 200);
        Intent store = shadowOf(splash).getNextStartedActivity();
        // The market scheme with this package's id opens the app's store page.
        assertEquals("market://details?id=" + splash.getPackageName(), store.getData().toString());
    }
}
