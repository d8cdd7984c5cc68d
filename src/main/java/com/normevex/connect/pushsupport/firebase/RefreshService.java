package com.normevex.connect.pushsupport.firebase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount;

import dagger.android.AndroidInjection;

import net.gotev.sipservice.SipServiceCommand;

/**
 * Started for each push message: records it and, with a defined SIP account, starts SIP so the
 * waiting call can reach the app.
 */
public class RefreshService extends Service {

    CompositeListener analytics;

    OrchestraSession orchestraSession;

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        analytics.track(AnalyticsEvent.PushNotificationReceivedEvent.INSTANCE);
        SipAccount sipAccount = orchestraSession.getSipAccount();
        if (sipAccount != null && sipAccount.isDefined()) {
            SipServiceCommand.start(this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
