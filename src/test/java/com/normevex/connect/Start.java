package com.normevex.connect;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the app in its host, Robolectric, with the stand-ins running. The
 * launcher activity opens as from the home screen; the texts on the screen are printed and a
 * screenshot is saved as target/start.png. Not part of the test run (the pom excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the launch, so that the app can reach the PBX from its first screen.
        PbxStandIn.start();
        Activity screen = Device.launch();
        Device.advance(1000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Device.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // The latest dialog may already be dismissed, hence the isShowing check before printing
        // its texts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            for (String text : Device.texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        System.out.println("Screenshot: " + Device.screenshot(screen.getWindow().getDecorView(), "start").getAbsolutePath());
    }
}
