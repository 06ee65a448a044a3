package com.velvetia.mcdnt;

import android.app.Activity;

import com.velvetia.mcdnt.activity.activation.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches SplashScreen through the real McdntApplication under Robolectric, with
 * the stub server on loopback, runs the splash flow to its end and prints the screen the user lands on and the
 * texts it shows. Not a test: surefire runs it only when named (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTestSupport {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("[start] " + splash.getClass().getSimpleName() + ": " + visibleTexts(splash));
        Activity landed = landFrom(splash);
        if (landed == null) {
            System.out.println("[start] the splash screen did not move on");
            return;
        }
        waitFor(() -> false, 2000);
        System.out.println("[start] landed on " + landed.getClass().getSimpleName()
                + " (" + landed.getTitle() + "): " + visibleTexts(landed));
    }
}
