/*
 * Robolectric tests that drive the browsing of a downloaded variant through the real screens,
 * against the stub server. Each test opens the dashboard for a user and downloads a variant's data
 * as a preview. It then opens SwitchActivity from the intent the dashboard started, clicks rows
 * and reads the RecyclerViews. Each click or text change is followed by advance(...) before
 * anything is read. The variant choice and the downloaded rows live outside any one screen, so a
 * SwitchActivity built with no intent still shows the same variant. Item downloads are checked
 * through greenDAO queries after the session's identity scopes are cleared.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.SwitchActivity;
import com.velvetia.mcdnt.activity.activated.steps.OverviewActivity;
import com.velvetia.mcdnt.activity.activated.steps.PreChecksActivity;
import com.velvetia.mcdnt.activity.activated.steps.StepActivity;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.velvetia.mcdnt.jobs.DntScreens.dashboard;
import static com.velvetia.mcdnt.jobs.DntScreens.download;
import static com.velvetia.mcdnt.jobs.DntScreens.repo;
import static com.velvetia.mcdnt.jobs.DntScreens.row;
import static com.velvetia.mcdnt.jobs.DntScreens.rowTitles;
import static com.velvetia.mcdnt.jobs.DntScreens.runWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DNT: a downloaded variant opened, searched, its items routed, one item's files, the p-code overview, HO preview. */
@RunWith(RobolectricTestRunner.class)
public class DntBrowseTest extends AppTestSupport {

    /** Downloads the variant's data (PREVIEW PDF, no files) and opens it from its row. */
    private SwitchActivity openVariant(String model, String variant, String code) throws Exception {
        // Most tests only need the activity; the controller form exists for the test that drives
        // the first screen's lifecycle to destroy itself.
        return openVariantScreen(model, variant, code).get();
    }

