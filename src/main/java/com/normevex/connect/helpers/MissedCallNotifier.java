/*
 * Keeps a running list of missed calls, posts system notifications for them and tracks an
 * analytics event for each. notifyMissedCall appends the call and then branches by Android
 * version. On Nougat and later it posts a group summary plus one notification per call; on older
 * versions it replaces a single inbox-style notification that lists recent calls. Notification ids
 * come from the list size after the append, so clearNotifications empties the list and cancels the
 * notifications together. Both public methods are synchronized, which serializes all access to the
 * list.
 */
package com.normevex.connect.helpers;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.normevex.connect.activities.main.MainActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.model.MissedCall;
import com.normevex.connect.utils.AndroidVersion;

import it.telecomitalia.collaboration.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MissedCallNotifier
{
    /**
     * The context captured at construction is used only by the channel setup; the other methods
     * take a context argument.
     */
    private Context context;
    private CompositeListener analytics;
    /**
     * Holds calls in arrival order; its size drives the notification ids, the plural title and the
     * inbox cut-off.
     */
    private List<MissedCall> missedCalls = new ArrayList<>();
    /**
     * Cached lazily by getNotificationManager from whichever context asks first.
     */
    private NotificationManager notificationManager;

    MissedCallNotifier(Context context, CompositeListener analytics)
    {
        this.context = context;
        this.analytics = analytics;
        // Channels exist only from Oreo on, and the channel id string created here must match the
        // one passed to every builder below.
        if (AndroidVersion.isOreoOrLater()) {createNotificationChannel();}
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel()
    {
        final NotificationChannel notificationChannel = new NotificationChannel("it.telecomitalia.collaboration.MISSED_CALL_CHANNEL_ID", context.getString(R.string.missed_call_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        getNotificationManager(context).createNotificationChannel(notificationChannel);
    }

    private void addRecallAction(Context context, NotificationCompat.Builder builder, MissedCall missedCall)
    {
        String callerNumber = missedCall.getNumberFromUri();
        // A caller with no number, or whose number equals the localized unknown-caller text, gets
        // no recall action.
        if (TextUtils.isEmpty(callerNumber) || context.getString(R.string.missed_call_unknown_caller).equals(callerNumber))
        {
            return;
        }
        // The request code is the call's notification id, so each recall action keeps its own
        // PendingIntent and number.
        PendingIntent recallIntent = PendingIntent.getActivity(context,
            110010 + missedCalls.size(),
                new Intent(context, MainActivity.class)
                    .setAction("it.telecomitalia.collaboration.RECALL_ACTION")
                    .putExtra("missed_call_number", callerNumber),
            PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_notification_icon, context.getString(R.string.missed_call_recall_action), recallIntent).build());
    }

    private void showSingleCallNotification(Context context, MissedCall missedCall)
    {

        // The summary always uses id 110010 and is posted again for each call; per-call ids sit
        // above it because the list already holds the new call.
        NotificationCompat.Builder notificationSummaryBuilder = new NotificationCompat.Builder(context, "it.telecomitalia.collaboration.MISSED_CALL_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setGroupSummary(true)
            .setGroup("it.telecomitalia.collaboration.MISSED_CALL_GROUP")
            .setColor(ContextCompat.getColor(context, R.color.primary_dark));

        Notification summaryNotification = notificationSummaryBuilder.build();
        getNotificationManager(context).notify(110010, summaryNotification);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "it.telecomitalia.collaboration.MISSED_CALL_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(context.getString(R.string.missed_call_title))
            .setContentText(missedCall.getName().isEmpty() ? context.getString(R.string.missed_call_unknown_caller) : missedCall.getName())
            .setColor(ContextCompat.getColor(context, R.color.primary_dark))
            .setGroup("it.telecomitalia.collaboration.MISSED_CALL_GROUP");

        // The recall action is offered only when both the name and the URI are present.
        if (!missedCall.getName().isEmpty() && !missedCall.getUri().isEmpty())
        {
            addRecallAction(context, builder, missedCall);
        }

        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainActivityIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means each content intent reuses and refreshes
        // one PendingIntent that opens MainActivity.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);

        Notification notification = builder.build();
        // DEFAULT_ALL applies the default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;
        // For example, the third missed call, with a list size of 3, is posted as 110013; after a
        // clear the count starts again, so ids are reused.
        getNotificationManager(context).notify(110010 + missedCalls.size(), notification);
    }

    private NotificationManager getNotificationManager(Context context)
    {
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private void showGroupedNotification(Context context, MissedCall missedCall)
    {
        // The list size selects the plural form of the title, and the content text names only the
        // newest call.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "it.telecomitalia.collaboration.MISSED_CALL_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(context.getResources().getQuantityString(R.plurals.missed_call_plurals, missedCalls.size()))
            .setContentText(missedCall.getName().isEmpty() ? context.getString(R.string.missed_call_unknown_caller) : missedCall.getName())
            .setColor(ContextCompat.getColor(context, R.color.primary_dark));

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // Only the six most recent calls are listed
        int startingIndex = 0;
        if (missedCalls.size() - 6 >= 0)
        {
            startingIndex = missedCalls.size() - 6;
        }

        // Walks backwards so the newest call is the first line. Example: with 8 calls
        // startingIndex is 2, so indices 7 down to 2 give six lines and the next step adds a line
        // formatted with 2 for the hidden calls; with 6 or fewer calls startingIndex stays 0 and
        // no extra line appears.
        for (int i = missedCalls.size() - 1; i >= startingIndex; i--)
        {
            inboxStyle.addLine(missedCalls.get(i).getName());
        }

        if (startingIndex > 0)
        {
            inboxStyle.addLine(String.format(Locale.getDefault(), context.getString(R.string.missed_call_more), startingIndex));
        }

        builder.setStyle(inboxStyle);

        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainActivityIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);

        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_ALL;
        // Reusing id 110010 makes each new call replace the previous grouped notification rather
        // than add another one.
        getNotificationManager(context).notify(110010, notification);
    }

    public synchronized void clearNotifications(Context context)
    {
        missedCalls.clear();
        // cancelAll removes every notification this app has posted through the manager, not only
        // the missed-call ones.
        getNotificationManager(context).cancelAll();
    }

    public synchronized void notifyMissedCall(Context context, MissedCall missedCall, boolean isNew)
    {
        // The event is tracked before any notification work, with the isNew flag passed through
        // unchanged.
        analytics.track(AnalyticsEvent.MissedCallEvent.INSTANCE, isNew);

        missedCalls.add(missedCall);

        if (AndroidVersion.isNougatOrLater())
        {
            showSingleCallNotification(context, missedCall);
        }
        else
        {
            showGroupedNotification(context, missedCall);
        }
    }
}
