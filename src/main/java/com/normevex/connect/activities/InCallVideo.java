package com.normevex.connect.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.utils.AvatarLoader;
import com.normevex.connect.utils.CallTimer;
import com.normevex.connect.utils.DateTimeUtils;
import com.normevex.connect.utils.VideoPreviewCallback;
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
 * The screen of a video call: the far end's video fills surface_view_remote, the own camera
 * shows in surface_view_self (VideoPreviewCallback). Call state, timer, hold, mute and the tone
 * keypad work as in InCallAudio; video can be muted and the camera switched. A video conference
 * has no caller avatar.
 */
public class InCallVideo extends BaseCallActivity {

    /**
     * An outgoing call that has not connected within this time is hung up.
     */
    private static final long CALL_TIMEOUT_MS = 60000L;

    // Views and click handlers are bound by InCallVideo_ViewBinding through ButterKnife.bind.
    TextView mDisplayName;
    TextView mDisplayCalling;
    TextView mDisplayTimer;
    TextView mDisplayInfo;
    ImageButton mMuteButton;
    ImageButton mMuteVideoButton;
    ImageButton mHoldButton;
    FloatingActionButton mHangUpButton;
    LinearLayout mInCallVideoHeader;
    LinearLayout mInCallVideoInfo;
    LinearLayout mInCallVideoControls;
    LinearLayout mDialPadContainer;
    LinearLayout mInCallVideoFooter;
    ConstraintLayout mCardAvatar;
    TextView numberDigits;
    HorizontalScrollView numberScrollView;
    SurfaceView surfaceViewInPreview;
    SurfaceView surfaceViewInVideo;

    private boolean connected = false;
    private boolean onHold = false;
    private boolean muted = false;
    private boolean videoMuted = false;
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

    private VideoPreviewCallback previewCallback;
    /**
     * The far end's surface once it exists; its video is set up on it when the call connects.
     */
    private SurfaceHolder remoteHolder;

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

    private final SurfaceHolder.Callback remoteVideoCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            remoteHolder = holder;
            if (connected) {
                SipServiceCommand.setupIncomingVideoFeed(InCallVideo.this, accountId, callId, holder.getSurface());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            remoteHolder = null;
            SipServiceCommand.setupIncomingVideoFeed(InCallVideo.this, accountId, callId, null);
        }
    };

    /**
     * SINGLE_TOP and CLEAR_TOP hand a running screen the new intent through onNewIntent. The
     * "accountID" and "callId" keys are read by BaseCallActivity.
     */
    public static Intent createIntent(Context context, int callId, String accountId, String displayName,
                                      boolean isVideoConference, Contacts.Contact contact) {
        Intent i = new Intent(context, InCallVideo.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("accountID", accountId);
        i.putExtra("callId", callId);
        i.putExtra("displayName", displayName);
        i.putExtra("isVideoConference", isVideoConference);
        i.putExtra("callContact", contact);
        return i;
    }

    public static void start(Context context, int callId, String accountId, String displayName,
                             boolean isVideoConference, Contacts.Contact contact) {
        context.startActivity(createIntent(context, callId, accountId, displayName, isVideoConference, contact));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_call_video);
        ButterKnife.bind(this);
        showCaller(getIntent());

        previewCallback = new VideoPreviewCallback(new Object[]{this, accountId, callId});
        previewCallback.setPreviewing(true);
        surfaceViewInPreview.setZOrderMediaOverlay(true);
        surfaceViewInPreview.getHolder().addCallback(previewCallback);
        surfaceViewInVideo.getHolder().addCallback(remoteVideoCallback);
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
        loudspeakerButton().setSelected(speakerOn);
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

    /**
     * The loudspeaker button has no field in the binding.
     */
    private View loudspeakerButton() {
        return findViewById(R.id.button_loudspeaker);
    }

    private void showCaller(Intent intent) {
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
                    (SimpleDraweeView) mCardAvatar.findViewById(R.id.image), (TextView) mCardAvatar.findViewById(R.id.text),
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
                if (!connected && remoteHolder != null) {
                    SipServiceCommand.setupIncomingVideoFeed(this, accountId, callId, remoteHolder.getSurface());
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

    public void onMute(View view) {
        SipServiceCommand.setCallMute(this, accountId, callId, !muted);
    }

    /**
     * The own video is stopped or started with it: the far end and the self view go dark
     * together.
     */
    public void onMuteVideo(View view) {
        videoMuted = !videoMuted;
        SipServiceCommand.setVideoMute(this, accountId, callId, videoMuted);
        mMuteVideoButton.setSelected(videoMuted);
        previewCallback.setPreviewing(!videoMuted);
        previewCallback.updatePreview(surfaceViewInPreview.getHolder());
    }

    public void onHold(View view) {
        tracker.track(AnalyticsEvent.HoldCallEvent.INSTANCE, !onHold);
        SipServiceCommand.setCallHold(this, accountId, callId, !onHold);
    }

    public void onLoudspeaker(View view) {
        if (setSpeakerphoneOn(!speakerOn)) {
            speakerOn = !speakerOn;
            loudspeakerButton().setSelected(speakerOn);
        }
    }

    public void onSwitchCamera(View view) {
        SipServiceCommand.switchVideoCaptureDevice(this, accountId, callId);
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

    /**
     * The dial pad button shows and hides the tone keypad.
     */
    public void onDialPad(View view) {
        mDialPadContainer.setVisibility(mDialPadContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Touches on the keypad around its keys are consumed, so they do not reach the video behind.
     */
    public boolean touchDialpad() {
        return true;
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
