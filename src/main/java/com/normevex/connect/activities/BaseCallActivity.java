package com.normevex.connect.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevex.connect.ActiveCallService;
import com.normevex.connect.activities.base.BaseActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.helpers.AppForegroundKt;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.utils.AudioHelper;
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
 * @see BaseActivity
 * <p>
 * Base activity used to setup several common properties of the call screens and share
 * code to manage Audio. It follows its call through the SIP broadcasts: calling, ringing, then
 * connected with a running timer, hold and mute on the buttons; once the call is disconnected it
 * shows why and closes through finishAfterDelay.
 */
public abstract class BaseCallActivity extends BaseActivity {

    /**
     * An outgoing call that has not connected within this time is hung up.
     */
    private static final long CALL_TIMEOUT_MS = 60000L;

    private ToneGenerator toneGenerator;

    // Views bound by the screens' _ViewBinding classes through ButterKnife.bind.
    TextView mDisplayName;
    TextView mDisplayCalling;
    TextView mDisplayTimer;
    TextView mDisplayInfo;
    ImageButton mHoldButton;
    ImageButton mMuteButton;
    FloatingActionButton mHangUpButton;
    ConstraintLayout mCardAvatar;
    TextView numberDigits;
    HorizontalScrollView numberScrollView;

    protected boolean connected = false;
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

    CompositeListener tracker;

    protected String accountId;
    protected int callId;
    protected CallTimer timeoutTimer;
    private AudioHelper audioHelper = null;
    protected boolean hangingUp = false;

    /**
     * A call screen needs an account id starting with "sip:"; onResume finishes the activity
     * otherwise.
     */
    private boolean hasSipUri() {
        return accountId != null && !accountId.isEmpty() && accountId.startsWith("sip:");
    }

