package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Public DCIM under external storage, as on a device (Robolectric puts them in two unrelated folders, so the
     * FileProvider's external-path root would not hold the camera's file); the DCIM folder exists, as on a device.
     * FileProvider caches its roots per authority in a static map, which may hold another test's folders.
     */
    private static void deviceStorage() throws Exception {
        File dcim = new File(DateUtils.dcimPath);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        dcim.mkdirs();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static ServiceContainer app() {
        return McdntApplication.appComponent.getServiceContainer();
    }

    private static List<SupportModel> rows() {
        app().repository.getDaoSession().clearIdentityScopes();
        return app().repository.getDaoSession().getSupportModelDao().loadAll();
    }

    /** Waits, moving the main looper's clock on (WorkManager's initial delays run on it). */
    private static boolean settle(java.util.function.BooleanSupplier condition) {
        return waitFor(() -> {
            advance(200);
            return condition.getAsBoolean();
        }, 10000);
    }

    /** The dashboard of a signed-in dealer after its master refresh, on the support tab. */
    private DashBoard openSupportTab() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertTrue(settle(() -> !server.requests("GetAllModelVariantAsync").isEmpty()
                && app().repository.findBlobConfig("U1001") != null));
        BottomNavigationView navigation = dashBoard.findViewById(R.id.navigation);
        navigation.findViewById(R.id.navigation_support).performClick();
        advance(500);
        assertTrue(fragment(dashBoard) instanceof SupportFragment);
        return dashBoard;
    }

    private static Fragment fragment(DashBoard dashBoard) {
        return dashBoard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void chooseAttachOption(DashBoard dashBoard, int title) {
        dashBoard.findViewById(R.id.iv_attach).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (item.getText().toString().equals(dashBoard.getString(title))) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no attach option " + dashBoard.getString(title));
    }

    /** Takes a photo as the camera app would: writes a JPEG to the EXTRA_OUTPUT uri and answers RESULT_OK. */
    private static void takePhoto(DashBoard dashBoard) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(dashBoard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.velvetia.mcdnt.fileprovider", output.getAuthority());
        Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        try (OutputStream out = dashBoard.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(dashBoard).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** The chat row that shows this text (the list keeps its last rows in view). */
    private static View row(DashBoard dashBoard, String text) {
        RecyclerView list = dashBoard.findViewById(R.id.rv_chat);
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
            if (model.getMessageType() == DeliveryStatus.SENT && text.equals(model.getMessage())) {
                return model;
            }
        }
        return null;
    }

    private static int statusIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.msg_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sendMessageWithCameraPhoto() throws Exception {
        AzuriteSupport.ensureRunning();
        DashBoard dashBoard = openSupportTab();
        deviceStorage();

        ((EditText) dashBoard.findViewById(R.id.et_message)).setText("Brake lamp stays on");
        chooseAttachOption(dashBoard, R.string.from_camera);
        takePhoto(dashBoard);
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.rl_file_attached).getVisibility());
        dashBoard.findViewById(R.id.iv_send).performClick();

        assertEquals(R.drawable.ic_message_pending, statusIcon(row(dashBoard, "Brake lamp stays on")));
        SupportModel pending = sent("Brake lamp stays on");
        assertTrue(pending.getFilePath().startsWith(new File(dashBoard.getFilesDir(), "attachFile").getPath()));

        assertTrue(settle(() -> sent("Brake lamp stays on").getSent()));
        StubServer.Submission ticket = server.tickets().get(0);
        assertEquals("U1001", ticket.userId);
        assertEquals("Brake lamp stays on", ticket.body.get("message").getAsString());
        assertTrue(ticket.body.get("fileurl").getAsString().startsWith("http://127.0.0.1:10000/"));
        assertEquals(ticket.number, sent("Brake lamp stays on").getTicketNo());
        assertEquals(R.drawable.ic_message_sent, statusIcon(row(dashBoard, "Brake lamp stays on")));
    }
}
