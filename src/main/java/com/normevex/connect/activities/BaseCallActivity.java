package com.normevex.connect.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.normevex.connect.ActiveCallService;
import com.normevex.connect.activities.base.BaseActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.helpers.AppForegroundKt;
import com.normevex.connect.utils.AudioHelper;
import com.normevex.connect.utils.CallTimer;

import timber.log.Timber;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.SipServiceCommand;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * @see BaseActivity
 * <p>
 * Base activity used to setup several common properties of the call screens and share
 * code to manage Audio
 */
public abstract class BaseCallActivity extends BaseActivity {

    private ToneGenerator toneGenerator;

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

    protected void onCallTimeout(long callId) {
        cancelTimer();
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

    protected void onDtmfSent(String digit) {
        // do nothing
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasSipUri()) {
            finish();
        }
        if (AppForegroundKt.isAppInForeground(this)) {
            SipServiceCommand.getCallStatus(this, accountId, callId);
        }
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
