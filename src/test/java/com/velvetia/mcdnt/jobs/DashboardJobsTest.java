package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.NotificationActivity;
import com.velvetia.mcdnt.activity.activated.fragment.ModelSelectionFragment;
import com.velvetia.mcdnt.activity.activated.fragment.ReportsFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SettingFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SupportFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SwitchFragment;
import com.velvetia.mcdnt.activity.activated.fragment.VinDealerDetailsFragment;
import com.velvetia.mcdnt.activity.activation.SplashScreen;
import com.velvetia.mcdnt.firebase.CustomFirebaseMessagingService;
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.ServiceContainer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's own jobs as a signed-in user reaches them: the master refresh it starts, its tabs and
 * badges, the launch extras, and the language change from the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest extends AppTestSupport {

    /** WorkManager (API 26+) runs CONNECTED work only on a validated network; Robolectric's default one is not. */
    @Before
    public void validatedNetwork() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), caps);
        // WorkManager may already track the network (the app queues its event upload at start): tell it.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity()).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity().getActiveNetwork(), caps);
        }
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static ServiceContainer app() {
        return McdntApplication.appComponent.getServiceContainer();
    }

    static List<WorkInfo> work(String uniqueName) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(uniqueName).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the queued unique work run to its end and returns the state of its last request. */
    static WorkInfo.State runWork(String uniqueName) {
        assertTrue(uniqueName + " finished", waitFor(() -> {
            advance(200);
            List<WorkInfo> infos = work(uniqueName);
            return !infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished();
        }, 30000));
        List<WorkInfo> infos = work(uniqueName);
        return infos.get(infos.size() - 1).getState();
    }

    static DashBoard dashboard(Intent intent) {
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class, intent).setup().get();
        advance(200);
        return dashboard;
    }

    static Fragment shown(DashBoard dashboard) {
        advance(200);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void tapTab(DashBoard dashboard, int id) {
        dashboard.findViewById(R.id.navigation).findViewById(id).performClick();
        advance(200);
    }

    private static int receiverCount(String action, AtomicInteger count) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(action));
        return count.get();
    }

    /** A push message as Firebase hands it to the app's messaging service. */
    static void push(String type, String messageId, String message) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("messageId", messageId);
        data.putString("title", "Notice " + messageId);
        data.putString("message", message);
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        advance(200);
    }

    @Test
    public void dashboardStartDownloadsMasterData() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        AtomicInteger reloads = new AtomicInteger();
        receiverCount("ReloadData", reloads);

        dashboard(new Intent());
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("MasterDownload"));

        StubServer.RecordedRequest request = server.requests("GetAllModelVariantAsync").get(0);
        assertEquals("N", request.param("type"));
        assertNull(request.param("fromdate"));
        assertEquals(3, app().repository.getDaoSession().getVariantModelDao().loadAll().size());
        assertEquals("D1001", app().repository.getDaoSession().getDealerModelDao().loadAll().get(0).getDealerCode());
        assertFalse(app().repository.getModelSyncDate("U1001").isEmpty());
        assertEquals(StubServer.DEV_STORAGE, app().repository.findBlobConfig("U1001").getAccountKey());
        assertEquals("Your warranty claim has been approved.",
                app().repository.getDaoSession().getSupportModelDao().loadAll().get(0).getMessage());
        // The model images and the help PDF are fetched from the stub's files.
        for (Variant variant : app().repository.getDaoSession().getVariantModelDao().loadAll()) {
            assertTrue(new File(variant.getModelImageDownloadPath()).isFile());
        }
        HelpConfig help = app().repository.getDaoSession().getHelpConfigDao().loadAll().get(0);
        assertTrue(help.isDownloaded() && new File(help.getDownloadedPath()).length() > 0);
        assertTrue(reloads.get() > 0);
    }

    @Test
    public void secondStartRefreshesFromTheStoredSyncDate() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        dashboard(new Intent());
        runWork("MasterDownload");
        String syncDate = app().repository.getModelSyncDate("U1001");

        dashboard(new Intent());
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("MasterIncrementalDownload"));
        List<StubServer.RecordedRequest> requests = server.requests("GetAllModelVariantAsync");
        assertEquals(2, requests.size());
        assertEquals(syncDate, requests.get(1).param("fromdate"));
    }

    @Test
    public void failedRefreshNotifiesTheServersMessage() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        server.failStatus("GetAllModelVariantAsync", 500);
        AtomicInteger reloads = new AtomicInteger();
        receiverCount("ReloadData", reloads);

        dashboard(new Intent());
        assertEquals(WorkInfo.State.FAILED, runWork("MasterDownload"));

        assertEquals(0, app().repository.getDaoSession().getVariantModelDao().loadAll().size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        String body = shadowOf(notifications.get(0)).getContentText().toString();
        assertFalse(body.isEmpty());
        assertTrue(reloads.get() > 0);
    }

    @Test
    public void withoutNetworkNoRefreshIsQueued() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        DashBoard dashboard = dashboard(new Intent());

        assertEquals(dashboard.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(work("MasterDownload").isEmpty());
        assertTrue(server.requests("GetAllModelVariantAsync").isEmpty());
    }

    @Test
    public void tabsOpenTheirScreensAndBadgesCountUnread() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = dashboard(new Intent());
        assertTrue(shown(dashboard) instanceof SwitchFragment);
        runWork("MasterDownload");
        advance(200);

        // The support reply that came with the master data, unread.
        View supportTab = dashboard.findViewById(R.id.navigation).findViewById(R.id.navigation_support);
        assertEquals("1", ((TextView) supportTab.findViewById(R.id.badge_count)).getText().toString());
        // A pushed notification, unread.
        push("CFM", "N1", "Your checklist is due.");
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        TextView count = toolbar.getMenu().findItem(R.id.notification_icon).getActionView().findViewById(R.id.notification_number);
        assertEquals("1", count.getText().toString());

        tapTab(dashboard, R.id.navigation_settings);
        assertTrue(shown(dashboard) instanceof SettingFragment);
        tapTab(dashboard, R.id.navigation_reports);
        assertTrue(shown(dashboard) instanceof ReportsFragment);
        tapTab(dashboard, R.id.navigation_support);
        assertTrue(shown(dashboard) instanceof SupportFragment);
        tapTab(dashboard, R.id.navigation_fvd);
        assertTrue(shown(dashboard) instanceof SwitchFragment);
    }

    @Test
    public void launchExtrasOpenTheirScreens() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        assertTrue(shown(dashboard(new Intent().putExtra("DntMode", true))) instanceof ModelSelectionFragment);
        assertTrue(shown(dashboard(new Intent().putExtra("FfrMode", true))) instanceof VinDealerDetailsFragment);
        assertTrue(shown(dashboard(new Intent().putExtra("GoToSupport", true))) instanceof SupportFragment);
        Activity next = startNext(dashboard(new Intent().putExtra("GoToNotification", true)));
        assertTrue(next instanceof NotificationActivity);
    }

    @Test
    public void languageFromToolbarRestartsTheAppInThatLanguage() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = dashboard(new Intent());

        shadowOf(dashboard).clickMenuItem(R.id.action_language);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        advance(200);

        assertEquals("Hindi", app().repository.getPreference("languageSelected"));
        assertEquals("2", app().repository.getPreference("languageSelectedId"));
        assertEquals("hi", app().repository.getPreference("languageCode"));
        assertTrue(dashboard.isFinishing());
        Activity splash = startNext(dashboard);
        assertTrue(splash instanceof SplashScreen);
        assertEquals("hi", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
