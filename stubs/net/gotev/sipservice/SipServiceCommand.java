/*
 * Stand-in for the SIP library's command API (net.gotev.sipservice over PJSIP): each static sends
 * an intent to the stand-in SipService, which answers with broadcasts (BroadcastEventEmitter).
 */
package net.gotev.sipservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Surface;

import java.util.ArrayList;

import static net.gotev.sipservice.SipService.*;

public class SipServiceCommand {

    /** The User-Agent the stack sends; set by the app at start. */
    public static String AGENT_NAME = "AndroidSipService";

    public static void start(Context context) {
        send(context, intent(context, ACTION_START));
    }

    public static void stop(Context context) {
        send(context, intent(context, ACTION_STOP));
    }

    /**
     * Returns nothing and does no check here, unlike the library's setAccount, which throws
     * IllegalArgumentException on a null account and returns the account's id URI.
     */
    public static void setAccount(Context context, SipAccountData sipAccount) {
        send(context, intent(context, ACTION_SET_ACCOUNT).putExtra(PARAM_ACCOUNT_DATA, sipAccount));
    }

    public static void setAccountWithCodecs(Context context, SipAccountData sipAccount,
                                            ArrayList<CodecPriority> codecPriorities) {
        send(context, intent(context, ACTION_SET_ACCOUNT).putExtra(PARAM_ACCOUNT_DATA, sipAccount)
                .putParcelableArrayListExtra(PARAM_CODEC_PRIORITIES, codecPriorities));
    }

    public static void removeAccount(Context context, String accountID) {
        send(context, intent(context, ACTION_REMOVE_ACCOUNT).putExtra(PARAM_ACCOUNT_ID, accountID));
    }

    public static void setCodecPriorities(Context context, ArrayList<CodecPriority> codecPriorities) {
        send(context, intent(context, ACTION_SET_CODEC_PRIORITIES)
                .putParcelableArrayListExtra(PARAM_CODEC_PRIORITIES, codecPriorities));
    }

    /** Answered by BroadcastEventReceiver.onReceivedCodecPriorities. */
    public static void getCodecPriorities(Context context) {
        send(context, intent(context, ACTION_GET_CODEC_PRIORITIES));
    }

    /** With do-not-disturb on, incoming calls are answered busy and never reach the app. */
    public static void setDND(Context context, boolean dnd) {
        send(context, intent(context, ACTION_SET_DND).putExtra(PARAM_ON, dnd));
    }

    public static void setEncryption(Context context, boolean enableEncryption, String keyAlias) {
        send(context, intent(context, ACTION_SET_ENCRYPTION).putExtra(PARAM_ON, enableEncryption)
                .putExtra(PARAM_KEY_ALIAS, keyAlias));
    }

    /** Calls a number ("123", on the account's domain) or an address from a registered account. */
    public static void makeCall(Context context, String accountID, String numberToCall, boolean isVideo,
                                boolean encryption) {
        send(context, call(context, ACTION_MAKE_CALL, accountID, -1).putExtra(PARAM_NUMBER, numberToCall)
                .putExtra(PARAM_VIDEO, isVideo).putExtra(PARAM_ENCRYPTION, encryption));
    }

    /**
     * Calls a SIP address as a guest, with no account: the call's account id is
     * "sip:guest@<the address's host>".
     */
    public static void makeDirectCall(Context context, String guestName, Uri sipUri, boolean isVideo,
                                      boolean isVideoConference) {
        send(context, intent(context, ACTION_MAKE_DIRECT_CALL).putExtra(PARAM_GUEST_NAME, guestName)
                .putExtra(PARAM_URI, sipUri.toString()).putExtra(PARAM_VIDEO, isVideo)
                .putExtra(PARAM_VIDEO_CONFERENCE, isVideoConference));
    }

    /** Answered by BroadcastEventReceiver.onCallState with the call's current state. */
    public static void getCallStatus(Context context, String accountID, int callID) {
        send(context, call(context, ACTION_GET_CALL_STATUS, accountID, callID));
    }

    public static void acceptIncomingCall(Context context, String accountID, int callID) {
        acceptIncomingCall(context, accountID, callID, false);
    }

    public static void acceptIncomingCall(Context context, String accountID, int callID, boolean isVideo) {
        send(context, call(context, ACTION_ACCEPT_INCOMING_CALL, accountID, callID).putExtra(PARAM_VIDEO, isVideo));
    }

    public static void declineIncomingCall(Context context, String accountID, int callID) {
        send(context, call(context, ACTION_DECLINE_INCOMING_CALL, accountID, callID));
    }

    public static void hangUpCall(Context context, String accountID, int callID) {
        send(context, call(context, ACTION_HANG_UP_CALL, accountID, callID));
    }

    public static void setCallHold(Context context, String accountID, int callID, boolean hold) {
        send(context, call(context, ACTION_SET_HOLD, accountID, callID).putExtra(PARAM_ON, hold));
    }

    public static void setCallMute(Context context, String accountID, int callID, boolean mute) {
        send(context, call(context, ACTION_SET_MUTE, accountID, callID).putExtra(PARAM_ON, mute));
    }

    public static void sendDTMF(Context context, String accountID, int callID, String dtmfTone) {
        send(context, call(context, ACTION_SEND_DTMF, accountID, callID).putExtra(PARAM_DTMF, dtmfTone));
    }

    /** Blind transfer to a number or address; the call ends once the far end accepts it. */
    public static void transferCall(Context context, String accountID, int callID, String number) {
        send(context, call(context, ACTION_TRANSFER_CALL, accountID, callID).putExtra(PARAM_NUMBER, number));
    }

    public static void setVideoMute(Context context, String accountID, int callID, boolean videoMute) {
        send(context, call(context, ACTION_SET_VIDEO_MUTE, accountID, callID).putExtra(PARAM_ON, videoMute));
    }

    /** Switches between the front and back camera. */
    public static void switchVideoCaptureDevice(Context context, String accountID, int callID) {
        send(context, call(context, ACTION_SWITCH_VIDEO_CAPTURE_DEVICE, accountID, callID));
    }

    public static void startVideoPreview(Context context, String accountID, int callID, Surface surface) {
        send(context, call(context, ACTION_START_VIDEO_PREVIEW, accountID, callID).putExtra(PARAM_SURFACE, surface));
    }

    public static void stopVideoPreview(Context context, String accountID, int callID) {
        send(context, call(context, ACTION_STOP_VIDEO_PREVIEW, accountID, callID));
    }

    /** The surface the far end's video is drawn on. */
    public static void setupIncomingVideoFeed(Context context, String accountID, int callID, Surface surface) {
        send(context, call(context, ACTION_SET_INCOMING_VIDEO_FEED, accountID, callID).putExtra(PARAM_SURFACE, surface));
    }

    private static Intent intent(Context context, String action) {
        return new Intent(context, SipService.class).setAction(action);
    }

    /**
     * Account ids pass through unchecked here, while the library's call commands first throw
     * IllegalArgumentException on an id that is null or does not start with "sip:".
     */
    private static Intent call(Context context, String action, String accountID, int callID) {
        return intent(context, action).putExtra(PARAM_ACCOUNT_ID, accountID).putExtra(PARAM_CALL_ID, callID);
    }

    private static void send(Context context, Intent intent) {
        context.startService(intent);
    }
}
