/*
 * Delivers push events to NormeVexFirebaseMessagingService the way Firebase starts it, with an
 * intent that carries the event's action and one extra, after a login before each test. A new
 * token must be stored in the push preferences and put into the SIP account's contact parameters.
 * A message must restart SIP when it was stopped, log an analytics event and let a waiting call
 * ring.
 */
package com.normevex.connect.pushsupport.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;
import net.gotev.sipservice.SipServiceCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormeVexFirebaseMessagingServiceTest {

    @Before
    public void logIn() throws Exception {
        PbxStandIn.start();
        Sessions.logIn("mario.rossi@connect.example", "rossi2024");
    }

    /** Firebase hands the app's messaging service an event, as the push library does. */
    private static void deliver(String action, String key, String value) {
        // Device.settle runs after startService, so the service's work is done before the checks.
        Device.app().startService(new Intent(Device.app(), NormeVexFirebaseMessagingService.class)
                .setAction(action).putExtra(key, value));
        Device.settle();
    }

    @Test
    public void newTokenIsStoredAndTheSipAccountSetWithIt() {
        deliver(FirebaseMessagingService.ACTION_NEW_TOKEN, FirebaseMessagingService.EXTRA_TOKEN, "push-token-7");

        assertEquals("push-token-7", Device.app().getSharedPreferences("push_preferences", Context.MODE_PRIVATE)
                .getString("fcm_token", null));
        String contactParams = RemoteParty.registeredAccount(Device.app(), Calls.ACCOUNT).getContactUriParams();
        // The contact URI parameters must end with ";pn-tok=" and the token, so the new token
        // reaches the registered account.
        assertTrue(contactParams, contactParams.endsWith(";pn-tok=push-token-7"));
    }

    @Test
    public void messageStartsSipSoTheWaitingCallRings() {
        // In the background the app has stopped SIP, as Initializer does when it leaves the foreground.
        SipServiceCommand.stop(Device.app());
        // Stopping SIP first removes the registered account, so its return below can only come
        // from the message.
        Device.settle();
        assertNull(RemoteParty.registeredAccount(Device.app(), Calls.ACCOUNT));

        deliver(FirebaseMessagingService.ACTION_MESSAGING_EVENT, "from", "pbx");
        assertNotNull(RemoteParty.registeredAccount(Device.app(), Calls.ACCOUNT));
        // lastEvent takes the newest recorded event; with no events it would throw
        // IndexOutOfBoundsException.
        FirebaseAnalytics.Event last = lastEvent();
        assertEquals("push_notification_received", last.name);

        Calls.ring("sip:301@connect.example", false);
        // The notification shows the incoming-call text, showing that the restarted SIP receives
        // calls.
        assertEquals(Device.app().getString(R.string.acs_incoming_call_notification_message), Calls.text(Calls.notification()));
    }

    private static FirebaseAnalytics.Event lastEvent() {
        java.util.List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(Device.app()).getEvents();
        return events.get(events.size() - 1);
    }
}
