/*
 * Drives the login screen as a user would. type fills the four fields, clicks log in and settles.
 * submit launches the app and wraps type between holding and releasing the network, so the licence
 * window is granted while the login requests wait. logIn then waits until the login screen has
 * started an activity and returns that activity.
 */
package com.normevex.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.normevex.connect.activities.login.Login;

import it.telecomitalia.collaboration.R;

/**
 * Logging in as a user does: the login form typed and sent. A fresh login resets the session, so
 * the licence window is granted (as a licence the PBX granted leaves it) before the requests run.
 */
public final class Sessions {
    public static final String CHAT = "chat.connect.test";

    private Sessions() {
    }

    /** Fills the login form of the given screen and taps log in. */
    public static void type(Activity login, String pbx, String chat, String user, String password) {
        ((EditText) login.findViewById(R.id.input_pbx)).setText(pbx);
        ((EditText) login.findViewById(R.id.input_chatUrl)).setText(chat);
        ((EditText) login.findViewById(R.id.input_account)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Device.settle();
    }

    /** Logs in from the login screen behind the licence gate; returns the login screen. */
    public static Login submit(String user, String password) {
        Login login = (Login) Device.launch();
        // Held before typing, so that the login requests are queued rather than run before
        // grantLicenceWindow.
        Device.holdNetwork();
        type(login, PbxStandIn.HOST, CHAT, user, password);
        Device.grantLicenceWindow();
        Device.releaseNetwork();
        return login;
    }

    /** A user with a single extension logs in; returns the main screen that opens. */
    public static Activity logIn(String user, String password) {
        Login login = submit(user, password);
        // The wait ends once the login screen has started any activity. This suits accounts whose
        // login goes straight on to the main screen.
        Device.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Device.next(login);
    }
}
