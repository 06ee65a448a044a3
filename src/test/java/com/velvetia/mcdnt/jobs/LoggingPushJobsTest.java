package com.velvetia.mcdnt.jobs;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.constraints.trackers.Trackers;

import com.google.gson.JsonObject;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.sync.DbSyncWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screen-time logging, event upload, push topics and intake, cache clear. */
@RunWith(RobolectricTestRunner.class)
public class LoggingPushJobsTest extends AppTestSupport {

    /** WorkManager keeps its constraint trackers in a static that outlives each test's application. */
    @BeforeClass
    public static void freshTrackers() {
        Trackers.setInstance(null);
    }

    @After
    public void forgetTrackers() {
        Trackers.setInstance(null);
    }

    private static DbSyncWriter repo() {
        return McdntApplication.appComponent.getServiceContainer().repository;
    }

    private static boolean settle(BooleanSupplier condition) {
        return waitFor(() -> {
            advance(200);
            return condition.getAsBoolean();
        }, 30000);
    }

    private static List<EventLogger> events() {
        repo().getDaoSession().clearIdentityScopes();
        return repo().getDaoSession().getEventLoggerDao().loadAll();
    }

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
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
        }
    }

    /**
     * A signed-in user spends a few seconds (of the wall clock that the logger reads) on the dashboard, then
     * leaves; returns the shortest and longest stay in whole seconds that the clock allows.
     */
    private long[] visitDashBoard() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        long opening = System.currentTimeMillis();
        ActivityController<DashBoard> dashBoard = Robolectric.buildActivity(DashBoard.class).setup();
        long opened = System.currentTimeMillis();
        waitFor(() -> false, 2500);
        long leaving = System.currentTimeMillis();
        dashBoard.pause().stop().destroy();
        long left = System.currentTimeMillis();
        advance(200);
        return new long[]{(leaving - opened) / 1000, (left - opening) / 1000};
    }

    private static WorkInfo.State uploader() {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("EventUploader").get();
            return infos.get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachScreenShownLogsOneRowWithItsDuration() throws Exception {
        long[] stay = visitDashBoard();
        for (String screen : new String[]{"DashBoard", "SwitchFragment"}) {
            EventLogger event = event(screen);
            assertEquals("Screen", event.getEventType());
            assertEquals("ravi.kumar", event.getCreatedBy());
            assertEquals("1", event.getLanguageId());
            assertEquals("0", event.getHours());
            long seconds = Long.parseLong(event.getMinutes()) * 60 + Long.parseLong(event.getSeconds());
            assertTrue(screen + " " + seconds + " s", seconds >= stay[0] && seconds <= stay[1]);
        }
    }

    @Test
    public void eventUploadSendsTheRowsAndDeletesThem() throws Exception {
        visitDashBoard();
        int logged = events().size();
        assertTrue(logged >= 2);

        networkValidated();
        assertTrue(settle(() -> events().isEmpty()));
        List<JsonObject> sent = server.events();
        assertEquals(logged, sent.size());
        assertTrue(sent.stream().anyMatch(e -> "DashBoard".equals(e.get("screenname").getAsString())
                && "Screen".equals(e.get("eventtype").getAsString()) && "ravi.kumar".equals(e.get("createdby").getAsString())));
    }

    @Test
    public void refusedUploadKeepsTheRows() throws Exception {
        visitDashBoard();
        int logged = events().size();
        server.failStatus("AddMobileLoggerAsync", 500);

        networkValidated();
        assertTrue(settle(() -> !server.requests("AddMobileLoggerAsync").isEmpty()
                && uploader() == WorkInfo.State.ENQUEUED));
        assertEquals(logged, events().size());
        assertTrue(server.events().isEmpty());
    }
}
