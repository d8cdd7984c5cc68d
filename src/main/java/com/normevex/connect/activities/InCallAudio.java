package com.normevex.connect.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.utils.AvatarLoader;
import com.normevex.connect.utils.CallTimer;
import com.normevex.connect.utils.DateTimeUtils;
import com.normevex.connect.webservices.orchestra.models.Contacts;

import timber.log.Timber;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.BroadcastEventReceiver;
import net.gotev.sipservice.SipServiceCommand;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * @see BaseCallActivity
 * <p>
 * The screen of an audio call, placed or answered. It follows its call through the SIP
 * broadcasts: calling, ringing, then connected with a running timer, hold and mute on the buttons;
 * once the call is disconnected it shows why and closes through finishAfterDelay.
 */
public class InCallAudio extends BaseCallActivity {

    /**
     * An outgoing call that has not connected within this time is hung up.
     */
    private static final long CALL_TIMEOUT_MS = 60000L;

    // Views and click handlers are bound by InCallAudio_ViewBinding through ButterKnife.bind.
    TextView mDisplayName;
    TextView mDisplayCalling;
    TextView mDisplayTimer;
    TextView mDisplayInfo;
    ImageButton mHoldButton;
    ImageButton mMuteButton;
    ImageButton mLoudSpeakerButton;
    FloatingActionButton mHangUpButton;
    ViewGroup mCallButtons;
    ConstraintLayout mCardAvatar;
    TextView numberDigits;
    HorizontalScrollView numberScrollView;
    ViewGroup padContainer;

    private boolean connected = false;
    private boolean onHold = false;
    private boolean muted = false;
    private boolean speakerOn = false;
    /**
     * Set once the call has ended or the user hung up, so the delayed close is scheduled once.
     */
    private boolean ending = false;
    /**
     * SystemClock.elapsedRealtime() at the moment the call connected, so that a change of the wall
     * clock during the call does not move the timer.
     */
    private long connectedAt;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            showElapsedTime();
            timerHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * Broadcasts for other accounts or calls are ignored.
     */
    private final BroadcastEventReceiver callReceiver = new BroadcastEventReceiver() {
        @Override
        public void onCallState(String accId, int callID, pjsip_inv_state state, pjsip_status_code statusCode,
                                long connectTimestamp, boolean isIncoming, boolean isLocalHold, boolean isLocalMute) {
            if (accId != null && accId.equals(accountId) && callID == callId) {
                showCallState(state, statusCode, connectTimestamp, isIncoming, isLocalHold, isLocalMute);
            }
        }
    };

    /**
     * SINGLE_TOP and CLEAR_TOP hand a running screen the new intent (for example the contact
     * found later by ActiveCallService) through onNewIntent. The "accountID" and "callId" keys are
     * read by BaseCallActivity.
     */
    public static Intent createIntent(Context context, int callId, String accountId, String displayName,
                                      Contacts.Contact contact) {
        Intent i = new Intent(context, InCallAudio.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("accountID", accountId);
        i.putExtra("callId", callId);
        i.putExtra("displayName", displayName);
        i.putExtra("callContact", contact);
        return i;
    }

    public static void start(Context context, int callId, String accountId, String displayName,
                             Contacts.Contact contact) {
        context.startActivity(createIntent(context, callId, accountId, displayName, contact));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_call_audio);
        ButterKnife.bind(this);
        showCaller(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showCaller(intent);
    }

    @Override
    protected void onResume() {
        // Registered before BaseCallActivity asks for the call status, so the answer is seen.
        callReceiver.register(this);
        super.onResume();
        speakerOn = getAudioHelper().isSpeakerphoneOn();
        mLoudSpeakerButton.setSelected(speakerOn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(timerTick);
        try {
            callReceiver.unregister(this);
        } catch (Exception e) {
            Timber.e(e, "Error while unregistering receivers");
        }
    }

    /**
     * The unanswered outgoing call is hung up; its DISCONNECTED state then closes the screen.
     */
    @Override
    protected void onCallTimeout(long callId) {
        super.onCallTimeout(callId);
        SipServiceCommand.hangUpCall(this, accountId, (int) callId);
    }

    @Override
    protected void onDtmfSent(String digit) {
        numberDigits.append(digit);
        numberScrollView.post(() -> numberScrollView.fullScroll(View.FOCUS_RIGHT));
    }

    private void showCaller(Intent intent) {
        String displayName = intent.getStringExtra("displayName");
        Contacts.Contact contact = intent.getParcelableExtra("callContact");
        String name = contact != null && !contact.getFullName().isEmpty() ? contact.getFullName() : displayName;
        mDisplayName.setText(name);
        mDisplayName.setSelected(true);
        AvatarLoader.INSTANCE.showAvatar(this, name, contact != null ? contact.getAllPhones() : null,
                (SimpleDraweeView) mCardAvatar.findViewById(R.id.image), (TextView) mCardAvatar.findViewById(R.id.text),
                contact != null ? contact.getImageUri() : null);
    }

    private void showCallState(pjsip_inv_state state, pjsip_status_code statusCode, long connectTimestamp,
                               boolean isIncoming, boolean isLocalHold, boolean isLocalMute) {
        if (ending) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                mDisplayCalling.setText(AppUtils.getCallEndedMessage(this, statusCode, connected));
            }
            return;
        }
        switch (state) {
            case PJSIP_INV_STATE_CALLING:
            case PJSIP_INV_STATE_CONNECTING:
                mDisplayCalling.setText(R.string.in_call_calling);
                startTimeoutTimer(isIncoming);
                break;
            case PJSIP_INV_STATE_EARLY:
                mDisplayCalling.setText(R.string.in_call_ringing);
                startTimeoutTimer(isIncoming);
                break;
            case PJSIP_INV_STATE_CONFIRMED:
                cancelTimer();
                connected = true;
                connectedAt = SystemClock.elapsedRealtime()
                        - (connectTimestamp > 0 ? System.currentTimeMillis() - connectTimestamp : 0L);
                mDisplayCalling.setText("");
                onHold = isLocalHold;
                muted = isLocalMute;
                mHoldButton.setSelected(onHold);
                mMuteButton.setSelected(muted);
                mDisplayInfo.setText(onHold ? getString(R.string.acs_toast_hold_call) : "");
                timerHandler.removeCallbacks(timerTick);
                timerTick.run();
                break;
            case PJSIP_INV_STATE_DISCONNECTED:
                endCall(statusCode);
                break;
            default:
                break;
        }
    }

