/*
 * Drives the CFM checklist flow end to end as a dealer signed in by phone. The dashboard's card
 * opens CfmFragment, whose list is synced from the stub server into the local repository and then
 * filtered, sorted, refreshed and opened. Capture screens are fed photos through
 * CustomCameraActivity with the device camera's answer simulated, then saved and submitted.
 * Uploads go to Azurite where a test starts it. The helpers share the dashboard field that
 * openCfmList sets, so openCfmList must run before any helper that uses current() or
 * startNext(dashboard).
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.AzuriteSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.cfm.CustomCameraActivity;
import com.velvetia.mcdnt.activity.activated.cfm.ImageUploadActivity;
import com.velvetia.mcdnt.model.db.cfm.InfraHeader;
import com.velvetia.mcdnt.model.db.cfm.SubCategoryComment;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.cfm.CfmFragment;
import app.model.ServiceContainer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CfmJobsTest extends AppTestSupport {

    /** What the phone login saves as "userEmail" (the number typed), under which CFM rows are kept. */
    private static final String PHONE = "9000000001";
    /**
     * Bytes written as each captured photo; the blob checks compare every uploaded file with them
     * byte for byte.
     */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /**
     * Set by openCfmList and read by current, startCapture and the tests that start screens from
     * it.
     */
    private DashBoard dashboard;

    /**
     * FileProvider keeps the roots it read in a static cache; each test has its own files folder, so the roots
     * of an earlier test must be forgotten (the test host's doing, not the app's).
     */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private ServiceContainer app() {
        return McdntApplication.appComponent.getServiceContainer();
    }

    private InfraHeader header(int id) {
        // Header rows are found by the phone number saved as userEmail together with the header
        // id, such as 501 for Showroom facade.
        return app().repository.findInfraHeaderById(PHONE, id);
    }

    /** U1001 (Dealer), signed in by phone, taps the CFM card on the dashboard; the list syncs. */
    private RecyclerView openCfmList() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // SignIn saves userMailId but not userEmail, the value CFM rows are kept under, so it is
        // set here before the dashboard starts.
        app().repository.savePreference("userEmail", PHONE);
        dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        dashboard.findViewById(R.id.card_approved_dealers_list).performClick();
        // The card's click replaces the container's fragment; its views are read only once
        // CfmFragment is in place.
        waitFor(() -> current() instanceof CfmFragment, 5000);
        RecyclerView list = current().getView().findViewById(R.id.rv_items);
        // The list becomes visible with items only after the sync has filled the adapter, hence
        // the long timeout.
        assertTrue("the checklists are listed", waitFor(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20000));
        return list;
    }

    private Fragment current() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds holders only for rows on screen, so the row is scrolled into view and
        // the layout given time first. An unbound position would give a null holder here.
        list.scrollToPosition(position);
        advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The header names in the list's order, scrolling through it as the user would. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row is scrolled to in turn, so lists longer than the screen are read whole.
            names.add(((TextView) row(list, i).findViewById(R.id.tv_header_name)).getText().toString());
        }
        return names;
    }

    private static String status(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_header_status)).getText().toString();
    }

    /** The list's pull to refresh, as the user's swipe starts it; the sync runs to its end. */
    private void pullToRefresh() {
        SwipeRefreshLayout swipe = current().getView().findViewById(R.id.swipeRefreshLayout);
        // setRefreshing does not call the listener by itself, so the listener held in the layout's
        // mListener field is called directly. The spinner stopping marks the end of the sync.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(waitFor(() -> !swipe.isRefreshing(), 20000));
    }

    private static void clickRow(RecyclerView list, String name) {
        // The name must be listed, because indexOf gives -1 otherwise and the row lookup then
        // fails.
        row(list, names(list).indexOf(name)).performClick();
    }

    /** Opens the filter sheet from the button, picks a status and a sort, and applies them. */
    private void applyFilter(int status, int sort) {
        current().getView().findViewById(R.id.fab).performClick();
        // The filter sheet is the latest dialog, shown by the button's click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(status).performClick();
        sheet.findViewById(sort).performClick();
        sheet.findViewById(R.id.btn_update).performClick();
        // Gives the list time to redraw with the new filter before names are read.
        advance(200);
    }

    /** Starts "Showroom facade" (pending, open since two days) from the list; its capture screen opens. */
    private ImageUploadActivity startShowroomCapture() throws Exception {
        return startCapture(openCfmList(), "Showroom facade");
    }

    /** Taps a checklist stored as pending and confirms the start; its capture screen opens. */
    private ImageUploadActivity startCapture(RecyclerView list, String name) {
        clickRow(list, name);
        // Tapping a pending checklist asks for confirmation; the positive button starts it, and
        // the capture screen is started from the dashboard.
        AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        return (ImageUploadActivity) startNext(dashboard);
    }

    /**
     * Taps the photo of each item (adapter positions: 0 Signage, 1 Main sign board, 2 Pylon sign, 3 Lighting,
     * 4 Facade lights at night) and answers the device camera as the system would.
     */
    private void takePhotos(ImageUploadActivity upload, int... rows) throws Exception {
        RecyclerView items = upload.findViewById(R.id.category_sub_category_options_layout);
        for (int row : rows) {
            row(items, row).findViewById(R.id.item_photo).performClick();
            // The tap starts CustomCameraActivity for a result, and the camera screen is built
            // from that same intent.
            Intent toCamera = shadowOf(upload).getNextStartedActivityForResult().intent;
            CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, toCamera).setup().get();
            ShadowActivity.IntentForResult toDevice = shadowOf(camera).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toDevice.intent.getAction());
            // The camera app writes the photo where the shared uri points (the app's external Pictures folder).
            Uri output = toDevice.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File photo = new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            try (OutputStream out = new FileOutputStream(photo)) {
                out.write(PHOTO);
            }
            // The device camera's answer is handed back (the started intent is changed on its way out, so
            // ShadowActivity.receiveResult no longer finds it).
            ReflectionHelpers.callInstanceMethod(Activity.class, camera, "onActivityResult",
                    ClassParameter.from(int.class, toDevice.requestCode),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
            // The camera screen's own result goes back to the capture screen, which records the
            // photo for the tapped item.
            shadowOf(upload).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            advance(200);
        }
    }

    @Test
    public void syncSavesChecklistsAndListsThemByStatusAndSort() throws Exception {
        RecyclerView list = openCfmList();
        // The sync request carries the token SignIn saved, sent as a bearer Authorization header.
        assertTrue(server.requests("GetCapturingInfraNormsByDealerIdAsync").get(0).header("Authorization")
                .startsWith("bearer "));
        // Besides the headers, the sync stores the blob container, two categories for header 501
        // and each subcategory's reference image file.
        assertEquals("cfm", app().repository.findCfmBlobDetails(PHONE).getContainer());
        assertEquals(2, app().repository.findCategories("501", PHONE).size());
        SubCategoryComment priceBoard = app().repository.findSubCategory(8, PHONE, 81);
        assertTrue("the reference image is downloaded", new File(priceBoard.getFilePath()).length() > 0);
        // Before any filter, all five stored headers are listed in ascending name order.
        assertEquals(Arrays.asList("Customer lounge", "Parts counter", "Service reception", "Showroom facade",
                "Workshop bays"), names(list));

        // The pending filter still lists all five, and rb_name_asc orders them from Z to A.
        applyFilter(R.id.rb_pending, R.id.rb_name_asc);
        assertEquals(Arrays.asList("Workshop bays", "Showroom facade", "Service reception", "Parts counter",
                "Customer lounge"), names(list));
        // Before anything is submitted, only Parts counter is listed under Completed.
        applyFilter(R.id.rb_completed, R.id.rb_name);
        assertEquals(Arrays.asList("Parts counter"), names(list));
        // The server's list B: sent back for amendment, opened with its comment.
        applyFilter(R.id.rb_deactivated, R.id.rb_name);
        assertEquals(Arrays.asList("Customer lounge"), names(list));
        assertEquals("Sent back for amendment", status(list, 0));
        row(list, 0).performClick();
        // A checklist sent back for amendment opens straight on its capture screen, with no start
        // confirmation.
        ImageUploadActivity amend = (ImageUploadActivity) startNext(dashboard);
        assertEquals("Please retake the signage photo.", ((TextView) amend.findViewById(R.id.infraComment)).getText().toString());

        // Pull to refresh asks again with the ids of the headers held.
        pullToRefresh();
        // The second recorded sync request. Its ids are sorted because their order in the
        // parameter is not part of the check.
        String[] ids = server.requests("GetCapturingInfraNormsByDealerIdAsync").get(1).param("mobileinfraheaderid").split(",");
        Arrays.sort(ids);
        assertArrayEquals(new String[]{"501", "502", "503", "506", "507"}, ids);
    }

    @Test
    public void checklistCanNotStartBeforeItsStartDate() throws Exception {
        clickRow(openCfmList(), "Service reception");
        // Service reception (header 506) has a start date still ahead. It is refused with a toast
        // and no dialog, and stays at status 0.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can start the audit on "));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, header(506).getStatus());
    }

    @Test
    public void capturedPhotosAreUploadedAndTheChecklistSubmitted() throws Exception {
        // Photo uploads need the blob store; once started, it keeps running for the rest of the
        // JVM.
        AzuriteSupport.ensureRunning();
        ImageUploadActivity upload = startShowroomCapture();
        // Confirming the start sets the header to status 1; the submit below sets 3.
        assertEquals(1, header(501).getStatus());
        // Photos go to items 1, 2 and 4 (Main sign board, Pylon sign, Facade lights at night). The
        // submit accepts this set, while items 1 and 2 alone are refused in a later test.
        takePhotos(upload, 1, 2, 4);
        RecyclerView items = upload.findViewById(R.id.category_sub_category_options_layout);
        ((EditText) row(items, 1).findViewById(R.id.item_comment)).setText("Sign lit at dusk");
        upload.findViewById(R.id.btn_save).performClick();
        // The save takes effect over the looper's clock before its toast shows.
        advance(2500);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        SubCategoryComment signBoard = app().repository.findSubCategory(1, PHONE, 11);
        assertEquals("Sign lit at dusk", signBoard.getComment());
        // Save keeps the comment and the photo's local path in the repository, before any upload.
        assertTrue(new File(signBoard.getFilePath()).exists());

        upload.findViewById(R.id.btn_submit).performClick();
        // Submit uploads the photos, posts the checklist and then finishes the screen.
        assertTrue("the screen closes", waitFor(upload::isFinishing, 30000));
        assertEquals(1, server.cfmSubmissions().size());
        JsonObject body = server.cfmSubmissions().get(0).body;
        assertEquals(501, body.get("infraheaderid").getAsInt());
        JsonArray details = body.getAsJsonArray("filedetails");
        // One file detail per photographed item; the first is the main sign board and carries its
        // comment.
        assertEquals(3, details.size());
        assertEquals("Sign lit at dusk", details.get(0).getAsJsonObject().get("comments").getAsString());
        for (int i = 0; i < details.size(); i++) {
            // Each uploadfile is a blob URL that can be read back from Azurite.
            try (InputStream in = new URL(details.get(i).getAsJsonObject().get("uploadfile").getAsString()).openStream()) {
                assertArrayEquals("the photo is in the blob store", PHOTO, in.readAllBytes());
            }
        }
        // Status 3 and an actual end date mark the header as submitted.
        assertEquals(3, header(501).getStatus());
        assertNotNull(header(501).getActEndDate());

        // A second checklist submitted: after the next sync both are listed as submitted and open read-only.
        RecyclerView list = current().getView().findViewById(R.id.rv_items);
        // Workshop bays is pending too, so it starts through the same confirmation.
        ImageUploadActivity bays = startCapture(list, "Workshop bays");
        takePhotos(bays, 1, 2);
        bays.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(bays::isFinishing, 30000));
        assertEquals(2, server.cfmSubmissions().size());

        pullToRefresh();
        // The server kept what was submitted: the sync brings back the dealer's own remark and photo.
        SubCategoryComment synced = app().repository.findSubCategory(1, PHONE, 11);
        assertEquals("Sign lit at dusk", synced.getComment());
        // The synced blob path equals the URL uploaded earlier, so the refresh brought back the
        // server's record of the upload.
        assertEquals(details.get(0).getAsJsonObject().get("uploadfile").getAsString(), synced.getFileBlobPath());
        applyFilter(R.id.rb_completed, R.id.rb_name);
        // Both submitted checklists now join Parts counter under Completed.
        assertEquals(Arrays.asList("Parts counter", "Showroom facade", "Workshop bays"), names(list));
        for (int i = 0; i < 3; i++) {
            assertEquals("Submitted", status(list, i));
        }
        clickRow(list, "Workshop bays");
        ImageUploadActivity submitted = (ImageUploadActivity) startNext(dashboard);
        // A submitted checklist opens read-only, with both action buttons hidden.
        assertEquals(View.GONE, submitted.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, submitted.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void submitIsRefusedWhileAnItemHasNoPhoto() throws Exception {
        ImageUploadActivity upload = startShowroomCapture();
        takePhotos(upload, 1, 2);
        upload.findViewById(R.id.btn_submit).performClick();
        advance(500);
        // Item 4 has no photo, so the submit is refused with a toast and no submit request reaches
        // the server.
        assertEquals("Please click all images", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("SubmitCapturingInfraNormsAsync").isEmpty());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void failedSubmitLeavesTheChecklistOpen() throws Exception {
        AzuriteSupport.ensureRunning();
        // The stub server answers the submit with status 500; its failure message is the toast
        // awaited below.
        server.failStatus("SubmitCapturingInfraNormsAsync", 500);
        ImageUploadActivity upload = startShowroomCapture();
        takePhotos(upload, 1, 2, 4);
        upload.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "Failure set by the test".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(upload.isFinishing());
        assertTrue(server.cfmSubmissions().isEmpty());
        // The header stays started at status 1, not submitted, and no submission is recorded.
        assertEquals(1, header(501).getStatus());
    }
}