    /**
     * The intent that opens a call screen. SINGLE_TOP and CLEAR_TOP hand a running screen the new
     * intent (for example the contact found later by ActiveCallService) through onNewIntent; the
     * "accountID" and "callId" keys are read in onCreate.
     */
    static Intent callIntent(Context context, Class<? extends BaseCallActivity> screen, int callId,
                             String accountId, String displayName, Contacts.Contact contact) {
        return new Intent(context, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("accountID", accountId)
                .putExtra("callId", callId)
                .putExtra("displayName", displayName)
                .putExtra("callContact", contact);
    }

    /**
     * The unanswered outgoing call is hung up; its DISCONNECTED state then closes the screen.
     */
    protected void onCallTimeout(long callId) {
        cancelTimer();
        SipServiceCommand.hangUpCall(this, accountId, (int) callId);
    }

    protected void finishAfterDelay(pjsip_status_code statusCode) {
        // Hangs up 3500 ms later through hangUp, so onPause also stops the call service.
        // statusCode is not used.
        new Handler().postDelayed(this::hangUp, 3500);
    }

    protected boolean setSpeakerphoneOn(boolean on) {
        // Speaker is refused while Bluetooth SCO is on; the caller gets false and the user a
        // toast.
        if (getAudioHelper().isBluetoothScoOn()) {
            Toast.makeText(this.getApplicationContext(), R.string.disable_bluetooth_before_speakers,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            getAudioHelper().setSpeakerphoneOn(on);
            return true;
        }
    }

    private void onDtmfSent(String digit) {
        numberDigits.append(digit);
        numberScrollView.post(() -> numberScrollView.fullScroll(View.FOCUS_RIGHT));
    }

    /**
     * Called when the call is confirmed for the first time, before the screen shows it connected.
     */
    protected void onCallConnected() {
    }

    /**
     * The caller's contact name when it has one, else the display name; a video conference has no
     * caller avatar.
     */
    protected void showCaller(Intent intent) {
        String displayName = intent.getStringExtra("displayName");
        Contacts.Contact contact = intent.getParcelableExtra("callContact");
        String name = contact != null && !contact.getFullName().isEmpty() ? contact.getFullName() : displayName;
        mDisplayName.setText(name);
        mDisplayName.setSelected(true);
        if (intent.getBooleanExtra("isVideoConference", false)) {
            mCardAvatar.setVisibility(View.GONE);
        } else {
            mCardAvatar.setVisibility(View.VISIBLE);
            AvatarLoader.INSTANCE.showAvatar(this, name, contact != null ? contact.getAllPhones() : null,
                    mCardAvatar.findViewById(R.id.image), mCardAvatar.findViewById(R.id.text),
                    contact != null ? contact.getImageUri() : null);
        }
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
                if (!connected) {
                    onCallConnected();
                }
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

    /**
     * Both layouts name the loudspeaker button button_loudspeaker.
     */
    private View loudspeakerButton() {
        return findViewById(R.id.button_loudspeaker);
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
            loudspeakerButton().setSelected(speakerOn);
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

    protected void sendDtmfDigit(String digit) {
        SipServiceCommand.sendDTMF(this, accountId, callId, digit);
        onDtmfSent(digit);

        int sound;
        // "*" and "#" map to the S and P tone constants. Other digits parse to their number, which
        // equals TONE_DTMF_0 to TONE_DTMF_9. Any input other than 0-9, * or # throws
        // NumberFormatException after the DTMF was already sent.
        switch (digit) {
            case "*":
                sound = ToneGenerator.TONE_DTMF_S;
                break;
            case "#":
                sound = ToneGenerator.TONE_DTMF_P;
                break;
            default:
                sound = Integer.valueOf(digit);
                break;
        }

        // Plays a 100 ms local tone for each digit.
        getToneGenerator().startTone(sound, 100);
        tracker.track(AnalyticsEvent.SendDtmfEvent.INSTANCE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Intent intent = getIntent();
        if (intent == null) {
            Timber.d("null intent, exiting...");
            // Uses hangUp rather than finish, so onPause also stops the call service.
            hangUp();
        } else {
            accountId = intent.getStringExtra("accountID");
            callId = intent.getIntExtra("callId", -1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showCaller(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The tone generator is released on every pause and recreated lazily by getToneGenerator.
        cancelTimer();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        // Only hangUp sets this flag; a plain finish does not stop ActiveCallService here.
        if (hangingUp) {
            ActiveCallService.stop(this);
        }
        timerHandler.removeCallbacks(timerTick);
        try {
            callReceiver.unregister(this);
        } catch (Exception e) {
            Timber.e(e, "Error while unregistering receivers");
        }
    }

    @Override
    protected void onResume() {
        // Registered before the call status is asked for, so the answer is seen.
        callReceiver.register(this);
        super.onResume();
        if (!hasSipUri()) {
            finish();
            return;
        }
        if (AppForegroundKt.isAppInForeground(this)) {
            SipServiceCommand.getCallStatus(this, accountId, callId);
        }
        speakerOn = getAudioHelper().isSpeakerphoneOn();
        loudspeakerButton().setSelected(speakerOn);
    }

    protected void cancelTimer() {
        if (timeoutTimer != null) {
            // Cancel failures are ignored. Nulling makes later calls from onPause, onDestroy and
            // onCallTimeout no-ops.
            try {
                timeoutTimer.cancel();
            } catch (Exception ignored) {
            }
            timeoutTimer = null;
        }
    }

    protected AudioHelper getAudioHelper() {
        if (audioHelper == null) {
            // Uses the application context, so the cached helper does not hold this activity.
            audioHelper = AudioHelper.Companion.getHolder().getInstance(getApplicationContext());
        }
        return audioHelper;
    }

    protected ToneGenerator getToneGenerator() {
        if (toneGenerator == null) {
            // Uses the DTMF stream at volume 90 on ToneGenerator's 0 to 100 scale.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 90);
        }
        return toneGenerator;
    }

    protected void hangUp() {
        hangingUp = true;
        finish();
    }
}