    /**
     * Only an outgoing call that is not connected yet gets a timeout, and only one at a time.
     */
    private void startTimeoutTimer(boolean isIncoming) {
        if (!isIncoming && !connected && timeoutTimer == null) {
            timeoutTimer = new CallTimer(callId, CALL_TIMEOUT_MS, this::onCallTimeout);
            timeoutTimer.start();
        }
    }

    private void showElapsedTime() {
        mDisplayTimer.setText(DateTimeUtils.formatDuration(Math.max(0L, SystemClock.elapsedRealtime() - connectedAt)));
    }

    /**
     * The timer stops where it was, the reason shows, and the screen closes after the busy tone
     * ActiveCallService plays (finishAfterDelay).
     */
    private void endCall(pjsip_status_code statusCode) {
        cancelTimer();
        timerHandler.removeCallbacks(timerTick);
        mDisplayCalling.setText(AppUtils.getCallEndedMessage(this, statusCode, connected));
        mDisplayInfo.setText("");
        if (!ending) {
            ending = true;
            finishAfterDelay(statusCode);
        }
    }

    public void onHold(View view) {
        tracker.track(AnalyticsEvent.HoldCallEvent.INSTANCE, !onHold);
        SipServiceCommand.setCallHold(this, accountId, callId, !onHold);
    }

    public void onMute(View view) {
        SipServiceCommand.setCallMute(this, accountId, callId, !muted);
    }

    public void onLoudspeaker(View view) {
        if (setSpeakerphoneOn(!speakerOn)) {
            speakerOn = !speakerOn;
            mLoudSpeakerButton.setSelected(speakerOn);
        }
    }

    /**
     * A second tap once the call has ended closes the screen at once.
     */
    public void onHangUp(View view) {
        if (ending) {
            hangUp();
            return;
        }
        SipServiceCommand.hangUpCall(this, accountId, callId);
        endCall(null);
    }

    public void onDialPad(View view) {
        mCallButtons.setVisibility(View.GONE);
        padContainer.setVisibility(View.VISIBLE);
    }

    public void onHideView(View view) {
        padContainer.setVisibility(View.GONE);
        mCallButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the number or address to transfer the call to (blind transfer).
     */
    public void onTransfer(View view) {
        final EditText input = new EditText(this);
        input.setHint(R.string.number_to_call_hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        new AlertDialog.Builder(this)
                .setTitle(R.string.transfer)
                .setView(input)
                .setPositiveButton(R.string.transfer, (dialog, which) -> {
                    String number = input.getText().toString().trim();
                    if (!number.isEmpty()) {
                        SipServiceCommand.transferCall(this, accountId, callId, number);
                        tracker.track(AnalyticsEvent.TransferCallEvent.INSTANCE);
                    }
                })
                .setNegativeButton(R.string.custom_dialog_default_negative_button_label, null)
                .show();
    }

    public void onButton0click() {
        sendDtmfDigit("0");
    }

    public void onButton1click() {
        sendDtmfDigit("1");
    }

    public void onButton2click() {
        sendDtmfDigit("2");
    }

    public void onButton3click() {
        sendDtmfDigit("3");
    }

    public void onButton4click() {
        sendDtmfDigit("4");
    }

    public void onButton5click() {
        sendDtmfDigit("5");
    }

    public void onButton6click() {
        sendDtmfDigit("6");
    }

    public void onButton7click() {
        sendDtmfDigit("7");
    }

    public void onButton8click() {
        sendDtmfDigit("8");
    }

    public void onButton9click() {
        sendDtmfDigit("9");
    }

    public void onButtonStarClick() {
        sendDtmfDigit("*");
    }

    public void onButtonPoundClick() {
        sendDtmfDigit("#");
    }
}
