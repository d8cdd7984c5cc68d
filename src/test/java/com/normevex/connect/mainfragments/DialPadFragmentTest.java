/*
 * Checks the two ways the dial pad refuses a call, each with its toast: pressing call with an
 * empty number field, and picking the video-conference entry of the number menu for "301".
 * Device.settle() runs after each action so the toast exists before it is read, and the test ends
 * by proving that no activity was started.
 */
package com.normevex.connect.mainfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.normevex.connect.Calls;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;

import it.telecomitalia.collaboration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialPadFragmentTest {

    @Test
    public void whatTheDialPadCannotCallShowsItsMessage() throws Exception {
        PbxStandIn.start();
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        main.findViewById(R.id.buttonCall).performClick();
        Device.settle();
        assertEquals(main.getString(R.string.provide_number_to_call), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.numberToCall)).setText("301");
        main.findViewById(R.id.numberToCallMenu).performClick();
        Device.settle();
        Calls.pickFromPopup(main.getString(R.string.join_video_conference));
        assertEquals(main.getString(R.string.direct_call_invalid_uri_message), ShadowToast.getTextOfLatestToast());
        // Both the activity and the application are checked, since an intent could be started from
        // either context.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
    }
}
