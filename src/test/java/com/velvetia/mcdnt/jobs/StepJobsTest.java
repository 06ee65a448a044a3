/*
 * Exercises the pre-check screen and the step walk-through end to end under Robolectric. Each test
 * signs in a dealer, lets the dashboard download master data and variant V101 from the stub server
 * through WorkManager, opens the variant on SwitchActivity and picks a p-code. P0031 leads through
 * PreChecksActivity to StepActivity, while P0122 goes straight to StepActivity. Tests find rows by
 * their text with the DntScreens helpers, answer dialogs with press, and check toasts, started
 * intents, adapter items and database rows. The @Before hook and runWork both keep the network
 * validated so the CONNECTED downloads can run.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.SwitchActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.PDFViewActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.YoutubeActivity;
import com.velvetia.mcdnt.activity.activated.steps.FullScreenMultipleImage;
import com.velvetia.mcdnt.activity.activated.steps.PreChecksActivity;
import com.velvetia.mcdnt.activity.activated.steps.StepActivity;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalModel;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckMechanical;
import com.velvetia.mcdnt.model.db.logger.EventLoggerDao;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.adapter.MasterItemAdapter;
import app.sync.DbSyncWriter;

import static com.velvetia.mcdnt.jobs.DntScreens.dialog;
import static com.velvetia.mcdnt.jobs.DntScreens.press;
import static com.velvetia.mcdnt.jobs.DntScreens.row;
import static com.velvetia.mcdnt.jobs.DntScreens.tapPopupItem;
import static com.velvetia.mcdnt.jobs.DntScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pre-checks, the step-by-step walk-through and its help material, on variant V101 as a signed-in dealer gets
 * it: the dashboard's ADD downloads it through the real StepDownloadWorker from the stub server, opening it
 * lands on SwitchActivity, and a p-code is chosen there.
 */
@RunWith(RobolectricTestRunner.class)
public class StepJobsTest extends AppTestSupport {

    /**
     * WorkManager (API 26+) runs CONNECTED work only on a validated network; Robolectric's network is connected
     * but not validated, so the dashboard's downloads would stay queued. WorkManager's network tracker is a
     * process-wide singleton that may watch an earlier test's application, so its state is set as well.
     */
    @Before
    public void validatedNetwork() {
        validateNetwork(connectivity());
        Trackers.getInstance(RuntimeEnvironment.getApplication(), null).getNetworkStateTracker()
                .setState(new NetworkState(true, true, false, true));
    }

