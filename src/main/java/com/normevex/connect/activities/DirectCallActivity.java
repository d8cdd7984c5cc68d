package com.normevex.connect.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Toast;

import com.normevex.connect.ActiveCallService;
import com.normevex.connect.activities.base.BaseActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.CallOrigin;
import com.normevex.connect.dialogs.GuestNameDialog;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.SipServiceCommand;

/**
 * @see BaseActivity
 * <p>
 * Places a call to a SIP address, the intent's data ("sip:room@host", "room@host" or an external
 * "connect://room@host" link), with the extras "isVideo" and "isVideoConference". A logged-in
 * user calls from the SIP account; a guest is asked the name to show first. It has no screen of
 * its own and finishes once the call is placed: the call screens come from ActiveCallService.
 */
public class DirectCallActivity extends BaseActivity implements GuestNameDialog.GuestNameDialogListener {

    private static final String GUEST_NAME_DIALOG_TAG = "GuestNameDialog";

    // Set by DirectCallActivity_MembersInjector.
    CompositeListener analyticsTracker;
    CallHelper callStarter;
    AppPreferences preferences;
    OrchestraSession accountManager;

    private Uri sipUri;
    private boolean isVideo;
    private boolean isVideoConference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Uri data = intent.getData();
        // Every accepted form becomes "connect://user@host[:port]", whose authority is checked.
        final String address = data == null ? null : AppUtils.toConnectUri(data).getEncodedAuthority();
        if (address == null || !AppUtils.isValidSipUri(address)) {
            Toast.makeText(this, R.string.direct_call_invalid_uri_message, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        sipUri = Uri.parse("sip:" + address);
        // A link from outside the app joins a video conference unless its extras say otherwise.
        final boolean external = "connect".equals(data.getScheme());
        isVideo = intent.getBooleanExtra("isVideo", external);
        isVideoConference = intent.getBooleanExtra("isVideoConference", external);

        // A restored activity keeps its guest name dialog, which reports here.
        if (savedInstanceState != null) {
            return;
        }
        if (external) {
            analyticsTracker.track(AnalyticsEvent.JoinVideoConferenceEvent.INSTANCE,
                    CallOrigin.ExternalConnectOrigin.INSTANCE.getValue());
        }
        // One call at a time, as CallHelper does for SIP calls.
        if (ActiveCallService.serviceRunning) {
            Toast.makeText(this, R.string.wait_for_previous_call_to_end, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        final SipAccount account = accountManager.getSipAccount();
        if (account != null && account.isDefined()) {
            SipServiceCommand.makeCall(this, account.getIdString(), sipUri.toString(), isVideo, false);
            finish();
        } else {
            askGuestName();
        }
    }

    private void askGuestName() {
        GuestNameDialog dialog = new GuestNameDialog();
        dialog.setTitle(getString(R.string.guest_name_dialog_title));
        dialog.setMessage(getString(R.string.guest_name_dialog_message));
        dialog.setHint(getString(R.string.default_guest_name));
        dialog.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        final String guestName = preferences.getGuestName();
        if (guestName != null) {
            dialog.setPresetText(guestName);
        }
        dialog.show(getSupportFragmentManager(), GUEST_NAME_DIALOG_TAG);
    }

    /**
     * An empty name falls back to the default guest name. The name is kept for the next call.
     */
    @Override
    public void onNameConfirmed(String name) {
        String guestName = name.trim();
        if (guestName.isEmpty()) {
            guestName = getString(R.string.default_guest_name);
        }
        preferences.setGuestName(guestName);
        SipServiceCommand.makeDirectCall(this, guestName, sipUri, isVideo, isVideoConference);
        finish();
    }

    @Override
    public void onNameCancelled() {
        finish();
    }
}
