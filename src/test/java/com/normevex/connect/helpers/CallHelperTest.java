/*
 * Checks the click-and-dial path of the dial pad's call button, where the app asks the PBX to
 * connect the user's own number to the dialled one while a progress dialog shows, instead of
 * placing a SIP call. Each test logs in, sets the call type preference to "1", may store an own
 * number, and then types a number and taps call.
 */
package com.normevex.connect.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallHelperTest {
    private Activity main;

    @Before
    public void logInWithCallsThroughThePbx() throws Exception {
        PbxStandIn.start();
        main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        // commit writes at once, so the click in each test already reads call type "1".
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(main.getString(R.string.call_type_pref), "1").commit();
    }

    private void ownNumber(String number) {
        // Stores the own number that the click-and-dial request uses for the user's side.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(main.getString(R.string.my_number_pref), number).commit();
    }

    private void dial(String number) {
        ((EditText) main.findViewById(R.id.numberToCall)).setText(number);
        main.findViewById(R.id.buttonCall).performClick();
        // Settling runs the click's work, so a dialog or toast is already there to check.
        Device.settle();
    }

    @Test
    public void clickAndDialAsksThePbxToConnectTheOwnNumberWhileItsDialogShows() {
        ownNumber("+39 347 5551234");
        // Holding the network keeps the PBX request pending, so the progress dialog can be seen
        // while it waits.
        Device.holdNetwork();
        dial("301");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Device.releaseNetwork();

        Device.waitFor(() -> !progress.isShowing());
        // Success shows no toast, places no SIP call and clears the dialled number.
        assertNull(ShadowToast.getLatestToast());
        assertNull(RemoteParty.call(Device.app(), 0));
        assertEquals("", ((EditText) main.findViewById(R.id.numberToCall)).getText().toString());
    }

    @Test
    public void clickAndDialWithoutOrWithAWrongOwnNumberShowsWhy() {
        // With no own number stored the app only shows a toast, and no progress dialog opens.
        dial("301");
        assertEquals(main.getString(R.string.missing_my_number), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // An own number that is not a number still starts the request; it fails, the dialog closes
        // and the call error toast shows.
        ownNumber("my mobile");
        dial("301");
        Dialog progress = ShadowDialog.getLatestDialog();
        Device.waitFor(() -> !progress.isShowing());
        assertEquals(main.getString(R.string.call_error), ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }
}
