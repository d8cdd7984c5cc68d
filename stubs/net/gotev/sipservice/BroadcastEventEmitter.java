/*
 * Stand-in for the SIP library's broadcast emitter (net.gotev.sipservice over PJSIP): the stand-in
 * SIP service reports registrations, calls, call states, call stats and codec priorities as
 * broadcasts to the app's own package, under the action NAMESPACE + "." + BroadcastAction name
 * (for example "com.normevex.connect.INCOMING_CALL"); BroadcastEventReceiver turns them back into
 * callbacks.
 */
package net.gotev.sipservice;

import android.content.Context;
import android.content.Intent;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

import java.util.ArrayList;

public class BroadcastEventEmitter {

    /** Set by the app at start; prefixes every action. */
    public static String NAMESPACE = "net.gotev";

    public enum BroadcastAction {
        REGISTRATION,
        INCOMING_CALL,
        OUTGOING_CALL,
        CALL_STATE,
        CALL_STATS,
        CODEC_PRIORITIES
    }

    static final String KEY_ACCOUNT_ID = "accountID";
    static final String KEY_CALL_ID = "callID";
    static final String KEY_STATE = "callState";
    static final String KEY_STATUS = "callStatus";
    static final String KEY_CONNECT_TIMESTAMP = "connectTimestamp";
    static final String KEY_INCOMING = "isIncoming";
    static final String KEY_LOCAL_HOLD = "isLocalHold";
    static final String KEY_LOCAL_MUTE = "isLocalMute";
    static final String KEY_DISPLAY_NAME = "displayName";
    static final String KEY_REMOTE_URI = "remoteUri";
    static final String KEY_NUMBER = "number";
    static final String KEY_VIDEO = "isVideo";
    static final String KEY_VIDEO_CONFERENCE = "isVideoConference";
    static final String KEY_DURATION = "duration";
    static final String KEY_AUDIO_CODEC = "audioCodec";
    static final String KEY_RX_STATS = "rxStats";
    static final String KEY_TX_STATS = "txStats";
    static final String KEY_CODEC_PRIORITIES = "codecPriorities";

    private final Context context;

    BroadcastEventEmitter(Context context) {
        this.context = context;
    }

    public static String getAction(BroadcastAction action) {
        return NAMESPACE + "." + action.name();
    }

    void registrationState(String accountID, pjsip_status_code code) {
        send(new Intent(getAction(BroadcastAction.REGISTRATION))
                .putExtra(KEY_ACCOUNT_ID, accountID)
                .putExtra(KEY_STATUS, code.swigValue()));
    }

    void incomingCall(String accountID, int callID, String displayName, String remoteUri, boolean isVideo) {
        send(new Intent(getAction(BroadcastAction.INCOMING_CALL))
                .putExtra(KEY_ACCOUNT_ID, accountID)
                .putExtra(KEY_CALL_ID, callID)
                .putExtra(KEY_DISPLAY_NAME, displayName)
                .putExtra(KEY_REMOTE_URI, remoteUri)
                .putExtra(KEY_VIDEO, isVideo));
    }

    void outgoingCall(String accountID, int callID, String number, String remoteUri, boolean isVideo,
                      boolean isVideoConference) {
        send(new Intent(getAction(BroadcastAction.OUTGOING_CALL))
                .putExtra(KEY_ACCOUNT_ID, accountID)
                .putExtra(KEY_CALL_ID, callID)
                .putExtra(KEY_NUMBER, number)
                .putExtra(KEY_REMOTE_URI, remoteUri)
                .putExtra(KEY_VIDEO, isVideo)
                .putExtra(KEY_VIDEO_CONFERENCE, isVideoConference));
    }

    void callState(String accountID, int callID, pjsip_inv_state state, pjsip_status_code status,
                   long connectTimestamp, boolean isIncoming, boolean isLocalHold, boolean isLocalMute) {
        send(new Intent(getAction(BroadcastAction.CALL_STATE))
                .putExtra(KEY_ACCOUNT_ID, accountID)
                .putExtra(KEY_CALL_ID, callID)
                .putExtra(KEY_STATE, state.swigValue())
                .putExtra(KEY_STATUS, status == null ? -1 : status.swigValue())
                .putExtra(KEY_CONNECT_TIMESTAMP, connectTimestamp)
                .putExtra(KEY_INCOMING, isIncoming)
                .putExtra(KEY_LOCAL_HOLD, isLocalHold)
                .putExtra(KEY_LOCAL_MUTE, isLocalMute));
    }

    void callStats(int duration, String audioCodec, pjsip_status_code disconnectCause,
                   RtpStreamStats rx, RtpStreamStats tx) {
        send(new Intent(getAction(BroadcastAction.CALL_STATS))
                .putExtra(KEY_DURATION, duration)
                .putExtra(KEY_AUDIO_CODEC, audioCodec)
                .putExtra(KEY_STATUS, disconnectCause.swigValue())
                .putExtra(KEY_RX_STATS, rx)
                .putExtra(KEY_TX_STATS, tx));
    }

    void codecPriorities(ArrayList<CodecPriority> codecPriorities) {
        send(new Intent(getAction(BroadcastAction.CODEC_PRIORITIES))
                .putParcelableArrayListExtra(KEY_CODEC_PRIORITIES, codecPriorities));
    }

    private void send(Intent intent) {
        // Addressed to the app's own package: its receivers only, manifest ones included.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
