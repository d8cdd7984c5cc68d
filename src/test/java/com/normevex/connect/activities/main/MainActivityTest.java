/*
 * Tests of the main screen after a login that runs before each test. They check the header's name
 * and extension, the mapping from bottom-navigation tabs to pager pages, and the options menu. The
 * menu opens settings, info and about and then logs out. View ids come from ViewIds.
 */
package com.normevex.connect.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;
import com.normevex.connect.activities.AboutActivity;
import com.normevex.connect.activities.InfoActivity;
import com.normevex.connect.activities.login.Login;
import com.normevex.connect.activities.settings.SettingsActivity;

import net.gotev.sipservice.RemoteParty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        PbxStandIn.start();
        main = (MainActivity) Sessions.logIn("mario.rossi@connect.example", "rossi2024");
    }

    @Test
    public void headerShowsTheNameReadFromThePbxAndTheExtension() {
        TextView header = main.findViewById(ViewIds.userAndExtension);
        // The display name is read from the PBX asynchronously, so this polls until the header
        // shows the name and the extension on two lines.
        Device.waitFor(() -> header.getText().toString().equals("Mario Rossi\n201"));
    }

    @Test
    public void tabsReachEveryPage() {
        ViewPager pager = main.findViewById(ViewIds.viewpager);
        BottomNavigationView tabs = main.findViewById(ViewIds.bottom_navigation);
        // The tab ids are in page order: the tab at index i must select pager page i.
        int[] items = {ViewIds.navigation_chat, ViewIds.navigation_phone, ViewIds.navigation_contacts, ViewIds.navigation_fax};
        // Going from the last tab down means each selection moves the pager, since a ViewPager
        // starts at item 0 and selecting that first would prove nothing.
        for (int page = items.length - 1; page >= 0; page--) {
            tabs.setSelectedItemId(items[page]);
            Device.settle();
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void menuOpensTheScreensAndLogsOut() {
        int[] items = {ViewIds.action_preferences, ViewIds.action_info, ViewIds.action_about};
        Class<?>[] screens = {SettingsActivity.class, InfoActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // Each menu entry must start its matching screen; Device.next takes the activity that
            // main started.
            assertEquals(screens[i], Device.next(main).getClass());
        }

        shadowOf(main).clickMenuItem(ViewIds.action_logout);
        // Logout finishes after a delay; advancing 3000 ms lets it start the login screen and
        // unregister the account.
        Device.advance(3000);

        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(Device.session().getSipAccount());
        // After logout the session has no SIP account and the SIP stack no longer has the
        // extension registered.
        assertNull(RemoteParty.registeredAccount(Device.app(), "sip:201@connect.example"));
    }
}
