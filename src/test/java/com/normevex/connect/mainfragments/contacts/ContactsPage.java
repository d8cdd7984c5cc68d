/*
 * Wraps the contacts tab for tests: open writes the device-contacts setting, logs in, switches the
 * bottom navigation to contacts and settles, and only then builds the page, whose constructor
 * needs the fragment's view to exist. The other methods act on that view: search types a query,
 * names and row read the RecyclerView's laid-out children, and pullDown starts a refresh. Reading
 * rows is paired with waitFor, which keeps letting time pass until the asynchronous loading has
 * produced the expected rows.
 */
package com.normevex.connect.mainfragments.contacts;

import android.app.Activity;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevex.connect.Device;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;

import it.telecomitalia.collaboration.R;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The contacts page as a user reaches it: the settings written as the settings screen writes them,
 * a login, the contacts tab, the search field of the menu and the rows of the list.
 */
public final class ContactsPage {
    public final Activity main;
    public final View view;
    public final RecyclerView list;

    private ContactsPage(Activity main) {
        this.main = main;
        View found = null;
        // Every fragment is scanned and the last ContactsFragment found wins; if none is attached,
        // view stays null and the findViewById below throws a NullPointerException.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactsFragment) {
                found = fragment.requireView();
            }
        }
        view = found;
        list = view.findViewById(R.id.master_list);
    }

    /** Writes a setting (key from strings) to the default preferences, as the settings screen does. */
    public static void setting(int key, String value) {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit()
                .putString(Device.app().getString(key), value).commit();
    }

    public static void setting(int key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit()
                .putBoolean(Device.app().getString(key), value).commit();
    }

    /** Logs in as Mario Rossi (ext 201) with device contacts or not, and opens the contacts tab. */
    public static ContactsPage open(boolean deviceContacts) {
        // The flag goes through the String overload, so it is stored as the text "true" or
        // "false".
        setting(R.string.contacts_local_pref, String.valueOf(deviceContacts));
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        ((BottomNavigationView) main.findViewById(ViewIds.bottom_navigation)).setSelectedItemId(ViewIds.navigation_contacts);
        Device.settle();
        return new ContactsPage(main);
    }

    /** Types into the search field of the menu; the page searches once typing pauses. */
    public void search(String text) {
        MenuItem item = ((Toolbar) main.findViewById(ViewIds.toolbar)).getMenu().findItem(R.id.action_search_contacts);
        // The action view is expanded first, so the SearchView is showing before it takes the
        // query.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
    }

    /** The names of the rows on screen, top to bottom. */
    public List<String> names() {
        // Time is advanced by 20 first so that pending layout has run; only laid-out rows are
        // children, so rows scrolled off screen are missing from the result.
        Device.advance(20);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ViewIds.contactName)).getText().toString());
        }
        return names;
    }

    /** Waits until the rows on screen show exactly the given names. */
    public void waitForNames(String... names) {
        // Whole lists are compared, so an extra row or a different order keeps it waiting.
        waitFor(() -> names().equals(Arrays.asList(names)));
    }

    /** Waits, letting frames pass for the list to lay out, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        Device.waitFor(() -> {
            // Time is advanced on every poll; without it the list would never lay out the rows the
            // condition looks for.
            Device.advance(20);
            return condition.getAsBoolean();
        });
    }

    /** The row showing the given name. */
    public View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(ViewIds.contactName)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Failing as an assertion that lists the names on screen gives a readable message instead
        // of a null row.
        throw new AssertionError("No row " + name + " in " + names());
    }

    /**
     * Pulls the list down, as a finger does; the spinner then tells the page, as it does when its
     * animation (which only drawing frames would run) ends.
     */
    public void pullDown() throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_refresh);
        long start = SystemClock.uptimeMillis();
        // One touch down at 10, moves at 60 and 400, and up at 800, all at x 100 and 10 apart in
        // time: a pull of 790 pixels.
        float[] ys = {10, 60, 400, 800};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last is UP and the ones between are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, action, 100, ys[i], 0));
        }
        // This is checked before the listener is called, so a drag that no longer triggers the
        // layout fails here instead of passing on the direct call below.
        if (!swipe.isRefreshing()) {
            throw new AssertionError("The pull did not start a refresh");
        }
        // The listener sits in the private field mListener; reading it by reflection lets the test
        // call onRefresh directly, and if the field were renamed this would throw
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The title and message of the empty view, or nothing while it is hidden. */
    public List<String> emptyView() {
        return Device.texts(view.findViewById(R.id.empty));
    }
}
