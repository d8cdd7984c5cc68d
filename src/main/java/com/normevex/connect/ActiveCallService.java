/*
 * Runs one SIP call as a foreground service. start() passes the call data as extras. The first
 * intent reads them, posts an ongoing notification, opens the right screen, rings for an incoming
 * call and looks up the caller. Later intents carry notification actions (answer, video answer,
 * decline, hang up, speaker), which are dispatched once an account id starting with "sip:" is
 * known. SIP state broadcasts, GSM call state, network loss and media-button presses all update
 * the shared flags incoming, connected and ended, which choose the channel, actions and screens.
 * Every ending goes through hangUp, which shows a hang-up notification and schedules stopSelf
 * after an optional busy tone.
 */
package com.normevex.connect;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.normevex.connect.activities.InCallAudio;
import com.normevex.connect.activities.InCallVideo;
import com.normevex.connect.activities.IncomingCall;
import com.normevex.connect.activities.RatingActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.CallResult;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.MissedCallNotifier;
import com.normevex.connect.helpers.SearchContactHelper;
import com.normevex.connect.model.MissedCall;
import com.normevex.connect.receivers.MediaButtonCallback;
import com.normevex.connect.receivers.NetworkChangeReceiver;
import com.normevex.connect.utils.AndroidVersion;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.utils.AudioHelper;
import com.normevex.connect.webservices.jumble.model.CallEvent;
import com.normevex.connect.webservices.orchestra.models.Contacts;

import dagger.android.AndroidInjection;

import timber.log.Timber;

import it.telecomitalia.collaboration.R;

import java.util.concurrent.TimeUnit;

import net.gotev.sipservice.BroadcastEventReceiver;
import net.gotev.sipservice.RtpStreamStats;
import net.gotev.sipservice.SipServiceCommand;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Implements the contact-lookup, connectivity, audio-focus and media-button callbacks so that each
 * one can change the call state held in the fields below.
 */
