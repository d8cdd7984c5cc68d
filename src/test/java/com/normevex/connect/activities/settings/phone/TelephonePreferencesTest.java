/*
 * Tests of the telephone settings sub-screen, which is opened after a login before each test. They
 * check that a SIP port change re-registers the account, that do-not-disturb answers incoming
 * calls busy, that three fields take digits only, and that one switch is absent. RemoteParty acts
 * as the SIP side: registeredAccount gives the registered account, ring places an incoming call
 * and returns an id, and call reads that call's state.
 */
package com.normevex.connect.activities.settings.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.text.InputType;

import androidx.preference.PreferenceFragmentCompat;

import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.activities.settings.SettingsActivity;
import com.normevex.connect.activities.settings.SettingsScreens;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TelephonePreferencesTest {
    /**
     * The SIP account of the extension that the login sets up.
     */
    private static final String ACCOUNT = "sip:201@connect.example";
    private SettingsActivity settings;

    @Before
    public void openTelephoneSettings() throws Exception {
        PbxStandIn.start();
        settings = SettingsScreens.open(Sessions.logIn("mario.rossi@connect.example", "rossi2024"));
        SettingsScreens.tap(settings, R.string.pref_telephone_title);
    }

    private static int registeredPort() {
        return RemoteParty.registeredAccount(Device.app(), ACCOUNT).getPort();
    }

    @Test
    public void sipPortChangeSetsTheAccountAgainAndAnEmptiedPortKeepsTheLastOne() {
        // Before any change, the account is registered on port 5060.
        assertEquals(5060, registeredPort());

        SettingsScreens.enter(settings, R.string.pref_sip_port_title, "5070");
        // Confirming the port dialog sets the account up again at once with the new port.
        assertEquals(5070, registeredPort());

        // An emptied port field is stored as it is.
        SettingsScreens.enter(settings, R.string.pref_sip_port_title, "");
        // The next set-up, as a new push token makes it, reads the emptied port.
        Device.session().setupSipAccount(Device.session().getSipAccount());
        Device.settle();
        // At the next set-up the last valid port, 5070, is still in use.
        assertEquals(5070, registeredPort());
    }

    @Test
    public void doNotDisturbAnswersCallsBusyUntilSwitchedOff() {
        // The first tap switches do-not-disturb on.
        SettingsScreens.tap(settings, R.string.pref_dnd_title);
        int refused = RemoteParty.ring(Device.app(), ACCOUNT, "555", false);
        // With do-not-disturb on, the incoming call is refused with 486 Busy Here.
        assertEquals(pjsip_status_code.PJSIP_SC_BUSY_HERE, RemoteParty.call(Device.app(), refused).getStatusCode());

        // A second tap switches it off again.
        SettingsScreens.tap(settings, R.string.pref_dnd_title);
        int rung = RemoteParty.ring(Device.app(), ACCOUNT, "555", false);
        // With do-not-disturb off, the call stays in the incoming state, that is, it rings.
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_INCOMING, RemoteParty.call(Device.app(), rung).getState());
    }

    @Test
    public void portNumberAndPrefixTakeDigitsOnly() {
        int[] fields = {R.string.pref_sip_port_title, R.string.pref_my_number_title, R.string.pref_call_prefix_title};
        for (int title : fields) {
            // field taps the row and returns the dialog's EditText; its input type must be the
            // plain number class.
            assertEquals(InputType.TYPE_CLASS_NUMBER, SettingsScreens.field(settings, title).getInputType());
            // Each dialog is dismissed and settled so that the next field call reads its own
            // dialog.
            ShadowDialog.getLatestDialog().dismiss();
            Device.settle();
        }
    }

    @Test
    public void forceShowIncomingSwitchIsGoneAboveAndroid9() {
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) SettingsScreens.shown(settings);
        assertNotNull(screen.findPreference(settings.getString(R.string.dnd_key)));
        // The force-show-incoming switch is missing on the platform level the tests run with,
        // while the do-not-disturb row next to it is present.
        assertNull(screen.findPreference(settings.getString(R.string.force_show_incoming_view_key)));
    }
}
