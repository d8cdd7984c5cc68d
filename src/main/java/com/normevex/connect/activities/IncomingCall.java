/*
 * Shows a ringing call and turns the user's choice into a SIP command. onCreate and onNewIntent
 * read the call's ids; every onResume registers the call receiver, asks for the call's status
 * while the app is in the foreground, and redraws from the current intent. The receiver closes the
 * screen once its call is answered or disconnected, and answer, video answer and decline each send
 * their command, log the result and finish, the two answers after opening the in-call screen.
 */
package com.normevex.connect.activities;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevex.connect.ActiveCallService;
import com.normevex.connect.activities.base.BaseActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.CallResult;
import com.normevex.connect.helpers.AppForegroundKt;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.utils.AudioHelper;
import com.normevex.connect.webservices.orchestra.models.Contacts;
import com.normevex.connect.webservices.orchestra.models.mapped.PhoneNumber;

import timber.log.Timber;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.BroadcastEventReceiver;
import net.gotev.sipservice.SipServiceCommand;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * @see BaseActivity
 * <p>
 * An activity displayed on incoming call.
 */
public class IncomingCall
        extends BaseActivity {

    /**
     * Shared by all instances: set true in onCreate and false in onDestroy, and read through
     * isActive.
     */
    private static boolean active = false;
    private String accountId;
    private int callId;
    private String number;
    private boolean video;
    /**
     * Kept across intents: applyIntent replaces it only when the new intent carries a contact, so
     * a later intent without one keeps the earlier contact.
     */
    private Contacts.Contact contact;

    private BroadcastEventReceiver callReceiver = new BroadcastEventReceiver() {
        @Override
        public void onCallState(String accId, int callId, pjsip_inv_state state, pjsip_status_code statusCode,
                                long connectTimestamp, boolean isIncoming, boolean isLocalHold, boolean isLocalMute) {
            // Only this screen's account and call count; CONFIRMED closes it because the call was
            // answered, DISCONNECTED because it ended, and the calling and early states leave it
            // open.
            if (accountId.equals(accId) && IncomingCall.this.callId == callId && (
                    state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED || state
                            == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)) {
                finish();
            }
        }
    };

    public static Intent createIntent(Context context, int callId, String accountId, String displayName, String number,
                                      boolean video, Contacts.Contact contact) {
        Intent intent = new Intent(context, IncomingCall.class);
        // NO_HISTORY drops the screen once the user leaves it, EXCLUDE_FROM_RECENTS keeps it off
        // the recents list, NO_USER_ACTION keeps onUserLeaveHint from firing, and NEW_TASK allows
        // a start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("accountID", accountId);
        intent.putExtra("callId", callId);
        intent.putExtra("displayName", displayName);
        intent.putExtra("number", number);
        intent.putExtra("isVideo", video);
        intent.putExtra("callContact", contact);
        return intent;
    }

    /**
     * Static helper method to launch this activity
     *
     * @param context  app context
     * @param callId   SIP call id
     * @param accId    account id of the call
     * @param name     display name
     * @param number   caller number
     * @param isVideo  if it's a video call
     * @param contact  the caller Contact
     */
    public static void start(Context context, String accId, int callId, String name, String number, boolean isVideo, Contacts.Contact contact) {
        // start takes the account before the call id while createIntent takes them the other way
        // round, so the two are swapped in this call.
        final Intent intent = IncomingCall.createIntent(context, callId, accId, name, number, isVideo, contact);
        context.startActivity(intent);
    }

    /**
     * Filled by IncomingCall_MembersInjector.injectTracker; logCallAction dereferences it, so it
     * has to be set before any answer or decline.
     */
    CompositeListener tracker;

    private void logCallAction(CallResult action) {
        tracker.track(AnalyticsEvent.IncomingCallEvent.INSTANCE, action.getValue());
    }

    @BindView(R.id.text_display_name)
    TextView mDisplayName;
    @BindView(R.id.text_display_number)
    TextView mDisplayNumber;

    private void applyIntent(Intent intent) {
        mDisplayName.setText(intent.getStringExtra("displayName"));
        number = intent.getStringExtra("number");
        video = intent.getBooleanExtra("isVideo", false);
        final Contacts.Contact contact = intent.getParcelableExtra("callContact");
        if (contact != null) {
            this.contact = contact;
        }

        refreshDisplay();
    }

    public static boolean isActive() {
        return IncomingCall.active;
    }

    private void refreshDisplay() {
        // The number gets its own line only when it differs from the name shown, e.g. name
        // "Reception" with number "100"; when the name is the number itself, the number view keeps
        // its layout state.
        if (!number.equals(mDisplayName.getText().toString())) {
            mDisplayNumber.setText(number);
            mDisplayNumber.setVisibility(View.VISIBLE);
        }
        // The contact's name wins only if AppUtils.findPhoneNumber matches one of its phones to
        // the caller's number; the number line then shows the matched number with its phone type,
        // even if it was left hidden above.
        if (contact != null && !contact.getFullName().isEmpty()) {
            final PhoneNumber phoneMatch = AppUtils.findPhoneNumber(contact, number);
            if (phoneMatch != null) {
                mDisplayName.setText(contact.getFullName());
                mDisplayNumber.setText(AppUtils.withPhoneType(this, phoneMatch.getNumber(), phoneMatch.getType()));
                mDisplayNumber.setVisibility(View.VISIBLE);
            }
        }

        FloatingActionButton answerVideoButton = findViewById(R.id.answerVideoButton);
        if (video) {
            answerVideoButton.show();
        } else {
            answerVideoButton.hide();
        }

        // The device wallpaper fills the background only when storage read permission is granted;
        // otherwise the image view keeps its layout content.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            WallpaperManager myWallpaperManager
                    = WallpaperManager.getInstance(this);
            Drawable wallpaper = myWallpaperManager.getDrawable();
            ImageView view = findViewById(R.id.incoming_call);
            view.setImageDrawable(wallpaper);
        }
    }

    /**
     * The call is accepted before the audio screen opens, ActiveCallService is told video is off,
     * and the name passed on is the one currently shown, which may already be the contact's.
     */
    public void onAnswer(View view) {
        SipServiceCommand.acceptIncomingCall(this, accountId, callId);
        ActiveCallService.setVideoEnabled(false);
        InCallAudio.start(
                this,
                callId, accountId,
                mDisplayName.getText().toString(),
                contact);
        logCallAction(CallResult.AcceptedResult.INSTANCE);
        finish();
    }

    public void onAnswerVideo(View view) {
        SipServiceCommand.acceptIncomingCall(this, accountId, callId, true);
        ActiveCallService.setVideoEnabled(true);
        InCallVideo.start(
                this,
                callId,
                accountId,
                mDisplayName.getText().toString(),
                false,
                contact
        );
        logCallAction(CallResult.AcceptedVideoResult.INSTANCE);
        finish();
    }

    public void onHangUp(View view) {
        SipServiceCommand.declineIncomingCall(this, accountId, callId);
        logCallAction(CallResult.RejectedResult.INSTANCE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back neither declines nor closes the screen: the whole task moves behind and the call is
        // left as it is.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ButterKnife.bind(this);

        IncomingCall.active = true;

        final Intent intent = getIntent();
        if (intent == null) {
            Timber.e("null intent to start this activity!");
            finish();
        } else {
            // callId and accountId are read here, with -1 when the extra is absent, and again by
            // onNewIntent, so answer and decline act on the call shown.
            callId = intent.getIntExtra("callId", -1);
            accountId = intent.getStringExtra("accountID");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IncomingCall.active = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any volume key silences the ringing without declining the call, and returning true keeps
        // the key from also changing the volume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                AudioHelper.Companion.getHolder().getInstance(this).stopRinging();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is what makes the following onResume apply the new extras, since it redraws
        // from getIntent.
        setIntent(intent);
        callId = intent.getIntExtra("callId", -1);
        accountId = intent.getStringExtra("accountID");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            callReceiver.unregister(this);
        } catch (Exception e) {
            Timber.e(e, "Error while unregistering receivers");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the status request so the broadcast answering it is received; a call
        // already answered or ended then closes the screen at once.
        callReceiver.register(this);
        AppUtils.showOverLockScreen(this);
        if (AppForegroundKt.isAppInForeground(this)) {
            SipServiceCommand.getCallStatus(this, accountId, callId);
        }
        applyIntent(getIntent());
        mDisplayName.setSelected(true);
        mDisplayNumber.setSelected(true);
    }
}
