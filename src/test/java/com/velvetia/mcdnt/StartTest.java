package com.velvetia.mcdnt;

import android.app.Activity;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.activity.activation.ActivationScreen;
import com.velvetia.mcdnt.activity.activation.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    private Activity landFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Activity[] landed = new Activity[1];
        waitFor(() -> {
            advance(500);
            landed[0] = startNext(splash);
            return landed[0] != null;
        }, 30000);
        assertNotNull("the splash screen moved on", landed[0]);
        return landed[0];
    }

    @Test
    public void signedInUserLandsOnDashboard() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        Activity landed = landFromSplash();
        assertTrue(landed instanceof DashBoard);
    }

    @Test
    public void freshInstallLandsOnActivation() {
        Activity landed = landFromSplash();
        assertTrue(landed instanceof ActivationScreen);
    }
}
