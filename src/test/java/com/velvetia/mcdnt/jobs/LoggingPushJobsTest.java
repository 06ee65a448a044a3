/*
 * Robolectric tests that drive the app through its real activities, its push service and its
 * WorkManager jobs, then check the database, the notifications posted and the requests the
 * inherited test server saw. Every database read goes through the session of the repository from
 * repo(), and the readers clear its identity scopes first so they see what the jobs wrote. settle
 * polls a condition while calling advance between checks, and each job-driven test waits with it
 * for its work to finish. Pushes are built by push() as a Bundle turned into a RemoteMessage and
 * handed to a freshly set up CustomFirebaseMessagingService.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.work.WorkInfo;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.NotificationActivity;
import com.velvetia.mcdnt.activity.activation.SplashScreen;
import com.velvetia.mcdnt.firebase.CustomFirebaseMessagingService;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.OverViewModelDao;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.transaction.NotificationModel;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.service.CacheClear.FileCountCacheClearWorker;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.sync.DbSyncWriter;
import app.util.DateUtils;
import cache.FileCache;
import cache.FileCacheEntry;
import enums.DeliveryStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screen-time logging, event upload, push topics and intake, cache clear. */
@RunWith(RobolectricTestRunner.class)
public class LoggingPushJobsTest extends AppTestSupport {

    /**
     * The application's DbSyncWriter, taken from the service container of appComponent; all DAO
     * queries in these tests go through its session.
     */
    private static DbSyncWriter repo() {
        return McdntApplication.appComponent.getServiceContainer().repository;
    }

    /**
     * Polls for up to 30000 ms, calling advance(200) before each check of the condition; it
     * returns false rather than failing when the condition never holds, so callers wrap it in
     * assertTrue.
     */
    private static boolean settle(BooleanSupplier condition) {
        return waitFor(() -> {
            advance(200);
            return condition.getAsBoolean();
        }, 30000);
    }

    private static List<EventLogger> events() {
        // Clearing the session's identity scopes makes loadAll build entities from the table as it
        // is now, not from objects the session cached on an earlier read, so rows deleted by the
        // uploader do not linger.
        repo().getDaoSession().clearIdentityScopes();
        return repo().getDaoSession().getEventLoggerDao().loadAll();
    }

    /**
     * Returns the only row logged for this screen, or null when there is none; a second match
     * fails the assertion because found is already set.
     */
    private static EventLogger event(String screen) {
        EventLogger found = null;
        for (EventLogger event : events()) {
            if (screen.equals(event.getScreenName())) {
                assertEquals("one row for " + screen, null, found);
                found = event;
            }
        }
        return found;
    }

    /**
     * The network becomes validated, and the system tells the callbacks so (WorkManager's CONNECTED constraint
     * wants a validated network; Robolectric's is connected but carries no capabilities).
     */
    private static void networkValidated() {
        DashboardTestSupport.validate(DashboardTestSupport.connectivity());
    }

    /**
     * A signed-in user spends a few seconds (of the wall clock that the logger reads) on the dashboard, then
     * leaves; returns the shortest and longest stay in whole seconds that the clock allows.
     */
    private long[] visitDashBoard() throws Exception {
        // The four clock readings bracket the visit: opened to leaving is time surely spent on
        // screen, opening to left is the most it could be, both truncated to whole seconds.
        SignIn.asPhoneUser(server, "U1001");
        long opening = System.currentTimeMillis();
        ActivityController<DashBoard> dashBoard = Robolectric.buildActivity(DashBoard.class).setup();
        long opened = System.currentTimeMillis();
        // The condition is never true, so this passes the whole 2500 ms of wall time that the
        // logger measures.
        waitFor(() -> false, 2500);
        long leaving = System.currentTimeMillis();
        dashBoard.pause().stop().destroy();
        long left = System.currentTimeMillis();
        advance(200);
        // For example, a setup of 300 ms and a teardown of 100 ms give (2500) / 1000 = 2 and
        // (2900) / 1000 = 2, so a logged stay of 2 s passes.
        return new long[]{(leaving - opened) / 1000, (left - opening) / 1000};
    }

    private static WorkInfo.State uploader() {
        // State of the first work that DntScreens.work finds for "EventUploader"; get(0) throws
        // when there is none.
        return DntScreens.work(RuntimeEnvironment.getApplication(), "EventUploader").get(0).getState();
    }

