package com.velvetia.mcdnt.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.Scheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;

import com.google.firebase.messaging.RemoteMessage;
import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.firebase.CustomFirebaseMessagingService;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.ServiceContainer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the dashboard tests share: a validated network for WorkManager, the app's services, running the queued
 * work, starting the dashboard, the fragment it shows, its tabs, and push messages as Firebase delivers them.
 */
abstract class DashboardTestSupport extends AppTestSupport {

    /**
     * WorkManager (API 26+) runs CONNECTED work only on a validated network; Robolectric's default one is not.
     * WorkManager 2.7 keeps its network tracker in a process-wide singleton, which may be bound to the application
     * of an earlier test: the tracker that this test's scheduler listens to is told of a validated network, and so
     * is the connectivity it reads.
     */
    @Before
    public void validatedNetwork() throws Exception {
        forgetEarlierActivities();
        validate(connectivity());
        for (Scheduler scheduler : WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getSchedulers()) {
            if (!(scheduler instanceof GreedyScheduler)) continue;
            Object tracker = field(GreedyScheduler.class, "mWorkConstraintsTracker").get(scheduler);
            for (Object controller : (Object[]) field(WorkConstraintsTracker.class, "mConstraintControllers").get(tracker)) {
                Object constraint = field(ConstraintController.class, "mTracker").get(controller);
                if (constraint instanceof NetworkStateTracker) {
                    Context context = (Context) field(ConstraintTracker.class, "mAppContext").get(constraint);
                    validate((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
                    ((NetworkStateTracker) constraint).setState(new NetworkState(true, true, false, true));
                }
            }
        }
    }

    @After
    public void forgetActivities() throws Exception {
        forgetEarlierActivities();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * AppCompat recreates every activity it still knows of when the night mode changes (the theme choice does),
     * those of earlier tests too: it is made to forget them.
     */
    private static void forgetEarlierActivities() throws Exception {
        ((Collection<?>) field(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void validate(ConnectivityManager manager) {
        NetworkCapabilities caps = validateNetwork(manager);
        // WorkManager may already track the network (the app queues its event upload at start): tell it.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), caps);
        }
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static ServiceContainer app() {
        return McdntApplication.appComponent.getServiceContainer();
    }

    static List<WorkInfo> work(String uniqueName) {
        return DntScreens.work(RuntimeEnvironment.getApplication(), uniqueName);
    }

    /** Lets the queued unique work run to its end and returns the state of its last request. */
    static WorkInfo.State runWork(String uniqueName) {
        assertTrue(uniqueName + " finished", waitFor(() -> {
            advance(200);
            List<WorkInfo> infos = work(uniqueName);
            return !infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished();
        }, 30000));
        List<WorkInfo> infos = work(uniqueName);
        return infos.get(infos.size() - 1).getState();
    }

    static DashBoard dashboard(Intent intent) {
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class, intent).setup().get();
        advance(200);
        return dashboard;
    }

    static Fragment shown(DashBoard dashboard) {
        advance(200);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void tapTab(DashBoard dashboard, int id) {
        dashboard.findViewById(R.id.navigation).findViewById(id).performClick();
        advance(200);
    }

    /** Counts the local broadcasts of this action from now on. */
    static AtomicInteger countBroadcasts(String action) {
        AtomicInteger count = new AtomicInteger();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(action));
        return count;
    }

    /** A push message as Firebase hands it to the app's messaging service. */
    static void push(String type, String messageId, String message) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("messageId", messageId);
        data.putString("title", "Notice " + messageId);
        data.putString("message", message);
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        advance(200);
    }
}
