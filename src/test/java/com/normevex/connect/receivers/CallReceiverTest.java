/*
 * Places a call to 301 from the dial pad and lets it be answered, then rings a second call. The
 * app must decline the second call with a decline status and post a missed-call notification
 * titled with the caller's display name, while the first call stays confirmed with its in-call
 * notification.
 */
package com.normevex.connect.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    @Test
    public void callRingingDuringAnotherIsDeclinedAndMissed() throws Exception {
        PbxStandIn.start();
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        ((EditText) main.findViewById(R.id.numberToCall)).setText("301");
        main.findViewById(R.id.buttonCall).performClick();
        Device.settle();
        // Advancing by RemoteParty.ANSWER_DELAY_MS lets the first call be answered before the
        // second arrives.
        Device.advance(RemoteParty.ANSWER_DELAY_MS);

        int second = Calls.ring("\"Luca Verdi\" <sip:401@connect.example>", false);
        assertEquals(pjsip_status_code.PJSIP_SC_DECLINE, RemoteParty.call(Device.app(), second).getStatusCode());
        // The notification's text is the display name taken from the quoted part of the caller's
        // address.
        assertEquals("Luca Verdi", Calls.text(shadowOf(Calls.notifications()).getNotification(110011)));
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, RemoteParty.call(Device.app(), 0).getState());
        assertEquals(main.getString(R.string.acs_incall_notification_message), Calls.text(Calls.notification()));
    }
}
