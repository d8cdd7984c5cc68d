/*
 * Tests two ways of joining a video conference by SIP address: from the dial pad of a logged-in
 * user, and as a guest from the login screen. Both pass through an intermediate activity that is
 * already finishing, then reach InCallVideo. The screen's callId is looked up in RemoteParty to
 * check the call's account, addresses and flags. Advancing the clock by the answer delay then
 * confirms the call.
 */
package com.normevex.connect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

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

@RunWith(RobolectricTestRunner.class)
public class DirectCallActivityTest {

    @Before
    public void device() throws Exception {
        // Runs before each test. After the first test in a JVM, start returns at once.
        PbxStandIn.start();
    }

    /** Types into the dialog on screen and confirms it. */
    private static void answerDialog(String text) {
        // Assumes the newest dialog is an AlertDialog with a dialogEditText. The settle lets the
        // positive button's work finish before the caller looks for the next screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
    }

    @Test
    public void sipAddressOnTheDialPadJoinsTheVideoConferenceFromTheAccount() {
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        ((EditText) main.findViewById(R.id.numberToCall)).setText("room@connect.example");
        // The menu button, not the call button, opens the popup that offers joining a conference.
        main.findViewById(R.id.numberToCallMenu).performClick();
        Device.settle();
        Calls.pickFromPopup(main.getString(R.string.join_video_conference));

        Activity direct = Device.next(main);
        // The first activity started is already finishing, so the call screen is the activity that
        // it started in turn.
        assertTrue(direct.isFinishing());
        InCallVideo screen = (InCallVideo) Device.next(direct);
        SipCall call = RemoteParty.call(Device.app(), screen.callId);
        assertEquals(Calls.ACCOUNT, call.getAccountId());
        assertEquals("sip:room@connect.example", call.getRemoteUri());
        assertTrue(call.isVideo());
        // Until this advance the far end has not answered. Exactly ANSWER_DELAY_MS is enough for
        // the call to reach CONFIRMED.
        Device.advance(RemoteParty.ANSWER_DELAY_MS);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getState());
    }

    @Test
    public void guestJoinsTheConferenceFromTheLoginScreenUnderTheNameGiven() {
        Activity login = Device.launch();
        login.findViewById(R.id.guest_access).performClick();
        Device.settle();
        // One Back closes the dialog, its key's release included, and leaves the login screen up.
        Dialog guest = ShadowDialog.getLatestDialog();
        guest.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.settle();
        guest.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Device.settle();
        assertFalse(guest.isShowing());
        assertFalse(login.isFinishing());

        // The guest dialog is opened a second time, after the Back check, to actually enter an
        // address.
        login.findViewById(R.id.guest_access).performClick();
        Device.settle();
        // The room part is typed with a capital letter, but the remote URI is expected in lower
        // case.
        answerDialog("sip:Room@connect.example");

        Activity direct = Device.next(login);
        // A second dialog asks for the guest's name, and its first text must be that dialog's
        // title.
        assertEquals(direct.getString(R.string.guest_name_dialog_title),
                Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        answerDialog("Ospite Rossi");
        InCallVideo screen = (InCallVideo) Device.next(direct);
        SipCall call = RemoteParty.call(Device.app(), screen.callId);
        // The call goes out on the guest account, not on a user's account, and carries the name
        // typed as its local name.
        assertEquals("sip:guest@connect.example", call.getAccountId());
        assertEquals("Ospite Rossi", call.getLocalName());
        assertEquals("sip:room@connect.example", call.getRemoteUri());
        assertTrue(call.isVideoConference());
        // The avatar card is hidden in a conference, whereas a plain video call shows it while
        // ringing.
        assertEquals(View.GONE, screen.findViewById(R.id.card_avatar).getVisibility());
        Device.advance(RemoteParty.ANSWER_DELAY_MS);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getState());
    }
}
