package com.velvetia.mcdnt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the real app (McdntApplication from the manifest) against the stub server on the
 * port that the pom gives the app's base URLs. Each test gets a fresh server; WorkManager, which the app
 * initializes once per process, is forgotten after each test so that the next test's application starts it anew.
 */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startServerAndGrantPermissions() {
        server = StubServer.start(Integer.getInteger("stub.port", 18765));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * WorkManager keeps its constraint trackers in a static that outlives each test's application (and the
     * main-thread executor they answer on): each test's new WorkManager builds its own.
     */
    @BeforeClass
    public static void freshTrackers() {
        Trackers.setInstance(null);
    }

    @After
    public void stopServerAndWorkManager() throws Exception {
        server.stop();
        Trackers.setInstance(null);
        // Likewise LocalBroadcastManager's one instance, which would hand a test's broadcasts to the receivers of
        // screens that earlier tests left open.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        WorkManagerImpl instance = WorkManagerImpl.getInstance();
        if (instance != null) {
            instance.cancelAllWork();
        }
        for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper and lets background threads (HTTP, workers) go on until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Moves the main looper's clock on, running what falls due, in steps. */
    public static void advance(long ms) {
        for (long done = 0; done < ms; done += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the activity that the given one started last, as the system would, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets an activity (the splash screen, a login step) run its flow (up to 30 s of its clock) and starts the
     * screen it opens, or null.
     */
    public static Activity landFrom(Activity from) {
        Activity[] landed = new Activity[1];
        waitFor(() -> {
            advance(500);
            landed[0] = startNext(from);
            return landed[0] != null;
        }, 30000);
        return landed[0];
    }

    /**
     * Makes the active network validated, as WorkManager's CONNECTED constraint wants (API 26+); Robolectric's
     * default network is connected but carries no capabilities. Returns the capabilities set.
     */
    public static NetworkCapabilities validateNetwork(ConnectivityManager connectivity) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return capabilities;
    }

    /** The texts of the visible TextViews (buttons included) under the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
