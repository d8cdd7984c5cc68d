package com.normevex.connect.pushsupport.firebase;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.normevex.connect.helpers.PushPreferences;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount;

import dagger.android.AndroidInjection;

/**
 * Receives push tokens and messages. A new token is stored and, with a defined SIP account, the
 * account is registered again so its contact URI carries the token. A message means a call is
 * waiting at the PBX: RefreshService gets SIP running so the call can come in.
 */
public class NormeVexFirebaseMessagingService extends FirebaseMessagingService {

    PushPreferences pushPreferences;

    OrchestraSession orchestraSession;

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        pushPreferences.setFcmToken(token);
        SipAccount sipAccount = orchestraSession.getSipAccount();
        if (sipAccount != null && sipAccount.isDefined()) {
            orchestraSession.setupSipAccount(sipAccount);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        startService(new Intent(this, RefreshService.class));
    }
}
