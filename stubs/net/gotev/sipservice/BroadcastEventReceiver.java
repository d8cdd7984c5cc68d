/*
 * Stand-in for the SIP library's broadcast receiver (net.gotev.sipservice over PJSIP): turns the
 * stand-in SIP service's broadcasts (see BroadcastEventEmitter) into callbacks, which do nothing
 * unless overridden. register/unregister for a receiver made in code; a receiver declared in the
 * manifest gets the actions its intent filter names.
 */
package net.gotev.sipservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

import java.util.ArrayList;

import static net.gotev.sipservice.BroadcastEventEmitter.*;

public class BroadcastEventReceiver extends BroadcastReceiver {

    private Context receiverContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        receiverContext = context;
        String action = intent.getAction();
        if (action.equals(getAction(BroadcastAction.REGISTRATION))) {
            onRegistration(intent.getStringExtra(KEY_ACCOUNT_ID), status(intent));
        } else if (action.equals(getAction(BroadcastAction.INCOMING_CALL))) {
            onIncomingCall(intent.getStringExtra(KEY_ACCOUNT_ID), intent.getIntExtra(KEY_CALL_ID, -1),
                    intent.getStringExtra(KEY_DISPLAY_NAME), intent.getStringExtra(KEY_REMOTE_URI),
                    intent.getBooleanExtra(KEY_VIDEO, false));
        } else if (action.equals(getAction(BroadcastAction.OUTGOING_CALL))) {
            onOutgoingCall(intent.getStringExtra(KEY_ACCOUNT_ID), intent.getIntExtra(KEY_CALL_ID, -1),
                    intent.getStringExtra(KEY_NUMBER), intent.getStringExtra(KEY_REMOTE_URI),
                    intent.getBooleanExtra(KEY_VIDEO, false),
                    intent.getBooleanExtra(KEY_VIDEO_CONFERENCE, false));
        } else if (action.equals(getAction(BroadcastAction.CALL_STATE))) {
            onCallState(intent.getStringExtra(KEY_ACCOUNT_ID), intent.getIntExtra(KEY_CALL_ID, -1),
                    pjsip_inv_state.swigToEnum(intent.getIntExtra(KEY_STATE, 0)), status(intent),
                    intent.getLongExtra(KEY_CONNECT_TIMESTAMP, 0),
                    intent.getBooleanExtra(KEY_INCOMING, false),
                    intent.getBooleanExtra(KEY_LOCAL_HOLD, false),
                    intent.getBooleanExtra(KEY_LOCAL_MUTE, false));
        } else if (action.equals(getAction(BroadcastAction.CALL_STATS))) {
            onCallStats(intent.getIntExtra(KEY_DURATION, 0), intent.getStringExtra(KEY_AUDIO_CODEC),
                    status(intent), intent.getParcelableExtra(KEY_RX_STATS),
                    intent.getParcelableExtra(KEY_TX_STATS));
        } else if (action.equals(getAction(BroadcastAction.CODEC_PRIORITIES))) {
            ArrayList<CodecPriority> codecPriorities = intent.getParcelableArrayListExtra(KEY_CODEC_PRIORITIES);
            onReceivedCodecPriorities(codecPriorities);
        }
    }

    private static pjsip_status_code status(Intent intent) {
        int code = intent.getIntExtra(KEY_STATUS, -1);
        return code == -1 ? null : pjsip_status_code.swigToEnum(code);
    }

    /** The context of the broadcast being handled, for the callbacks. */
    protected Context getReceiverContext() {
        return receiverContext;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        for (BroadcastAction action : BroadcastAction.values()) {
            filter.addAction(getAction(action));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    /** The registrar's answer to a registration: PJSIP_SC_OK when registered. */
    public void onRegistration(String accountID, pjsip_status_code registrationStateCode) {
    }

    /**
     * A call from the far end rings: displayName is the caller's name (its number when it sends
     * none), remoteUri its address as "user@host".
     */
    public void onIncomingCall(String accountID, int callID, String displayName, String remoteUri,
                               boolean isVideo) {
    }

    /** A call placed by makeCall / makeDirectCall: number as dialled, remoteUri as "user@host". */
    public void onOutgoingCall(String accountID, int callID, String number, String remoteUri,
                               boolean isVideo, boolean isVideoConference) {
    }

    /**
     * A call's state; statusCode is the last SIP status (its cause once disconnected),
     * connectTimestamp the epoch millis it was confirmed at (0 before), isIncoming true for a call
     * the far end placed.
     */
    public void onCallState(String accountID, int callID, pjsip_inv_state callStateCode,
                            pjsip_status_code callStatusCode, long connectTimestamp,
                            boolean isIncoming, boolean isLocalHold, boolean isLocalMute) {
    }

    /**
     * Sent after a call that was confirmed is disconnected: its duration in seconds, the audio
     * codec it used (for example "pcma_8000"), the disconnect cause and the stream statistics.
     */
    protected void onCallStats(int duration, String audioCodec, pjsip_status_code disconnectCause,
                               RtpStreamStats rxStats, RtpStreamStats txStats) {
    }

    public void onReceivedCodecPriorities(ArrayList<CodecPriority> codecPriorities) {
    }
}
