/*
 * Turns the SIP library's call broadcasts into ActiveCallService starts. onReceive first fills the
 * injected notifier and then hands the intent to the base receiver, which dispatches it to
 * onIncomingCall or onOutgoingCall. The static ActiveCallService.serviceRunning flag is the shared
 * state that decides whether a new incoming call is taken or declined.
 */
package com.normevex.connect.receivers;

import android.content.Context;
import android.content.Intent;

import com.normevex.connect.ActiveCallService;
import com.normevex.connect.helpers.MissedCallNotifier;
import com.normevex.connect.model.MissedCall;

import dagger.android.AndroidInjection;

import net.gotev.sipservice.BroadcastEventReceiver;
import net.gotev.sipservice.SipServiceCommand;

/**
 * Declared in the manifest for the SIP library's incoming-call and outgoing-call broadcasts: each
 * call gets ActiveCallService, which shows it and reports it missed if it ends unanswered. The app
 * holds one call at a time, so a call that rings while another runs is declined and reported
 * missed here.
 */
public class CallReceiver extends BroadcastEventReceiver {

    MissedCallNotifier missedCallHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection has to come before super.onReceive, because the dispatched callbacks read
        // missedCallHelper. In the other order, the field would still be null when a second call
        // arrives.
        AndroidInjection.inject(this, context);
        super.onReceive(context, intent);
    }

    @Override
    public void onIncomingCall(String accountID, int callID, String displayName, String remoteUri,
                               boolean isVideo) {
        Context context = getReceiverContext();
        if (ActiveCallService.serviceRunning) {
            // The busy case declines the new call first and then reports it missed. The return
            // keeps ActiveCallService.start from replacing the call already running.
            SipServiceCommand.declineIncomingCall(context, accountID, callID);
            missedCallHelper.notifyMissedCall(context, new MissedCall(displayName, remoteUri), true);
            return;
        }
        // The last argument is true here and false in onOutgoingCall. Apart from the slot
        // onOutgoingCall fills with its conference flag, this is the only difference in how the
        // two kinds of call start the service.
        ActiveCallService.start(context, callID, accountID, displayName, remoteUri, isVideo, false, true);
    }

    @Override
    public void onOutgoingCall(String accountID, int callID, String number, String remoteUri,
                               boolean isVideo, boolean isVideoConference) {
        ActiveCallService.start(getReceiverContext(), callID, accountID, number, remoteUri, isVideo,
                isVideoConference, false);
    }
}
