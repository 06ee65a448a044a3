/*
 * Runs as a WorkManager job that sends the current user's unsent support messages to the server as
 * tickets. When a message has an attached file but no URL yet, it uploads the file first. doWork
 * picks a token, refreshing it silently for AD users, and passes it with the bearer prefix to
 * submitSupportTickets. That method walks the messages in order and stops at the first failure.
 * Messages that go through are marked sent with their ticket number; after a failure, every
 * message still unsent is flagged as failed. The outcome is reported through one notification
 * built in doWork and, when there were messages, a ReloadDataSupport local broadcast.
 */
package com.velvetia.mcdnt.service.work;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.master.BlobConfig;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.microsoft.aad.adal.AuthenticationResult;
import com.velvetia.mcdnt.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import di.ChildWorkerFactory;
import app.model.ServiceContainer;
import app.model.SupportTicketResponse;
import app.model.TicketRequest;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;

import retrofit2.Response;

public class SupportWorker extends Worker {
    private final ServiceContainer component;
    private final NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Every notify and cancel call here uses this id. It differs from the id StepDownloadWorker
     * uses, so the two workers' notifications on the shared channel do not replace each other.
     */
    int notificationId = 395608;

    /**
     * The constructor is private, so instances come only from Factory.
     */
    private SupportWorker(@NonNull Context context, @NonNull WorkerParameters params, ServiceContainer serviceContainer) {
        super(context, params);
        component = serviceContainer;
        notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * Lets WorkManager build this worker through ChildWorkerFactory. Each create call asks the
     * provider for a ServiceContainer at that moment.
     */
    public static class Factory implements ChildWorkerFactory {

        @Inject
        public Factory(Provider<ServiceContainer> component) {
            this.provider = component;
        }

        private final Provider<ServiceContainer> provider;

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            return new SupportWorker(context, params, provider.get());
        }
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onStopped() {
        super.onStopped();

    }

    @NonNull
    @Override
    public Result doWork() {
        MessageUtils.logMessage("Support Worker starts ************************************");

        // Same channel id as StepDownloadWorker. The channel is created before the builder posts
        // to it.
        String CHANNEL_ID = getApplicationContext().getResources().getString(R.string.DndDownloads);
        createNotificationChannel(CHANNEL_ID);

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID).setPriority(NotificationCompat.PRIORITY_DEFAULT);

        final String title = getInputData().getString("ServiceTitle");
        final int pos = getInputData().getInt("ServicePos", -1);
        MessageUtils.logMessage("title ************************************" + title);
        MessageUtils.logMessage("pos ************************************" + pos);

        boolean adUser = component.repository.getBooleanPreference("adUser");
        String token = component.repository.getPreference("accessToken");
        component.repository.getPreference("userId");

        showForegroundNotification(title);
        // The AD refresh happens here whatever ServicePos holds; pos is only logged.
        if (adUser) {
            String token1 = component.repository.getPreference("adUserId");
            token1 = acquireToken(token1);
            if (token1 != null) {
                // The bearer prefix is added here, so submitSupportTickets receives a ready header
                // value.
                return submitSupportTickets("bearer " + token1);
            } else {
                return notifyResult( getApplicationContext().getResources().getString(R.string.cant_access_app));
            }

        } else {
            return submitSupportTickets("bearer " + token);
        }
    }

