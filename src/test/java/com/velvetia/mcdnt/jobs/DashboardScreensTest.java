/*
 * Opens the screens reachable from the dashboard under Robolectric and checks them: the role
 * cards, the notification list and the settings rows. Each test signs in a user and opens the
 * dashboard, either directly or through settings(), which also taps the settings tab. It then taps
 * cards or dialog rows through tapCard and pickInLatestDialog, which advance the clock 200 ms
 * after each action. Results are read from the fragment or activity shown, from the repository's
 * tables, and from logged(), which looks for a usage event both in the local EventLogger table and
 * among the events the server has received.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.AboutActivity;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.NotificationActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.PDFViewActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.PrivacyPolicyActivity;
import com.velvetia.mcdnt.activity.activated.fragment.HoUserFragment;
import com.velvetia.mcdnt.activity.activated.fragment.ModelSelectionFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SupportFragment;
import com.velvetia.mcdnt.activity.activated.fragment.VinDealerDetailsFragment;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.transaction.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;

import app.cfm.CfmFragment;
import erepo.ERepoFolderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a signed-in user opens from the dashboard: the role cards, the notification list and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest extends DashboardTestSupport {

    /**
     * visibleCards returns cards in this order, so every expected list below must keep the same
     * order.
     */
    private static final int[] CARDS = {R.id.card_search_service, R.id.card_da_list, R.id.card_approved_dealers_list,
            R.id.card_tech_registration, R.id.card_ho_repot};

    /**
     * Keeps only the cards whose visibility is VISIBLE; an expected list such as [search, tech
     * registration] therefore means the other three cards are hidden or gone.
     */
    private static List<Integer> visibleCards(DashBoard dashboard) {
        List<Integer> visible = new ArrayList<>();
        for (int card : CARDS) {
            if (dashboard.findViewById(card).getVisibility() == View.VISIBLE) visible.add(card);
        }
        return visible;
    }

    /** The event stays in the EventLogger table until the periodic upload sends it to the server. */
    private boolean logged(String eventType) {
        for (EventLogger event : app().repository.getDaoSession().getEventLoggerDao().loadAll()) {
            if (eventType.equals(event.getEventType())) return true;
        }
        for (JsonObject event : server.events()) {
            if (event.toString().contains('"' + eventType + '"')) return true;
        }
        return false;
    }

    /**
     * Also used for the settings rows (cv_theme, cv_font and others), not only the role cards.
     */
    private static void tapCard(DashBoard dashboard, int card) {
        dashboard.findViewById(card).performClick();
        advance(200);
    }

    /**
     * row is the position in the list of the most recent AlertDialog; the same value is passed as
     * both position and id.
     */
    private static void pickInLatestDialog(int row) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        advance(200);
    }

    private static DashBoard settings() {
        DashBoard dashboard = dashboard(new Intent());
        tapTab(dashboard, R.id.navigation_settings);
        return dashboard;
    }

    @Test
    public void dealerCardsOpenTheirScreensAndLogTheClick() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = dashboard(new Intent());
        runWork("MasterDownload");
        assertEquals(Arrays.asList(R.id.card_search_service, R.id.card_da_list, R.id.card_approved_dealers_list,
                R.id.card_tech_registration), visibleCards(dashboard));

        // The three arrays run in parallel: index i pairs a card with the screen it opens and the
        // event it logs, for example index 1 pairs card_da_list, VinDealerDetailsFragment and "FFR
        // Clicked".
        int[] cards = {R.id.card_search_service, R.id.card_da_list, R.id.card_approved_dealers_list, R.id.card_tech_registration};
        Class<?>[] screens = {ModelSelectionFragment.class, VinDealerDetailsFragment.class, CfmFragment.class, ERepoFolderFragment.class};
        String[] events = {"DNT Clicked", "FFR Clicked", "Cfm Clicked", "ERepo Clicked"};
        for (int i = 0; i < cards.length; i++) {
            tapCard(dashboard, cards[i]);
            assertTrue(events[i], screens[i].isInstance(shown(dashboard)));
            assertTrue(events[i], logged(events[i]));
            // Going back returns to the card grid before the next card is tapped.
            dashboard.onBackPressed();
            advance(200);
        }
    }

    @Test
    public void eachRoleSeesItsCards() throws Exception {
        // User U1003 sees only the HO card, which opens HoUserFragment and logs "Preview Clicked".
        SignIn.asPhoneUser(server, "U1003");
        DashBoard ho = dashboard(new Intent());
        assertEquals(Collections.singletonList(R.id.card_ho_repot), visibleCards(ho));
        tapCard(ho, R.id.card_ho_repot);
        assertTrue(shown(ho) instanceof HoUserFragment);
        assertTrue(logged("Preview Clicked"));

        // Signing in again as another user and opening a new dashboard shows that user's cards:
        // two for U1002 and one for U1005.
        SignIn.asPhoneUser(server, "U1002");
        assertEquals(Arrays.asList(R.id.card_search_service, R.id.card_tech_registration),
                visibleCards(dashboard(new Intent())));
        SignIn.asPhoneUser(server, "U1005");
        assertEquals(Collections.singletonList(R.id.card_tech_registration), visibleCards(dashboard(new Intent())));
    }

    @Test
    public void dealerCardWithoutAnActiveDealerShowsTheError() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // With the master download failing, no dealer is stored, which the test expects to make
        // the DA list card show the "no dealer found" message.
        server.failStatus("GetAllModelVariantAsync", 500);
        DashBoard dashboard = dashboard(new Intent());
        runWork("MasterDownload");

        tapCard(dashboard, R.id.card_da_list);

        assertTrue(visibleTexts(dashboard).contains(dashboard.getString(R.string.search_dealer_no_dealer_found)));
        assertFalse(shown(dashboard) instanceof VinDealerDetailsFragment);
        // When the card is refused, no FFR click is logged, either locally or on the server.
        assertFalse(logged("FFR Clicked"));
    }

    @Test
    public void notificationsAreListedMarkedReadAndCleared() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = dashboard(new Intent());
        push("CFM", "N1", "Your checklist is due.");
        push("CFM", "N2", "Your checklist was approved.");

        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // The notification icon is a custom action view, so the click goes to that view rather
        // than through the menu item.
        toolbar.getMenu().findItem(R.id.notification_icon).getActionView().performClick();
        NotificationActivity list = (NotificationActivity) startNext(dashboard);
        advance(200);
        assertTrue(visibleTexts(list).contains("Your checklist is due."));
        assertTrue(visibleTexts(list).contains("Your checklist was approved."));

        // Leaving the list marks every stored notification as read.
        list.onBackPressed();
        for (NotificationModel notification : app().repository.getDaoSession().getNotificationModelDao().loadAll()) {
            assertTrue(notification.isRead());
        }

        // Another user of the same device keeps his notification.
        NotificationModel others = new NotificationModel();
        others.setCreatedBy("U1002");
        others.setMessageId("N3");
        app().repository.getDaoSession().getNotificationModelDao().insert(others);
        toolbar.getMenu().findItem(R.id.notification_icon).getActionView().performClick();
        list = (NotificationActivity) startNext(dashboard);
        // After "clear all", only U1002's row remains in the table and the list's adapter is
        // empty.
        shadowOf(list).clickMenuItem(R.id.clear_all_action);
        advance(200);
        assertEquals("U1002", app().repository.getDaoSession().getNotificationModelDao().loadAll().get(0).getCreatedBy());
        assertEquals(1, app().repository.getDaoSession().getNotificationModelDao().count());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void themeAndFontChoicesAreSavedAndApplied() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = settings();

        tapCard(dashboard, R.id.cv_theme);
        // Row 1 of the theme dialog is dark mode; the dashboard then restarts with MODE_NIGHT_YES
        // as the default.
        pickInLatestDialog(1);
        assertEquals(dashboard.getString(R.string.dark), ((TextView) dashboard.findViewById(R.id.theme_text)).getText().toString());
        // The theme change starts a new DashBoard, and the font check runs on that new instance.
        DashBoard restarted = (DashBoard) startNext(dashboard);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        tapTab(restarted, R.id.navigation_settings);
        tapCard(restarted, R.id.cv_font);
        // Row 2 of the font dialog is the large size; the next activity's theme resolves
        // textAppearance to FontStyle_Large_Text.
        pickInLatestDialog(2);
        assertEquals(restarted.getString(R.string.large), ((TextView) restarted.findViewById(R.id.font_size_text)).getText().toString());
        Activity again = startNext(restarted);
        TypedValue textAppearance = new TypedValue();
        again.getTheme().resolveAttribute(android.R.attr.textAppearance, textAppearance, true);
        assertEquals(R.style.FontStyle_Large_Text, textAppearance.resourceId);
    }

    @Test
    public void helpOpensTheDownloadedHelpPdf() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = settings();
        // The download runs after the settings screen is open, so the help config row and its PDF
        // exist before the tap.
        runWork("MasterDownload");

        tapCard(dashboard, R.id.cv_help_support);

        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), opened.getComponent().getClassName());
        HelpConfig help = app().repository.getDaoSession().getHelpConfigDao().loadAll().get(0);
        // The PDF viewer receives the stored downloaded path in the "PdfUrl" extra.
        assertEquals(help.getDownloadedPath(), opened.getStringExtra("PdfUrl"));
    }

    @Test
    public void helpWithoutADownloadedPdfSaysSo() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // A failed master download leaves no downloaded help PDF, so the tap shows the
        // no_models_downloaded toast and starts no activity.
        server.failStatus("GetAllModelVariantAsync", 500);
        DashBoard dashboard = settings();
        runWork("MasterDownload");

        tapCard(dashboard, R.id.cv_help_support);

        assertEquals(dashboard.getString(R.string.no_models_downloaded), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void privacyAboutAndContactUsOpenTheirScreens() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = settings();

        tapCard(dashboard, R.id.cv_privacy_terms);
        assertTrue(startNext(dashboard) instanceof PrivacyPolicyActivity);
        tapCard(dashboard, R.id.cv_about);
        assertTrue(startNext(dashboard) instanceof AboutActivity);
        tapCard(dashboard, R.id.cv_contactus);
        // Contact us stays inside the dashboard and shows SupportFragment, while privacy and about
        // start their own activities.
        assertTrue(shown(dashboard) instanceof SupportFragment);
    }
}
