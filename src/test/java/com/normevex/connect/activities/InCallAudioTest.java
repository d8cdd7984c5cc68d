/*
 * Tests an outgoing audio call from the dial pad of a user who logs in afresh before each test.
 * dialAndConnect types a number, clicks call, checks the ringing text on InCallAudio, then
 * advances the clock until the far end answers. tap clicks a control and settles, so the next
 * assertion sees its effect. The call itself is read back from RemoteParty through the screen's
 * callId.
 */
package com.normevex.connect.activities;

import static com.normevex.connect.Calls.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.normevex.connect.ActiveCallService;
import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;
import net.gotev.sipservice.SipService.SipCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InCallAudioTest {
    /**
     * The main screen reached after login, whose dial pad dialAndConnect types into.
     */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        PbxStandIn.start();
        main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
    }

    /** Types the number on the dial pad, calls, and lets the far end answer. */
    private InCallAudio dialAndConnect(String number) {
        ((EditText) main.findViewById(R.id.numberToCall)).setText(number);
        main.findViewById(R.id.buttonCall).performClick();
        Device.settle();
        InCallAudio screen = (InCallAudio) Device.next(main);
        // Checked before the answer delay passes, while the far end is still ringing.
        assertEquals(main.getString(R.string.in_call_ringing), textOf(screen, R.id.text_display_calling));
        Device.advance(RemoteParty.ANSWER_DELAY_MS);
        return screen;
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.settle();
    }

    @Test
    public void dialledNumberConnectsIsMutedHeldAndSendsAToneThenHangsUp() {
        InCallAudio screen = dialAndConnect("301");
        SipCall call = RemoteParty.call(Device.app(), screen.callId);
        // The bare number comes back as a SIP URI on the logged-in account's domain.
        assertEquals("sip:301@connect.example", call.getRemoteUri());
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getState());
        // Three seconds of connected time. By then the ringing text is cleared and the timer reads
        // minutes and seconds as 00:03.
        Device.advance(3000);
        assertEquals("", textOf(screen, R.id.text_display_calling));
        assertEquals("00:03", textOf(screen, R.id.text_display_timer));

        tap(screen, R.id.button_mute);
        assertTrue(call.isMuted());
        assertTrue(screen.findViewById(R.id.button_mute).isSelected());
        tap(screen, R.id.button_hold);
        assertTrue(call.isOnHold());
        // The hold notice appears in the screen's info text.
        assertEquals(screen.getString(R.string.acs_toast_hold_call), textOf(screen, R.id.text_display_info));
        tap(screen, R.id.button_loudspeaker);
        // The loudspeaker state is read from the system AudioManager, not from the call.
        assertTrue(((AudioManager) Device.app().getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        // The dial pad must be opened before its keys can be clicked. The pressed digit is then
        // both sent as DTMF and echoed on screen.
        tap(screen, R.id.button_dial_pad);
        tap(screen, R.id.button5);
        assertEquals("5", call.getDtmfDigits());
        assertEquals("5", textOf(screen, R.id.numberDigits));

        tap(screen, R.id.button_hangup);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, call.getState());
        assertEquals(screen.getString(R.string.call_ended), textOf(screen, R.id.text_display_calling));
        List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
        assertEquals(ToneGenerator.TONE_SUP_BUSY, tones.get(tones.size() - 1).type());
        // The screen stays up showing call ended for a time. After 3500 ms it is finishing, the
        // call service has stopped and no call notification is left.
        Device.advance(3500);
        assertTrue(screen.isFinishing());
        assertNull(Device.service(ActiveCallService.class));
        assertNull(Calls.notification());
    }

    @Test
    public void transferHandsTheCallOnAndEndsIt() {
        InCallAudio screen = dialAndConnect("301");
        tap(screen, R.id.button_transfer);
        // The transfer field has no id of its own. It is the first child of the AlertDialog's
        // custom view container.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("302");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        // The transfer target answers after the same delay. By then the original call has ended.
        Device.advance(RemoteParty.ANSWER_DELAY_MS);

        SipCall call = RemoteParty.call(Device.app(), screen.callId);
        assertEquals("sip:302@connect.example", call.getTransferTarget());
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, call.getState());
        assertEquals(screen.getString(R.string.call_ended), textOf(screen, R.id.text_display_calling));
        // The notification still exists at this point and reads as hanging up.
        assertEquals(screen.getString(R.string.acs_hanging_up_call), Calls.text(Calls.notification()));
    }
}
