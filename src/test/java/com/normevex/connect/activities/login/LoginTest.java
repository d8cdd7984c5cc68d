package com.normevex.connect.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.activities.main.MainActivity;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void pbx() throws Exception {
        PbxStandIn.start();
    }

    @Test
    public void oneExtensionLogsInAtOnceWithTheSessionStoredEncrypted() {
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");

        assertEquals(MainActivity.class, main.getClass());
        // The single extension becomes the session's SIP account without any dialog.
        assertEquals("sip:201@connect.example", Device.session().getSipAccount().getIdString());
        assertNotNull(RemoteParty.registeredAccount(Device.app(), "sip:201@connect.example"));
        // The encrypted preference file's entries, flattened to one string. Neither the login
        // password nor the SIP password may appear in plain form.
        String stored = Device.app().getSharedPreferences("encrypted_session_cache", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("rossi2024"));
        assertFalse(stored.contains("sip-201-pw"));
    }

    @Test
    public void severalExtensionsAreChosenInTheDialog() {
        Login login = Sessions.submit("anna.bianchi@connect.example", "bianchi2024");
        // The extension lookup is asynchronous, so this waits until the latest dialog is an
        // AlertDialog with a list.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // This account has three extensions, and position 1 is 302.
        assertEquals(3, list.getCount());
        assertEquals("302", list.getItemAtPosition(1));

        shadowOf(list).performItemClick(1);
        // settle lets the choice finish the login before the next activity is read.
        Device.settle();

        assertEquals(MainActivity.class, Device.next(login).getClass());
        // The chosen extension, not the first one, becomes the session's account and is the one
        // registered.
        assertEquals("302", Device.session().getSipAccount().getPrivateId());
        assertNotNull(RemoteParty.registeredAccount(Device.app(), "sip:302@connect.example"));
    }

    @Test
    public void eachWrongFieldShowsItsErrorOnThatField() {
        Login login = (Login) Device.launch();
        // An invalid PBX host with a valid chat host must flag only the PBX field.
        Sessions.type(login, "not a host", "chat.connect.test", "mario.rossi@connect.example", "rossi2024");
        assertTrue(((TextInputLayout) login.findViewById(R.id.pbxInputLayout)).isErrorEnabled());
        assertFalse(((TextInputLayout) login.findViewById(R.id.chatInputLayout)).isErrorEnabled());

        // Then the reverse: a valid PBX host and an invalid chat host flag only the chat field,
        // which also shows that the earlier PBX error was cleared.
        Sessions.type(login, PbxStandIn.HOST, "chat connect", "mario.rossi@connect.example", "rossi2024");
        assertFalse(((TextInputLayout) login.findViewById(R.id.pbxInputLayout)).isErrorEnabled());
        assertTrue(((TextInputLayout) login.findViewById(R.id.chatInputLayout)).isErrorEnabled());
        // Validation errors stop the login, so no activity is started.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void freshLoginMeetsTheLicenceRefusal() {
        Login login = (Login) Device.launch();
        Sessions.type(login, PbxStandIn.HOST, Sessions.CHAT, "mario.rossi@connect.example", "rossi2024");

        String noMoreLicences = login.getString(R.string.no_more_licenses);
        // The refusal arrives asynchronously as a toast, so this polls its text.
        Device.waitFor(() -> noMoreLicences.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // After the refusal the session holds no SIP account and no other screen is opened.
        assertNull(Device.session().getSipAccount());
    }
}