    private ActivityController<SwitchActivity> openVariantScreen(String model, String variant, String code) throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        // The preview choice stores the variant's lists but fetches no step files, which is why
        // the item rows still carry their download icons in later tests.
        download(dashboard, model, variant, code, R.string.pdf_preview);
        row(dashboard.findViewById(R.id.model_list), variant).performClick();
        advance(300);
        // Under Robolectric the dashboard's startActivity only records the intent; it is replayed
        // here so SwitchActivity gets the extras exactly as the dashboard sent them.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(SwitchActivity.class.getName()));
        // setup() runs create, start, resume and makes the activity visible, so the lists are
        // bound before any row is looked up.
        ActivityController<SwitchActivity> screen = Robolectric.buildActivity(SwitchActivity.class, next).setup();
        advance(300);
        return screen;
    }

    /**
     * Called right after a row click; the type of the returned activity tells which route the
     * click took.
     */
    private static Activity open(Activity from) {
        Activity next = startNext(from);
        assertNotNull("a screen opened", next);
        advance(300);
        return next;
    }

    private static RecyclerView pcodes(Activity activity) {
        return activity.findViewById(R.id.rv_document);
    }

    private static RecyclerView symptoms(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * et_d is the search field; the text filters only the tab that is currently visible, as the
     * first test shows.
     */
    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_d)).setText(text);
        advance(300);
    }

    /**
     * Index 1 is the symptom tab; the first test searches p-codes without selecting a tab, so the
     * p-code tab is the one shown by default.
     */
    private static void symptomTab(Activity activity) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        advance(300);
    }

    @Test
    public void openedVariantListsItsItemsAndSearchFiltersTheVisibleTab() throws Exception {
        SwitchActivity screen = openVariant("Aster", "Aster Standard", "AS1");
        assertTrue(visibleTexts(screen).contains("Aster Standard"));
        // Order is checked as well as content: P0122 comes before P0031 on this screen.
        assertEquals(List.of("P0122", "P0031"), rowTitles(pcodes(screen), R.id.pcode_title));
        assertEquals(List.of("Headlamp not working", "Engine does not start"), rowTitles(symptoms(screen), R.id.symptom_title));

        // With the p-code tab visible, "0031" narrows the p-codes to one row while both symptoms
        // stay listed.
        search(screen, "0031");
        assertEquals(List.of("P0031"), rowTitles(pcodes(screen), R.id.pcode_title));
        assertEquals(2, rowTitles(symptoms(screen), R.id.symptom_title).size());

        symptomTab(screen);
        // Lower-case "head" matches "Headlamp not working", so the symptom search ignores case.
        search(screen, "head");
        assertEquals(List.of("Headlamp not working"), rowTitles(symptoms(screen), R.id.symptom_title));
    }

    @Test
    public void choosingAnItemRoutesToPreChecksStepsOrTheNoStepsMessage() throws Exception {
        SwitchActivity screen = openVariant("Aster", "Aster Standard", "AS1");
        // P0122 goes straight to StepActivity, while P0031 opens its pre-checks first.
        row(pcodes(screen), "P0122").performClick();
        assertTrue(open(screen) instanceof StepActivity);
        row(pcodes(screen), "P0031").performClick();
        assertTrue(open(screen) instanceof PreChecksActivity);

        // Built without an intent, this second SwitchActivity still lists the same variant's rows,
        // so the open variant is kept somewhere other than the intent.
        SwitchActivity again = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        advance(300);
        symptomTab(again);
        row(symptoms(again), "Headlamp not working").performClick();
        // This symptom has no steps: the click only raises a toast and starts no screen.
        assertEquals(screen.getString(R.string.string_no_steps), ShadowToast.getTextOfLatestToast());
        row(symptoms(again), "Engine does not start").performClick();
        assertTrue(open(again) instanceof PreChecksActivity);
    }

    @Test
    public void variantWithoutDataDoesNotOpen() throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        // Aster Sport has not been downloaded in this test, so its row shows files_Not_Available
        // instead of opening.
        DntScreens.openModel(dashboard, "Aster");
        row(dashboard.findViewById(R.id.model_list), "Aster Sport").performClick();
        advance(300);
        assertTrue(visibleTexts(dashboard).contains(dashboard.getString(R.string.files_Not_Available)));
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void pcodeWithoutPreChecksOpensTheSteps() throws Exception {
        // Aster Sport is downloaded first here under its own code, AS2, before its row is opened.
        SwitchActivity screen = openVariant("Aster", "Aster Sport", "AS2");
        row(pcodes(screen), "P0562").performClick();
        Activity steps = open(screen);
        assertTrue(steps instanceof StepActivity);
        // With false as the default, the check passes only if isMasterStep is present and true.
        assertTrue(steps.getIntent().getBooleanExtra("isMasterStep", false));
    }

    @Test
    public void oneItemsFilesAreDownloadedAndItsRowShowsIt() throws Exception {
        // A first visit filters both lists, then goes back to the dashboard: the system ends the screen.
        ActivityController<SwitchActivity> first = openVariantScreen("Aster", "Aster Standard", "AS1");
        search(first.get(), "0031");
        symptomTab(first.get());
        search(first.get(), "head");
        first.get().onBackPressed();
        // Pausing, stopping and destroying by hand does what the system would do after back, so
        // the next screen starts after a destroyed one.
        first.pause().stop().destroy();

        SwitchActivity screen = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        advance(300);
        // Shown second (rows whose files are all there come first) while it was saved first: the answer must reach
        // the row as shown.
        View pcode = row(pcodes(screen), "P0031");
        pcode.findViewById(R.id.pcode_download_icon).performClick();
        // Item downloads run as unique work named after the variant id V101, whereas whole-variant
        // downloads use the variant code, such as AS1.
        assertTrue(runWork(screen, "V101"));
        advance(300);

        // ST101 to ST103 are the steps expected under P0031; every file that is not a video must
        // be flagged downloaded and exist on disk.
        for (StepFilesModel file : repo().getDaoSession().getStepFilesModelDao().queryBuilder()
                .where(StepFilesModelDao.Properties.StepId.in("ST101", "ST102", "ST103")).list()) {
            if (file.getAttachmentType() != enums.AttachmentType.VIDEO) {
                assertTrue(file.getAttachmentPath(), file.isDownloaded() && new File(file.getFileDownloadedPath()).isFile());
            }
        }
        // greenDAO's identity scope would return the entities it already cached; clearing it makes
        // the query read what the worker wrote.
        repo().getDaoSession().clearIdentityScopes();
        for (com.velvetia.mcdnt.model.db.master.PCodeModel model : repo().getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.PcodeId.eq("PC101"), PCodeModelDao.Properties.LanguageId.eq("1")).list()) {
            // "2" is an item's done state; right after a preview download the same PC101 row reads
            // "0" in DntJobsTest.
            assertEquals("2", model.getDownloadStatus());
        }
        // The row is looked up again after the list rebinds, because the earlier View may no
        // longer be the one on screen.
        pcode = row(pcodes(screen), "P0031");
        assertEquals(View.GONE, pcode.findViewById(R.id.pcode_download_icon).getVisibility());
        assertEquals(View.GONE, pcode.findViewById(R.id.pcode_loader).getVisibility());

        symptomTab(screen);
        // The symptom row has its own download icon, and its download goes through the same V101
        // unique work.
        row(symptoms(screen), "Engine does not start").findViewById(R.id.symptom_download_icon).performClick();
        assertTrue(runWork(screen, "V101"));
        advance(300);
        repo().getDaoSession().clearIdentityScopes();
        assertEquals("2", repo().getDaoSession().getSymptomModelDao().queryBuilder()
                .where(SymptomModelDao.Properties.SymptomId.eq("SY101"), SymptomModelDao.Properties.LanguageId.eq("1"))
                .unique().getDownloadStatus());
        assertEquals(View.GONE, row(symptoms(screen), "Engine does not start")
                .findViewById(R.id.symptom_download_icon).getVisibility());
    }

    @Test
    public void failedItemDownloadPutsBackItsOwnRowOnly() throws Exception {
        SwitchActivity screen = openVariant("Aster", "Aster Standard", "AS1");
        // With the server stopped, every request of the item download fails.
        server.stop();
        row(pcodes(screen), "P0031").findViewById(R.id.pcode_download_icon).performClick();
        assertTrue(runWork(screen, "V101"));
        advance(300);

        // Only the tapped row gets its download icon back; P0122's row stays without one.
        assertEquals(View.VISIBLE, row(pcodes(screen), "P0031").findViewById(R.id.pcode_download_icon).getVisibility());
        assertEquals(View.GONE, row(pcodes(screen), "P0122").findViewById(R.id.pcode_download_icon).getVisibility());
        repo().getDaoSession().clearIdentityScopes();
        // PC102, the row that was not tapped, still reads "2" after the other item's failure.
        assertEquals("2", repo().getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.PcodeId.eq("PC102"), PCodeModelDao.Properties.LanguageId.eq("1"))
                .unique().getDownloadStatus());
    }

    @Test
    public void pcodeOverviewShowsItsRowsOrTheNoDataMessage() throws Exception {
        SwitchActivity screen = openVariant("Aster", "Aster Standard", "AS1");
        // P0122 has no overview data, so tapping its image only raises str_no_data_found.
        row(pcodes(screen), "P0122").findViewById(R.id.pcode_image).performClick();
        assertEquals(screen.getString(R.string.str_no_data_found), ShadowToast.getTextOfLatestToast());

        row(pcodes(screen), "P0031").findViewById(R.id.pcode_image).performClick();
        Activity overview = open(screen);
        assertTrue(overview instanceof OverviewActivity);
        List<String> texts = visibleTexts(overview);
        // The whole list of texts is the failure message, so a miss shows everything that was on
        // screen.
        assertTrue(texts.toString(), texts.contains("P0031"));
        assertTrue(texts.toString(), texts.contains("Description"));
        assertTrue(texts.toString(), texts.contains("Possible causes"));
    }

    @Test
    public void hoPreviewListsVariantsByStatusDownloadsAndOpensOne() throws Exception {
        // U1003 is the user whose dashboard has card_ho_repot; its list holds the single variant
        // Borealis Disc.
        DashBoard dashboard = dashboard(server, "U1003");
        dashboard.findViewById(R.id.card_ho_repot).performClick();
        advance(300);
        RecyclerView list = dashboard.findViewById(R.id.list);
        assertEquals(List.of("Borealis Disc"), rowTitles(list, R.id.txtTitle));
        // Before the download the status reads old_variant; after it, current_variant.
        assertEquals(dashboard.getString(R.string.old_variant),
                ((android.widget.TextView) row(list, "Borealis Disc").findViewById(R.id.txtStatus)).getText().toString());

        row(list, "Borealis Disc").findViewById(R.id.ivSelect).performClick();
        // This download runs as unique work named after the variant code BR1.
        assertTrue(runWork(dashboard, "BR1"));
        advance(300);
        // Two requests for V201 match the one request per language that the Aster downloads make
        // in DntJobsTest.
        assertEquals(2, server.requests("GetAllPcodesSymptomStepsByVariantAsync").stream()
                .filter(r -> "V201".equals(r.param("variantid"))).count());
        assertEquals(dashboard.getString(R.string.current_variant),
                ((android.widget.TextView) row(list, "Borealis Disc").findViewById(R.id.txtStatus)).getText().toString());

        // Once downloaded, tapping the row opens SwitchActivity showing the variant's single
        // p-code.
        row(list, "Borealis Disc").performClick();
        advance(300);
        Activity screen = open(dashboard);
        assertTrue(screen instanceof SwitchActivity);
        assertEquals(List.of("P0031"), rowTitles(pcodes(screen), R.id.pcode_title));
    }
}
