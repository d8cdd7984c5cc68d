/*
 * Stand-in for the SIP library's background service (net.gotev.sipservice over PJSIP, a device's
 * SIP stack talking to the PBX): it takes SipServiceCommand's intents, keeps accounts, codec
 * priorities and calls in memory (one stack per application, as a device process has) and answers
 * with BroadcastEventEmitter's broadcasts. The far end of its calls is RemoteParty.
 */
package net.gotev.sipservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static org.pjsip.pjsua2.pjsip_inv_state.*;
import static org.pjsip.pjsua2.pjsip_status_code.*;

/**
 * Runs no SIP stack and sends nothing over the network, unlike the library's service, which drives
 * PJSIP. Registrations, codec choice, answers and stream statistics are all worked out in memory
 * here, and RemoteParty plays the far end.
 */
public class SipService extends Service {

    private static final String TAG = "SipService";

    static final String ACTION_START = "start";
    static final String ACTION_STOP = "stop";
    static final String ACTION_SET_ACCOUNT = "setAccount";
    static final String ACTION_REMOVE_ACCOUNT = "removeAccount";
    static final String ACTION_SET_CODEC_PRIORITIES = "setCodecPriorities";
    static final String ACTION_GET_CODEC_PRIORITIES = "getCodecPriorities";
    static final String ACTION_SET_DND = "setDND";
    static final String ACTION_SET_ENCRYPTION = "setEncryption";
    static final String ACTION_MAKE_CALL = "makeCall";
    static final String ACTION_MAKE_DIRECT_CALL = "makeDirectCall";
    static final String ACTION_GET_CALL_STATUS = "getCallStatus";
    static final String ACTION_ACCEPT_INCOMING_CALL = "acceptIncomingCall";
    static final String ACTION_DECLINE_INCOMING_CALL = "declineIncomingCall";
    static final String ACTION_HANG_UP_CALL = "hangUpCall";
    static final String ACTION_SET_HOLD = "setHold";
    static final String ACTION_SET_MUTE = "setMute";
    static final String ACTION_SEND_DTMF = "sendDtmf";
    static final String ACTION_TRANSFER_CALL = "transferCall";
    static final String ACTION_SET_VIDEO_MUTE = "setVideoMute";
    static final String ACTION_SWITCH_VIDEO_CAPTURE_DEVICE = "switchVideoCaptureDevice";
    static final String ACTION_START_VIDEO_PREVIEW = "startVideoPreview";
    static final String ACTION_STOP_VIDEO_PREVIEW = "stopVideoPreview";
    static final String ACTION_SET_INCOMING_VIDEO_FEED = "setIncomingVideoFeed";

    static final String PARAM_ACCOUNT_ID = "accountID";
    static final String PARAM_CALL_ID = "callID";
    static final String PARAM_ACCOUNT_DATA = "accountData";
    static final String PARAM_CODEC_PRIORITIES = "codecPriorities";
    static final String PARAM_NUMBER = "number";
    static final String PARAM_VIDEO = "isVideo";
    static final String PARAM_VIDEO_CONFERENCE = "isVideoConference";
    static final String PARAM_ENCRYPTION = "encryption";
    static final String PARAM_KEY_ALIAS = "keyAlias";
    static final String PARAM_GUEST_NAME = "guestName";
    static final String PARAM_URI = "uri";
    static final String PARAM_ON = "on";
    static final String PARAM_DTMF = "dtmf";
    static final String PARAM_SURFACE = "surface";

    /** The stack of the current application; a new application (process) starts a fresh one. */
    private static Stack stack;