    /**
     * The dashboard's master refresh, which the validated network lets run as well, has ended: a notice it posts
     * later would land in the next test's notifications (Robolectric keeps them in one static map).
     */
    private static boolean masterRefreshEnded() {
        // True once every MasterDownload work is finished, and also when there is no such work at
        // all.
        for (WorkInfo info : DntScreens.work(RuntimeEnvironment.getApplication(), "MasterDownload")) {
            if (!info.getState().isFinished()) return false;
        }
        return true;
    }

    @Test
    public void eachScreenShownLogsOneRowWithItsDuration() throws Exception {
        long[] stay = visitDashBoard();
        // Both the activity and the fragment it shows are expected to log a row of type Screen for
        // the signed-in user.
        for (String screen : new String[]{"DashBoard", "SwitchFragment"}) {
            EventLogger event = event(screen);
            assertEquals("Screen", event.getEventType());
            assertEquals("ravi.kumar", event.getCreatedBy());
            assertEquals("1", event.getLanguageId());
            assertEquals("0", event.getHours());
            // Minutes and seconds are stored as strings; "0" and "2" give 0 * 60 + 2 = 2 seconds,
            // which must fall within the bounds that visitDashBoard returned.
            long seconds = Long.parseLong(event.getMinutes()) * 60 + Long.parseLong(event.getSeconds());
            assertTrue(screen + " " + seconds + " s", seconds >= stay[0] && seconds <= stay[1]);
        }
    }

    @Test
    public void eventUploadSendsTheRowsAndDeletesThem() throws Exception {
        visitDashBoard();
        int logged = events().size();
        // At least the DashBoard and SwitchFragment rows must exist before the upload, or the
        // count compared below proves little.
        assertTrue(logged >= 2);

        networkValidated();
        // Waiting until the master refresh has also ended keeps its later notice out of the next
        // test's notifications.
        assertTrue(settle(() -> events().isEmpty() && masterRefreshEnded()));
        List<JsonObject> sent = server.events();
        // One uploaded event is expected for each logged row, and the table being empty shows the
        // rows were deleted after sending.
        assertEquals(logged, sent.size());
        assertTrue(sent.stream().anyMatch(e -> "DashBoard".equals(e.get("screenname").getAsString())
                && "Screen".equals(e.get("eventtype").getAsString()) && "ravi.kumar".equals(e.get("createdby").getAsString())));
    }

    @Test
    public void refusedUploadKeepsTheRows() throws Exception {
        visitDashBoard();
        int logged = events().size();
        // The server answers 500 to the logger upload, so the job should keep the rows.
        server.failStatus("AddMobileLoggerAsync", 500);

        networkValidated();
        // ENQUEUED after a request has reached the server means WorkManager is holding the job for
        // another try, not that it succeeded or gave up.
        assertTrue(settle(() -> !server.requests("AddMobileLoggerAsync").isEmpty()
                && uploader() == WorkInfo.State.ENQUEUED && masterRefreshEnded()));
        // The same number of rows remain, and the server recorded no events from the refused call.
        assertEquals(logged, events().size());
        assertTrue(server.events().isEmpty());
    }

