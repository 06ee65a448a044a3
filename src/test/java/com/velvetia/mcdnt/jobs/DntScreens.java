package com.velvetia.mcdnt.jobs;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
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
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import app.sync.DbSyncWriter;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the DNT job tests do on the screens: reach the dashboard, pick a model and variant, tap rows and popups. */
final class DntScreens {

    private DntScreens() {
    }

    static DbSyncWriter repo() {
        return McdntApplication.appComponent.getServiceContainer().repository;
    }

    static List<VariantStatusModel> statuses(String variantId) {
        repo().getDaoSession().clearIdentityScopes();
        return repo().getDaoSession().getVariantStatusModelDao().queryBuilder()
                .where(VariantStatusModelDao.Properties.VariantId.eq(variantId)).list();
    }

    /** The dashboard a signed-in user reaches, once the master refresh it starts has saved the variants. */
    static DashBoard dashboard(StubServer server, String userId) throws Exception {
        AppTestSupport.validateNetwork(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        SignIn.asPhoneUser(server, userId);
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertTrue("master refresh finished", runWork(dashboard, "MasterDownload"));
        AppTestSupport.advance(300);
        return dashboard;
    }

    static List<WorkInfo> work(Context context, String uniqueName) {
        try {
            return WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueName).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the clock on (the requests wait a second) until every request of that unique work has finished. */
    static boolean runWork(Context context, String uniqueName) {
        return AppTestSupport.waitFor(() -> {
            AppTestSupport.advance(200);
            return finished(context, uniqueName);
        }, 60000);
    }

    /** Whether the unique work has requests and every one of them has finished. */
    static boolean finished(Context context, String uniqueName) {
        List<WorkInfo> infos = work(context, uniqueName);
        if (infos.isEmpty()) return false;
        for (WorkInfo info : infos) {
            if (!info.getState().isFinished()) return false;
        }
        return true;
    }

    /** DNT card, then the model in the grid. */
    static void openModel(DashBoard dashboard, String model) {
        dashboard.findViewById(R.id.card_search_service).performClick();
        AppTestSupport.advance(300);
        row(dashboard.findViewById(R.id.list), model).performClick();
        AppTestSupport.advance(300);
    }

    /** Taps the variant row's action icon. */
    static void tapVariantAction(DashBoard dashboard, String variant) {
        row(dashboard.findViewById(R.id.model_list), variant).findViewById(R.id.variant_action_icon).performClick();
        AppTestSupport.advance(300);
    }

    /** Model, variant, menu item: the download a user starts; then the worker runs to its end. */
    static void download(DashBoard dashboard, String model, String variant, String code, int menuItem) {
        openModel(dashboard, model);
        tapVariantAction(dashboard, variant);
        tapPopupItem(dashboard, dashboard.getString(menuItem));
        assertTrue("download " + code + " finished", runWork(dashboard, code));
        AppTestSupport.advance(300);
    }

    static View row(RecyclerView list, String text) {
        AppTestSupport.advance(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (withText(child, text) != null) return child;
        }
        throw new AssertionError("no row " + text);
    }

    static List<String> rowTitles(RecyclerView list, int titleId) {
        AppTestSupport.advance(100);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the popup (QuickAction) windows that the activity shows. */
    static List<String> popupTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View root : popups(activity)) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static List<View> popups(Activity activity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = new ArrayList<>();
        for (View root : windows.getViews()) {
            if (root != activity.getWindow().getDecorView() && root.isAttachedToWindow()) views.add(root);
        }
        return views;
    }

    /** Taps an item of the popup (QuickAction) that the activity shows. */
    static void tapPopupItem(Activity activity, String title) {
        for (View root : popups(activity)) {
            View item = withText(root, title);
            if (item != null) {
                item.performClick();
                AppTestSupport.advance(300);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** The dialog shown last, which must be an AlertDialog. */
    static AlertDialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", latest);
        return (AlertDialog) latest;
    }

    /** Taps a button of the shown dialog; its click reaches the listener through the main looper. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        AppTestSupport.advance(100);
    }
}
