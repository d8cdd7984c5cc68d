/*
 * Static helpers that drive SettingsActivity through its UI for the settings tests. They open it
 * from the main menu and find the fragment shown in the R.id.settings container. They locate a
 * top-level preference row by its title, scroll to it and click its view, then answer the dialog
 * it opens. Every helper except press ends with Device.settle, so queued work has run before the
 * next step. pause and resume call Activity's non-public lifecycle methods by reflection.
 */
package com.normevex.connect.activities.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.normevex.connect.Device;
import com.normevex.connect.ViewIds;

import it.telecomitalia.collaboration.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings as a user goes through them: the menu entry, rows tapped, dialogs answered, back. */
public final class SettingsScreens {

    /**
     * Only static helpers, so there are no instances.
     */
    private SettingsScreens() {
    }

    /** Opens the settings from the main screen's menu. */
    public static SettingsActivity open(Activity main) {
        shadowOf(main).clickMenuItem(ViewIds.action_preferences);
        return (SettingsActivity) Device.next(main);
    }

    /** The screen the settings container shows. */
    public static Fragment shown(SettingsActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Taps the row with the given title on the shown preference screen; the app's work waits. */
    public static void press(SettingsActivity settings, int title) {
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) shown(settings);
        Preference preference = null;
        // Searches only the screen's top-level rows and stops at the first title match; rows
        // inside nested groups are not found.
        for (int i = 0; preference == null && i < screen.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference row = screen.getPreferenceScreen().getPreference(i);
            // contentEquals compares the resource string with the row's title whatever
            // CharSequence type the title is.
            preference = settings.getString(title).contentEquals(row.getTitle()) ? row : null;
        }
        if (preference == null) {
            // A missing row fails the test with the text that was looked for.
            throw new AssertionError("no row " + settings.getString(title));
        }
        RecyclerView list = screen.getListView();
        // The preference adapter implements PreferencePositionCallback, which maps the preference
        // to its adapter position.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(preference);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and settled first.
        list.scrollToPosition(position);
        Device.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the row with the given title on the shown preference screen. */
    public static void tap(SettingsActivity settings, int title) {
        // press followed by settle, so the click's effects have run when this returns.
        press(settings, title);
        Device.settle();
    }

    /** Taps the row with the given title and returns the text field of the dialog it opens. */
    public static EditText field(SettingsActivity settings, int title) {
        tap(settings, title);
        // android.R.id.edit is the id of the EditText inside the preference's text dialog.
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.edit);
    }

    /** Taps the row with the given title, types the text in the dialog it opens and confirms. */
    public static void enter(SettingsActivity settings, int title, String text) {
        field(settings, title).setText(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
    }

    /** Taps the row with the given title and picks the entry at the position in the list it opens. */
    public static void choose(SettingsActivity settings, int title, int entry) {
        tap(settings, title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
        Device.settle();
    }

    /** Presses the back key. */
    public static void back(Activity screen) {
        // A down event followed by an up event, as a real key press, so back handling that acts on
        // key-up still runs.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Device.settle();
    }

    /** The screen goes behind another one, as the system pauses it. */
    public static void pause(Activity screen) {
        // performPause runs the activity's pause callbacks as the system would when another screen
        // covers it.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
        Device.settle();
    }

    /** The screen comes back to the front. */
    public static void resume(Activity screen) {
        // The arguments must match performResume's parameter list on the platform version the
        // tests run with, or the reflective call fails.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        Device.settle();
    }
}