    static Stack stack(Context context) {
        Context app = context.getApplicationContext();
        if (stack == null || stack.app != app) {
            stack = new Stack(app);
        }
        return stack;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            if (ACTION_STOP.equals(intent.getAction())) {
                stack(this).running = false;
                stopSelf();
            } else {
                stack(this).handle(intent);
            }
        }
        return START_NOT_STICKY;
    }

    /** A call as the stack keeps it; RemoteParty.call shows it to tests. */
    public static final class SipCall {
        final String accountId;
        final int id;
        final boolean incoming;
        final String remoteUri;
        final String localName;
        boolean video;
        final boolean videoConference;
        final boolean encryption;
        CodecPriority codec;
        pjsip_inv_state state = PJSIP_INV_STATE_CALLING;
        pjsip_status_code status;
        long connectTimestamp;
        long connectedAt;
        long holdStart;
        long heldMillis;
        boolean hold;
        boolean mute;
        boolean videoMute;
        boolean frontCamera = true;
        Surface previewSurface;
        Surface incomingVideoSurface;
        final StringBuilder dtmf = new StringBuilder();
        String transferTarget;

        SipCall(String accountId, int id, boolean incoming, String remoteUri, String localName,
                boolean video, boolean videoConference, boolean encryption) {
            this.accountId = accountId;
            this.id = id;
            this.incoming = incoming;
            this.remoteUri = remoteUri;
            this.localName = localName;
            this.video = video;
            this.videoConference = videoConference;
            this.encryption = encryption;
        }

        public String getAccountId() {
            return accountId;
        }

        public boolean isIncoming() {
            return incoming;
        }

        /** The far end's address, "sip:user@host". */
        public String getRemoteUri() {
            return remoteUri;
        }

        /** The display name a guest call was placed with, null for an account's call. */
        public String getLocalName() {
            return localName;
        }

        public boolean isVideo() {
            return video;
        }

        public boolean isVideoConference() {
            return videoConference;
        }

        public boolean isEncrypted() {
            return encryption;
        }

        /** The negotiated codec id, for example "PCMA/8000/1"; null when none matched. */
        public String getCodecId() {
            return codec == null ? null : codec.getCodecId();
        }

        public pjsip_inv_state getState() {
            return state;
        }

        public pjsip_status_code getStatusCode() {
            return status;
        }

        public boolean isOnHold() {
            return hold;
        }

        public boolean isMuted() {
            return mute;
        }

        public boolean isVideoMuted() {
            return videoMute;
        }

        public boolean isFrontCamera() {
            return frontCamera;
        }

        public boolean isPreviewing() {
            return previewSurface != null;
        }

        public boolean hasIncomingVideoFeed() {
            return incomingVideoSurface != null;
        }

        /** The DTMF digits the far end received, in order. */
        public String getDtmfDigits() {
            return dtmf.toString();
        }

        /** Where the call was transferred to, "sip:user@host"; null when not transferred. */
        public String getTransferTarget() {
            return transferTarget;
        }
    }

    static final class Stack {
        final Context app;
        final BroadcastEventEmitter emitter;
        boolean running;
        boolean dnd;
        boolean encryption;
        String encryptionKeyAlias;
        ArrayList<CodecPriority> codecPriorities;
        final Map<String, SipAccountData> accounts = new LinkedHashMap<>();
        final Map<Integer, SipCall> calls = new HashMap<>();
        int nextCallId;
        final Handler handler = new Handler(Looper.getMainLooper());

        Stack(Context app) {
            this.app = app;
            this.emitter = new BroadcastEventEmitter(app);
        }

        void handle(Intent intent) {
            // Any command but stop runs the stack, as starting the service does on a device.
            running = true;
            String accountId = intent.getStringExtra(PARAM_ACCOUNT_ID);
            int callId = intent.getIntExtra(PARAM_CALL_ID, -1);
            SipCall call = calls.get(callId);
            if (call != null && !call.accountId.equals(accountId)) {
                call = null;
            }
            boolean on = intent.getBooleanExtra(PARAM_ON, false);
            boolean confirmed = call != null && call.state == PJSIP_INV_STATE_CONFIRMED;

            switch (intent.getAction()) {
                case ACTION_START:
                    for (SipAccountData account : accounts.values()) {
                        register(account);
                    }
                    break;
                case ACTION_SET_ACCOUNT:
                    ArrayList<CodecPriority> codecs = intent.getParcelableArrayListExtra(PARAM_CODEC_PRIORITIES);
                    if (codecs != null) {
                        codecPriorities = copy(codecs);
                    }
                    SipAccountData account = intent.getParcelableExtra(PARAM_ACCOUNT_DATA);
                    accounts.put(account.getIdUri(), account);
                    register(account);
                    break;
                case ACTION_REMOVE_ACCOUNT:
                    accounts.remove(accountId);
                    for (SipCall accountCall : new ArrayList<>(calls.values())) {
                        if (accountCall.accountId.equals(accountId)) {
                            hangUp(accountCall);
                        }
                    }
                    break;
                case ACTION_SET_CODEC_PRIORITIES:
                    codecPriorities = copy(intent.<CodecPriority>getParcelableArrayListExtra(PARAM_CODEC_PRIORITIES));
                    break;
                case ACTION_GET_CODEC_PRIORITIES:
                    emitter.codecPriorities(codecList());
                    break;
                case ACTION_SET_DND:
                    dnd = on;
                    break;
                case ACTION_SET_ENCRYPTION:
                    encryption = on;
                    encryptionKeyAlias = intent.getStringExtra(PARAM_KEY_ALIAS);
                    break;
                case ACTION_MAKE_CALL:
                    if (!isRegistered(accountId)) {
                        Log.w(TAG, "makeCall: account " + accountId + " is not registered");
                        break;
                    }
                    makeCall(accountId, intent.getStringExtra(PARAM_NUMBER), null,
                            intent.getBooleanExtra(PARAM_VIDEO, false), false,
                            intent.getBooleanExtra(PARAM_ENCRYPTION, false));
                    break;
                case ACTION_MAKE_DIRECT_CALL:
                    // A guest call needs no registration; it goes out from an anonymous account
                    // of the target's domain.
                    String uri = intent.getStringExtra(PARAM_URI);
                    makeCall("sip:guest@" + hostOf(uri), uri, intent.getStringExtra(PARAM_GUEST_NAME),
                            intent.getBooleanExtra(PARAM_VIDEO, false),
                            intent.getBooleanExtra(PARAM_VIDEO_CONFERENCE, false), false);
                    break;
                case ACTION_GET_CALL_STATUS:
                    if (call != null) {
                        emitState(call);
                    } else if (accountId != null) {
                        emitter.callState(accountId, callId, PJSIP_INV_STATE_DISCONNECTED,
                                PJSIP_SC_CALL_TSX_DOES_NOT_EXIST, 0, false, false, false);
                    }
                    break;
                case ACTION_ACCEPT_INCOMING_CALL:
                    if (call != null && call.state == PJSIP_INV_STATE_INCOMING) {
                        call.video = call.video && intent.getBooleanExtra(PARAM_VIDEO, false);
                        confirm(call);
                    }
                    break;
                case ACTION_DECLINE_INCOMING_CALL:
                    if (call != null && call.state == PJSIP_INV_STATE_INCOMING) {
                        disconnect(call, PJSIP_SC_DECLINE);
                    }
                    break;
                case ACTION_HANG_UP_CALL:
                    if (call != null) {
                        hangUp(call);
                    }
                    break;
                case ACTION_SET_HOLD:
                    if (confirmed && call.hold != on) {
                        setHold(call, on);
                        emitState(call);
                    }
                    break;
                case ACTION_SET_MUTE:
                    if (confirmed) {
                        call.mute = on;
                        emitState(call);
                    }
                    break;
                case ACTION_SEND_DTMF:
                    if (confirmed) {
                        // The digits are only recorded, for getDtmfDigits to read; the library
                        // sends them to the far end through PJSIP.
                        call.dtmf.append(intent.getStringExtra(PARAM_DTMF));
                    }
                    break;
                case ACTION_TRANSFER_CALL:
                    if (confirmed) {
                        // Blind transfer: the far end accepts it and the call ends.
                        call.transferTarget = toUri(intent.getStringExtra(PARAM_NUMBER), hostOf(accountId));
                        final SipCall transferred = call;
                        handler.postDelayed(() -> disconnect(transferred, PJSIP_SC_OK), RemoteParty.ANSWER_DELAY_MS);
                    }
                    break;
                // The video commands below only flip or store fields on the call. No camera is
                // opened and no video is drawn, unlike the library, which runs the video through
                // PJSIP.
                case ACTION_SET_VIDEO_MUTE:
                    if (call != null) {
                        call.videoMute = on;
                    }
                    break;
                case ACTION_SWITCH_VIDEO_CAPTURE_DEVICE:
                    if (call != null) {
                        call.frontCamera = !call.frontCamera;
                    }
                    break;
                case ACTION_START_VIDEO_PREVIEW:
                    if (call != null) {
                        call.previewSurface = intent.getParcelableExtra(PARAM_SURFACE);
                    }
                    break;
                case ACTION_STOP_VIDEO_PREVIEW:
                    if (call != null) {
                        call.previewSurface = null;
                    }
                    break;
                case ACTION_SET_INCOMING_VIDEO_FEED:
                    if (call != null) {
                        call.incomingVideoSurface = intent.getParcelableExtra(PARAM_SURFACE);
                    }
                    break;
                default:
                    Log.w(TAG, "Unknown command " + intent.getAction());
            }
        }

        /** The registrar answers at once: registered when the account names its credentials. */
        private void register(SipAccountData account) {
            // Answers at once from local fields: 200 when username, password, realm and host are
            // all non-empty, 401 otherwise. The library sends a registration to the PBX through
            // PJSIP and reports the server's actual answer.
            emitter.registrationState(account.getIdUri(),
                    account.hasCredentials() ? PJSIP_SC_OK : PJSIP_SC_UNAUTHORIZED);
        }

        boolean isRegistered(String accountId) {
            SipAccountData account = accountId == null ? null : accounts.get(accountId);
            return running && account != null && account.hasCredentials();
        }

        private void makeCall(String accountId, String number, String localName, boolean video,
                              boolean videoConference, boolean encryption) {
            String uri = toUri(number, hostOf(accountId));
            final SipCall call = new SipCall(accountId, nextCallId++, false, uri, localName,
                    video, videoConference, encryption);
            calls.put(call.id, call);
            emitter.outgoingCall(accountId, call.id, stripScheme(number), userAtHost(uri), video,
                    videoConference);
            call.codec = negotiate();
            if (call.codec == null) {
                disconnect(call, PJSIP_SC_NOT_ACCEPTABLE_HERE);
                return;
            }
            call.state = PJSIP_INV_STATE_EARLY;
            call.status = PJSIP_SC_RINGING;
            emitState(call);
            // The far end answers after it has rung a while.
            handler.postDelayed(() -> {
                if (call.state == PJSIP_INV_STATE_EARLY) {
                    confirm(call);
                }
            }, RemoteParty.ANSWER_DELAY_MS);
        }

        /** A call from the far end; see RemoteParty.ring. */
        int ring(String accountId, String from, boolean video) {
            if (!isRegistered(accountId)) {
                throw new IllegalStateException(accountId + " is not registered with the PBX");
            }
            String uri = toUri(uriPart(from), hostOf(accountId));
            String name = namePart(from);
            String user = userAtHost(uri);
            if (name.isEmpty()) {
                name = user.contains("@") ? user.substring(0, user.indexOf('@')) : user;
            }
            SipCall call = new SipCall(accountId, nextCallId++, true, uri, null, video, false, false);
            calls.put(call.id, call);
            call.codec = negotiate();
            // Refused calls never reach the app.
            if (call.codec == null) {
                call.state = PJSIP_INV_STATE_DISCONNECTED;
                call.status = PJSIP_SC_NOT_ACCEPTABLE_HERE;
            } else if (dnd) {
                call.state = PJSIP_INV_STATE_DISCONNECTED;
                call.status = PJSIP_SC_BUSY_HERE;
            } else {
                call.state = PJSIP_INV_STATE_INCOMING;
                call.status = PJSIP_SC_RINGING;
                emitter.incomingCall(accountId, call.id, name, user, video);
                emitState(call);
            }
            return call.id;
        }

        /** The far end ends the call: cancels its ringing call, rejects ours, or says bye. */
        void remoteHangUp(SipCall call) {
            switch (call.state) {
                case PJSIP_INV_STATE_INCOMING:
                    disconnect(call, PJSIP_SC_REQUEST_TERMINATED);
                    break;
                case PJSIP_INV_STATE_EARLY:
                    disconnect(call, PJSIP_SC_BUSY_HERE);
                    break;
                default:
                    disconnect(call, PJSIP_SC_OK);
            }
        }

        /** The app ends the call: declines it while it rings, cancels it while ours rings, or says bye. */
        private void hangUp(SipCall call) {
            switch (call.state) {
                case PJSIP_INV_STATE_INCOMING:
                    disconnect(call, PJSIP_SC_DECLINE);
                    break;
                case PJSIP_INV_STATE_EARLY:
                    disconnect(call, PJSIP_SC_REQUEST_TERMINATED);
                    break;
                default:
                    disconnect(call, PJSIP_SC_OK);
            }
        }

        private void confirm(SipCall call) {
            call.state = PJSIP_INV_STATE_CONFIRMED;
            call.status = PJSIP_SC_OK;
            call.connectTimestamp = System.currentTimeMillis();
            call.connectedAt = SystemClock.elapsedRealtime();
            emitState(call);
        }

        private void setHold(SipCall call, boolean hold) {
            long now = SystemClock.elapsedRealtime();
            if (hold) {
                call.holdStart = now;
            } else {
                call.heldMillis += now - call.holdStart;
            }
            call.hold = hold;
        }

        private void disconnect(SipCall call, pjsip_status_code status) {
            if (call.state == PJSIP_INV_STATE_DISCONNECTED) {
                return;
            }
            if (call.hold) {
                setHold(call, false);
            }
            call.state = PJSIP_INV_STATE_DISCONNECTED;
            call.status = status;
            emitState(call);
            if (call.connectTimestamp > 0) {
                long talked = SystemClock.elapsedRealtime() - call.connectedAt;
                long media = talked - call.heldMillis;
                // Both directions get identical figures derived from media time at a fixed 64
                // kbit/s, whereas the library reports the counts PJSIP measured on each stream.
                // For example, 60 s of media gives 3000 packets and 480000 bytes each way.
                emitter.callStats((int) (talked / 1000), audioCodec(call.codec), status,
                        RtpStreamStats.of(call.codec, media), RtpStreamStats.of(call.codec, media));
            }
        }

        private void emitState(SipCall call) {
            emitter.callState(call.accountId, call.id, call.state, call.status, call.connectTimestamp,
                    call.incoming, call.hold, call.mute);
        }

        /** The kept priorities (defaults until the app sets some), highest first, as copies. */
        ArrayList<CodecPriority> codecList() {
            ArrayList<CodecPriority> list = copy(codecPriorities != null ? codecPriorities : defaultCodecs());
            Collections.sort(list, (a, b) -> b.getPriority() - a.getPriority());
            return list;
        }

        /** The enabled codec of highest priority, which both ends offer. */
        private CodecPriority negotiate() {
            ArrayList<CodecPriority> list = codecList();
            return list.isEmpty() || list.get(0).getPriority() == CodecPriority.PRIORITY_DISABLED ? null : list.get(0);
        }
    }

    private static ArrayList<CodecPriority> defaultCodecs() {
        // Only these three codecs exist here, whereas the library lists the codecs its PJSIP build
        // provides.
        ArrayList<CodecPriority> list = new ArrayList<>();
        list.add(new CodecPriority("PCMA/8000/1", CodecPriority.PRIORITY_MAX - 1));
        list.add(new CodecPriority("PCMU/8000/1", CodecPriority.PRIORITY_MAX - 2));
        list.add(new CodecPriority("G722/16000/1", CodecPriority.PRIORITY_MAX - 3));
        return list;
    }

    private static ArrayList<CodecPriority> copy(ArrayList<CodecPriority> list) {
        ArrayList<CodecPriority> copy = new ArrayList<>(list.size());
        for (CodecPriority codec : list) {
            copy.add(new CodecPriority(codec.getCodecId(), codec.getPriority()));
        }
        return copy;
    }

    /** "PCMA/8000/1" gives "pcma_8000". */
    private static String audioCodec(CodecPriority codec) {
        return codec.getCodecName().toLowerCase(Locale.ROOT) + "_" + codec.getCodecId().split("/")[1];
    }

    /** A dialled number or address as a SIP URI: "123" gives "sip:123@host". */
    static String toUri(String number, String host) {
        String address = stripScheme(number);
        return "sip:" + (address.contains("@") ? address : address + "@" + host);
    }

    private static String stripScheme(String uri) {
        return uri.replaceFirst("^sips?:", "");
    }

    /** "sip:123@host;transport=tcp" gives "123@host". */
    static String userAtHost(String uri) {
        return stripScheme(uri).replaceFirst("[;?].*$", "");
    }

    static String hostOf(String uri) {
        String address = userAtHost(uri);
        return address.substring(address.indexOf('@') + 1);
    }

    /** The address of a "Name" <sip:123@host> header value. */
    private static String uriPart(String from) {
        int open = from.indexOf('<');
        return open < 0 ? from.trim() : from.substring(open + 1, from.indexOf('>', open)).trim();
    }

    /** The display name of a "Name" <sip:123@host> header value, "" when it has none. */
    private static String namePart(String from) {
        int open = from.indexOf('<');
        return open < 0 ? "" : from.substring(0, open).trim().replaceAll("^\"|\"$", "");
    }
}
