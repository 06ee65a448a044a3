/*
 * Each test chains helpers in the order the app needs: hostAsADevice prepares the network and
 * storage, dashboard() signs in and waits for the master refresh, ffrScreen and typeVin enter the
 * VIN, pickListItem chooses the variant, and downloadShownVariant fetches it. createdFfr and
 * walkedFfr then open the FFR and record it, with StepWork supplying the attachments, and
 * submitted confirms the review. runWork moves the Robolectric clock until the named unique work
 * has finished. The ffrId preference written when an FFR is created names both the current report
 * and its upload work. Results are read back from the app's DAO session through repo(), and from
 * the requests and submissions the stub server recorded.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.Trackers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.AzuriteSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.SwitchActivity;
import com.velvetia.mcdnt.activity.activated.fragment.ReportsFragment;
import com.velvetia.mcdnt.activity.activated.steps.PreChecksActivity;
import com.velvetia.mcdnt.activity.activated.steps.StepActivity;
import com.velvetia.mcdnt.activity.activated.steps.SubmitFFRActivity;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFile;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFileDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModel;
import com.velvetia.mcdnt.service.work.FFRUploadWorker;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.sync.DbSyncWriter;
import app.util.ImageUtils;
import stubserver.StubServer;

import static com.velvetia.mcdnt.jobs.DntScreens.dialog;
import static com.velvetia.mcdnt.jobs.DntScreens.press;
import static com.velvetia.mcdnt.jobs.DntScreens.row;
import static com.velvetia.mcdnt.jobs.DntScreens.tapPopupItem;
import static com.velvetia.mcdnt.jobs.DntScreens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Field failure reports as a signed-in dealer makes them: the FFR card, a VIN whose characters 4-6 (A11) pick
 * variant Cirrus LX (downloaded through the app's own StepDownloadWorker from the stub server), the walk
 * through P0301's pre-checks and steps with answers, comments, a parameter and attachments, the review, the
 * upload (attachments to Azurite, the report to the stub server) and the Reports tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FfrJobsTest extends AppTestSupport {

    /**
     * Starts with the MD2 prefix the screen keeps. Its characters 4-6, A11, are the variant code:
     * the download's unique work carries that name and the upload sends it as variantcode.
     */
    private static final String VIN = "MD2A11CZ5KCA12345";

    /** A validated network for WorkManager's CONNECTED work, and device-like storage for the camera's FileProvider URI. */
    @Before
    public void hostAsADevice() throws Exception {
        // WorkManager (API 26+) runs CONNECTED work on a validated network only; Robolectric's default network has
        // no capabilities. Its network tracker is a process-wide singleton that may still watch the connectivity
        // service of an earlier test's application: both are made validated, and the tracker told.
        NetworkStateTracker tracker = Trackers.getInstance(RuntimeEnvironment.getApplication(), null).getNetworkStateTracker();
        // The private field holds the connectivity service the shared tracker watches, which may
        // belong to an earlier test's application.
        Field tracked = NetworkStateTracker.class.getDeclaredField("mConnectivityManager");
        tracked.setAccessible(true);
        validateNetwork((ConnectivityManager) tracked.get(tracker));
        validateNetwork((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The four flags set the tracked state to connected, validated, unmetered and not roaming,
        // so CONNECTED work can start without waiting for a callback.
        tracker.setState(new NetworkState(true, true, false, true));
        // On a device the public folders (DCIM) lie under the external storage root, which the FileProvider's
        // external-path roots name; Robolectric keeps them apart unless the root is set.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // FileProvider keeps the roots it resolved in a static cache; each test has its own storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void anFfrIsCreatedForTheVinOfADownloadedVariantAndOpensIt() throws Exception {
        // The dashboard as a signed-in dealer sees it, after the master refresh has saved the
        // variants.
        DashBoard dashboard = dashboard();
        View screen = ffrScreen(dashboard);
        // The dealer spinner starts on the signed-in user's dealer.
        assertEquals("North Motors", ((Spinner) screen.findViewById(R.id.spinnerDealers)).getSelectedItem().toString());
        // An untouched field already shows the MD2 prefix.
        assertEquals("MD2", vinText(screen));

        typeVin(screen, VIN);
        // A complete VIN opens a list dialog with the variants of code A11, followed by a close
        // item.
        List<String> choices = listItems();
        assertEquals(Arrays.asList("Cirrus LX", "Cirrus ZX", dashboard.getString(R.string.close)), choices);
        pickListItem("Cirrus LX");
        assertTrue(visibleTexts(dashboard).contains("Cirrus LX"));
        // Submit stays disabled until the picked variant has been downloaded.
        assertFalse("not downloaded yet", screen.findViewById(R.id.submitButton).isEnabled());
        downloadShownVariant(dashboard, screen);
        assertEquals(dashboard.getString(R.string.variant_status_downloaded),
                ((TextView) screen.findViewById(R.id.text_status)).getText().toString());
        assertTrue(screen.findViewById(R.id.submitButton).isEnabled());

        screen.findViewById(R.id.submitButton).performClick();
        // The database is fresh for each test, so the single saved FFR is at index 0.
        FFRVinDetailsModel ffr = repo().getDaoSession().getFFRVinDetailsModelDao().loadAll().get(0);
        assertEquals(VIN, ffr.getVin());
        assertEquals("DM01", ffr.getDealerMappingId());
        assertEquals("V301", ffr.getVariantId());
        // Status 0 is a created FFR; the review and upload tests move it to 1 and 2.
        assertEquals(0, (int) ffr.getStatus());
        assertEquals(dashboard.getString(R.string.status_ffr_created), ffr.getUploadStatusText());
        // The ffrId preference points at the FFR just created; later helpers and tests read the
        // current report through it.
        assertEquals(ffr.getFfrId(), repo().getPreference("ffrId"));
        Activity variant = startNext(dashboard);
        assertTrue(variant instanceof SwitchActivity);
        advance(200);
        // The variant screen lists the P-code P0301 from the downloaded steps.
        assertTrue(visibleTexts(variant).contains("P0301"));
    }

    @Test
    public void theFfrScreenKeepsTheMd2PrefixAndRefusesEachBrokenVinRuleWithItsMessage() throws Exception {
        DashBoard dashboard = dashboard();
        View screen = ffrScreen(dashboard);
        // Clearing the field brings the prefix back.
        typeVin(screen, "");
        assertEquals("MD2", vinText(screen));

        typeVin(screen, "MD2A11");
        screen.findViewById(R.id.submitButton).performClick();
        // A VIN of six characters is refused on submit with the length message.
        assertEquals(dashboard.getString(R.string.vin_error_length), ShadowToast.getTextOfLatestToast());

        typeVin(screen, "MD2B22CZ5KCA12345");
        // No variant has code B22, so the screen shows its invalid-details text and submit stays
        // off.
        assertTrue("no variant has code B22", visibleTexts(dashboard).contains(dashboard.getString(R.string.invalid_details)));
        assertFalse(screen.findViewById(R.id.submitButton).isEnabled());

        typeVin(screen, VIN);
        pickListItem("Cirrus LX");
        downloadShownVariant(dashboard, screen);
        String tooLate = null;
        // With the clock in year Y, the loop looks for the year-code key whose year is Y + 2. That
        // key builds the VIN whose model year is later than the screen accepts.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        for (Map.Entry<String, Integer> code : new ImageUtils().yearCodes.entrySet()) {
            if (code.getValue() == year) tooLate = code.getKey();
        }
        // Each VIN differs from VIN in one character and is paired with the message of the rule it
        // breaks.
        String[][] broken = {
                {"MD2A11CZ5KCA1234X", dashboard.getString(R.string.vin_error_format)},
                {"MD2A11CZ5ICA12345", dashboard.getString(R.string.vin_error_model_year_code)},
                {"MD2A11CZ5" + tooLate + "CA12345", dashboard.getString(R.string.vin_error_model_year_too_late)},
                {"MD2A11CZ5KZA12345", dashboard.getString(R.string.vin_error_type)},
                {"MD2A11CZ5KCZ12345", dashboard.getString(R.string.vin_error_plant)}};
        for (String[] vin : broken) {
            typeVin(screen, vin[0]);
            // Retyping a VIN opens the variant list again, so Cirrus LX is picked again on every
            // pass.
            pickListItem("Cirrus LX");
            // After the reset, only this submit's toast counts. If no toast appears,
            // String.valueOf gives "null", and the message shows the VIN that failed.
            ShadowToast.reset();
            screen.findViewById(R.id.submitButton).performClick();
            // startsWith accepts a toast that adds more text after the rule's message.
            assertTrue(vin[0] + ": " + ShadowToast.getTextOfLatestToast(),
                    String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(vin[1]));
        }
        assertEquals("nothing saved", 0, repo().getDaoSession().getFFRVinDetailsModelDao().count());
        // No refused VIN may open the variant screen.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void walkingTheStepsRecordsAnswersCommentsParametersAndOneImageAndOnePdfAStep() throws Exception {
        // These attachments are made on the spark-plug step (ST301), before its comment is typed.
        recordedFfr(steps -> {
            attachCameraPhoto(steps);
            // A second image on the same step is refused with a toast.
            attachmentMenu(steps, R.string.lbl_upload_image);
            assertEquals(steps.getString(R.string.msg_image_already_attached), ShadowToast.getTextOfLatestToast());
            // A 1 MiB PDF is refused, while the 2048-byte one below is accepted.
            attachPdf(steps, 1024 * 1024);
            assertEquals(steps.getString(R.string.msg_pdf_not_allowed), ShadowToast.getTextOfLatestToast());
            attachPdf(steps, 2048);
            attachmentMenu(steps, R.string.lbl_upload_pdf);
            assertEquals(steps.getString(R.string.msg_pdf_already_attached), ShadowToast.getTextOfLatestToast());
            RecyclerView files = steps.findViewById(R.id.rv_ffrFiles);
            advance(100);
            // Only one image and one PDF are listed; the refused picks add nothing.
            assertEquals(2, files.getAdapter().getItemCount());

            FFRStepFile photo = repo().getDaoSession().getFFRStepFileDao().queryBuilder()
                    .where(FFRStepFileDao.Properties.AttachmentType.eq("IMAGE")).unique();
            assertTrue(new File(photo.getAttachmentPath()).exists());
            // The row's action icon removes the attachment: the file is deleted and its database
            // row goes with it.
            row(files, photo.getAttachmentName()).findViewById(R.id.step_file_action).performClick();
            advance(100);
            assertFalse("removed", new File(photo.getAttachmentPath()).exists());
            assertEquals(1, repo().getDaoSession().getFFRStepFileDao().count());
            // A new photo is taken, so the step ends with one photo and one PDF.
            attachCameraPhoto(steps);
        });

        String ffrId = repo().getPreference("ffrId");
        // The electrical pre-check stored the typed 13.2 V, and the mechanical one stored Yes.
        assertEquals("13.2", repo().getDaoSession().getFFRPreCheckElectricalDao().loadAll().get(0).getParameterValue());
        assertTrue(repo().getDaoSession().getFFRPreCheckMechanicalDao().loadAll().get(0).getYesSelected());
        FFRStepActionModel action = repo().getDaoSession().getFFRStepActionModelDao().loadAll().get(0);
        // recordedFfr answers the spark-plug action No, so only noSelected is set.
        assertTrue(action.getNoSelected() && !action.getYesSelected());
        assertEquals("Electrode fine, gap within limits", ffrStep("ST301").getFfrComments());
        assertEquals("0.8", ffrStep("ST302").getParameterValue());
        assertEquals("Coil within range", ffrStep("ST302").getFfrComments());
        List<FFRStepFile> files = repo().getDaoSession().getFFRStepFileDao().loadAll();
        assertEquals(2, files.size());
        for (FFRStepFile file : files) {
            assertEquals(ffrId, file.getFfrId());
            assertEquals("ST301", file.getStepId());
            // Attachments are kept under the app's files/attachFile folder, not at the place they
            // were picked or shot.
            assertTrue(file.getAttachmentPath().startsWith(new File(RuntimeEnvironment.getApplication().getFilesDir(), "attachFile").getPath()));
        }
        // The P-code record is marked for upload.
        assertTrue(repo().getDaoSession().getFFRPcodeSymptomModelDao().loadAll().get(0).getToUpload());
    }

    @Test
    public void theReviewShowsTheRecordAndSubmittingQueuesTheUpload() throws Exception {
        // A single camera photo is the attachment; the review only needs something recorded.
        SubmitFFRActivity review = recordedFfr(FfrJobsTest::attachCameraPhoto);
        List<String> shown = visibleTexts(review);
        // Every text must appear on the review: the VIN, the dealer code and name, the P-code line
        // and the step titles.
        for (String text : new String[]{VIN, "D1001", "North Motors", review.getString(R.string.pcode) + " : P0301",
                "Inspect the ignition of cylinder 1", "Check the spark plug of cylinder 1", "Is the spark plug electrode worn?"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        review.findViewById(R.id.btn_submit).performClick();
        advance(100);
        // The submit button shows a confirmation; its positive button confirms.
        press(AlertDialog.BUTTON_POSITIVE);
        FFRVinDetailsModel ffr = repo().getDaoSession().getFFRVinDetailsModelDao().loadAll().get(0);
        // Status 1 marks an FFR that is queued to upload.
        assertEquals(1, (int) ffr.getStatus());
        assertEquals(review.getString(R.string.label_ffr_uploading_info), ffr.getUploadStatusText());
        assertTrue("resolved when completed with Yes", ffr.isProblemResolved());
        // The upload is unique work named by the FFR id, holding one request tagged with the
        // worker's class name.
        List<WorkInfo> queued = WorkManager.getInstance(review).getWorkInfosForUniqueWork(ffr.getFfrId()).get();
        assertEquals(1, queued.size());
        assertTrue(queued.get(0).getTags().contains(FFRUploadWorker.class.getName()));
        // After submitting, the user is back on the dashboard.
        assertTrue(startNext(review) instanceof DashBoard);
    }

    @Test
    public void theUploadPutsTheAttachmentsInTheBlobStoreAndSendsTheReportWithTheBearerToken() throws Exception {
        // The upload test needs the local blob store running.
        AzuriteSupport.ensureRunning();
        DashBoard dashboard = submittedFfr();
        String ffrId = repo().getPreference("ffrId");
        // The upload work carries the FFR id as its unique name.
        assertTrue(runWork(ffrId));

        assertEquals(1, server.ffrs().size());
        StubServer.Submission received = server.ffrs().get(0);
        assertEquals("U1001", received.userId);
        // The header is the word bearer, in lower case, followed by the access token the app
        // stored.
        assertEquals("bearer " + repo().getPreference("accessToken"),
                server.requests("AddFFRDetailsAsync").get(0).header("Authorization"));
        JsonObject body = received.body;
        assertEquals(VIN, body.get("vin").getAsString());
        assertEquals("D1001", body.get("dealercode").getAsString());
        assertEquals("A11", body.get("variantcode").getAsString());
        assertEquals("PC301", body.get("pcodeid").getAsString());
        assertTrue(body.get("isproblemresolved").getAsBoolean());
        // The first checklist entry is the electrical pre-check, carrying its 13.2 value.
        JsonObject check = body.getAsJsonArray("ffrchecklist").get(0).getAsJsonObject();
        assertEquals("CE301", check.get("checklistid").getAsString());
        assertEquals("13.2", check.get("parametervalue").getAsString());

        JsonObject sparkPlug = flowStep(body, "ST301");
        assertEquals("Electrode fine, gap within limits", sparkPlug.get("comments").getAsString());
        assertEquals("A301", sparkPlug.getAsJsonArray("ffrflowaction").get(0).getAsJsonObject().get("actionid").getAsString());
        // Both attachments of ST301, the photo and the PDF, are listed with their blob URLs.
        JsonArray attachments = sparkPlug.getAsJsonArray("ffrflowstepattachment");
        assertEquals(2, attachments.size());
        for (JsonElement attachment : attachments) {
            String url = attachment.getAsJsonObject().get("attachmentpath").getAsString();
            assertTrue(url, url.startsWith("http://127.0.0.1:10000/devstoreaccount1/ffr/"));
            // Each URL leads back to the local file through the uploaded URL stored for it, and
            // the blob's bytes must match that file's bytes.
            FFRStepFile local = repo().getDaoSession().getFFRStepFileDao().queryBuilder()
                    .where(FFRStepFileDao.Properties.UploadedUrl.eq(url)).unique();
            assertArrayEquals("the blob holds the file", Files.readAllBytes(new File(local.getAttachmentPath()).toPath()), fetch(url));
        }
        JsonObject parameter = flowStep(body, "ST302").getAsJsonArray("ffrflowstepparameter").get(0).getAsJsonObject();
        assertEquals("PR301", parameter.get("parameterid").getAsString());
        assertEquals("0.8", parameter.get("parametervalue").getAsString());

        FFRVinDetailsModel ffr = repo().getDaoSession().getFFRVinDetailsModelDao().loadAll().get(0);
        // Status 2 marks a report the server accepted; the number the server assigned becomes the
        // FFR number.
        assertEquals(2, (int) ffr.getStatus());
        assertEquals(received.number, ffr.getFfrNo());
        View report = reportRow(dashboard, VIN);
        assertEquals(received.number, ((TextView) report.findViewById(R.id.ffr_number)).getText().toString());
        assertEquals(dashboard.getString(R.string.success_upload_ffr), ((TextView) report.findViewById(R.id.ffr_status)).getText().toString());

        // A second report, for another VIN, answers the same step Yes: it carries its own answer only.
        dashboard.findViewById(R.id.navigation_fvd).performClick();
        advance(200);
        View screen = ffrScreen(dashboard);
        typeVin(screen, "MD2A11CZ5KCA12346");
        pickListItem("Cirrus LX");
        screen.findViewById(R.id.submitButton).performClick();
        SwitchActivity variant = (SwitchActivity) startNext(dashboard);
        advance(200);
        // first_option answers the step Yes, and no attachments are made.
        submitted(walkedFfr(variant, R.id.first_option, steps -> { }));
        assertTrue(runWork(repo().getPreference("ffrId")));
        assertEquals(2, server.ffrs().size());
        // The second report's ST301 carries a single action, its own Yes.
        assertEquals(1, flowStep(server.ffrs().get(1).body, "ST301").getAsJsonArray("ffrflowaction").size());
    }

    @Test
    public void aRefusedUploadShowsTheFailureTextAndStaysQueuedForRetry() throws Exception {
        AzuriteSupport.ensureRunning();
        // The report endpoint answers 500, while blob uploads still succeed.
        server.failHttp("AddFFRDetailsAsync", 500);
        DashBoard dashboard = submittedFfr();
        assertTrue(runWork(repo().getPreference("ffrId")));

        assertEquals(0, server.ffrs().size());
        FFRVinDetailsModel ffr = repo().getDaoSession().getFFRVinDetailsModelDao().loadAll().get(0);
        // The FFR stays at status 1, so it can be retried.
        assertEquals("still to upload", 1, (int) ffr.getStatus());
        assertEquals(dashboard.getString(R.string.status_failure), ffr.getUploadStatusText());
        assertNull(ffr.getFfrNo());
        // The notification is looked up by the id the worker posts it under.
        Notification notification = shadowOf((NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(39238);
        assertEquals(dashboard.getString(R.string.error_upload_ffr), notification.extras.getString(Notification.EXTRA_TEXT));
        for (FFRStepFile file : repo().getDaoSession().getFFRStepFileDao().loadAll()) {
            // The attachments reached the blob store before the report was refused, so they keep
            // their uploaded flag.
            assertTrue("files already in the blob store are not sent again", file.isUploadedStatus());
        }
        View report = reportRow(dashboard, VIN);
        assertEquals(dashboard.getString(R.string.status_failure), ((TextView) report.findViewById(R.id.ffr_status)).getText().toString());
    }

    @Test
    public void reportsListTheSubmittedFfrsWithTheirStatusRetryFromTheListAndShowDetailsReadOnly() throws Exception {
        AzuriteSupport.ensureRunning();
        server.failHttp("AddFFRDetailsAsync", 500);
        DashBoard dashboard = submittedFfr();
        View report = reportRow(dashboard, VIN);
        assertEquals("North Motors", ((TextView) report.findViewById(R.id.ffr_dealer_name)).getText().toString());
        assertEquals("Cirrus LX", ((TextView) report.findViewById(R.id.ffr_variant_name)).getText().toString());
        // Before the work runs, the row shows the uploading text.
        assertEquals("pending", dashboard.getString(R.string.label_ffr_uploading_info),
                ((TextView) report.findViewById(R.id.ffr_status)).getText().toString());
        String ffrId = repo().getPreference("ffrId");
        assertTrue(runWork(ffrId));
        advance(100);
        report = reportRow(dashboard, VIN);

        View details = report.findViewById(R.id.ffr_details_link);
        // The details link appears only after a failed upload; once the upload succeeds it is gone
        // again.
        assertEquals("a failed upload offers its details", View.VISIBLE, details.getVisibility());
        details.performClick();
        Activity review = startNext(dashboard);
        assertTrue(review instanceof SubmitFFRActivity);
        advance(100);
        assertTrue(visibleTexts(review).contains("Check the spark plug of cylinder 1"));
        // Opened from the report, the review is read-only: submit and not-resolved are hidden.
        assertEquals(View.GONE, review.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.btn_problem_not_resolved).getVisibility());

        server.clearFailures();
        // Tapping a failed row queues the upload again, and its status switches to the submit
        // text.
        report.performClick();
        assertEquals(dashboard.getString(R.string.submit_ffr), ((TextView) reportRow(dashboard, VIN).findViewById(R.id.ffr_status)).getText().toString());
        assertTrue(runWork(ffrId));
        assertEquals(1, server.ffrs().size());
        advance(100);
        report = reportRow(dashboard, VIN);
        // The row now shows the number the server assigned on this second try.
        assertEquals(server.ffrs().get(0).number, ((TextView) report.findViewById(R.id.ffr_number)).getText().toString());
        assertEquals(dashboard.getString(R.string.success_upload_ffr), ((TextView) report.findViewById(R.id.ffr_status)).getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.ffr_details_link).getVisibility());
    }

    // ---------------------------------------------------------------- the app as the user drives it

    /** The dashboard a signed-in dealer reaches, once the master refresh it starts has saved the variants. */
    private DashBoard dashboard() throws Exception {
        // Unlike DntScreens.dashboard, this relies on hostAsADevice for the network and doesn't
        // advance the clock afterwards.
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertTrue("master refresh finished", runWork("MasterDownload"));
        return dashboard;
    }

    /** The FFR role card, then the VIN screen's root view. */
    private static View ffrScreen(DashBoard dashboard) {
        // This card opens the FFR VIN screen in the dashboard's container.
        dashboard.findViewById(R.id.card_da_list).performClick();
        advance(200);
        Fragment shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown.getView();
    }

    private static void typeVin(View screen, String vin) {
        ((EditText) screen.findViewById(R.id.inputVIN)).setText(vin);
        // The advance lets the screen react to the typed text, for example by restoring the prefix
        // or opening the variant list, before the next check.
        advance(200);
    }

    private static String vinText(View screen) {
        return ((EditText) screen.findViewById(R.id.inputVIN)).getText().toString();
    }

    /** The shown variant's download through the details icon's ADD, as the app fetches it (StepDownloadWorker). */
    private static void downloadShownVariant(DashBoard dashboard, View screen) {
        // The details icon shows a popup; its ADD item starts the variant's download as unique
        // work named A11.
        screen.findViewById(R.id.image_detail).performClick();
        advance(200);
        tapPopupItem(dashboard, dashboard.getString(R.string.add));
        assertTrue("variant downloaded", runWork("A11"));
        advance(200);
    }

    /** A new FFR for VIN (Cirrus LX picked among the variants of code A11, then downloaded); submitting opens it. */
    private SwitchActivity createdFfr() throws Exception {
        // The flow of the first test, without its asserts: sign in, type the VIN, pick the
        // variant, download it and submit.
        DashBoard dashboard = dashboard();
        View screen = ffrScreen(dashboard);
        typeVin(screen, VIN);
        pickListItem("Cirrus LX");
        downloadShownVariant(dashboard, screen);
        screen.findViewById(R.id.submitButton).performClick();
        SwitchActivity variant = (SwitchActivity) startNext(dashboard);
        advance(200);
        return variant;
    }

    private interface StepWork {
        /**
         * Runs a test's own attachment actions on the step screen while walkedFfr keeps the order
         * of the steps around them. It may throw because the attachment helpers write files.
         */
        void on(StepActivity steps) throws Exception;
    }

    private SubmitFFRActivity recordedFfr(StepWork attach) throws Exception {
        // second_option answers the spark-plug action No.
        return walkedFfr(createdFfr(), R.id.second_option, attach);
    }

    /**
     * The FFR walked and recorded: P0301's pre-checks answered (13.2 V, oil Yes), the spark-plug step answered
     * with the given option (No in recordedFfr), its attachments made by the given work, then its comment; the
     * coil step's parameter and comment; completed as resolved and sent to the review.
     */
    private static SubmitFFRActivity walkedFfr(SwitchActivity variant, int answer, StepWork attach) throws Exception {
        // P0301's row opens the pre-checks screen.
        row(variant.findViewById(R.id.rv_document), "P0301").performClick();
        PreChecksActivity preChecks = (PreChecksActivity) startNext(variant);
        advance(100);
        row(preChecks.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON")
                .findViewById(R.id.precheck_checkbox).performClick();
        advance(100);
        ((EditText) row(preChecks.findViewById(R.id.rv_electricalList), "Battery voltage with ignition ON")
                .findViewById(R.id.precheck_input)).setText("13.2");
        withText(row(preChecks.findViewById(R.id.rv_mechanicalList), "Is the engine oil level correct?"), "Yes")
                .performClick();
        advance(100);
        // The Yes tap leaves a dialog shown; its negative button is pressed before Next is tapped.
        press(AlertDialog.BUTTON_NEGATIVE);
        preChecks.findViewById(R.id.btn_next).performClick();
        StepActivity steps = (StepActivity) startNext(preChecks);
        advance(100);

        // The action is answered first, then its dialog is dismissed, then attachments are made
        // and the comment typed.
        answer(steps, answer);
        press(AlertDialog.BUTTON_NEGATIVE);
        attach.on(steps);
        ((EditText) steps.findViewById(R.id.et_ffrComment)).setText("Electrode fine, gap within limits");
        steps.findViewById(R.id.btn_next).performClick();
        advance(100);

        ((EditText) steps.findViewById(R.id.et_parameterComment)).setText("0.8");
        ((EditText) steps.findViewById(R.id.et_ffrComment)).setText("Coil within range");
        steps.findViewById(R.id.btn_complete).performClick();
        advance(100);
        // Completing shows two dialogs one after the other; each is answered with its negative
        // button before the review starts.
        press(AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_NEGATIVE);
        SubmitFFRActivity review = (SubmitFFRActivity) startNext(steps);
        advance(100);
        return review;
    }

    /** Recorded with a photo and a PDF, submitted from the review; the dashboard it lands on. */
    private DashBoard submittedFfr() throws Exception {
        // One photo and one 2048-byte PDF: the two attachments the upload tests expect.
        return submitted(recordedFfr(steps -> {
            attachCameraPhoto(steps);
            attachPdf(steps, 2048);
        }));
    }

    /** Submit on the review, confirmed; the dashboard it lands on. */
    private static DashBoard submitted(SubmitFFRActivity review) {
        review.findViewById(R.id.btn_submit).performClick();
        advance(100);
        // The positive button confirms the submit dialog.
        press(AlertDialog.BUTTON_POSITIVE);
        return (DashBoard) startNext(review);
    }

    private static void attachmentMenu(StepActivity steps, int item) {
        steps.findViewById(R.id.bt_ffrAttachments).performClick();
        advance(100);
        // The button shows a QuickAction popup, and the item is found by its string text.
        tapPopupItem(steps, steps.getString(item));
    }

    /** The attachment menu's camera: the camera app writes its photo to EXTRA_OUTPUT and answers RESULT_OK. */
    private static void attachCameraPhoto(StepActivity steps) throws Exception {
        attachmentMenu(steps, R.string.lbl_capture_image);
        // The step screen starts the camera for a result; the shadow hands back that intent.
        Intent camera = shadowOf(steps).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider's "dcim" root is the external storage's DCIM folder.
        assertEquals("dcim", output.getPathSegments().get(0));
        // The URI's last segment is the file name, so the photo is written to the file the
        // provider URI stands for.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            // A blank 1200 x 1600 JPEG stands for the picture the camera would take.
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, because the photo is already in EXTRA_OUTPUT.
        shadowOf(steps).receiveResult(camera, Activity.RESULT_OK, null);
        advance(100);
    }

    /** The attachment menu's PDF: the document picker hands back a file of the given size. */
    private static void attachPdf(StepActivity steps, int size) throws Exception {
        attachmentMenu(steps, R.string.lbl_upload_pdf);
        Intent chooser = shadowOf(steps).getNextStartedActivityForResult().intent;
        // The file sits in app-specific external storage and is handed back as a file URI.
        File pdf = new File(steps.getExternalFilesDir(null), "report-" + size + ".pdf");
        try (OutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n".getBytes());
            // The 9-byte header plus zeros makes the file exactly size bytes; for 2048 that is 9 +
            // 2039. size must be at least 9, or the array size is negative.
            out.write(new byte[size - 9]);
        }
        shadowOf(steps).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        advance(100);
    }

    /** The Reports tab's row for the VIN. */
    private static View reportRow(DashBoard dashboard, String vin) {
        // The Reports tab is tapped only when it isn't already shown, so repeated calls don't
        // switch tabs again.
        if (!(dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReportsFragment)) {
            dashboard.findViewById(R.id.navigation_reports).performClick();
            advance(200);
        }
        // Rows are found by the VIN text anywhere inside them.
        return row(dashboard.findViewById(R.id.rv_complains), vin);
    }

    // ---------------------------------------------------------------- helpers

    private static DbSyncWriter repo() {
        // The same repository DntScreens.repo returns: the app's sync writer, with its DAO session
        // and preferences.
        return McdntApplication.appComponent.getServiceContainer().repository;
    }

    private static FFRStepsModel ffrStep(String stepId) {
        // unique() expects at most one matching row; steps from both reports would make it throw,
        // so it is called only while a single FFR exists.
        return repo().getDaoSession().getFFRStepsModelDao().queryBuilder()
                .where(FFRStepsModelDao.Properties.StepId.eq(stepId)).unique();
    }

    private static JsonObject flowStep(JsonObject body, String stepId) {
        for (JsonElement step : body.getAsJsonArray("ffrflowstep")) {
            // Steps are matched by stepid; a missing step fails with the whole body in the
            // message.
            if (stepId.equals(step.getAsJsonObject().get("stepid").getAsString())) return step.getAsJsonObject();
        }
        throw new AssertionError("no flow step " + stepId + " in " + body);
    }

    /** Reads a blob anonymously, as its public URL allows. */
    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Without a key, only a publicly readable blob answers 200.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static boolean runWork(String uniqueName) {
        // Each poll moves the clock 200 ms, so the deferred requests can run. The limit is 30
        // seconds, half of DntScreens.runWork's.
        return waitFor(() -> {
            advance(200);
            // Finished means the unique work has at least one request and every request has ended.
            return DntScreens.finished(RuntimeEnvironment.getApplication(), uniqueName);
        }, 30000);
    }

    private static View actionRow(StepActivity steps) {
        advance(100);
        // The shown sub-step has one action, so its row is the list's first child.
        return ((RecyclerView) steps.findViewById(R.id.rv_actions)).getChildAt(0);
    }

    /** Taps Yes (first_option) or No (second_option) of the shown sub-step's one action. */
    private static void answer(StepActivity steps, int option) {
        actionRow(steps).findViewById(option).performClick();
        advance(100);
    }

    private static List<String> listItems() {
        // The list dialog that opens on the VIN screen; dialog() fails if the last dialog is not
        // an AlertDialog.
        android.widget.ListAdapter items = dialog().getListView().getAdapter();
        List<String> texts = new ArrayList<>();
        // String.valueOf turns each adapter item into the text compared with the expected names.
        for (int i = 0; i < items.getCount(); i++) texts.add(String.valueOf(items.getItem(i)));
        return texts;
    }

    private static void pickListItem(String text) {
        android.widget.ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // The position doubles as the id, and no row view is passed; the dialog's item
                // listener gets the position.
                list.performItemClick(null, i, i);
                advance(200);
                return;
            }
        }
        // Fails with the text that was looked for when no item matches.
        throw new AssertionError("no item " + text);
    }
}
