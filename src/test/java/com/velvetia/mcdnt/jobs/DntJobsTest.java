package com.velvetia.mcdnt.jobs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import app.model.ServiceContainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DntJobsTest extends AppTestSupport {

    @Test
    public void addDownloadsVariantDataInEveryLanguageWithItsFiles() throws Exception {
        DashBoard dashboard = dashboard("U1001");
        tapVariantAction(dashboard, "Aster", "Aster Standard");
        tapPopupItem(dashboard, dashboard.getString(R.string.add));
        assertTrue(runWork(dashboard, "AS1"));

        assertEquals(2, server.requests("GetAllPcodesSymptomStepsByVariantAsync").size());
        assertEquals(4, repo().getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.VariantId.eq("V101")).count());
        for (VariantStatusModel status : statuses("V101")) {
            assertEquals("4", status.getDownloadStatus());
        }
        assertTrue(visibleTexts(dashboard).contains(dashboard.getString(R.string.variant_status_downloaded)));
    }

    // ---------------------------------------------------------------- helpers

    private static ServiceContainer repoHolder() {
        return McdntApplication.appComponent.getServiceContainer();
    }

    private static app.sync.DbSyncWriter repo() {
        return repoHolder().repository;
    }

    private static List<VariantStatusModel> statuses(String variantId) {
        return repo().getDaoSession().getVariantStatusModelDao().queryBuilder()
                .where(VariantStatusModelDao.Properties.VariantId.eq(variantId)).list();
    }

    /** The dashboard a signed-in user reaches, once the master refresh it starts has saved the variants. */
    private DashBoard dashboard(String userId) throws Exception {
        validatedNetwork();
        SignIn.asPhoneUser(server, userId);
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertTrue("master refresh finished", runWork(dashboard, "MasterDownload"));
        return dashboard;
    }

    /**
     * WorkManager's CONNECTED constraint wants the active network validated (API 26+); Robolectric's default
     * network is connected but carries no capabilities.
     */
    private static void validatedNetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static boolean runWork(Context context, String uniqueName) {
        return waitFor(() -> {
            advance(200);
            try {
                List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueName).get();
                if (infos.isEmpty()) return false;
                for (WorkInfo info : infos) {
                    if (!info.getState().isFinished()) return false;
                }
                return true;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 30000);
    }

    /** DNT card, then the model in the grid, then the variant row's action icon. */
    private void tapVariantAction(DashBoard dashboard, String model, String variant) {
        dashboard.findViewById(R.id.card_search_service).performClick();
        advance(200);
        row(dashboard.findViewById(R.id.list), model).performClick();
        advance(200);
        row(dashboard.findViewById(R.id.model_list), variant).findViewById(R.id.variant_action_icon).performClick();
        advance(200);
    }

    private static View row(RecyclerView list, String text) {
        advance(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (hasText(child, text)) return child;
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps an item of the popup (QuickAction) that the activity shows. */
    private static void tapPopupItem(Activity activity, String title) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = new ArrayList<>(windows.getViews());
        for (View root : views) {
            View item = withText(root, title);
            if (item != null && root != activity.getWindow().getDecorView()) {
                item.performClick();
                advance(200);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }
}