    /** A push as the push service hands it over: the service is created, then given the message. */
    private static void push(String... keysAndValues) {
        // setupService runs the service's creation before the message arrives, and "from" is set
        // to the all-users topic.
        CustomFirebaseMessagingService service = Robolectric.setupService(CustomFirebaseMessagingService.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/MCDNT_A_PROD_All");
        // Arguments are read as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        // Lets work the service posted run before the caller checks the database or notifications.
        advance(200);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent opens(Notification notification) {
        // The intent saved in the notification's PendingIntent, that is, what tapping it would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static List<SupportModel> supportRows() {
        repo().getDaoSession().clearIdentityScopes();
        return repo().getDaoSession().getSupportModelDao().loadAll();
    }

    /**
     * Addressed to U1001, with messageId and supportId both SR7001; the test below expects SR7001
     * as the ticket number.
     */
    private static final String[] SUPPORT_REPLY = {"type", "Support", "userId", "U1001", "title", "Support desk",
            "message", "Please share the VIN.", "messageId", "SR7001", "supportId", "SR7001", "userName", "desk"};

    @Test
    public void supportPushSavesAReceivedMessageAndNotifies() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        push(SUPPORT_REPLY);

        SupportModel reply = supportRows().get(0);
        // RECEIVED marks the message as coming from the desk, and it starts unread.
        assertEquals(DeliveryStatus.RECEIVED, reply.getMessageType());
        assertEquals("U1001", reply.getUserId());
        assertEquals("Please share the VIN.", reply.getMessage());
        assertEquals("SR7001", reply.getTicketNo());
        assertFalse(reply.isRead());
        Notification notification = notifications().get(0);
        assertEquals("Support desk", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(DashBoard.class.getName(), opens(notification).getComponent().getClassName());
        // Tapping the notification opens DashBoard with GoToSupport set.
        assertTrue(opens(notification).getBooleanExtra("GoToSupport", false));
    }

    @Test
    public void pushIsIgnoredWhenSignedOutOrMeantForAnotherUser() throws Exception {
        // First signed out, then signed in as U1002 while the message names U1001; neither case
        // may save a row or post a notification.
        push(SUPPORT_REPLY);
        assertTrue(supportRows().isEmpty());

        SignIn.asPhoneUser(server, "U1002");
        push(SUPPORT_REPLY);
        assertTrue(supportRows().isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void cfmPushAddsANotificationThatTheOpenListShows() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // The list is already open before the push, so the check below needs the visible list to
        // pick up the new row after advance(300).
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        push("type", "CFM", "title", "Checklist", "message", "Submit the showroom checklist", "messageId", "N7001");

        NotificationModel row = repo().getDaoSession().getNotificationModelDao().loadAll().get(0);
        assertEquals("U1001", row.getCreatedBy());
        assertEquals("N7001", row.getMessageId());
        advance(300);
        assertTrue(visibleTexts(list).contains("Submit the showroom checklist"));
        // A CFM notification opens with GoToNotification set.
        assertTrue(opens(notifications().get(0)).getBooleanExtra("GoToNotification", false));
    }

    /** A signed-in dealer downloads a variant with its files (ADD) from the dashboard, as a user does. */
    private void downloadVariant(String model, String variant, String code) throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        networkValidated();
        // The search, model and variant lists are only used after the dashboard's MasterDownload
        // work has finished.
        assertTrue(settle(() -> DntScreens.finished(dashBoard, "MasterDownload")));
        dashBoard.findViewById(R.id.card_search_service).performClick();
        advance(300);
        row(dashBoard.findViewById(R.id.list), model).performClick();
        advance(300);
        // The variant row's action icon opens a popup; the latest popup's row showing the add
        // string starts the download, and the wait ends when the work named by the variant code
        // finishes.
        row(dashBoard.findViewById(R.id.model_list), variant).findViewById(R.id.variant_action_icon).performClick();
        advance(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row((ViewGroup) popup.getContentView(), dashBoard.getString(R.string.add)).performClick();
        assertTrue(settle(() -> DntScreens.finished(dashBoard, code)));
    }

    /** The child of the list that shows this text somewhere in it. */
    private static View row(ViewGroup list, String text) {
        // Runs pending work before scanning; only children the list currently holds are searched,
        // so a row not yet laid out is not found.
        advance(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (shows(child, text)) return child;
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares characters, so styled text matches too; the search goes depth
        // first through nested groups.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void dateUpdatePushPurgesThePcodeAndMarksTheVariantForUpdate() throws Exception {
        downloadVariant("Aster", "Aster Standard", "AS1");
        // The PC101 step ids and their downloaded files are collected before the push so the check
        // afterwards can confirm those files were removed.
        List<String> steps = new ArrayList<>();
        for (Step step : repo().getDaoSession().getStepsModelDao().queryBuilder()
                .where(StepsModelDao.Properties.PcodeId.eq("PC101")).list()) {
            steps.add(step.getStepId());
        }
        List<StepFilesModel> files = repo().getDaoSession().getStepFilesModelDao().queryBuilder()
                .where(StepFilesModelDao.Properties.StepId.in(steps), StepFilesModelDao.Properties.IsDownloaded.eq(true))
                .list();
        assertFalse(files.isEmpty());

        push("type", "DateUpdateNotification", "title", "Aster updated", "message", "P-code PC101 changed",
                "messageId", "N7002", "variantId", "V101", "modelId", "M100", "pcodeId", "PC101");

        repo().getDaoSession().clearIdentityScopes();
        // PC101 rows are gone while PC102 rows remain, so the purge touches only the named P-code.
        assertEquals(0, repo().getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.PcodeId.eq("PC101")).count());
        assertTrue(repo().getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.PcodeId.eq("PC102")).count() > 0);
        assertEquals(0, repo().getDaoSession().getOverViewModelDao().queryBuilder()
                .where(OverViewModelDao.Properties.PcodeId.eq("PC101")).count());
        assertEquals(0, repo().getDaoSession().getStepsModelDao().queryBuilder()
                .where(StepsModelDao.Properties.PcodeId.eq("PC101")).count());
        for (StepFilesModel file : files) {
            // Each path recorded before the push must no longer exist on disk.
            assertFalse(file.getFileDownloadedPath(), new File(file.getFileDownloadedPath()).exists());
        }
        // Each status row for V101 must be flagged for update with download status "2".
        for (VariantStatusModel status : repo().getDaoSession().getVariantStatusModelDao().queryBuilder()
                .where(VariantStatusModelDao.Properties.VariantId.eq("V101")).list()) {
            assertTrue(status.isUpdate());
            assertEquals("2", status.getDownloadStatus());
        }
        // The notification row keeps the variant it concerns.
        assertEquals("V101", repo().getDaoSession().getNotificationModelDao().loadAll().get(0).getVariantId());
    }

    @Test
    public void headOfficePushMarksTheDownloadedVariantForUpdate() throws Exception {
        downloadVariant("Aster", "Aster Standard", "AS1");
        push("type", "HOUser", "title", "Aster updated", "message", "Preview the changes",
                "messageId", "N7003", "variantId", "V101", "modelId", "M100");

        repo().getDaoSession().clearIdentityScopes();
        for (VariantStatusModel status : repo().getDaoSession().getVariantStatusModelDao().queryBuilder()
                .where(VariantStatusModelDao.Properties.VariantId.eq("V101")).list()) {
            // A head office push sets both the update and preview flags.
            assertTrue(status.isUpdate() && status.isPreview());
            assertEquals("2", status.getDownloadStatus());
        }
    }

    /** The activity that this one starts within the time, started as the system would. */
    private static Activity next(Activity from) {
        // landFrom decides which activity this one started; the assertion message names the
        // activity that failed to move on.
        Activity landed = landFrom(from);
        assertNotNull(from.getClass().getSimpleName() + " moved on", landed);
        return landed;
    }

    @Test
    public void phoneSignInSubscribesTheUsersTopicsAndSavesTheToken() {
        // Language preferences are seeded before the splash starts; listOfLanguageSelected holds
        // English and Hindi as JSON.
        repo().savePreference("languageSelected", "English");
        repo().savePreference("languageSelectedId", "1");
        repo().savePreference("languageCode", "en");
        repo().savePreference("listOfLanguageSelected", "[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\","
                + "\"key\":\"EN\"},{\"id\":\"2\",\"name\":\"Hindi\",\"code\":\"hi\",\"key\":\"HI\"}]");
        Activity activation = next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        ((EditText) activation.findViewById(R.id.contactInput)).setText("9000000001");
        activation.findViewById(R.id.button_submit).performClick();
        // Waits up to 10 s until the OTP field exists and the server has issued an OTP for the
        // number.
        assertTrue(waitFor(() -> activation.findViewById(R.id.otpInput) != null && server.otpFor("9000000001") != null, 10000));
        ((EditText) activation.findViewById(R.id.otpInput)).setText(server.otpFor("9000000001"));
        activation.findViewById(R.id.button_verify).performClick();
        assertTrue(next(activation) instanceof DashBoard);

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Set<String> topics = new HashSet<>(DateUtils.buildTopics(repo()));
        // The topics come from DateUtils.buildTopics and must include the all-users, Hindi
        // language, dealer role, user U1001 and dealer D1001 topics.
        assertTrue(topics.containsAll(List.of("MCDNT_A_PROD_All", "MCDNT_A_PROD_L_HI", "MCDNT_A_PROD_R_Dealer",
                "MCDNT_A_PROD_U_D_U1001", "MCDNT_A_PROD_D_D1001")));
        // Waits until the saved fireBaseToken preference equals FirebaseMessaging.TOKEN, then
        // requires the subscribed topics to be exactly the built set.
        assertTrue(waitFor(() -> FirebaseMessaging.TOKEN.equals(repo().getPreference("fireBaseToken")), 5000));
        assertEquals(topics, messaging.getSubscribedTopics());
    }

    @Test
    public void cacheClearBroadcastEmptiesTheFileCache() {
        Context context = RuntimeEnvironment.getApplication();
        // One cache entry is saved under the key folder-7 and read back before the clear.
        FileCache<FileCacheEntry> readMarks = new FileCache<>(context, "folder-7");
        readMarks.save("folder-7", List.of(new FileCacheEntry("F1", true, null, "manual.pdf")));
        assertEquals(1, readMarks.load("folder-7", FileCacheEntry.class).size());

        // An explicit broadcast to FileCountCacheClearWorker; afterwards load returns null rather
        // than an empty list.
        context.sendBroadcast(new Intent(context, FileCountCacheClearWorker.class));
        advance(100);
        assertNull(readMarks.load("folder-7", FileCacheEntry.class));
    }
}
