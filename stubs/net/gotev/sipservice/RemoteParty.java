/*
 * Stand-in test/try hook of the SIP stand-in (no part of the SIP library): the far end of the
 * stand-in SipService's calls, that is the PBX's signalling and the party behind it. Tests and the
 * start command ring the app with it, end a call from the far end, and read what the far end and
 * the registrar see. The far end answers an outgoing call, and accepts a transfer, after
 * ANSWER_DELAY_MS on the main looper.
 */
package net.gotev.sipservice;

import android.content.Context;

public final class RemoteParty {

    public static final long ANSWER_DELAY_MS = 1500;

    private RemoteParty() {
    }

    /**
     * Rings accountId (registered, with the stack running) from a caller given as a SIP From
     * value, e.g. "\"Name\" <sip:123@realm>", "sip:123@realm" or "123", offering video or not.
     * The app gets the incoming-call broadcast unless do-not-disturb answers busy or no codec
     * matches. Returns the call id.
     */
    public static int ring(Context context, String accountId, String from, boolean video) {
        return SipService.stack(context).ring(accountId, from, video);
    }

    /**
     * The far end ends the call: a ringing incoming call is cancelled (487, missed unless the
     * app declined it), a ringing outgoing call is refused busy (486), a confirmed one ends (200).
     */
    public static void hangUp(Context context, int callId) {
        SipService.SipCall call = call(context, callId);
        if (call == null) {
            throw new IllegalArgumentException("No call " + callId);
        }
        SipService.stack(context).remoteHangUp(call);
    }

    /** The call as the stack keeps it (state, status, hold, mute, DTMF, transfer, video), or null. */
    public static SipService.SipCall call(Context context, int callId) {
        return SipService.stack(context).calls.get(callId);
    }

    /** The account as the registrar holds it while registered, or null. */
    public static SipAccountData registeredAccount(Context context, String accountId) {
        SipService.Stack stack = SipService.stack(context);
        return stack.isRegistered(accountId) ? stack.accounts.get(accountId) : null;
    }
}