public class ActiveCallService extends Service implements SearchContactHelper.ContactListener,
        NetworkChangeReceiver.ConnectivityListener, AudioHelper.CallAudioListener,
        MediaButtonCallback.ClickListener {

    /**
     * Intent actions that the notification buttons send back to this service; handleAction
     * dispatches them.
     */
    private static final String ANSWER_ACTION = "it.telecomitalia.collaboration.ANSWER_ACTION";
    private static final String ANSWER_VIDEO_ACTION = "it.telecomitalia.collaboration.ANSWER_VIDEO_ACTION";
    private static final String DECLINE_ACTION = "it.telecomitalia.collaboration.DECLINE_ACTION";
    private static final String HANGUP_ACTION = "it.telecomitalia.collaboration.HANGUP_ACTION";
    private static final String SET_SPEAKER_ON_ACTION = "it.telecomitalia.collaboration.SET_SPEAKER_ON_ACTION";
    private static final String SET_SPEAKER_OFF_ACTION = "it.telecomitalia.collaboration.SET_SPEAKER_OFF_ACTION";

    /**
     * Request codes for the action PendingIntents; the speaker button picks the ON or OFF code to
     * match the action it carries.
     */
    private static final int HANGUP_REQUEST_CODE = 100000;
    private static final int SET_SPEAKER_ON_REQUEST_CODE = 100001;
    private static final int SET_SPEAKER_OFF_REQUEST_CODE = 100002;
    private static final int ANSWER_AUDIO_REQUEST_ACTION_CODE = 100003;
    private static final int ANSWER_VIDEO_REQUEST_ACTION_CODE = 100004;
    private static final int DECLINE_REQUEST_ACTION_CODE = 100005;

    /**
     * The incoming channel is created with IMPORTANCE_HIGH and the in-call channel with
     * IMPORTANCE_LOW, in createNotificationChannels on Oreo and later.
     */
    private static final String INCOMING_CALL_CHANNEL_ID = "it.telecomitalia.collaboration.INCOMING_CALL_CHANNEL_ID";
    private static final String INCALL_CHANNEL_ID = "it.telecomitalia.collaboration.INCALL_CHANNEL_ID";

    /**
     * The foreground service, the call notification and the hang-up notification all use this one
     * id, so each notify replaces the previous one.
     */
    private static final int IN_CALL_NOTIFICATION_ID = 100010;

    /**
     * Set on every onStartCommand and cleared in onDestroy, so other code can check whether a call
     * service is alive.
     */
    public static boolean serviceRunning;
    /**
     * Static so that stop and setVideoEnabled can change it without an instance; it decides
     * whether the video answer action is shown and which in-call screen opens.
     */
    private static boolean videoEnabled;
    /**
     * The screen intent last built for the notification; it is set to null once the call has ended
     * or a stop is scheduled.
     */
    public static Intent callIntent;

    AppPreferences preferences;
    SearchContactHelper contactSearchHelper;
    CompositeListener analytics;
    MissedCallNotifier missedCallHelper;
    private Handler handler;
    private String accountId = null;
    private String displayName = null;
    private String remoteUri = null;
    private String phoneNumber = null;
    /**
     * Holds -1 when the start intent has no call id; onStartCommand then stops the service instead
     * of asking for the call status.
     */
    private int callId;
    /**
     * Overwritten by the connect timestamp of every SIP state event for this call; it is used as
     * milliseconds by the chronometer and by recordCallDuration.
     */
    private long callStartTime;

    private NetworkChangeReceiver networkReceiver;

    private ToneGenerator toneGenerator;
    private MediaSessionCompat mediaSession;
    private AudioHelper audioHelper = null;
    private NotificationManager notificationManager;

    private boolean videoConference = false;
    /**
     * Seeded from preferences and then OR-ed with screen-off on each start, so once it is true it
     * stays true; it matters only when AndroidVersion.isAfterPie() is false.
     */
    private boolean networkLimited = false;
    private boolean incoming = false;
    private boolean connected = false;
    private boolean ended = false;
    private boolean holdRequested = false;
    /**
     * Records that a GSM call put this SIP call on hold, so that going idle resumes only a call
     * this service held.
     */
    private boolean onHold = false;
    /**
     * The connection type reported by the network receiver, passed to the rating screen; it stays
     * NOT_AVAILABLE until onConnected runs.
     */
    private String connType = CallEvent.ConnType.NOT_AVAILABLE.getType();

    private Contacts.Contact contact;

    /**
     * Ignores events for any other account or call id, so several calls' broadcasts do not mix.
     */
    private BroadcastEventReceiver sipCallReceiver = new BroadcastEventReceiver() {
        @Override
        public void onCallState(final String accId, int callId, pjsip_inv_state state,
                                pjsip_status_code statusCode, long connectTimestamp, boolean isMT,
                                boolean localHold, boolean localMute) {
            if (accId.equals(accountId) && callId == ActiveCallService.this.callId) {
                callStartTime = connectTimestamp;
                if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    // A ringing incoming call that ends unanswered is reported as missed, unless
                    // it ended with a decline status or with no status at all.
                    if (incoming && !connected && statusCode != pjsip_status_code.PJSIP_SC_DECLINE
                            && statusCode != null) {
                        missedCallHelper.notifyMissedCall(ActiveCallService.this, new MissedCall(displayName, remoteUri), true);
                    }
                    audioHelper().stopRinging();
                    videoEnabled = false;
                    ended = true;
                    // The duration is recorded before hangUp runs; connected is still true at this
                    // point, so answered calls are counted.
                    recordCallDuration();
                    // ended is already true here, so hangUp sends no hang-up command; it only
                    // swaps in the hang-up notification and schedules the stop.
                    hangUp();
                }

                if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                    // Once the call is confirmed, audio switches to communication mode and ringing
                    // stops. The notification is rebuilt with the in-call actions and the
                    // chronometer.
                    audioHelper().setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioHelper().stopRinging();
                    connected = true;
                    updateNotification();
                }
            }
        }

        @Override
        protected void onCallStats(int duration, String audioCodec, pjsip_status_code disconnectCause, RtpStreamStats rxStats, RtpStreamStats txStats) {
            // showRating does nothing unless the call was connected, so unanswered calls get no
            // rating screen.
            showRating(duration, audioCodec, AppUtils.getCallEndedMessage(ActiveCallService.this, disconnectCause, connected),
                    rxStats, txStats);
        }
    };

    /**
     * Registered by listenPhoneState(true) in initialize and removed in onDestroy; it forwards
     * every GSM state to handleCallAction.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            handleCallAction(state);
        }
    };
    /**
     * Media-button presses arrive at onSingleClick and onDoubleClick through this callback.
     */
    private MediaButtonCallback mediaCallback = new MediaButtonCallback(this);

    /**
     * Clears the static video flag first, because static state outlives the service instance and
     * would otherwise carry over to the next call.
     */
    public static void stop(Context context) {
        videoEnabled = false;
        context.stopService(new Intent(context, ActiveCallService.class));
    }

    /**
     * Packs the call data as extras for readIntentExtras. startForegroundService requires the
     * service to call startForeground soon after, which onStartCommand does for a new call.
     */
    public static void start(Context context, int callId, String accountID, String displayName,
                             String remoteUri, boolean isVideo, boolean isVideoConference,
                             boolean isIncomingCall) {
        Intent callintent = new Intent(context, ActiveCallService.class);
        callintent.putExtra("callId", callId);
        callintent.putExtra("accountID", accountID);
        callintent.putExtra("displayName", displayName);
        callintent.putExtra("remoteUri", remoteUri);
        callintent.putExtra("isVideo", isVideo);
        callintent.putExtra("isVideoConference", isVideoConference);
        callintent.putExtra("isIncomingCall", isIncomingCall);
        ContextCompat.startForegroundService(context, callintent);
    }

    public static void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    /**
     * phoneNumber is displayName when it equals remoteUri; otherwise it is the part of remoteUri
     * before "@", so "200@pbx" gives "200". A remoteUri without "@" makes substring(0, -1) throw,
     * and all three names become the unknown-caller string. A null displayName or remoteUri lands
     * in the general catch, which only shows an error toast.
     */
    private void readIntentExtras(Intent intent) {
        accountId = intent.getStringExtra("accountID");
        callId = intent.getIntExtra("callId", -1);
        displayName = intent.getStringExtra("displayName");
        remoteUri = intent.getStringExtra("remoteUri");
        try {
            phoneNumber = displayName.equals(remoteUri) ? displayName :
                    remoteUri.substring(0, remoteUri.indexOf("@"));
        } catch (StringIndexOutOfBoundsException ex) {
            Timber.e(ex, "Unable to recover call number");
            displayName = remoteUri = phoneNumber = getString(R.string.missed_call_unknown_caller);
        } catch (Exception ex) {
            Timber.e(ex, "Null values found");
            Toast.makeText(this, getString(R.string.call_error), Toast.LENGTH_LONG).show();
        }
        videoEnabled = intent.getBooleanExtra("isVideo", false);
        videoConference = intent.getBooleanExtra("isVideoConference", false);
        incoming = intent.getBooleanExtra("isIncomingCall", false);
    }

    private void addCallActions(NotificationCompat.Builder builder) {
        // A ringing incoming call gets answer and decline buttons; every other state gets hang-up
        // and speaker buttons.
        if (incoming && !connected) {
            addIncomingActions(builder);
        } else {
            addInCallActions(builder);
        }
    }

    private void trackCallEvent(CallResult result) {
        // Every result, accepted or rejected, is reported under the incoming-call event.
        analytics.track(AnalyticsEvent.IncomingCallEvent.INSTANCE, result.getValue());
    }

    /**
     * Actions not listed here are ignored; callers pass only non-null actions.
     */
    private void handleAction(String action) {
        switch (action) {
            case ANSWER_ACTION:
                acceptAudioCall();
                break;
            case ANSWER_VIDEO_ACTION:
                acceptVideoCall();
                break;

            case DECLINE_ACTION:
                declineCall();
                break;

            case HANGUP_ACTION:
                hangUp();
                break;

            case SET_SPEAKER_ON_ACTION:
                setSpeaker(true);
                break;

            case SET_SPEAKER_OFF_ACTION:
                setSpeaker(false);
                break;
        }
    }

    @Override
    public void onTransientFocus() {
        // Sets the callback and flags again and reactivates the session after a short focus loss.
        activateMediaSession();
    }

    @Override
    public void onContactFound(Contacts.Contact contact) {
        // When the lookup finds nobody or only a blank name, a contact is built from displayName.
        // Otherwise the found full name replaces displayName, and the notification and screens
        // then show it.
        if (contact == null || contact.getFullName().trim().isEmpty()) {
            contact = AppUtils.contactFromName(displayName);
        } else {
            displayName = contact.getFullName();
        }
        // The parameter may have been replaced above, so the field receives the fallback contact
        // when the lookup fails.
        this.contact = contact;
        updateNotification();
        checkIncomingScreen();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before initialize, which reads preferences.
        AndroidInjection.inject(this);
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceRunning = false;
        // Listeners are detached before the audio helper is released, so no phone-state or audio
        // callback reaches a destroyed service.
        listenPhoneState(false);
        audioHelper().setListener(null);
        audioHelper().release();
        releaseMediaSession();
        try {
            sipCallReceiver.unregister(this);
            networkReceiver.unregister(this);
        } catch (Exception ex) {
            Timber.e(ex, "Error while unregistering receivers");
        }
        // Drops the pending delayed stop and the pending incoming-screen reopen.
        handler.removeCallbacksAndMessages(null);
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        // true also removes the ongoing notification shown with the foreground id.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceRunning = true;
        // Screen-off at any start marks the network as limited for the rest of the service's life.
        networkLimited |= AppUtils.isScreenOff(this);
        if (intent != null) {
            final String action = intent.getAction();
            // Without a SIP account yet this is a new call; otherwise the intent carries a notification action
            if (!isSipAccount()) {
                readIntentExtras(intent);
                // startForeground is called right after the extras are read, as
                // startForegroundService requires.
                startForeground(IN_CALL_NOTIFICATION_ID, buildCallNotification());
                showCallScreen();
                startRinging();
                // Contact lookup is skipped for video conferences.
                if (!videoConference) {
                    startContactSearch();
                }
            } else if (action != null) {
                handleAction(action);
            }

            // After any intent except hang-up, the service asks the SIP service for the call
            // status, and the reply broadcast refreshes the flags. Without a SIP account, or with
            // call id -1, the service stops. The hang-up path has already scheduled its own stop.
            if (!HANGUP_ACTION.equals(action)) {
                if (isSipAccount()) {
                    if (callId != -1) {
                        SipServiceCommand.getCallStatus(this, accountId, callId);
                    } else {
                        stopSelf();
                    }
                } else {
                    stopSelf();
                }
            }
            updateNotification();
        }
        // A restart would bring a null intent and no call, so the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onConnected(String connType) {
        this.connType = connType;
    }

    @Override
    public void onDisconnected() {
        // Losing the network hangs up a known call; the DISCONNECTED broadcast that follows ends
        // the service.
        if (isSipAccount() && callId > -1) {
            SipServiceCommand.hangUpCall(this, accountId, callId);
            Toast.makeText(this, R.string.call_disconnected_by_network_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSingleClick() {
        // A single media-button press ends a connected call and answers a ringing incoming one.
        if (connected) {
            hangUp();
        } else if (incoming && !ended) {
            acceptAudioCall();
        }
    }

    @Override
    public void onFocusGained() {
    }

    @Override
    public void onFocusLost() {
        // Releases the media session, so media buttons stop reaching this service until it is
        // activated again.
        releaseMediaSession();
    }

    @Override
    public void onDoubleClick() {
        // A double press only declines a ringing incoming call.
        if (incoming && !connected && !ended) {
            declineCall();
        }
    }

    private Notification buildCallNotification() {
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Set to null once the call has ended, which also clears the static callIntent for other
        // readers.
        callIntent = ended ? null : buildCallIntent();
        stackBuilder.addNextIntentWithParentStack(callIntent);

        String channelId;
        // A ringing incoming call uses the high-importance channel, unless isMobileDataOnly is
        // true; in that case showCallScreen opens the incoming screen directly.
        if (incoming && !connected && !isMobileDataOnly()) {
            channelId = INCOMING_CALL_CHANNEL_ID;
        } else {
            channelId = INCALL_CHANNEL_ID;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_ongoing_call_icon);
        builder.setContentTitle(displayName);
        builder.setContentText(getString(incoming && !connected ?
                R.string.acs_incoming_call_notification_message : R.string.acs_incall_notification_message));
        builder.setColor(getResources().getColor(R.color.primary_dark));
        // The priority follows the same rule as the channel choice, for devices without channels.
        builder.setPriority(incoming && !connected && !isMobileDataOnly() ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        // Once the call is connected, updates stop alerting. For example, a ringing call where
        // isAfterPie() is true gets false here, so each rebuild alerts again.
        builder.setOnlyAlertOnce(connected || !AndroidVersion.isAfterPie());
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        // A pattern holding only a zero delay and no on-period, so the notification itself does
        // not vibrate; ringing comes from the audio helper.
        builder.setVibrate(new long[]{0L});
        setChronometer(builder);
        addCallActions(builder);
        addContentIntent(builder);

        Notification notification = builder.build();
        // Assigns the flags outright, so the call notification cannot be swiped away or cleared.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * Built for the ended state: it can be dismissed and has no content intent.
     */
    private Notification buildHangupNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, INCALL_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_call_end);
        builder.setContentTitle(displayName);
        builder.setContentText(getString(R.string.acs_hanging_up_call));
        builder.setColor(getResources().getColor(R.color.primary_dark));
        builder.setContentIntent(null);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        return builder.build();
    }

    /**
     * True only when isAfterPie() is false and networkLimited is set.
     */
    private boolean isMobileDataOnly() {
        return !AndroidVersion.isAfterPie() && networkLimited;
    }

    private void updateNotification() {
        // The same id as the foreground notification, so once the call ends the hang-up
        // notification replaces the call notification.
        notificationManager().notify(IN_CALL_NOTIFICATION_ID, ended ? buildHangupNotification() : buildCallNotification());
    }

    private void startRinging() {
        // Rings only for an incoming call that has not been answered or ended.
        if (incoming && !connected && !ended) {
            audioHelper().startRinging();
        }
    }

    private void startContactSearch() {
        try {
            // Skipped for an empty number or a missing helper; any result arrives later through
            // onContactFound.
            if (!TextUtils.isEmpty(phoneNumber) && contactSearchHelper != null) {
                contactSearchHelper.setListener(this);
                contactSearchHelper.search(phoneNumber, SearchContactHelper.SearchType.ALL);
            }
        } catch (Exception ex) {
            Timber.e(ex, "Error while starting the contacts search");
        }
    }

    /**
     * The color span is applied from Nougat MR1 on; older versions get the plain label.
     */
    private Spannable buildColoredText(int textId, int colorRes) {
        Spannable spannable = new SpannableString(getText(textId));
        if (AndroidVersion.isNougatMr1OrLater()) {
            spannable.setSpan(new ForegroundColorSpan(getColor(colorRes)), 0, spannable.length(), 0);
        }
        return spannable;
    }

    private void addIncomingActions(NotificationCompat.Builder builder) {
        PendingIntent answerAudioPendingIntent = PendingIntent.getService(this, ANSWER_AUDIO_REQUEST_ACTION_CODE,
                new Intent(this, ActiveCallService.class).setAction(ANSWER_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_call,
                buildColoredText(R.string.acs_answer_action_label, R.color.green_call),
                answerAudioPendingIntent).build());

        // The video answer button appears only when the call is flagged as video.
        if (videoEnabled) {
            PendingIntent answerVideoPendingIntent = PendingIntent.getService(this, ANSWER_VIDEO_REQUEST_ACTION_CODE,
                    new Intent(this, ActiveCallService.class).setAction(ANSWER_VIDEO_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);

            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_videocam,
                    buildColoredText(R.string.acs_answer_video_action_label, R.color.primary_dark),
                    answerVideoPendingIntent).build());
        }

        PendingIntent declinePendingIntent = PendingIntent.getService(this, DECLINE_REQUEST_ACTION_CODE,
                new Intent(this, ActiveCallService.class).setAction(DECLINE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_call_end,
                buildColoredText(R.string.acs_decline_action_label, R.color.hangup_call),
                declinePendingIntent).build());
    }

    private void addInCallActions(NotificationCompat.Builder builder) {
        PendingIntent hangUpPendingIntent = PendingIntent.getService(this, HANGUP_REQUEST_CODE,
                new Intent(this, ActiveCallService.class).setAction(HANGUP_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_call_end,
                getString(R.string.acs_hangup_action_label), hangUpPendingIntent).build());

        // The button carries the opposite of the current speaker state. With the speaker on, it
        // sends SET_SPEAKER_OFF_ACTION with code 100002 and shows the speaker-off icon.
        boolean isSpeakerOn = audioHelper().isSpeakerphoneOn();
        PendingIntent speakerPendingIntent = PendingIntent.getService(this,
                (isSpeakerOn ? SET_SPEAKER_OFF_REQUEST_CODE : SET_SPEAKER_ON_REQUEST_CODE),
                new Intent(this, ActiveCallService.class)
                        .setAction(isSpeakerOn ? SET_SPEAKER_OFF_ACTION : SET_SPEAKER_ON_ACTION),
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.addAction(new NotificationCompat.Action.Builder(isSpeakerOn ? R.drawable.ic_speaker_off : R.drawable.ic_speaker,
                getString(isSpeakerOn ? R.string.acs_set_speaker_off_action_label : R.string.acs_set_speaker_on_action_label),
                speakerPendingIntent).build());
    }

    private void listenPhoneState(boolean listen) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // LISTEN_NONE stops all callbacks to this listener.
            telephonyManager.listen(phoneStateListener, listen ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE);
        }
    }

    // A GSM call puts an active SIP call on hold, or ends a SIP call that is not yet connected
    private void handleCallAction(int state) {

        String message = null;
        // A connected call is held when GSM goes OFFHOOK and resumed when it returns to IDLE; the
        // RINGING state changes nothing. A call that is not yet connected is declined if incoming,
        // or cancelled if outgoing, as soon as GSM goes OFFHOOK.
        if (connected) {
            if (TelephonyManager.CALL_STATE_OFFHOOK == state && !holdRequested && !onHold) {
                SipServiceCommand.setCallHold(this, accountId, callId, true);
                onHold = true;
                message = getString(R.string.acs_toast_hold_call);
                analytics.track(AnalyticsEvent.HoldCallForGsmEvent.INSTANCE, true);
            } else if (state == TelephonyManager.CALL_STATE_IDLE && onHold) {
                SipServiceCommand.setCallHold(this, accountId, callId, false);
                holdRequested = false;
                onHold = false;
                message = getString(R.string.acs_toast_unhold_call);
                analytics.track(AnalyticsEvent.HoldCallForGsmEvent.INSTANCE, false);
            }
        } else {
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                int msgId;
                if (incoming) {
                    SipServiceCommand.declineIncomingCall(this, accountId, callId);
                    msgId = R.string.acs_toast_decline_call;
                } else {
                    SipServiceCommand.hangUpCall(this, accountId, callId);
                    msgId = R.string.acs_toast_cancel_call;
                }
                message = getString(msgId);
            }
        }

        // A toast appears only when one of the branches above acted.
        if (message != null) {
            showToast(message);
        }
    }

    private void setSpeaker(boolean on) {
        audioHelper().setSpeakerphoneOn(on);
    }

    private void showRating(int duration, String audioCodec, String disconnectionMessage,
                            RtpStreamStats rxStats, RtpStreamStats txStats) {
        // Only connected calls are rated; the direction comes from the incoming flag.
        if (connected) {
            String callType = incoming ? CallEvent.Direction.INBOUND.getDir() :
                    CallEvent.Direction.OUTBOUND.getDir();

            RatingActivity.start(this, duration, callType, connType, audioCodec, disconnectionMessage,
                    rxStats, txStats);
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    private NotificationManager notificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannels() {
        // This runs on every onCreate from Oreo on. The platform keeps an existing channel's
        // importance, so the levels set here apply only when the channel is first created.
        NotificationChannel incomingCallsChannel = new NotificationChannel(INCOMING_CALL_CHANNEL_ID,
                getString(R.string.acs_incoming_call_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH);
        notificationManager().createNotificationChannel(incomingCallsChannel);

        NotificationChannel inCallChannel = new NotificationChannel(INCALL_CHANNEL_ID,
                getString(R.string.acs_incall_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW);
        notificationManager().createNotificationChannel(inCallChannel);
    }

    private AudioHelper audioHelper() {
        if (audioHelper == null) {
            // Fetched once from the shared holder, using the application context.
            audioHelper = AudioHelper.Companion.getHolder().getInstance(getApplicationContext());
        }
        return audioHelper;
    }

    private Intent buildCallIntent() {
        // A ringing incoming call opens the incoming screen; otherwise the video flag picks the
        // video or the audio in-call screen.
        return incoming && !connected ?
                IncomingCall.createIntent(this, callId, accountId, displayName, phoneNumber, videoEnabled, contact) :
                (videoEnabled ? InCallVideo.createIntent(this, callId, accountId, displayName, videoConference, contact) :
                        InCallAudio.createIntent(this, callId, accountId, displayName, contact));
    }

    private void setChronometer(NotificationCompat.Builder builder) {
        // The chronometer counts from callStartTime only while the call is connected and not
        // ended.
        if (connected && !ended) {
            builder.setUsesChronometer(true);
            builder.setWhen(callStartTime);
        } else {
            builder.setUsesChronometer(false);
        }
    }

    private void addContentIntent(NotificationCompat.Builder builder) {
        // The full-screen intent is used only when isAfterPie() is true. Otherwise, with
        // networkLimited set, showCallScreen opens the incoming screen itself.
        if (incoming && !connected && AndroidVersion.isAfterPie()) {
            builder.setFullScreenIntent(PendingIntent.getActivity(this, 0, buildCallIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT), true);
        }
    }

    private ToneGenerator toneGenerator() {
        if (toneGenerator == null) {
            // Created on first use, on the music stream, at volume 90 of ToneGenerator's 0–100
            // range.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 90);
        }
        return toneGenerator;
    }

    private void acceptAudioCall() {
        // The call is marked connected before the SIP accept is sent, so the rebuilt notification
        // already shows the in-call actions. Clearing the video flag makes later screens audio
        // ones.
        videoEnabled = false;
        connected = true;
        updateNotification();
        SipServiceCommand.acceptIncomingCall(this, accountId, callId);
        trackCallEvent(CallResult.AcceptedResult.INSTANCE);
        InCallAudio.start(this, callId, accountId, displayName, contact);
    }

    private void acceptVideoCall() {
        videoEnabled = true;
        connected = true;
        updateNotification();
        SipServiceCommand.acceptIncomingCall(this, accountId, callId, true);
        trackCallEvent(CallResult.AcceptedVideoResult.INSTANCE);
        InCallVideo.start(this, callId, accountId, displayName, videoConference, contact);
    }

    private void declineCall() {
        // ended is set first, so the hangUp call below sends no second command after the decline.
        ended = true;
        SipServiceCommand.declineIncomingCall(this, accountId, callId);
        trackCallEvent(CallResult.RejectedResult.INSTANCE);
        hangUp();
    }

    private void hangUp() {
        // Sends the hang-up command at most once per call; later calls only refresh the
        // notification and reschedule the stop.
        if (!ended) {
            ended = true;
            SipServiceCommand.hangUpCall(this, accountId, callId);
        }
        updateNotification();
        scheduleStop();
    }

    private void initialize() {
        // Reads preferences, which injection in onCreate must already have supplied.
        networkLimited = preferences.isForceShowIncomingView();
        networkReceiver = new NetworkChangeReceiver(this);
        networkReceiver.register(this);
        contact = new Contacts.Contact();
        sipCallReceiver.register(this);
        handler = new Handler(Looper.getMainLooper());
        mediaSession = new MediaSessionCompat(this, "mediaSession");
        // Makes media buttons reach this service from the start.
        activateMediaSession();
        if (AndroidVersion.isOreoOrLater()) {
            createNotificationChannels();
        }
        // Starts listening for GSM state, so a cellular call can hold or end this one.
        listenPhoneState(true);
        audioHelper().setListener(this);
        audioHelper().start();
    }

    private boolean isSipAccount() {
        // For example, "sip:100" is true, while null or "100" is false.
        return accountId != null && !accountId.isEmpty() && accountId.startsWith("sip:");
    }

    private void openInCallScreen() {
        if (videoEnabled) {
            InCallVideo.start(this, callId, accountId, displayName, videoConference, contact);
        } else {
            InCallAudio.start(this, callId, accountId, displayName, contact);
        }
    }

    private void openIncomingCallScreen() {
        IncomingCall.start(this, accountId, callId, displayName, phoneNumber, videoEnabled, contact);
    }

    /**
     * For a ringing incoming call, the screen opens here only when isMobileDataOnly is true;
     * otherwise the notification presents it. Every other state opens the in-call screen.
     */
    private void showCallScreen() {
        if (incoming && !connected) {
            if (isMobileDataOnly() && !ended) {
                openIncomingCallScreen();
            }
        } else {
            openInCallScreen();
        }
    }

    private void recordCallDuration() {
        if (connected) {
            // A callStartTime 10,000 ms before now gives 10 seconds.
            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - callStartTime);
            analytics.track(AnalyticsEvent.CallLengthEvent.INSTANCE, seconds);
        }
    }

    // Plays a busy tone unless an incoming call was never answered, then stops the service
    private void scheduleStop() {
        callIntent = null;
        // A busy tone of 3000 ms plays unless an incoming call was never answered. The stop waits
        // 3500 ms so the tone can finish; without the tone it waits 1000 ms.
        boolean callTonePlayed = !incoming || connected;
        if (callTonePlayed) {
            toneGenerator().startTone(ToneGenerator.TONE_SUP_BUSY, 3000);
        }
        handler.postDelayed(() -> {
            if (contactSearchHelper != null) {
                // The contact helper is released only at this delayed stop, not in onDestroy.
                contactSearchHelper.release();
            }
            stopSelf();
        }, callTonePlayed ? 3500L : 1000L);
    }

    private void releaseMediaSession() {
        // After release the session cannot be used again.
        mediaSession.setActive(false);
        mediaSession.release();
    }

    /**
     * Runs after a contact is resolved, so the open screen shows the found name.
     */
    private void checkIncomingScreen() {
        if (!ended) {
            if (incoming && !connected) {
                // The incoming screen is reopened with the resolved contact only if it is already
                // showing, after 500 ms, and only while the call still rings.
                if (IncomingCall.isActive()) {
                    handler.postDelayed(() -> {
                        if (!ended && !connected) {
                            openIncomingCallScreen();
                        }
                    }, 500L);
                }
            } else {
                // Reopens the in-call screen so it shows the resolved contact.
                openInCallScreen();
            }
        }
    }

    private void activateMediaSession() {
        // The callback and flags are set again on every activation, not only once.
        mediaSession.setCallback(mediaCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setActive(true);
    }


}
