/*
 * Drives the dashboard under Robolectric. Each test signs in a phone user against the StubServer
 * and opens the dashboard with an Intent, then runs the queued work, taps tabs or clicks menu
 * items. It then checks the repository's tables, the requests the server recorded, the
 * notifications, the toasts and the fragment shown. The first three tests follow the master
 * download through three cases: a full fetch, an incremental fetch from the stored sync date, and
 * a fetch the server answers with status 500. The rest cover a missing network, tab badges, launch
 * extras and the language dialog.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.WorkInfo;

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
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.master.Variant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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
public class DashboardJobsTest extends DashboardTestSupport {

    @Test
    public void dashboardStartDownloadsMasterData() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // The counter is set up before the dashboard starts, so a ReloadData broadcast sent while
        // the work runs is still counted.
        AtomicInteger reloads = countBroadcasts("ReloadData");

        dashboard(new Intent());
        // Opening the dashboard does not finish the download by itself: runWork runs the work
        // named MasterDownload and returns its final WorkInfo state.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("MasterDownload"));

        StubServer.RecordedRequest request = server.requests("GetAllModelVariantAsync").get(0);
        // A first start has no sync date stored, so the request asks for type "N" and sends no
        // fromdate; the next test checks the case where a date is stored.
        assertEquals("N", request.param("type"));
        assertNull(request.param("fromdate"));
        assertEquals(5, app().repository.getDaoSession().getVariantModelDao().loadAll().size());
        // One status row per variant and chosen language (English, Hindi).
        assertEquals(10, app().repository.getDaoSession().getVariantStatusModelDao().loadAll().size());
        // The same download run also stores the dealer, the sync date for U1001, the blob config
        // and the support messages.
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
        // At least one ReloadData broadcast is expected after a successful run; the failure test
        // expects one too.
        assertTrue(reloads.get() > 0);
    }

    @Test
    public void secondStartRefreshesFromTheStoredSyncDate() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // The first start runs MasterDownload so that a sync date for U1001 is stored before the
        // second start.
        DashBoard first = dashboard(new Intent());
        runWork("MasterDownload");
        String syncDate = app().repository.getModelSyncDate("U1001");
        // Downloads Aster Standard so that a downloaded variant exists whose server copy can
        // change.
        DntScreens.download(first, "Aster", "Aster Standard", "AS1", R.string.add);
        // Changes V101 on the stub after the sync date was stored; the row checks below expect
        // Aster Standard to be the variant that is flagged.
        server.touchVariant("V101");

        DashBoard second = dashboard(new Intent());
        // With a sync date present, the second start runs MasterIncrementalDownload rather than
        // MasterDownload.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("MasterIncrementalDownload"));
        List<StubServer.RecordedRequest> requests = server.requests("GetAllModelVariantAsync");
        assertEquals(2, requests.size());
        // The second request carries the stored date as fromdate, so only changes after the last
        // sync are asked for; for example, the date saved by the first run is sent back unchanged.
        assertEquals(syncDate, requests.get(1).param("fromdate"));
        // The downloaded variant that the server changed is flagged, and offered for download again.
        DntScreens.openModel(second, "Aster");
        View row = DntScreens.row(second.findViewById(R.id.model_list), "Aster Standard");
        assertNotNull(DntScreens.withText(row, second.getString(R.string.variant_status_update_available)));
        assertTrue(row.findViewById(R.id.variant_action_icon).isEnabled());
    }

    @Test
    public void failedRefreshNotifiesTheServersMessage() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // Every GetAllModelVariantAsync call now fails with 500, so no master data reaches the
        // tables.
        server.failStatus("GetAllModelVariantAsync", 500);
        AtomicInteger reloads = countBroadcasts("ReloadData");

        dashboard(new Intent());
        assertEquals(WorkInfo.State.FAILED, runWork("MasterDownload"));

        assertEquals(0, app().repository.getDaoSession().getVariantModelDao().loadAll().size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // Exactly one notification is raised, and its text is the failure message the stub
        // returns, not a fixed app string.
        assertEquals("Failure set by the test", shadowOf(notifications.get(0)).getContentText().toString());
        // ReloadData is still broadcast after a failed run.
        assertTrue(reloads.get() > 0);
    }

    @Test
    public void withoutNetworkNoRefreshIsQueued() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // Marks the active Wi-Fi network as disconnected before the dashboard starts, so the
        // start-up network check fails.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        DashBoard dashboard = dashboard(new Intent());

        assertEquals(dashboard.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        // Besides the toast, no MasterDownload work is queued and the server receives no request.
        assertTrue(work("MasterDownload").isEmpty());
        assertTrue(server.requests("GetAllModelVariantAsync").isEmpty());
    }

    @Test
    public void tabsOpenTheirScreensAndBadgesCountUnread() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = dashboard(new Intent());
        // SwitchFragment is shown before any tab is tapped and is also where the fvd tab leads
        // back.
        assertTrue(shown(dashboard) instanceof SwitchFragment);
        runWork("MasterDownload");
        // advance(200) follows the work so that UI updates posted after the download have run
        // before the badges are read.
        advance(200);

        // The support reply that came with the master data, unread.
        View supportTab = dashboard.findViewById(R.id.navigation).findViewById(R.id.navigation_support);
        // The badge reads "1" because the master data brought one unread support message.
        assertEquals("1", ((TextView) supportTab.findViewById(R.id.badge_count)).getText().toString());
        // A pushed notification, unread.
        push("CFM", "N1", "Your checklist is due.");
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        TextView count = toolbar.getMenu().findItem(R.id.notification_icon).getActionView().findViewById(R.id.notification_number);
        // The toolbar's notification count rises to "1" after a single push.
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
        // Row 1 of the language dialog is Hindi, which the test expects to be stored as id "2" and
        // code "hi".
        dialog.getListView().performItemClick(null, 1, 1);
        advance(200);

        assertEquals("Hindi", app().repository.getPreference("languageSelected"));
        assertEquals("2", app().repository.getPreference("languageSelectedId"));
        assertEquals("hi", app().repository.getPreference("languageCode"));
        // Changing the language finishes the dashboard and starts SplashScreen, whose
        // configuration already uses the "hi" locale.
        assertTrue(dashboard.isFinishing());
        Activity splash = startNext(dashboard);
        assertTrue(splash instanceof SplashScreen);
        assertEquals("hi", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
