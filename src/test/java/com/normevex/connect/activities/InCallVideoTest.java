/*
 * Tests a video call placed from the dial pad's popup menu after login. The call is placed as
 * video to the dialled number, and the avatar card shows while it rings. After the answer delay
 * plus two seconds the call is confirmed and the timer reads 00:02. Muting video and switching
 * camera are then checked on the call itself, and hanging up disconnects it.
 */
package com.normevex.connect.activities;

import static com.normevex.connect.Calls.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;
import net.gotev.sipservice.SipService.SipCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InCallVideoTest {

    @Test
    public void videoCallFromTheDialPadMenuConnectsWithTheCameraControls() throws Exception {
        PbxStandIn.start();
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        ((EditText) main.findViewById(R.id.numberToCall)).setText("301");
        main.findViewById(R.id.numberToCallMenu).performClick();
        Device.settle();
        Calls.pickFromPopup(main.getString(R.string.make_video_call));

        InCallVideo screen = (InCallVideo) Device.next(main);
        SipCall call = RemoteParty.call(Device.app(), screen.callId);
        assertTrue(call.isVideo());
        assertEquals("sip:301@connect.example", call.getRemoteUri());
        // Checked before the far end answers. In a guest conference this card is hidden instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_avatar).getVisibility());
        // The answer delay brings the call up, and the extra 2000 ms appear on the timer as two
        // seconds.
        Device.advance(RemoteParty.ANSWER_DELAY_MS + 2000);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getState());
        assertEquals("00:02", textOf(screen, R.id.text_display_timer));

        screen.findViewById(R.id.button_mute_video).performClick();
        Device.settle();
        screen.findViewById(R.id.button_switch_camera).performClick();
        Device.settle();
        // Both checks come after both clicks, which shows that switching camera does not undo the
        // video mute.
        assertTrue(call.isVideoMuted());
        assertFalse(call.isFrontCamera());

        screen.findViewById(R.id.button_hangup).performClick();
        Device.settle();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, call.getState());
        assertEquals(screen.getString(R.string.call_ended), textOf(screen, R.id.text_display_calling));
    }
}
