/*
 * Static helpers that let a test act as the far end and as the user on call surfaces. Each action
 * ends with Device.settle, so main-looper work and requested service starts are done before the
 * caller asserts.
 */
package com.normevex.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;


import net.gotev.sipservice.RemoteParty;



/**
 * The call side of the device: the far end ringing the logged-in extension,
 * the call notification, popup menus, and new intents handed to a running single-top screen.
 */
public final class Calls {
    /**
     * The logged-in account's SIP address. ring targets it, and tests pass it when they start
     * ActiveCallService directly.
     */
    public static final String ACCOUNT = "sip:201@connect.example";
    /**
     * The id the call notification is posted under. notification() looks only at this id, so
     * notifications under any other id are not seen.
     */
    private static final int CALL_NOTIFICATION = 100010;

    private Calls() {
    }

    /** The far end rings the logged-in extension 201; returns the call id. */
    public static int ring(String from, boolean video) {
        // settle runs what the ring queued on the main looper and any service start it caused, so
        // the call's notification can be read as soon as ring returns.
        int callId = RemoteParty.ring(Device.app(), ACCOUNT, from, video);
        Device.settle();
        return callId;
    }

    /** The screen a ringing call's notification brings up full-screen, as on a locked device. */
    public static Activity openFullScreen() {
        // The full-screen PendingIntent's saved intent is opened as a new activity. If there is no
        // call notification, notification() is null and this throws NullPointerException.
        return Device.open(shadowOf(notification().fullScreenIntent).getSavedIntent());
    }

    public static NotificationManager notifications() {
        return (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The ongoing call's notification, or null. */
    public static Notification notification() {
        // Returns null when nothing is posted under CALL_NOTIFICATION, for example after the call
        // has ended.
        return shadowOf(notifications()).getNotification(CALL_NOTIFICATION);
    }

    public static String title(Notification notification) {
        // String.valueOf turns a missing title into the text "null" instead of throwing, so a
        // failed assertEquals shows the gap plainly. text behaves the same way.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    public static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Taps the notification's action with this label, then settles. */
    public static void tap(Notification notification, String label) throws Exception {
        // Titles are compared through toString, so a styled title matches its plain text, and the
        // first matching action is sent. A notification without actions has a null actions array,
        // and this loop then throws NullPointerException.
        for (Notification.Action action : notification.actions) {
            if (label.equals(action.title.toString())) {
                // send fires the PendingIntent as the system does on a tap, and settle then runs
                // whatever it started.
                action.actionIntent.send();
                Device.settle();
                return;
            }
        }
        throw new AssertionError("No action " + label);
    }

    /** Picks the item with this title in the popup menu on screen, then settles. */
    public static void pickFromPopup(String title) {
        // Popup menus sit in their own windows, outside any activity's views, so every root view
        // the window manager knows is searched.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = Device.find(windows.getRootView(name), ListView.class);
            // Windows without a ListView give null and are skipped. Items are matched by their
            // toString, which for a menu item is its title.
            for (int position = 0; list != null && position < list.getCount(); position++) {
                if (title.equals(list.getItemAtPosition(position).toString())) {
                    // performItemClick goes through the list's item-click listener, just as a tap
                    // on that row would.
                    shadowOf(list).performItemClick(position);
                    Device.settle();
                    return;
                }
            }
        }
        throw new AssertionError("No popup item " + title);
    }

    /** The running single-top screen gets the intent as Android hands it: paused, new intent, resumed. */
    public static void deliver(Activity running, Intent intent) {
        // Pause, onNewIntent, resume is the order Android uses for a resumed single-top activity.
        // onNewIntent doesn't change what getIntent returns by itself, so the activity sees the
        // new intent through the callback's argument.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(running);
        instrumentation.callActivityOnNewIntent(running, intent);
        instrumentation.callActivityOnResume(running);
        Device.settle();
    }

    public static String textOf(Activity screen, int id) {
        // Throws NullPointerException if the screen has no view with this id, and
        // ClassCastException if the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
