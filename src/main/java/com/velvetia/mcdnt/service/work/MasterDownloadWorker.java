/*
 * Runs as a WorkManager job that refreshes a user's master data from the REST API, downloads the
 * media files that are pending, and shows progress in a single notification. doWork reads the
 * input position and the stored login preferences. Positions 0 and 2 go through fetchMasterData
 * and downloadMasterData, which save the response to the repository and then hand off to
 * downloadMediaFiles; any other position goes straight to the media step. Azure AD users first get
 * a fresh token from acquireAccessToken. All notification methods share notificationBuilder and
 * notificationId, so doWork must create the builder before any of them runs, and each notify
 * replaces the one before it.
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
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.MasterVariantResponse;
import app.model.ServiceContainer;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;
import di.ChildWorkerFactory;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.master.HelpConfigDao;
import com.microsoft.aad.adal.AuthenticationResult;
import com.velvetia.mcdnt.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

/**
 * Instances come only from Factory, because the constructor is private. The ServiceContainer it is
 * given supplies the repository, the REST API and the authentication context used below.
 */
@SuppressWarnings("ALL")
public class MasterDownloadWorker extends Worker {

    private final ServiceContainer dataManager ;
    private final NotificationManagerCompat notificationManager;
    /**
     * Created in doWork and null until then. The notification methods all change this one builder,
     * so an icon, intent or progress bar set by an earlier call stays until a later call
     * overwrites it.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * This worker uses one id for all of its notifications. Progress, failure and completion
     * messages therefore replace each other in one slot, and cancelNotification removes whichever
     * one is showing.
     */
    private final int notificationId = 35190;

    @NonNull
    @Override
    public Result doWork() {
        MessageUtils.logMessage("MasterDownloadWorker starts ************************************");
        // The channel is registered before the builder uses its id, because on Android 8.0 and
        // above a notification posted to an unregistered channel is not shown.
        String channelId = getApplicationContext().getResources().getString(R.string.download_channel_id);
        createNotificationChannel(channelId);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),channelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        String title = getInputData().getString("ServiceTitle");
        // ServicePos defaults to -1 when it is absent, and -1 falls through to the media-only
        // branch below.
        int pos = getInputData().getInt("ServicePos",-1);
        MessageUtils.logMessage("title ************************************"+title);
        MessageUtils.logMessage("pos ************************************"+pos);
        // The stored accessToken is used only for users who are not AD users; AD users get a new
        // token below instead.
        boolean adUser = dataManager.repository.getBooleanPreference("adUser");
        String accessToken = dataManager.repository.getPreference("accessToken");
        MessageUtils.logMessage("Access Token Got>>"+!TextUtils.isEmpty(accessToken));
        String userId = dataManager.repository.getPreference("userId");
        MessageUtils.logMessage("Access Token Got>>"+userId);
        String aduserId = dataManager.repository.getPreference("adUserId");
        MessageUtils.logMessage("Access Got>>"+aduserId);

