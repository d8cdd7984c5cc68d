/*
 * A single test checking that the contacts page follows the contacts source chosen in settings.
 * With the first source the page shows the no-local-contacts message. The test then opens settings
 * over a paused main screen and picks the second entry of the local-contacts list. It backs out
 * twice and resumes main. Finally it polls until the page lists a phonebook name.
 */
package com.normevex.connect.activities.settings.contacts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;
import com.normevex.connect.activities.settings.SettingsActivity;
import com.normevex.connect.activities.settings.SettingsScreens;
import com.normevex.connect.mainfragments.contacts.ContactsFragment;

import it.telecomitalia.collaboration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsPreferencesTest {

    @Test
    public void contactsPageFollowsTheChosenSource() throws Exception {
        PbxStandIn.start();
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        ((BottomNavigationView) main.findViewById(ViewIds.bottom_navigation)).setSelectedItemId(ViewIds.navigation_contacts);
        // One second for the contacts page to be created and to load its first source.
        Device.advance(1000);
        // The page's view is taken from the ContactsFragment among main's fragments; get() throws
        // if that fragment is absent.
        View page = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ContactsFragment).findFirst().get().getView();
        String noDeviceContacts = main.getString(R.string.no_local_contacts_empty_message);
        assertTrue(Device.texts(page).contains(noDeviceContacts));

        SettingsActivity settings = SettingsScreens.open(main);
        // Main is paused by hand so that the later resume runs its resume handling, as when
        // returning from settings.
        SettingsScreens.pause(main);
        // The contacts sub-screen opens first, then its source list is answered with entry 1.
        SettingsScreens.tap(settings, R.string.pref_contacts_title);
        SettingsScreens.choose(settings, R.string.pref_contacts_local_title, 1);
        // The first back leaves the contacts sub-screen and the second finishes the settings
        // activity.
        SettingsScreens.back(settings);
        SettingsScreens.back(settings);
        assertTrue(settings.isFinishing());
        SettingsScreens.resume(main);

        // Each poll advances the clock by 100 ms itself, so the page's scheduled reload can run
        // between checks.
        Device.waitFor(() -> {
            Device.advance(100);
            return Device.texts(page).contains("Bianchi Anna");
        });
        // Once the new source has loaded, the empty message is gone.
        assertFalse(Device.texts(page).contains(noDeviceContacts));
    }
}
