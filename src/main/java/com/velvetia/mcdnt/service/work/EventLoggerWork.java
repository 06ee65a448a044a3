/*
 * Uploads every locally logged event as a WorkManager job and deletes the rows once the server
 * confirms. doWork loads all EventLogger rows through the injected ServiceContainer's DAO session
 * and shows an ongoing progress notification. It then sends all rows in one EventLoggerRequest
 * through the container's REST API and removes each row only when the response body reports status
 * code 200. The notification builder is created at the start of doWork and must exist before
 * showProgressNotification runs. The constructor is private, so the nested Factory builds each
 * worker and gives it a ServiceContainer from a Provider.
 */
package com.velvetia.mcdnt.service.work;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.model.EventLoggerRequest;
import app.model.ServiceContainer;
import app.model.SimpleStatusResponse;
import di.ChildWorkerFactory;
import app.util.MessageUtils;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

/**
 * {@link EventLoggerWork} : upload logged events using worker
 */
public class EventLoggerWork extends Worker {

    /**
     * Supplies the repository for the local event table and restApi for the upload call.
     */
    private final ServiceContainer component;
    /**
     * Built anew at the start of each doWork call and null until then, so showProgressNotification
     * may only run after that assignment.
     */
    private NotificationCompat.Builder notificationBuilder;
    private final NotificationManagerCompat notificationManager;

    /**
     * The same id goes to notify and cancel, so cancelNotification removes exactly the progress
     * notification this worker posted.
     */
    int notificationId = 144455;

    private EventLoggerWork(Context context, WorkerParameters workerParams,
                            ServiceContainer dependency) {
        super(context, workerParams);
        component = dependency;
        notificationManager = NotificationManagerCompat.from(context);
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    @Override
    public Result doWork() {
        MessageUtils.logMessage("Event Worker starts");
        String channelId = getApplicationContext().getResources().getString(R.string.default_notification_channel_id);
        createNotificationChannel(channelId);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // loadAll returns every stored event; an empty list ends in success without any
        // notification being shown.
        List<EventLogger> eventLoggerList = component.repository.getDaoSession().getEventLoggerDao().loadAll();
        if (eventLoggerList.size() > 0) {
            try {

                showProgressNotification(getApplicationContext().getResources().getString(R.string.in_progress_event_upload));

                EventLoggerRequest eventLoggerRequest = new EventLoggerRequest();
                eventLoggerRequest.setEvents(eventLoggerList);


                // Stays false unless the HTTP call succeeded, the body is present and its status
                // code is 200; a missing body therefore also ends in failure and keeps the rows
                // for a later run.
                boolean isSuccessful = false;
                // execute blocks until the response arrives; Worker.doWork runs off the main
                // thread, so a blocking call is allowed here.
                Response<SimpleStatusResponse> response = component.restApi.submitEventLogger(eventLoggerRequest).execute();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatusCode() == 200) {
                            // Rows are deleted one by one only after the server confirms, so a
                            // failed upload leaves them all in place to be sent again as a whole
                            // next time.
                            for (EventLogger eventLogger : eventLoggerList) {
                                eventLogger.delete();
                            }
                            isSuccessful = true;
                        } else {
                            isSuccessful = false;
                        }
                    }

                } else {
                    isSuccessful = false;
                }

                cancelNotification();
                if (isSuccessful) {
                    return Result.success();
                } else {
                    return Result.failure();
                }
            } catch (final Exception e) {
                // Any exception, including a network error from execute, is only logged; control
                // falls through to cancel the notification and report failure.
                MessageUtils.logMessage(Log.getStackTraceString(e));
            }
        } else {
            return Result.success();
        }

        cancelNotification();
        return Result.failure();
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }


    /**
     * Builds EventLoggerWork instances for a custom worker factory; each create call takes a fresh
     * ServiceContainer from the Provider.
     */
    public static class Factory implements ChildWorkerFactory {
        private final Provider<ServiceContainer> workerProvider;

        @Inject
        public Factory(Provider<ServiceContainer> workerProvider) {
            this.workerProvider = workerProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new EventLoggerWork(appContext, params, workerProvider.get());
        }
    }

    //Create a Notification channel
    private void createNotificationChannel(String channelId) {
        // Notification channels exist only from Android 8.0 (API 26); on older versions nothing is
        // created and the builder's priority applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    getApplicationContext().getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);

            //Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableVibration(false);

            notificationChannel.setLightColor(Color.BLUE);

            try {
                // Passing null removes the channel sound; any exception from this call is
                // swallowed so channel creation still goes ahead.
                notificationChannel.setSound(null, null);
            } catch (Exception e) {

            }

            notificationManager.createNotificationChannel(notificationChannel);

        }
    }


    private void showProgressNotification(String notificationText) {

        try {
            Intent intent = new Intent(getApplicationContext(), DashBoard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Casting the current time to int gives a request code that varies with each call;
            // FLAG_IMMUTABLE is added only from API 23, where the flag exists.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(),
                    intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setSmallIcon(R.drawable.ic_push)

                    .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                    .setContentIntent(contentIntent)
                    .setContentText(notificationText);


            // Max 100, progress 0 and indeterminate true show a moving bar instead of a
            // percentage; ongoing without auto-cancel keeps the notification until
            // cancelNotification removes it.
            notificationBuilder.setProgress(100, 0, true);

            notificationBuilder.setOngoing(true);

            notificationBuilder.setAutoCancel(false);

            notificationManager.notify(notificationId,
                    notificationBuilder.build());
        } catch (Resources.NotFoundException ex) {
            MessageUtils.logMessage(ex.getLocalizedMessage());
        }

    }
}
