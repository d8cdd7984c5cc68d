/*
 * Tests incoming calls for a user who is logged in before each test. Calls.ring makes the far end
 * call and returns the call's id. The test then reads the notification, opens the full-screen
 * incoming screen, clicks one of its buttons and reads the result back from RemoteParty.
 * holdNetwork and releaseNetwork decide when the PBX contact lookup may answer, so a test can see
 * the screen both before and after the caller is known.
 */
package com.normevex.connect.activities;

import static com.normevex.connect.Calls.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;

import com.normevex.connect.ActiveCallService;
import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;
import net.gotev.sipservice.SipService.SipCall;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /**
     * System services read to observe ringing, call audio mode and vibration.
     */
    private AudioManager audio;
    private Vibrator vibrator;

    @Before
    public void logIn() throws Exception {
        PbxStandIn.start();
        Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        audio = (AudioManager) Device.app().getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) Device.app().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The notification's action titles in order, so that a test can compare them as one list.
     */
    private static List<String> actions(Notification notification) {
        List<String> labels = new ArrayList<>();
        for (Notification.Action action : notification.actions) {
            labels.add(action.title.toString());
        }
        return labels;
    }

    @Test
    public void ringingCallShowsTheCallerFoundInContactsAndIsAnswered() {
        // The contact search answers once the screen is up.
        Device.holdNetwork();
        // The flag is false here and true in the video test, where the notification gains a Video
        // action.
        int callId = Calls.ring("sip:301@connect.example", false);
        Notification ringing = Calls.notification();
        assertEquals(Device.app().getString(R.string.acs_incoming_call_notification_message), Calls.text(ringing));
        assertEquals(Arrays.asList("Answer", "Decline"), actions(ringing));
        // While the call rings, audio is in ringtone mode and the vibrator runs.
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());
        assertTrue(shadowOf(vibrator).isVibrating());

        Activity incoming = Calls.openFullScreen();
        // An audio-only call shows no answer-with-video button.
        assertEquals(View.GONE, incoming.findViewById(R.id.answerVideoButton).getVisibility());
        // The caller is found among the PBX contacts: the service hands the screen the contact.
        Device.releaseNetwork();
        // The notification's title becomes the contact's name once the lookup completes, and the
        // test waits on that change.
        Device.waitFor(() -> "Anna Bianchi".equals(Calls.title(Calls.notification())));
        Device.advance(500);
        // The intent the app started after the lookup is delivered to the screen that is already
        // open, as a new intent.
        Calls.deliver(incoming, shadowOf(Device.app()).getNextStartedActivity());
        assertEquals("Anna Bianchi", textOf(incoming, R.id.text_display_name));
        // The number line puts the contact's label in brackets before the number.
        assertEquals("(Office) 301", textOf(incoming, R.id.text_display_number));

        incoming.findViewById(R.id.answerButton).performClick();
        Device.settle();
        assertTrue(incoming.isFinishing());
        InCallAudio screen = (InCallAudio) Device.next(incoming);
        assertEquals("Anna Bianchi", textOf(screen, R.id.text_display_name));
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, RemoteParty.call(Device.app(), callId).getState());
        // Answering switches audio to communication mode and stops vibration. The notification's
        // actions turn into call controls.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(Arrays.asList("Hang up", "Speaker on"), actions(Calls.notification()));
    }

    @Test
    public void videoCallIsAnsweredWithVideo() {
        // The screen shows the caller's display name until the contact search answers.
        Device.holdNetwork();
        int callId = Calls.ring("\"Anna\" <sip:301@connect.example>", true);
        // A video call's notification has three actions, with Video between Answer and Decline.
        assertEquals(Arrays.asList("Answer", "Video", "Decline"), actions(Calls.notification()));
        Activity incoming = Calls.openFullScreen();
        assertEquals("Anna", textOf(incoming, R.id.text_display_name));
        Device.releaseNetwork();

        incoming.findViewById(R.id.answerVideoButton).performClick();
        Device.settle();
        InCallVideo screen = (InCallVideo) Device.next(incoming);
        SipCall call = RemoteParty.call(Device.app(), callId);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getState());
        assertTrue(call.isVideo());
        // The ringing text is cleared once the call is answered.
        assertEquals("", textOf(screen, R.id.text_display_calling));
    }

    @Test
    public void aScreenLeftInTheBackgroundAnswersTheNextCallItShows() {
        int first = Calls.ring("sip:301@connect.example", false);
        Activity incoming = Calls.openFullScreen();
        // Pausing puts the screen in the background without finishing it. The first call is then
        // hung up from the far end and a second passes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(incoming);
        RemoteParty.hangUp(Device.app(), first);
        Device.advance(1000);

        int second = Calls.ring("sip:401@connect.example", false);
        // The second call's full-screen intent is delivered to that same screen object, which must
        // then answer the second call, not the first.
        Calls.deliver(incoming, shadowOf(Calls.notification().fullScreenIntent).getSavedIntent());
        incoming.findViewById(R.id.answerButton).performClick();
        Device.settle();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, RemoteParty.call(Device.app(), second).getState());
    }

    @Test
    public void declinedCallEndsWithoutMissedCallOrScreenComingBack() {
        Device.holdNetwork();
        int callId = Calls.ring("sip:301@connect.example", false);
        Activity incoming = Calls.openFullScreen();
        // The lookup is released after the screen opens, and the test waits for it, so the decline
        // happens with the contact already known.
        Device.releaseNetwork();
        Device.waitFor(() -> "Anna Bianchi".equals(Calls.title(Calls.notification())));

        incoming.findViewById(R.id.hangUpButton).performClick();
        Device.settle();
        assertTrue(incoming.isFinishing());
        // Declining answers the call with the SIP decline status code.
        assertEquals(pjsip_status_code.PJSIP_SC_DECLINE, RemoteParty.call(Device.app(), callId).getStatusCode());
        assertFalse(shadowOf(vibrator).isVibrating());
        // A further second passes to show that nothing returns later: no activity is started, the
        // call service is gone and no notification remains.
        Device.advance(1000);
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
        assertNull(Device.service(ActiveCallService.class));
        assertEquals(0, shadowOf(Calls.notifications()).size());
    }
}