    @Test
    public void preChecksAreSavedInFfrModeThenOpenTheStepsAndComeBackRestored() throws Exception {
        // FFR mode, so the answers are saved under an FFR id and restored when the test comes back
        // from the steps.
        PreChecksActivity preChecks = openPreChecks(true);
        View next = preChecks.findViewById(R.id.btn_next);
        assertEquals("unanswered checks hide Next", View.GONE, next.getVisibility());

        // The row is looked up by its label text. After the tick it is looked up again, because
        // the click can rebind RecyclerView rows to new views.
        View electrical = row(preChecks.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON");
        electrical.findViewById(R.id.precheck_checkbox).performClick();
        advance(100);
        electrical = row(preChecks.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON");
        ((EditText) electrical.findViewById(R.id.precheck_input)).setText("13.2");
        // No on the mechanical check opens a dialog with that check's advice. Its negative button
        // dismisses the dialog and keeps the answer.
        withText(row(preChecks.findViewById(R.id.rv_mechanicalList), "Is the main fuse intact?"), "No").performClick();
        advance(100);
        assertEquals("Replace the main fuse, then retry.", dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        // Next only appears once every check has an answer.
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // Next saves the answers and starts StepActivity for P0031.
        Activity steps = startNext(preChecks);
        assertTrue(steps instanceof StepActivity);
        advance(100);
        assertEquals("P0031's first step", "Check the sensor connector for corrosion or loose pins",
                subStep((StepActivity) steps));
        // The electrical row is stored under the ffrId set in openDownloadedVariant, with the
        // typed value kept as text.
        FFRPreCheckElectricalModel savedElectrical = repo().getDaoSession().getFFRPreCheckElectricalDao().loadAll().get(0);
        assertEquals("FFR-1", savedElectrical.getFfrId());
        assertEquals("13.2", savedElectrical.getParameterValue());
        FFRPreCheckMechanical savedMechanical = repo().getDaoSession().getFFRPreCheckMechanicalDao().loadAll().get(0);
        // Both flags are stored for the mechanical check: No set, Yes cleared.
        assertTrue(savedMechanical.getNoSelected() && !savedMechanical.getYesSelected());

        // Leaving the steps returns to the pre-checks (fromPreCheck), with the answers put back: the mechanical
        // answer and the typed value (ffr_electrical_pre_check has no column for the tick itself).
        steps.onBackPressed();
        // Going back asks for confirmation, and the negative button is the one that leaves for
        // PreChecksActivity.
        press(AlertDialog.BUTTON_NEGATIVE);
        PreChecksActivity again = (PreChecksActivity) startNext(steps);
        advance(100);
        TextView no = (TextView) withText(row(again.findViewById(R.id.rv_mechanicalList), "Is the main fuse intact?"), "No");
        // A chosen option is shown only by its text colour.
        assertEquals(again.getColor(R.color.precheck_option_chosen_text), no.getCurrentTextColor());
        // Ticking again reveals the input, which already holds the restored 13.2.
        row(again.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON")
                .findViewById(R.id.precheck_checkbox).performClick();
        advance(100);
        electrical = row(again.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON");
        assertEquals("13.2", ((EditText) electrical.findViewById(R.id.precheck_input)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void anElectricalValueOutOfRangeShowsTheChecksMessageAndKeepsThePreChecksOpen() throws Exception {
        PreChecksActivity preChecks = openPreChecks(true);
        EditText input = answerTheChecksYes(preChecks);

        // Each pair is a typed value and the toast it must give. 11.9 is under the 12.0 minimum,
        // 14.6 is over the 14.5 maximum, and an empty field and a lone minus sign do not parse.
        String[][] cases = {{"11.9", "Value is below 12.0"}, {"14.6", "Value is above 14.5"},
                {"", preChecks.getString(R.string.label_invalid_input)}, {"-", preChecks.getString(R.string.label_invalid_input)}};
        for (String[] c : cases) {
            input.setText(c[0]);
            preChecks.findViewById(R.id.btn_next).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes the intent it returns, so each case starts with
            // nothing pending.
            assertNull("stays on the pre-checks for " + c[0], shadowOf(preChecks).getNextStartedActivity());
        }
        // No refused value was saved as an electrical row.
        assertEquals(0, repo().getDaoSession().getFFRPreCheckElectricalDao().count());
        // 14.5 equals the maximum and is accepted, so the upper bound is inclusive.
        input.setText("14.5");
        preChecks.findViewById(R.id.btn_next).performClick();
        assertTrue("the max itself is in range", startNext(preChecks) instanceof StepActivity);
    }

    @Test
    public void aMeasuredValueMustBeANumberInTheAnswersRange() throws Exception {
        PreChecksActivity preChecks = openPreChecks(true);
        // 13.2 lies in 12.0 to 14.5, so Next goes on to the steps.
        answerTheChecksYes(preChecks).setText("13.2");
        preChecks.findViewById(R.id.btn_next).performClick();
        StepActivity steps = (StepActivity) startNext(preChecks);
        advance(100);
        // Yes on P0031's first sub-step, then the advice dialog is dismissed so Next moves to the
        // resistance measurement.
        answer(steps, R.id.first_option);
        press(AlertDialog.BUTTON_NEGATIVE);
        steps.findViewById(R.id.btn_next).performClick();
        advance(100);
        assertEquals("Measure the heater resistance across pins 1 and 2", subStep(steps));

        // Yes asks for the resistance, whose range is 0 to 0: a lone minus sign is no number, 5 is out of range.
        for (String typed : new String[]{"-", "5"}) {
            answer(steps, R.id.first_option);
            // Yes here opens a dialog whose custom area's first child is the value field, and the
            // positive button submits it.
            EditText value = (EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
            value.setText(typed);
            press(AlertDialog.BUTTON_POSITIVE);
        }
        // Only the latest toast is read, the one for 5.
        assertEquals(steps.getString(R.string.step_value_hint), ShadowToast.getTextOfLatestToast());
        // The action model is read from the adapter, so the test sees the value the screen kept
        // rather than the field's text.
        StepActionModel action = ((MasterItemAdapter) ((RecyclerView) steps.findViewById(R.id.rv_actions)).getAdapter()).getItems().get(0);
        assertEquals("the out-of-range yes value is reset", "0", action.getYesInputValue());
        assertNull(action.getNoInputValue());
    }

    @Test
    public void theWalkThroughFollowsYesAndNoBackRetracesThePathAndCompleteAsks() throws Exception {
        StepActivity steps = openSteps();
        List<String> shown = visibleTexts(steps);
        assertTrue(shown.contains("Check the throttle position sensor circuit"));
        assertTrue(shown.contains("Check the TPS connector for bent or dirty pins"));

        // Next with the action unanswered shows a message and stays on the sub-step.
        steps.findViewById(R.id.btn_next).performClick();
        advance(100);
        assertTrue("unanswered action", visibleTexts(steps).contains(steps.getString(R.string.msg_select_any_value)));

        // Yes shows the action's advice first, and the negative button dismisses it before Next.
        answer(steps, R.id.first_option);
        assertEquals("Measure the sensor supply voltage next.", dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        steps.findViewById(R.id.btn_next).performClick();
        advance(100);
        assertEquals("Measure the TPS supply voltage (4.8 to 5.2 V)", subStep(steps));

        // Back returns along the path taken, to the sub-step that led here.
        steps.findViewById(R.id.btn_back).performClick();
        advance(100);
        assertEquals("Check the TPS connector for bent or dirty pins", subStep(steps));

        // No on the same action takes the other branch, with its own advice and next sub-step.
        answer(steps, R.id.second_option);
        assertEquals("Straighten or replace the bent pins.", dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        steps.findViewById(R.id.btn_next).performClick();
        advance(100);
        assertEquals("Straighten the pins and refit the connector", subStep(steps));

        // Complete asks whether the problem is solved. The negative answer counts as resolved,
        // opens the dashboard and finishes StepActivity.
        steps.findViewById(R.id.btn_complete).performClick();
        assertEquals(steps.getString(R.string.dialog_steps_completion_message), dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue("resolved: back to the dashboard", startNext(steps) instanceof DashBoard);
        assertTrue(steps.isFinishing());
    }

    @Test
    public void onAStepWithNoNextStepNextGoesBackToTheFirstSubStepAndCompleteNoReturnsToTheSwitch() throws Exception {
        StepActivity steps = openSteps();
        answer(steps, R.id.first_option);
        press(AlertDialog.BUTTON_NEGATIVE);
        steps.findViewById(R.id.btn_next).performClick();
        advance(100);
        assertEquals("Measure the TPS supply voltage (4.8 to 5.2 V)", subStep(steps));

        // The supply-voltage sub-step has no next step, so Next returns to the first sub-step
        // instead of showing the not-found message.
        steps.findViewById(R.id.btn_next).performClick();
        advance(100);
        assertEquals("Check the TPS connector for bent or dirty pins", subStep(steps));
        assertFalse(visibleTexts(steps).contains(steps.getString(R.string.msg_steps_not_found)));

        // Here the positive answer counts as not resolved and returns to SwitchActivity.
        steps.findViewById(R.id.btn_complete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue("not resolved: back to the p-code list", startNext(steps) instanceof SwitchActivity);
    }

    @Test
    public void helpMaterialOpensImagesFullScreenPdfsVideosWhenOnlineAndTheHowToUsePdf() throws Exception {
        StepActivity steps = openSteps();

        RecyclerView images = steps.findViewById(R.id.rv_image);
        // The two step images are the variant's downloaded files.
        assertEquals(2, images.getAdapter().getItemCount());
        // Lets the RecyclerView lay out its rows before getChildAt reads them.
        advance(100);
        // The second image opens full screen and logs exactly one image-click event.
        images.getChildAt(1).findViewById(R.id.ivImage).performClick();
        FullScreenMultipleImage full = (FullScreenMultipleImage) startNext(steps);
        assertEquals(1, repo().getDaoSession().getEventLoggerDao().queryBuilder()
                .where(EventLoggerDao.Properties.EventType.eq("Step file Image Clicked")).count());
        assertEquals(2, ((RecyclerView) full.findViewById(R.id.photos_list)).getAdapter().getItemCount());
        // imageDetails is read through the class, and its second entry names a file the download
        // wrote to disk.
        assertTrue(new File(FullScreenMultipleImage.imageDetails.get(1).getFileDownloadedPath()).exists());

        RecyclerView media = steps.findViewById(R.id.rv_video);
        String videoLabel = steps.getString(R.string.media_label_video);
        // The video row opens YoutubeActivity, passing the stub server's URL of the video as
        // YoutubeLink.
        row(media, videoLabel).findViewById(R.id.imgIcon).performClick();
        Intent youtube = shadowOf(steps).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/tps-check.mp4", youtube.getStringExtra("YoutubeLink"));

        // PDFViewActivity draws pages with the platform's PdfRenderer, which Robolectric cannot run: the intent
        // is checked instead (the downloaded file it names is the stub's PDF).
        row(media, steps.getString(R.string.media_label_pdf)).findViewById(R.id.imgIcon).performClick();
        assertIsDownloadedPdf(shadowOf(steps).getNextStartedActivity(), "TPS guide");

        // The action's help: its image through the info icon, its "How to use" PDF from the answer's dialog.
        actionRow(steps).findViewById(R.id.imgInfo).performClick();
        full = (FullScreenMultipleImage) startNext(steps);
        assertEquals(1, ((RecyclerView) full.findViewById(R.id.photos_list)).getAdapter().getItemCount());
        answer(steps, R.id.first_option);
        // The answer dialog labels its negative button with the How to use text.
        assertEquals(steps.getString(R.string.lbl_How_To_Use), dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertIsDownloadedPdf(shadowOf(steps).getNextStartedActivity(), steps.getString(R.string.dialog_ok));

        // Offline, a video does not open.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        row(media, videoLabel).findViewById(R.id.imgIcon).performClick();
        assertNull(shadowOf(steps).getNextStartedActivity());
        assertEquals(steps.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static DbSyncWriter repo() {
        // Reached through the static component on every call, so it is the repository the app
        // itself writes through.
        return McdntApplication.appComponent.getServiceContainer().repository;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Where a signed-in dealer gets as the app takes him: the dashboard's master refresh, DNT, model Aster,
     * variant Aster Standard's ADD (the real StepDownloadWorker fetches V101 and its files from the stub), then
     * the downloaded variant opened, which lands on SwitchActivity. In FFR mode the variant is opened with the
     * preferences that the FFR's VIN entry leaves (ffrClicked, ffrId).
     */
    private SwitchActivity openDownloadedVariant(boolean ffr) throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Waits on the unique work named MasterDownload that the dashboard starts.
        assertTrue("master refresh finished", runWork(dashboard, "MasterDownload"));
        dashboard.findViewById(R.id.card_search_service).performClick();
        advance(200);
        row(dashboard.findViewById(R.id.list), "Aster").performClick();
        advance(200);
        row(dashboard.findViewById(R.id.model_list), "Aster Standard").findViewById(R.id.variant_action_icon).performClick();
        advance(200);
        // ADD in the variant's popup menu queues the download, which is awaited as the unique work
        // AS1.
        tapPopupItem(dashboard, dashboard.getString(R.string.add));
        assertTrue("variant downloaded", runWork(dashboard, "AS1"));
        // Set after the download and before the variant opens, as the VIN entry would leave them.
        // FFR-1 is the id the pre-check rows are later saved under.
        if (ffr) {
            repo().savePreference("ffrClicked", true);
            repo().savePreference("ffrId", "FFR-1");
        }
        advance(200);
        // Tapping the downloaded variant's row opens it, and startNext launches SwitchActivity.
        row(dashboard.findViewById(R.id.model_list), "Aster Standard").performClick();
        SwitchActivity switchActivity = (SwitchActivity) startNext(dashboard);
        advance(200);
        return switchActivity;
    }

    /** P0031 has pre-checks, so choosing it opens them. */
    private PreChecksActivity openPreChecks(boolean ffr) throws Exception {
        SwitchActivity switchActivity = openDownloadedVariant(ffr);
        // Choosing P0031 opens PreChecksActivity because that p-code has pre-checks.
        row(switchActivity.findViewById(R.id.rv_document), "P0031").performClick();
        PreChecksActivity preChecks = (PreChecksActivity) startNext(switchActivity);
        advance(100);
        return preChecks;
    }

    /** Ticks the electrical check and answers the mechanical one Yes; returns the electrical value's field. */
    private static EditText answerTheChecksYes(PreChecksActivity preChecks) {
        // Yes on the mechanical check gives a continue message instead of advice, and the negative
        // button dismisses it.
        row(preChecks.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON")
                .findViewById(R.id.precheck_checkbox).performClick();
        withText(row(preChecks.findViewById(R.id.rv_mechanicalList), "Is the main fuse intact?"), "Yes").performClick();
        advance(100);
        assertEquals("Continue with the steps.", dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        // Looked up again after the dialog, because the earlier taps may have rebound the row.
        return row(preChecks.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON")
                .findViewById(R.id.precheck_input);
    }

    /** P0122 has no pre-checks, so choosing it opens its steps. */
    private StepActivity openSteps() throws Exception {
        SwitchActivity switchActivity = openDownloadedVariant(false);
        row(switchActivity.findViewById(R.id.rv_document), "P0122").performClick();
        StepActivity steps = (StepActivity) startNext(switchActivity);
        advance(100);
        return steps;
    }

    private static View actionRow(StepActivity steps) {
        // The advance attaches the adapter's rows first, since getChildAt(0) gives null for a list
        // not yet laid out.
        advance(100);
        return ((RecyclerView) steps.findViewById(R.id.rv_actions)).getChildAt(0);
    }

    /** Taps Yes (first_option) or No (second_option) of the shown sub-step's one action. */
    private static void answer(StepActivity steps, int option) {
        // option is R.id.first_option for Yes or R.id.second_option for No. The advance lets the
        // answer's dialog appear.
        actionRow(steps).findViewById(option).performClick();
        advance(100);
    }

    private static String subStep(StepActivity steps) {
        return ((TextView) steps.findViewById(R.id.tv_subStepDescription)).getText().toString();
    }

    private static void assertIsDownloadedPdf(Intent intent, String name) throws Exception {
        // The PDF must be local, so IS_WEB_URL has to be false. Its default of true makes a
        // missing extra fail the check.
        assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("PdfName"));
        assertFalse(intent.getBooleanExtra("IS_WEB_URL", true));
        byte[] head = new byte[5];
        try (java.io.InputStream in = new java.io.FileInputStream(intent.getStringExtra("PdfUrl"))) {
            // read may return fewer bytes than asked, and any count but 5 fails.
            assertEquals(5, in.read(head));
        }
        // ISO-8859-1 maps each byte to one char, so the five bytes compare exactly with the %PDF-
        // signature.
        assertEquals("%PDF-", new String(head, "ISO-8859-1"));
    }

    private static String dialogMessage() {
        // Reads the message view of the dialog that DntScreens.dialog returns.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private boolean runWork(Context context, String uniqueName) {
        // Each poll advances 200 ms and applies the validated network again, so the CONNECTED
        // constraint stays met. It ends when DntScreens reports the unique work finished or after
        // 30 s.
        return waitFor(() -> {
            advance(200);
            validatedNetwork();
            return DntScreens.finished(context, uniqueName);
        }, 30000);
    }
}
