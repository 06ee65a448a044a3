/*
 * Drives the e-repository screens under Robolectric against the stub server: a dealer signs in,
 * opens the folder grid from a dashboard card, then walks into sub-folders and file lists,
 * filters, searches, opens files in their viewers, and checks the empty and error states. The
 * dashboard field is set by openERepo or by the failure test, and current() reads it to find the
 * fragment now in the container. Rows are read by scrolling the list to each adapter position,
 * because only laid-out holders have views. assertShows polls until a list's texts match before
 * asserting, and request parameters are checked on the last request the stub server recorded for
 * an endpoint.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.erepo.ERepoFileActivity;
import com.velvetia.mcdnt.activity.activated.erepo.SubFolderActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.CustomWebViewActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.PDFViewActivity;
import com.velvetia.mcdnt.activity.activated.steps.FullScreenImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import erepo.ERepoFolderFragment;
import stubserver.StubServer.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ERepoJobsTest extends AppTestSupport {

    /**
     * Must be set before current() is called; openERepo and the failure test each build it right
     * after signing in.
     */
    private DashBoard dashboard;

    /** U1001 (Dealer) taps the e-repository card on the dashboard; the folder grid loads. */
    private RecyclerView openERepo() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        dashboard.findViewById(R.id.card_tech_registration).performClick();
        // The card click swaps the container's fragment through the main looper, so the test polls
        // up to five seconds for the folder fragment before reading its grid.
        waitFor(() -> current() instanceof ERepoFolderFragment, 5000);
        RecyclerView grid = current().getView().findViewById(R.id.rvFolder);
        // The grid must show exactly these four folder names, in this order.
        assertShows(grid, R.id.folder_name, "Service Bulletins", "Training Literature", "Spares Catalogue", "Dealer Notices");
        return grid;
    }

    private Fragment current() {
        // Looked up on every call, so it returns whichever fragment the container holds after the
        // latest navigation.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the folder card named name in the grid and starts the screen it opens. */
    private Activity openFolder(RecyclerView grid, String name) {
        // The index of name among the grid's texts is its adapter position. A name that is not
        // shown gives -1, row then returns null, and the findViewById call throws.
        row(grid, texts(grid, R.id.folder_name).indexOf(name)).findViewById(R.id.card_folder).performClick();
        return startNext(dashboard);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the list bind and lay out the holder at that position; without it,
        // rows off screen have no holder.
        list.scrollToPosition(position);
        advance(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // This is still null if the holder was not laid out within the 100 ms, and the caller's
        // text for that position becomes null.
        return holder == null ? null : holder.itemView;
    }

    /** The texts of view id in every row, scrolling through the list as the user would. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yields an empty list. The count is read again on each pass, so it
        // follows the adapter as it changes.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A null entry keeps each index equal to its adapter position, which openFolder and
            // tapFile rely on when they use indexOf.
            out.add(row == null ? null : ((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void assertShows(RecyclerView list, int id, String... expected) {
        List<String> want = Arrays.asList(expected);
        // A list that is not visible doesn't match, even if it still holds the expected rows. The
        // wait's result is not checked; the assertEquals after it reports the difference if the
        // ten seconds run out.
        waitFor(() -> list.getVisibility() == View.VISIBLE && want.equals(texts(list, id)), 10000);
        assertEquals(want, texts(list, id));
    }

    private static void filter(Activity files, int item) {
        files.findViewById(R.id.file_filter).performClick();
        // The filter button shows a PopupMenu. Its listener is called directly with the menu item
        // of the given id, instead of tapping a view of the menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static void tapFile(RecyclerView files, String name) {
        // File rows carry their name in folder_name, like folder rows, but their tap target is the
        // subfolder view.
        row(files, texts(files, R.id.folder_name).indexOf(name)).findViewById(R.id.subfolder).performClick();
    }

    private RecordedRequest last(String endpoint) {
        List<RecordedRequest> requests = server.requests(endpoint);
        // With no request recorded for the endpoint, the index is -1 and get throws.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void folderGridFollowsTheRoleAndSearchFindsFiles() throws Exception {
        // Every request parameter below is read from the most recent call to its endpoint.
        RecyclerView grid = openERepo();
        assertEquals("Dealer", last("GetAllFolders").param("UserRole"));
        assertEquals("true", last("GetAllFolders").param("isFromMobile"));

        EditText search = current().getView().findViewById(R.id.searchEdit);
        search.setText("routing");
        // While a search is active, the grid shows file rows, so it is read through file_name
        // rather than folder_name.
        assertShows(grid, R.id.file_name, "SB-2024-02 Chain kit routing.png");
        assertEquals("routing", last("GetAllFolderAttachment").param("filter"));

        search.setText("");
        // Clearing the search brings the folder grid back.
        assertShows(grid, R.id.folder_name, "Service Bulletins", "Training Literature", "Spares Catalogue", "Dealer Notices");
    }

    @Test
    public void subFoldersAndFilesFilterByTypeAndKeepReadMarks() throws Exception {
        RecyclerView grid = openERepo();
        SubFolderActivity sub = (SubFolderActivity) openFolder(grid, "Service Bulletins");
        RecyclerView subFolders = sub.findViewById(R.id.sub_folder_list_view);
        assertShows(subFolders, R.id.folder_name, "2024", "2023");
        // UUId is the id of the folder card that was tapped.
        assertEquals("f-service-bulletins", last("GetAllSubFolders").param("UUId"));

        // The first sub-folder, 2024, opens the file list.
        row(subFolders, 0).findViewById(R.id.subfolder_card).performClick();
        ERepoFileActivity files = (ERepoFileActivity) startNext(sub);
        RecyclerView list = files.findViewById(R.id.recycler_view);
        assertShows(list, R.id.folder_name, "SB-2024-01 Brake fluid change interval.pdf", "SB-2024-02 Chain kit routing.png");
        // UUId now names the sub-folder that was opened.
        assertEquals("f-sb-2024", last("GetAllFolderAttachment").param("UUId"));

        // The image menu item leaves only the png file.
        filter(files, R.id.image);
        assertShows(list, R.id.folder_name, "SB-2024-02 Chain kit routing.png");
        // A tap in the filtered list opens and marks the file of that row.
        tapFile(list, "SB-2024-02 Chain kit routing.png");
        assertTrue(startNext(files) instanceof FullScreenImage);
        filter(files, R.id.all);
        assertShows(list, R.id.folder_name, "SB-2024-01 Brake fluid change interval.pdf", "SB-2024-02 Chain kit routing.png");

        // The mark is still there when the folder is opened again; there a tap in the whole list marks its file.
        files.finish();
        row(subFolders, 0).findViewById(R.id.subfolder_card).performClick();
        Activity again = startNext(sub);
        RecyclerView reopened = again.findViewById(R.id.recycler_view);
        assertShows(reopened, R.id.folder_name, "SB-2024-01 Brake fluid change interval.pdf", "SB-2024-02 Chain kit routing.png");
        // color_1 marks a file not yet opened and black_1 one already opened. The image, tapped at
        // row 0 of the filtered list, is row 1 here, so the mark belongs to the file, not to its
        // row position.
        assertEquals(ContextCompat.getColor(again, R.color.color_1),
                ((TextView) row(reopened, 0).findViewById(R.id.folder_name)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(again, R.color.black_1),
                ((TextView) row(reopened, 1).findViewById(R.id.folder_name)).getCurrentTextColor());
        tapFile(reopened, "SB-2024-01 Brake fluid change interval.pdf");
        assertTrue(startNext(again) instanceof PDFViewActivity);
        // The tap in the full list turns the PDF's row to the opened colour as well.
        assertEquals(ContextCompat.getColor(again, R.color.black_1),
                ((TextView) row(reopened, 0).findViewById(R.id.folder_name)).getCurrentTextColor());
    }

    @Test
    public void filesOpenInTheViewerOfTheirType() throws Exception {
        RecyclerView grid = openERepo();
        ERepoFileActivity files = (ERepoFileActivity) openFolder(grid, "Training Literature");
        RecyclerView list = files.findViewById(R.id.recycler_view);
        assertShows(list, R.id.folder_name, "Electrical basics.pdf", "Wiring diagram Aster.png",
                "Workshop safety.mp4", "Brake service slides.pptx");
        // Viewer URLs are the server's base URL followed by the file's path.
        String base = server.baseUrl();

        tapFile(list, "Wiring diagram Aster.png");
        assertTrue(startNext(files) instanceof FullScreenImage);
        // waitFor polls the server's recorded requests until the image path shows up, or until ten
        // seconds pass.
        assertTrue("the image is fetched from the server",
                waitFor(() -> !server.requests("files/wiring-aster.png").isEmpty(), 10000));

        tapFile(list, "Electrical basics.pdf");
        PDFViewActivity pdf = (PDFViewActivity) startNext(files);
        assertEquals(base + "files/electrical-basics.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.pdf_web_view)).getLastLoadedUrl());

        tapFile(list, "Workshop safety.mp4");
        // peekNextStartedActivity reads the intent without taking it off the queue, so startNext
        // can still start the same screen.
        Intent toWeb = shadowOf(files).peekNextStartedActivity();
        CustomWebViewActivity web = (CustomWebViewActivity) startNext(files);
        assertEquals("VIDEO", toWeb.getStringExtra("FILE_TYPE"));
        assertEquals(base + "files/workshop-safety.mp4",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void folderWithoutFilesShowsTheEmptyView() throws Exception {
        RecyclerView grid = openERepo();
        ERepoFileActivity files = (ERepoFileActivity) openFolder(grid, "Dealer Notices");
        View empty = files.findViewById(R.id.empty_view);
        // The empty view replaces both the list and the error view.
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, files.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, files.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void searchInASubFolderShowsItsFilesAfterAFailedLoad() throws Exception {
        RecyclerView grid = openERepo();
        // The sub-folder endpoint answers 500, so the sub-folder screen shows error_layout instead
        // of its list.
        server.failHttp("GetAllSubFolders", 500);
        Activity sub = openFolder(grid, "Service Bulletins");
        View error = sub.findViewById(R.id.error_layout);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
        ((EditText) sub.findViewById(R.id.search_text)).setText("routing");
        assertShows(sub.findViewById(R.id.sub_folder_list_view), R.id.file_name, "SB-2024-02 Chain kit routing.png");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void failedFolderRequestShowsTheErrorAndRetryLoads() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // The failure is set before the dashboard is built, so the first folder request already
        // fails.
        server.failHttp("GetAllFolders", 500);
        dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        dashboard.findViewById(R.id.card_tech_registration).performClick();
        waitFor(() -> current() instanceof ERepoFolderFragment, 5000);
        View error = current().getView().findViewById(R.id.errorLayout);
        // The wait result is asserted here, unlike the fragment wait above it.
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
        // A search shows its files over the failed load.
        EditText search = current().getView().findViewById(R.id.searchEdit);
        search.setText("routing");
        assertShows(current().getView().findViewById(R.id.rvFolder), R.id.file_name, "SB-2024-02 Chain kit routing.png");
        assertEquals(View.GONE, error.getVisibility());
        search.setText("");
        // With the search cleared, the screen returns to the failed folder load and its error
        // layout.
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));

        // Failures are cleared before retry, so the retried request gets the normal folder list.
        server.clearFailures();
        current().getView().findViewById(R.id.retryButton).performClick();
        assertShows(current().getView().findViewById(R.id.rvFolder), R.id.folder_name,
                "Service Bulletins", "Training Literature", "Spares Catalogue", "Dealer Notices");
        assertEquals(View.GONE, error.getVisibility());
    }
}
