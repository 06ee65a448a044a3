/*
 * Robolectric tests that drive the dashboard's support chat against the stub server: a dealer
 * signs in, opens the support tab, attaches a camera or gallery picture, sends, and the tests
 * check the stored SupportModel rows, row icons, tab badge and the tickets the server received.
 * Helpers stand in for the device: a validated network so WorkManager's connected constraint is
 * met, a DCIM folder under external storage for the FileProvider, a media-store provider for
 * gallery picks and a camera that writes to the EXTRA_OUTPUT uri. settle moves the looper clock on
 * while polling, so delayed background jobs can finish before the assertions run.
 */
package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.AzuriteSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activated.fragment.SupportFragment;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.List;

import app.model.ServiceContainer;
import enums.DeliveryStatus;
import app.util.DateUtils;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest extends AppTestSupport {

    /** A validated network, as WorkManager's CONNECTED constraint asks for (Robolectric's is not validated). */
    @Before
    public void validatedNetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Both capabilities are added; the validated one is what the connected constraint waits
        // for.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are bound to the active network, so queries for the active network's
        // capabilities return this set.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Public DCIM under external storage, as on a device (Robolectric puts them in two unrelated folders, so the
     * FileProvider's external-path root would not hold the camera's file); the DCIM folder exists, as on a device.
     * FileProvider caches its roots per authority in a static map, which may hold another test's folders.
     */
    private static void deviceStorage() throws Exception {
        File dcim = new File(DateUtils.dcimPath);
        // Moving external storage to DCIM's parent puts DCIM inside the external-path root that
        // the FileProvider resolves against.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        dcim.mkdirs();
        // The cache is cleared after the storage directory moves, so the next FileProvider lookup
        // builds its roots from the new folder instead of a folder cached by an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static ServiceContainer app() {
        return McdntApplication.appComponent.getServiceContainer();
    }

    private static List<SupportModel> rows() {
        // Clearing the identity scopes makes loadAll read rows from the database rather than
        // return entity objects cached in the session, which would hide changes the background
        // jobs wrote.
        app().repository.getDaoSession().clearIdentityScopes();
        return app().repository.getDaoSession().getSupportModelDao().loadAll();
    }

    /** Waits, moving the main looper's clock on (WorkManager's initial delays run on it). */
    private static boolean settle(java.util.function.BooleanSupplier condition) {
        // Each poll first moves the clock on by 200, then checks; waitFor gives up at 10000 and
        // returns whether the condition held, which callers wrap in assertTrue.
        return waitFor(() -> {
            advance(200);
            return condition.getAsBoolean();
        }, 10000);
    }

    /** The dashboard of a signed-in dealer (U1001) after its master refresh. */
    private DashBoard openDashBoard() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // The dashboard counts as ready once the server has seen the variant request and a blob
        // config for U1001 is stored.
        assertTrue(settle(() -> !server.requests("GetAllModelVariantAsync").isEmpty()
                && app().repository.findBlobConfig("U1001") != null));
        return dashBoard;
    }

    private static void tapTab(DashBoard dashBoard, int tab) {
        BottomNavigationView navigation = dashBoard.findViewById(R.id.navigation);
        navigation.findViewById(tab).performClick();
        // Advancing lets the fragment switch triggered by the tab click run before the caller
        // inspects the container.
        advance(500);
    }

    private DashBoard openSupportTab() throws Exception {
        DashBoard dashBoard = openDashBoard();
        tapTab(dashBoard, R.id.navigation_support);
        assertTrue(fragment(dashBoard) instanceof SupportFragment);
        return dashBoard;
    }

    /** The unread count on the support tab, or null when it has no badge. */
    private static String badge(DashBoard dashBoard) {
        ViewGroup tab = dashBoard.findViewById(R.id.navigation).findViewById(R.id.navigation_support);
        TextView count = tab.findViewById(R.id.badge_count);
        // With no badge view on the tab the result is null, which tests use to mean no unread
        // messages.
        return count == null ? null : count.getText().toString();
    }

    private static Fragment fragment(DashBoard dashBoard) {
        return dashBoard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void chooseAttachOption(DashBoard dashBoard, int title) {
        dashBoard.findViewById(R.id.iv_attach).performClick();
        // The attach icon opens a popup; the latest popup window is taken from the application
        // shadow, and its children are matched against the option's string resource by text.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (item.getText().toString().equals(dashBoard.getString(title))) {
                item.performClick();
                return;
            }
        }
        // Reached only when no popup item shows the requested text.
        throw new AssertionError("no attach option " + dashBoard.getString(title));
    }

    /** The system's media store, as far as a gallery pick reaches it: one picture, its type and its file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pickFromGallery before the pick result is delivered; query reads it on every
         * call.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri or projection, answers one row whose DATA column holds
            // the picture's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing; only query and getType matter to a gallery
            // pick.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks a picture from the gallery as the system would: a content uri of the media store, RESULT_OK. */
    private static void pickFromGallery(DashBoard dashBoard) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(dashBoard).getNextStartedActivityForResult();
        // The gallery must be the next activity started for a result; otherwise the assertion
        // fails here.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Gallery.picture = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "IMG_0001.jpg");
        Gallery.picture.getParentFile().mkdirs();
        // A 900 by 600 blue picture is written as a JPEG at quality 90 into the public Pictures
        // folder.
        Bitmap photo = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = new java.io.FileOutputStream(Gallery.picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registering under MediaStore.AUTHORITY routes the app's resolver queries for the picked
        // uri to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Gallery ignores the uri, so the appended id 1 only makes it look like a media-store
        // item.
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(dashBoard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Takes a photo as the camera app would: writes a JPEG to the EXTRA_OUTPUT uri and answers RESULT_OK. */
    private static void takePhoto(DashBoard dashBoard) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(dashBoard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app supplies the output uri; it must belong to the app's FileProvider, so
        // deviceStorage has to run before this.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.velvetia.mcdnt.fileprovider", output.getAuthority());
        Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // The 1200 by 1600 gray JPEG is written through the content resolver, so it lands wherever
        // the FileProvider maps that uri.
        try (OutputStream out = dashBoard.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, because a camera that was given EXTRA_OUTPUT answers
        // only with the file it wrote.
        shadowOf(dashBoard).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** The chat row that shows this text (the list keeps its last rows in view). */
    private static View row(DashBoard dashBoard, String text) {
        RecyclerView list = dashBoard.findViewById(R.id.rv_chat);
        // Only laid-out children are searched, so the advance lets the list bind rows first; a row
        // scrolled out of view would not be found.
        advance(300);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.chat_text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static SupportModel sent(String text) {
        for (SupportModel model : rows()) {
            // Returns the first SENT-typed row with exactly this message, read fresh through
            // rows(), or null when there is none.
            if (model.getMessageType() == DeliveryStatus.SENT && text.equals(model.getMessage())) {
                return model;
            }
        }
        return null;
    }

    private static int statusIcon(View row) {
        // The resource id the status drawable was created from, compared against the pending and
        // sent drawables.
        return shadowOf(((ImageView) row.findViewById(R.id.msg_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sendMessageWithCameraPhoto() throws Exception {
        AzuriteSupport.ensureRunning();
        DashBoard dashBoard = openSupportTab();
        // Storage is prepared after the tab opens and before the camera option is chosen, so the
        // camera's output uri falls under the new roots.
        deviceStorage();

        ((EditText) dashBoard.findViewById(R.id.et_message)).setText("Brake lamp stays on");
        chooseAttachOption(dashBoard, R.string.from_camera);
        takePhoto(dashBoard);
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.rl_file_attached).getVisibility());
        dashBoard.findViewById(R.id.iv_send).performClick();

        assertEquals(R.drawable.ic_message_pending, statusIcon(row(dashBoard, "Brake lamp stays on")));
        SupportModel pending = sent("Brake lamp stays on");
        // Right after sending, the row is pending and its attachment has been copied under the
        // app's attachFile folder.
        assertTrue(pending.getFilePath().startsWith(new File(dashBoard.getFilesDir(), "attachFile").getPath()));

        // Waits until the background job marks the row sent; the ticket then holds the user, the
        // text and a file url on the local upload host.
        assertTrue(settle(() -> sent("Brake lamp stays on").getSent()));
        StubServer.Submission ticket = server.tickets().get(0);
        assertEquals("U1001", ticket.userId);
        assertEquals("Brake lamp stays on", ticket.body.get("message").getAsString());
        assertTrue(ticket.body.get("fileurl").getAsString().startsWith("http://127.0.0.1:10000/"));
        // The ticket number the server assigned is stored back on the row.
        assertEquals(ticket.number, sent("Brake lamp stays on").getTicketNo());
        assertEquals(R.drawable.ic_message_sent, statusIcon(row(dashBoard, "Brake lamp stays on")));
    }

    @Test
    public void failedMessageIsRetriedWithoutUploadingAgain() throws Exception {
        AzuriteSupport.ensureRunning();
        DashBoard dashBoard = openSupportTab();
        // Only the ticket call fails with 500, so the picture upload still succeeds and its url is
        // kept.
        server.failHttp("SupportTicketAsync", 500);

        ((EditText) dashBoard.findViewById(R.id.et_message)).setText("Horn not working");
        chooseAttachOption(dashBoard, R.string.from_gallery);
        pickFromGallery(dashBoard);
        dashBoard.findViewById(R.id.iv_send).performClick();

        // The row is marked failed, already has a .jpg file url and no ticket reached the server.
        assertTrue(settle(() -> sent("Horn not working").isSendingFailed()));
        String fileUrl = sent("Horn not working").getFileUrl();
        assertTrue(fileUrl.endsWith(".jpg"));
        assertTrue(server.tickets().isEmpty());
        View row = row(dashBoard, "Horn not working");
        // A failed row shows its time, and a notification with the support_failed text is posted.
        assertEquals(View.VISIBLE, row.findViewById(R.id.chat_time).getVisibility());
        NotificationManager notifications = dashBoard.getSystemService(NotificationManager.class);
        assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> dashBoard.getString(
                R.string.support_failed).equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())));

        server.clearFailures();
        // Tapping the failed row retries it once failures are cleared; exactly one ticket arrives,
        // carrying the url kept from the first upload.
        row.performClick();
        assertTrue(settle(() -> sent("Horn not working").getSent()));
        assertEquals(1, server.tickets().size());
        assertEquals(fileUrl, server.tickets().get(0).body.get("fileurl").getAsString());
        // The row is looked up again because the list rebinds it after the retry; the time is then
        // hidden and the sent icon shown.
        row = row(dashBoard, "Horn not working");
        assertEquals(View.GONE, row.findViewById(R.id.chat_time).getVisibility());
        assertEquals(R.drawable.ic_message_sent, statusIcon(row));
    }

    @Test
    public void replyFromServerShowsAsReceivedWithBadgeUntilRead() throws Exception {
        DashBoard dashBoard = openDashBoard();
        String reply = "Your warranty claim has been approved.";
        // The support tab is not opened first; the server's reply arrives during the dashboard
        // refresh and raises the badge to 1.
        assertTrue(settle(() -> "1".equals(badge(dashBoard))));

        tapTab(dashBoard, R.id.navigation_support);
        // A received message shows the chat_img_icon view in its row.
        assertNotNull(row(dashBoard, reply).findViewById(R.id.chat_img_icon));

        // Leaving the support tab marks every stored row read; on the next tab the badge is gone.
        tapTab(dashBoard, R.id.navigation_settings);
        assertTrue(rows().stream().allMatch(SupportModel::isRead));
        tapTab(dashBoard, R.id.navigation_fvd);
        assertNull(badge(dashBoard));
    }

    @Test
    public void emptyMessageCannotBeSent() throws Exception {
        DashBoard dashBoard = openSupportTab();
        EditText message = dashBoard.findViewById(R.id.et_message);
        View send = dashBoard.findViewById(R.id.iv_send);
        // With an empty message the send icon is disabled and invisible; typing enables it and
        // clearing the text disables and hides it again.
        assertFalse(send.isEnabled());
        assertEquals(View.INVISIBLE, send.getVisibility());

        message.setText("Wiper");
        assertTrue(send.isEnabled());
        message.setText("");
        assertFalse(send.isEnabled());
        assertEquals(View.INVISIBLE, send.getVisibility());
    }
}