        // The spinner is shown before any network call, so the user sees activity for the whole
        // run, including the authentication step.
        showIndeterminateNotification(title);
        // positions 0 and 2 refresh the master data before downloading media
        if (pos == 0 || pos == 2) {
            if (adUser) {
                // The silent acquisition also rewrites the stored token preferences. A null return
                // means it failed or threw, and the run ends with the authentication failure text.
                String newAccessToken = acquireAccessToken(dataManager.repository.getPreference("adUserId"));
                if (newAccessToken != null) {
                    return fetchMasterData(pos,newAccessToken,userId);
                } else {
                    return notifyFailure(getApplicationContext().getResources().getString(R.string.adal_auth_failed));
                }
            } else {
                return fetchMasterData(pos,accessToken,userId);
            }

        } else {
            // Any other position, including the -1 default, only downloads files that the local
            // database already lists as pending.
            return downloadMediaFiles();
        }

    }

    /**
     * Chooses between a full and an incremental master download. pos 2 sends the stored model sync
     * date, while pos 0 sends an empty date, which downloadMasterData turns into null. When pos is
     * 2 and no date is stored, the notification is cancelled and failure is returned, with no
     * message and no ReloadData broadcast.
     */
    private ListenableWorker.Result fetchMasterData(int pos, String accessToken, String userId) {
        String modelSyncDate;
        if(pos==2) {
            modelSyncDate = dataManager.repository.getModelSyncDate(userId);
            if (modelSyncDate == null || modelSyncDate.length() == 0) {
                cancelNotification();
                return Result.failure();
            }
        }else{
            modelSyncDate = "";
        }
        // The token is sent with a lowercase "bearer " prefix as the authorization value.
        return downloadMasterData("bearer " + accessToken, modelSyncDate);
    }

    /**
     * Calls getMasterVariant synchronously on the worker thread. Only when the HTTP call succeeds,
     * the body's status code is 200 and data is present does it store each section for the current
     * user and continue into downloadMediaFiles. Every other outcome, including any exception,
     * ends in notifyFailure with the server message, a generic text or the exception message.
     */
    private Result downloadMasterData(String accessToken, String modelSyncDate) {
        try{
            MessageUtils.logMessage("Master Data Called");
            String subBrand = dataManager.repository.getPreference("userRole");
            String user_id = dataManager.repository.getPreference("userId");
            // An empty sync date and an empty role are both sent as null. A null role preference
            // would throw here, and the catch below would turn that into a failure.
            Response<MasterVariantResponse> response = dataManager.restApi.getMasterVariant
                    (accessToken, modelSyncDate != null && modelSyncDate.length() > 0 ? modelSyncDate : null,
                            subBrand.length() > 0 ? subBrand : null).execute();

            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatusCode() == 200) {
                    MasterVariantResponse.Data variantData = response.body().getData();
                    if (variantData != null) {
                        // These saves run in this order with no rollback. The new model sync date
                        // is stored before the media step, so a later pos 2 run uses it even if
                        // the media download below fails.
                        dataManager.repository.saveVariants(variantData.getVariants(), user_id);
                        dataManager.repository.saveConfigList(variantData.getConfigList(), user_id);
                        dataManager.repository.saveModelSyncDate(variantData.getModelSyncDate(), user_id);
                        dataManager.repository.saveBlobConfig(variantData.getBlobConfig(), user_id);
                        dataManager.repository.saveHelpConfig(variantData.getHelpConfig(), user_id);
                        dataManager.repository.saveSupportMessages(variantData.getSupportMessages(), user_id, getApplicationContext());
                        dataManager.repository.markVariantStatusPending(variantData.getVariantStatuses(), user_id, getApplicationContext());
                        dataManager.repository.markVariantStatusCompleted(variantData.getCompletedVariantStatuses(), user_id, getApplicationContext());

                        return downloadMediaFiles();
                    } else {
                        return notifyFailure(response.body().getMessage());
                    }
                } else {
                    return notifyFailure(response.body().getMessage());
                }

            } else {
                return notifyFailure(getApplicationContext().getString(R.string.something_wrong));
            }
        }catch (Exception e){
            MessageUtils.logMessage(Log.getStackTraceString(e));
            return notifyFailure(e.getLocalizedMessage());
        }
    }


    /**
     * Registers the channel only on API 26 and above, where NotificationChannel exists; older
     * versions ignore the channel id given to the builder. The channel has high importance but no
     * vibration. Any exception from setSound is ignored, so registration still goes ahead.
     */
    private void createNotificationChannel(String channelId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getApplicationContext().getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.enableLights(true);
            mChannel.setImportance(importance);
            mChannel.enableVibration(false);
            mChannel.setLightColor(Color.BLUE);
            try {
                mChannel.setSound(null, null);
            } catch (Exception e) {

            }
            notificationManager.createNotificationChannel(mChannel);
        }

    }


    /**
     * Downloads every pending image for the current user, then the help PDF, and reports the
     * outcome. result turns false on the first null or empty URL, null file path or exception, and
     * the loop breaks on its next pass. For example, with 3 URLs and a failure on the second,
     * progress shows 1/3, 2/3 and 3/3 before the break, and the third URL is never fetched.
     */
    private ListenableWorker.Result downloadMediaFiles() {
        String userId = dataManager.repository.getPreference("userId");
        boolean result = true;
        String title = getApplicationContext().getString(R.string.service_completed);
        List<String> urlList = dataManager.repository.getPendingImageUrls(userId);
        MessageUtils.logMessage("urlList:***********"+urlList.size());
        // An empty list skips the loop and leaves result true, so the run moves on to the help PDF
        // and can still succeed.
        if (urlList.size() > 0) {
            for (int j = 0; j < urlList.size(); j++) {
                String message = getApplicationContext().getString(R.string.download);
                showProgressNotification(message,j+1,urlList.size());
                if(!result){
                    break;
                }
                String imageUrl = urlList.get(j);
                MessageUtils.logMessage("sRE--"+urlList.get(j));
                try {
                    if(imageUrl!=null && !imageUrl.isEmpty()){
                        String filePath = ImageUtils.downloadFile(imageUrl,".jpg",getApplicationContext());
                        if(filePath!=null){
                            // Each URL's local path is recorded as soon as the file is saved, so
                            // earlier downloads stay recorded even if a later one fails.
                            dataManager.repository.markVariantImagesDownloaded(userId,imageUrl,filePath);
                        }else{
                            result = false;
                        }
                    }else{
                        result = false;
                    }
                }catch (Exception e){
                    MessageUtils.logMessage("Error: " + Log.getStackTraceString(e));
                    result = false;
                }
            }
        }

        if (result) {
            // Only a fully successful image pass gets here. Only the first HelpConfig row created
            // by this user is considered, and a null help URL or a PDF already marked as
            // downloaded is skipped without changing result.
            List<HelpConfig> helpConfigList = dataManager.repository.getDaoSession().getHelpConfigDao().queryBuilder().where(HelpConfigDao.Properties.CreatedBy.eq(userId))
                    .list();
            if(helpConfigList.size()>0){
                HelpConfig helpConfig = helpConfigList.get(0);
                String hlpUrl = helpConfig.getHelpUrl();
                if (hlpUrl != null && !helpConfig.isDownloaded()) {
                    String filePath = ImageUtils.downloadFile(hlpUrl,".pdf",getApplicationContext());
                    if(filePath!=null){
                        helpConfig.setDownloaded(true);
                        helpConfig.setDownloadedPath(filePath);
                        // The downloaded flag and path are persisted here, and the isDownloaded
                        // check above then skips this PDF on later runs.
                        helpConfig.update();
                    }else{
                        result = false;
                    }
                }
            }
        }

        if (result) {
            // On success the completion text is posted and ReloadData is broadcast through
            // notifyFailure, whose failure result is ignored. The notification is then cancelled
            // at once and success is returned.
            notifyFailure(title);
            cancelNotification();
            return Result.success();
        } else {
            // Every failure returns failure rather than retry, so WorkManager does not rerun this
            // work by itself; the notification shows the retry text instead.
            return notifyFailure(getApplicationContext().getString(R.string.retry));
        }

    }

    /**
     * Asks the ADAL authentication context for a token silently, with no user prompt, using the
     * resource and client id from the app config and the given AD user id. Only a non-null result
     * with a non-empty token and Succeeded status counts. In that case the token and user id are
     * saved, the refresh token is cleared, and the token is returned. Any other outcome, or any
     * exception, gives null.
     */
    private String acquireAccessToken(String aduserId) {

        try {


            AuthenticationResult result = dataManager.authContext.
                    acquireTokenSilentSync(DateUtils.AppConfig.createConfig().getResource(),
                            DateUtils.AppConfig.createConfig().getClientId(), aduserId);

            if (null != result && !TextUtils.isEmpty(result.getAccessToken()) &&
                    result.getStatus() == AuthenticationResult.AuthenticationStatus.Succeeded) {
                MessageUtils.logMessage("Successfully authenticated");
                dataManager.repository.savePreference("accessToken", result.getAccessToken());
                dataManager.repository.savePreference("refreshToken", "");
                dataManager.repository.savePreference("authSuccessful", true);
                // If the result has no user info, this line throws after the token has already
                // been saved, and the method still returns null.
                dataManager.repository.savePreference("adUserId", result.getUserInfo().getUserId());
                dataManager.repository.savePreference("adUser",true);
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
     * Turns the shared notification into a message the user can dismiss, shows the given text,
     * sends the local ReloadData broadcast so listeners can refresh, and always returns failure. A
     * progress bar set earlier on the builder is not cleared here.
     */
    private Result notifyFailure(String message) {
        notificationBuilder
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setOngoing(false)
                .setVibrate(new long[]{0l})
                .setSmallIcon(R.drawable.logo);
        notificationManager.notify(notificationId, notificationBuilder.build());
        Intent intent = new Intent("ReloadData");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        return Result.failure();
    }

    /**
     * Shows a determinate bar at current of total, with the percentage in the title; the second
     * setContentTitle replaces the first. total must be above zero. For example, 3 of 8 gives 300
     * / 8 = 37 by integer division. The request code is the current time cut down to an int, so
     * calls in different milliseconds usually get separate PendingIntents. FLAG_IMMUTABLE is added
     * only from API 23, where it exists.
     */
    private void showProgressNotification(String message, int current, int total) {
        Intent intent = new Intent(getApplicationContext(), DashBoard.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        int progress = current * 100 / total;

        notificationBuilder
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setSmallIcon(R.drawable.logo)
                .setVibrate(new long[]{0l})
                .setContentTitle(message + " " + progress + "%")
                .setProgress(total, current, false)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Posts an ongoing notification the user cannot dismiss, with an indeterminate bar and the
     * given text. Tapping it opens DashBoard in a new task that clears the old one. Any exception
     * is only logged, so the work continues without the notification.
     */
    private void showIndeterminateNotification(String message) {
        try {
            Intent intent = new Intent(getApplicationContext(), DashBoard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notificationBuilder.setSmallIcon(R.drawable.logo)
                    .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setContentText(message)
                    .setVibrate(new long[]{0l});
            notificationBuilder.setProgress(100, 0, true);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setAutoCancel(false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
            MessageUtils.logMessage(e.getLocalizedMessage());
        }
    }

    /**
     * NotificationManagerCompat is taken once from the application context and used for every
     * notify and cancel call.
     */
    private MasterDownloadWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters params,
            ServiceContainer dataManager) {
        super(appContext, params);
        this.dataManager = dataManager;
        notificationManager = NotificationManagerCompat.from(appContext);
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    /**
     * Adds nothing to Worker's own handling. The download steps here never check isStopped, so a
     * stopped run carries on with its current blocking call.
     */
    @Override
    public void onStopped() {
        super.onStopped();
    }

    /**
     * Injected factory that builds this worker with a ServiceContainer taken from the provider on
     * each create call.
     */
    public static class Factory implements ChildWorkerFactory {

        private final Provider<ServiceContainer> workerProvider;

        @Inject
        public Factory(Provider<ServiceContainer> workerProvider) {
            this.workerProvider = workerProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new MasterDownloadWorker(appContext, params, workerProvider.get()
            );
        }
    }

}