    /**
     * Returns success when there is nothing to send or every message went through. It returns
     * failure after the first upload or submission error, and messages after that one are not
     * tried in this run.
     */
    private Result submitSupportTickets(String token) {
        boolean isSuccess = true;
        String message = "";


        String userId = component.repository.getPreference("userId");
        BlobConfig blobConfig = component.repository.findBlobConfig(userId);
        // Without a blob config, the upload receives empty strings for the key and the folder.
        String supportFolder = "";
        String accountKey ="";
        if (blobConfig != null) {
            accountKey = blobConfig.getAccountKey();
            supportFolder = blobConfig.getSupportFolder();
        }

        // Messages are handled in the order the repository returns them.
        List<SupportModel> supportMessages = component.repository.getUnsentSupportMessages(userId);
        if (supportMessages.size() > 0) {
            for (int index = 0; index < supportMessages.size(); index++) {
                if (!isSuccess) {
                    break;
                }

                // Only attachments without a stored URL are uploaded. A message whose file went up
                // in an earlier run but whose ticket failed is not uploaded again.
                if (supportMessages.get(index).isFileAttached() && (supportMessages.get(index).getFileUrl() == null || supportMessages.get(index).getFileUrl().length() == 0)) {
                    //upload file
                    String fileUrl = ImageUtils.uploadFile(accountKey, supportFolder, supportMessages.get(index).getFilePath());

                    if (fileUrl == null) {
                        isSuccess = false;
                        message = getApplicationContext().getString(R.string.upload_failed);
                    } else {
                        // update() saves the URL at once, before the ticket call. This is what
                        // lets a later run skip the upload if the submission fails.
                        supportMessages.get(index).setFileUrl(fileUrl);
                        supportMessages.get(index).update();
                    }

                }

                if (!isSuccess) {
                    break;
                }
                //submit message to server.
                TicketRequest ticketRequest = new TicketRequest();
                ticketRequest.setEmail(supportMessages.get(index).getUserMailId());
                ticketRequest.setMessage(supportMessages.get(index).getMessage());
                ticketRequest.setUserName(supportMessages.get(index).getUserName());
                ticketRequest.setTicketDate(supportMessages.get(index).getTicketDate());

                // The request gets an empty string instead of null when there is no file URL.
                if (supportMessages.get(index).getFileUrl()!= null)
                    ticketRequest.setFileUrl(supportMessages.get(index).getFileUrl());
                else
                    ticketRequest.setFileUrl("");

                try {

                    // execute() runs the call synchronously on the worker's thread.
                    Response<SupportTicketResponse> support = component.restApi.submitSupportTicket(token ,ticketRequest).execute();

                    // A message counts as sent only when the call succeeds, the body's statusCode
                    // is 200 and ticket data is present. When ticket data is missing, the server's
                    // message is shown; every other failure uses the support_failed text.
                    if (support.isSuccessful() && support.body() != null) {
                        if(support.body().getStatusCode()==200) {
                            SupportTicketResponse.TicketData ticketData ;
                            ticketData =  support.body().getResponse();

                            if(ticketData!=null){
                                supportMessages.get(index).setSent(true);
                                supportMessages.get(index).setSendingFailed(false);
                                supportMessages.get(index).setTicketNo(ticketData.getTicketNumber());
                                supportMessages.get(index).update();

                            }else{
                                isSuccess = false;
                                message = support.body().getMessage();
                            }
                        }  else {
                            isSuccess = false;
                            message = getApplicationContext().getString(R.string.support_failed);
                        }
                    } else {
                        isSuccess = false;
                        message = getApplicationContext().getString(R.string.support_failed);
                    }
                } catch (Exception e) {
                    // An exception posts the failure notification here, and it is posted again
                    // with the same text after the loop.
                    MessageUtils.logMessage(Log.getStackTraceString(e));
                    isSuccess = false;
                    String msg = getApplicationContext().getString(R.string.support_failed);
                    message = msg;
                    notifyResult(msg);
                }
            }


            if (isSuccess) {
                // Removes the progress notification and tells the app to reload support data.
                cancelNotification();

                Intent intent = new Intent("ReloadDataSupport");
                //send broadcast
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                return Result.success();
            } else {
                // Every message not yet sent is flagged as sendingFailed, including ones never
                // attempted in this run. Messages already sent keep their state.
                for (SupportModel s : supportMessages) {
                    if (!s.getSent()) {
                        s.setSendingFailed(true);
                        s.update();
                    }
                }
                notifyResult(message);
                Intent intent = new Intent("ReloadDataSupport");
                //send broadcast
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                return Result.failure();
            }
        } else {
            // An empty queue ends with no result notification and no broadcast.
            cancelNotification();
            return Result.success();
        }
    }

    /**
     * Performs the same silent token refresh as StepDownloadWorker. Only a non-empty token with
     * Succeeded status is accepted and stored along with the AD user id. Any other outcome, or any
     * exception, returns null.
     */
    private String acquireToken(String user) {
        AuthenticationResult result = null;
        try {
            result = component.authContext.acquireTokenSilentSync(DateUtils.AppConfig.createConfig().getResource(),
                    DateUtils.AppConfig.createConfig().getClientId(), user);

            if (result != null && !TextUtils.isEmpty(result.getAccessToken()) &&
                    result.getStatus() == AuthenticationResult.AuthenticationStatus.Succeeded) {

                MessageUtils.logMessage("Successfully authenticated");

                component.repository.savePreference("accessToken", result.getAccessToken());
                component.repository.savePreference("refreshToken", "");
                component.repository.savePreference("authSuccessful", true);

                component.repository.savePreference("adUserId", result.getUserInfo().getUserId());
                component.repository.savePreference("adUser", true);

                return result.getAccessToken();

            } else {

                return null;
            }
        } catch (Exception e) {
            MessageUtils.logMessage("Authentication failed: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Posts message as an ongoing notification that does not cancel on tap, and broadcasts
     * ReloadData. It always returns Result.failure(). submitSupportTickets ignores that value and
     * returns its own result.
     */
    private Result notifyResult(String message) {
        notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(message)
                .setOngoing(true)
                .setAutoCancel(false)
                .setVibrate(new long[]{0})
                .setSmallIcon(R.drawable.ic_notification);

        notificationManager.notify(notificationId, notificationBuilder.build());

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ReloadData"));
        return Result.failure();
    }

    /**
     * The request code is the current time cast to int. Tapping the notification opens DashBoard
     * in a fresh task. Exceptions are only logged, so submission goes ahead.
     */
    private void showForegroundNotification(String content) {
        try {
            Intent intent = new Intent(getApplicationContext(), DashBoard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);


            notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setContentText(content)
                    .setVibrate(new long[]{0});


            notificationBuilder.setProgress(100, 0, true);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOngoing(false);
            notificationManager.notify(notificationId, notificationBuilder.build());

        } catch (Exception e) {
            MessageUtils.logMessage(e.getLocalizedMessage());
        }

    }


    /**
     * Creating the channel again on every run is allowed. Android keeps an existing channel's
     * importance and sound as first set.
     */
    private void createNotificationChannel(String id) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getApplicationContext().getResources().getString(R.string.app_name);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);
            channel.setImportance(importance);
            channel.enableVibration(false);
            channel.setLightColor(Color.BLUE);
            try {
                channel.setSound(null, null);
            } catch (Exception e) {
            }
            notificationManager.createNotificationChannel(channel);

        }
    }

}
