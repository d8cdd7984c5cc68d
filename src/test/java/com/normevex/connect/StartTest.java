/*
 * Checks that a launch with no saved session opens Login, and that each login input, the log-in
 * button and the guest entry are shown.
 */
package com.normevex.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.normevex.connect.activities.login.Login;

import it.telecomitalia.collaboration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStartsOnTheLoginScreen() {
        Activity screen = Device.launch();

        assertEquals(Login.class, screen.getClass());
        for (int id : new int[]{R.id.input_pbx, R.id.input_chatUrl, R.id.input_account, R.id.input_password,
                R.id.btn_login, R.id.guest_access}) {
            View view = screen.findViewById(id);
            // isShown also needs every ancestor to be visible. An id missing from the layout makes
            // findViewById return null, and the call then throws.
            assertTrue(view.isShown());
        }
    }
}
