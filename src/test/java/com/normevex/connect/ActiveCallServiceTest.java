/*
 * Robolectric tests that drive ActiveCallService end to end. Each test starts PbxStandIn, logs in,
 * then places or receives a call through the dial screen, the notification's actions or a direct
 * start. It checks the SIP call state, the next screen, tones, audio and whether the service and
 * its notification are gone. Device.settle or advance follows every action, so main-looper work
 * and service starts have run before the assertions.
 */
package com.normevex.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.normevex.connect.activities.InCallAudio;
import com.normevex.connect.activities.InCallVideo;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;
import net.gotev.sipservice.SipService.SipCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ActiveCallServiceTest {
    /**
     * The screen left on top after login. Calls are dialled from its numberToCall field, and its
     * string resources give the expected texts.
     */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        PbxStandIn.start();
        main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
    }

    private Class<?> nextScreen() {
        return Device.next(main).getClass();
    }

    @Test
    public void notificationTurnsTheSpeakerOnAndHangsUpWithTheBusyTone() throws Exception {
        ((EditText) main.findViewById(R.id.numberToCall)).setText("301");
        main.findViewById(R.id.buttonCall).performClick();
        // settle runs the service start the call button requested, so the screen and the
        // notification exist before time is advanced.
        Device.settle();
        Activity screen = Device.next(main);
        // Advancing by RemoteParty.ANSWER_DELAY_MS moves the outgoing call on to the point where
        // the notification is expected to show the in-call message.
        Device.advance(RemoteParty.ANSWER_DELAY_MS);
        assertEquals(main.getString(R.string.acs_incall_notification_message), Calls.text(Calls.notification()));

        Calls.tap(Calls.notification(), main.getString(R.string.acs_set_speaker_on_action_label));
        assertTrue(((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        Calls.tap(Calls.notification(), main.getString(R.string.acs_hangup_action_label));
        // This test's only call has id 0. The hang-up is checked on the SIP side as well as in the
        // notification.
        SipCall call = RemoteParty.call(Device.app(), 0);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, call.getState());
        assertEquals(main.getString(R.string.acs_hanging_up_call), Calls.text(Calls.notification()));
        // get(0) requires that the busy tone is the first tone recorded since the test began.
        assertEquals(ToneGenerator.TONE_SUP_BUSY, ShadowToneGenerator.getPlayedTones().get(0).type());

        // After a further 3500 ms the hang-up has to be over: the call screen is finishing, settle
        // has destroyed the service, and no notification is left at all.
        Device.advance(3500);
        assertTrue(screen.isFinishing());
        assertNull(Device.service(ActiveCallService.class));
        assertEquals(0, shadowOf(Calls.notifications()).size());
    }

    /** The headset's button pressed this many times in a row, as the media session hands it on. */
    private static void pressHeadset(int times) throws Exception {
        // Reads the private mediaCallback field by reflection, so renaming it breaks this helper.
        // The service must be running, or field.get receives null and throws NullPointerException.
        Field field = ActiveCallService.class.getDeclaredField("mediaCallback");
        field.setAccessible(true);
        MediaSessionCompat.Callback session = (MediaSessionCompat.Callback) field.get(Device.service(ActiveCallService.class));
        for (int i = 0; i < times; i++) {
            // Each press is a single ACTION_DOWN event, and presses are sent back to back with no
            // pause, so they arrive as one burst.
            session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        }
        // This is a wall-clock pause before settling. Thread.sleep doesn't move Robolectric's
        // looper clock, so only work on other threads benefits from it.
        Thread.sleep(700);
        Device.settle();
    }

    @Test
    public void headsetButtonAnswersNoOutgoingCallAndFocusChangesReachTheService() throws Exception {
        ((EditText) main.findViewById(R.id.numberToCall)).setText("301");
        main.findViewById(R.id.buttonCall).performClick();
        Device.settle();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Calls the focus listener the service registered with a transient loss, to show that
        // focus changes reach it. The call must still go on afterwards.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);

        // A single press and then a double press, both while the outgoing call is still ringing
        // out.
        pressHeadset(1);
        pressHeadset(2);
        // No incoming_call event may be logged, because a headset press during an outgoing call
        // must not count as answering one.
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(main).getEvents()) {
            assertNotEquals("incoming_call", event.name);
        }
        // Past both the answer delay and the 3500 ms used after a hang-up, the call must be
        // confirmed and the service still running. This shows neither press ended the call.
        Device.advance(RemoteParty.ANSWER_DELAY_MS + 3500);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, RemoteParty.call(Device.app(), 0).getState());
        assertNotNull(Device.service(ActiveCallService.class));
    }

    @Test
    public void notificationAnswerOpensTheCallScreen() throws Exception {
        // The id returned by ring is used for the SIP-side lookups, instead of assuming 0.
        int callId = Calls.ring("sip:301@connect.example", false);
        Calls.tap(Calls.notification(), main.getString(R.string.acs_answer_action_label));

        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, RemoteParty.call(Device.app(), callId).getState());
        // nextScreen opens the activity the answer started, looking at main's started activities
        // first and then the application's.
        assertEquals(InCallAudio.class, nextScreen());
    }

    @Test
    public void notificationVideoAnswerOpensTheVideoScreen() throws Exception {
        int callId = Calls.ring("sip:301@connect.example", true);
        Calls.tap(Calls.notification(), main.getString(R.string.acs_answer_video_action_label));

        SipCall call = RemoteParty.call(Device.app(), callId);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getState());
        // The video answer must also make the call a video call, not just open the video screen.
        assertTrue(call.isVideo());
        assertEquals(InCallVideo.class, nextScreen());
    }

    @Test
    public void notificationDeclineEndsTheCallWithoutMissedCall() throws Exception {
        int callId = Calls.ring("sip:301@connect.example", false);
        Calls.tap(Calls.notification(), main.getString(R.string.acs_decline_action_label));

        // Decline is checked through the SIP status code the call ended with.
        assertEquals(pjsip_status_code.PJSIP_SC_DECLINE, RemoteParty.call(Device.app(), callId).getStatusCode());
        // One second later the service must be destroyed. The notification count covers every
        // posted notification, so a missed-call notice would also fail the check.
        Device.advance(1000);
        assertNull(Device.service(ActiveCallService.class));
        assertEquals(0, shadowOf(Calls.notifications()).size());
    }

    @Test
    public void callerAddressWithoutHostShowsAsUnknownCaller() {
        // Starts the service directly, with the argument positions CallReceiver uses for an
        // incoming call. The remote address "anonymous" has no host, so the title must be the
        // unknown-caller string rather than the display name.
        ActiveCallService.start(main, 7, Calls.ACCOUNT, "Anonymous", "anonymous", false, false, true);
        Device.settle();

        assertEquals(main.getString(R.string.missed_call_unknown_caller), Calls.title(Calls.notification()));
    }
}
