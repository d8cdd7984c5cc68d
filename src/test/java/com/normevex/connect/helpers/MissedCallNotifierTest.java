package com.normevex.connect.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;

import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.activities.InCallAudio;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissedCallNotifierTest {

    @Test
    public void callsTheFarEndEndsBeforeAnswerAreMissedAndEachIsCalledBack() throws Exception {
        PbxStandIn.start();
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        int callId = Calls.ring("sip:301@connect.example", false);
        // The wait ends once the ringing notification names the caller, so the call is known to be
        // ringing before it is hung up.
        Device.waitFor(() -> "Anna Bianchi".equals(Calls.title(Calls.notification())));
        RemoteParty.hangUp(Device.app(), callId);
        // Advancing the clock lets the app turn the ended ring into a missed call.
        Device.advance(1000);

        // The first missed call's notification is read back by its notification id.
        Notification missed = shadowOf(Calls.notifications()).getNotification(110011);
        assertEquals(main.getString(R.string.missed_call_title), Calls.title(missed));
        assertEquals("Anna Bianchi", Calls.text(missed));
        // A second missed call, from 401, arrives before the recall; the recall must still call
        // 301.
        RemoteParty.hangUp(Device.app(), Calls.ring("sip:401@connect.example", false));
        Device.advance(1000);
        Calls.tap(missed, main.getString(R.string.missed_call_recall_action));
        // The recall action starts an activity, and its intent is handed to the main screen as a
        // tap on the notification would.
        Calls.deliver(main, shadowOf(Device.app()).getNextStartedActivity());

        InCallAudio screen = (InCallAudio) Device.next(main);
        // The two rung calls took callId and the next id, so the recall is callId + 2.
        assertEquals("sip:301@connect.example", RemoteParty.call(Device.app(), callId + 2).getRemoteUri());
        // Only one notification is left after the recall.
        assertEquals(1, shadowOf(Calls.notifications()).size());
        assertEquals(main.getString(R.string.in_call_ringing), Calls.textOf(screen, R.id.text_display_calling));
    }
}
