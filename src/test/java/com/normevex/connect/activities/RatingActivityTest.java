package com.normevex.connect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {
    /**
     * Set by logIn before every test; every simulated call is placed from this screen.
     */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        PbxStandIn.start();
        main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
    }

    /** Calls 301, talks for 3 s, hangs up and lets the call close; returns the rating screen it opened. */
    private RatingActivity endACall() {
        // Device.open launches the intent that the call flow started, so the rating screen really
        // runs its creation code.
        return (RatingActivity) Device.open(ratingAfterACall());
    }

    /** The same call; returns the intent of the rating screen it started. */
    private Intent ratingAfterACall() {
        ((EditText) main.findViewById(R.id.numberToCall)).setText("301");
        main.findViewById(R.id.buttonCall).performClick();
        // settle lets the call start before Device.next takes the call screen started from main.
        Device.settle();
        Activity call = Device.next(main);
        // Advancing past the answer delay plus 3000 ms gives the 3-second duration that the upload
        // assertions expect.
        Device.advance(RemoteParty.ANSWER_DELAY_MS + 3000);
        call.findViewById(R.id.button_hangup).performClick();
        Device.settle();
        // The busy tone plays, then the call screen and the call service close.
        Device.advance(4000);
        Intent started;
        // Takes started intents one by one until the rating screen turns up. Any other activity
        // started meanwhile is skipped; an empty queue ends the loop and the test fails.
        while ((started = shadowOf(Device.app()).getNextStartedActivity()) != null) {
            if (started.getComponent().getClassName().equals(RatingActivity.class.getName())) {
                return started;
            }
        }
        throw new AssertionError("no rating screen");
    }

    /** The next stats upload the stand-in receives. */
    private static JsonObject nextUpload(int before) throws IOException {
        // before is the upload count taken before the call, so index before is this call's upload.
        // waitFor blocks until it arrives.
        Device.waitFor(() -> uploads().size() > before);
        return JsonParser.parseString(uploads().get(before)).getAsJsonObject();
    }

    private static List<String> uploads() {
        try {
            // The IOException is rethrown unchecked so that uploads() can be called inside the
            // waitFor lambda.
            return PbxStandIn.uploads();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void ratingGivenInTheDialogIsUploadedWithTheCallsStats() throws IOException {
        // The app asks for a rating on about every other call: calls are ended until it asks.
        for (int calls = 0; calls < 30; calls++) {
            // Each pass counts the uploads first so that nextUpload picks this call's upload and
            // not an earlier one.
            int before = uploads().size();
            RatingActivity rating = endACall();
            // The dialog is read here but used only when the screen stays open to ask for a
            // rating.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A rating screen that is finishing asked nothing; its call's stats still go up,
            // without a rating, and another call is tried.
            if (rating.isFinishing()) {
                assertFalse(nextUpload(before).has("rating"));
                continue;
            }
            // Four stars are set on the dialog's RatingBar, then the positive button submits them.
            Device.find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(4);
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.settle();

            JsonObject upload = nextUpload(before);
            assertEquals(4, upload.get("rating").getAsInt());
            // 3 seconds, from the 3000 ms advanced between the answer and the hang-up.
            assertEquals(3, upload.get("duration").getAsInt());
            assertEquals("outbound", upload.get("direction").getAsString());
            // The domain is the part of the account after the @.
            assertEquals("connect.example", upload.get("domain").getAsString());
            // getAsString throws on a missing field, so this also requires that an audio codec was
            // reported.
            assertNotNull(upload.get("audio_codec").getAsString());
            JsonObject rtp = upload.getAsJsonObject("rtp_stats");
            assertNotNull(rtp.getAsJsonObject("rx"));
            assertNotNull(rtp.getAsJsonObject("tx"));
            return;
        }
        throw new AssertionError("the app never asked for a rating");
    }

    @Test
    public void withTheScreenLockedTheStatsGoAtOnceUnrated() throws IOException {
        // Restricted input mode makes the keyguard report a locked screen, so the rating screen
        // finishes at once without a dialog.
        shadowOf((KeyguardManager) Device.app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        int before = uploads().size();
        RatingActivity rating = endACall();

        assertTrue(rating.isFinishing());
        JsonObject upload = nextUpload(before);
        assertFalse(upload.has("rating"));
        assertEquals(3, upload.get("duration").getAsInt());
    }

    @Test
    public void statsWithoutACodecOrHangupCauseStillGoUp() throws IOException {
        shadowOf((KeyguardManager) Device.app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        int before = uploads().size();
        Intent intent = ratingAfterACall();
        // Both extras are removed before the screen is opened, so the test shows the upload still
        // happens and keeps the duration when they are absent.
        intent.removeExtra("jumbleCallAudioCodec");
        intent.removeExtra("jumbleCallHangupCause");

        assertTrue(Device.open(intent).isFinishing());
        assertEquals(3, nextUpload(before).get("duration").getAsInt());
    }
}
