/*
 * Uploads the current user's pending FFR records as a WorkManager job. doWork sets up the
 * notification channel and builder and shows an ongoing progress notification. It then chooses a
 * bearer token, either a silently refreshed AD token for AD users or the stored access token for
 * others, and passes it to uploadPendingFfr. That method handles each record with status 1. It
 * first uploads the record's unsent step files through ImageUtils, then builds one FfrRequest from
 * the record's checklist, symptom, step, attachment and action rows and posts it; a confirmed
 * upload sets status 2. A failure stops the remaining records, marks unsent ones with failure
 * text, shows a failure notification and returns failure.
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.model.FfrRequest;
import app.model.FfrResponse;
import app.model.ServiceContainer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import di.ChildWorkerFactory;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModel;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFile;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFileDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModelDao;
import com.velvetia.mcdnt.model.db.master.BlobConfig;
import com.google.gson.Gson;
import com.microsoft.aad.adal.AuthenticationResult;
import com.velvetia.mcdnt.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

/**
 * {@link FFRUploadWorker} : upload FFR using worker
 */
public class FFRUploadWorker extends Worker {

    /**
     * Holds the repository (preferences and DAO session), restApi and authContext used throughout
     * the upload.
     */
    private final ServiceContainer component;
    private NotificationCompat.Builder notificationBuilder;
    private final NotificationManagerCompat notificationManager;

    /**
     * Shared by the progress and failure notifications and by cancelNotification, so each later
     * notify replaces the notification shown before it.
     */
    int notificationId = 39238;

    private FFRUploadWorker(Context context, WorkerParameters workerParams,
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

        MessageUtils.logMessage("Worker starts ************************************");


        // The builder must be created before showProgressNotification and showFailureNotification
        // run, since both modify it.
        String channelId = getApplicationContext().getResources().getString(R.string.default_notification_channel_id);
        createNotificationChannel(channelId);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // ServiceTitle becomes the progress notification text; ServicePos is only logged and
        // defaults to -1 when absent.
        String title = getInputData().getString("ServiceTitle");
        int position = getInputData().getInt("ServicePos", -1);

        MessageUtils.logMessage("title ************************************" + title);
        MessageUtils.logMessage("pos ************************************" + position);

        // adUser decides where the token comes from; the stored accessToken is sent unchanged only
        // for non-AD users.
        boolean adUser = component.repository.getBooleanPreference("adUser");
        String authToken = component.repository.getPreference("accessToken");
        String adUserId = component.repository.getPreference("adUserId");

        showProgressNotification(title);


        if (adUser) {

            // A null token means the silent AD sign-in failed; the worker then ends with a failure
            // notification and leaves every record untouched.
            String token = acquireAdToken(adUserId);
            if (token != null) {

                return runWithBearerToken(token);
            } else {

                return showFailureNotification(getApplicationContext().getResources().getString(R.string.error_ad_login_failed));
            }

        } else {

            return runWithBearerToken(authToken);
        }

    }

    @Override
    public void onStopped() {
        super.onStopped();
    }


    /**
     * Builds FFRUploadWorker instances for a custom worker factory, taking a fresh
     * ServiceContainer from the Provider on each create call.
     */
    public static class Factory implements ChildWorkerFactory {
        private final Provider<ServiceContainer> workerProvider;

        @Inject
        public Factory(Provider<ServiceContainer> workerProvider) {
            this.workerProvider = workerProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new FFRUploadWorker(appContext, params, workerProvider.get());
        }
    }


    /**
     * Prefixes the token with "bearer " before it reaches submitFFRDetails; for example, token abc
     * becomes "bearer abc".
     */
    private Result runWithBearerToken(final String authToken) {
        return uploadPendingFfr("bearer " + authToken);
    }

    //Create a Notification channel
    private void createNotificationChannel(String channelId) {
        // Channels exist only from API 26; the setup below matches the one used for event uploads,
        // including the swallowed exception around setSound.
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
                notificationChannel.setSound(null, null);
            } catch (Exception e) {

            }

            notificationManager.createNotificationChannel(notificationChannel);

        }
    }

    /**
     * Requests a token from the ADAL context without UI, using the configured resource, the
     * configured client id and the stored AD user id. Returns null when the result is null, the
     * token is empty, the status is not Succeeded or any exception is thrown.
     */
    private String acquireAdToken(String adUserId) {

        try {

            AuthenticationResult result = component.authContext.acquireTokenSilentSync(DateUtils.AppConfig.createConfig().getResource(),
                    DateUtils.AppConfig.createConfig().getClientId(),
                    adUserId);

            if (result == null
                    ||
                    TextUtils.isEmpty(result.getAccessToken())
                    ||
                    result.getStatus() != AuthenticationResult.AuthenticationStatus.Succeeded) {
                return null;
            } else {
                MessageUtils.logMessage("Successfully authenticated");

                // On success, the new token and user id replace the stored preferences,
                // refreshToken is cleared and the adUser and authSuccessful flags are set, so
                // later runs read the fresh values.
                component.repository.savePreference("accessToken", result.getAccessToken());
                component.repository.savePreference("refreshToken", "");
                component.repository.savePreference("authSuccessful", Boolean.TRUE);
                component.repository.savePreference("adUserId", result.getUserInfo().getUserId());
                component.repository.savePreference("adUser", Boolean.TRUE);

                return result.getAccessToken();


            }

        } catch (final Exception e) {
            MessageUtils.logMessage("Authentication failed: " + Log.getStackTraceString(e));
        }

        return null;
    }


    /**
     * Turns the shared notification into a dismissible message: progress 0, 0, false removes the
     * bar, auto-cancel lets a tap clear it and ongoing false lets it be swiped away. It also sends
     * a ReloadData local broadcast and always returns failure, so callers can return its result
     * directly.
     */
    private Result showFailureNotification(String msg) {
        notificationBuilder
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(msg)

                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setOngoing(false)
                .setVibrate(new long[]{0})
                .setSmallIcon(R.drawable.ic_push);


        notificationManager.notify(notificationId,
                notificationBuilder.build());


        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ReloadData"));
        return Result.failure();
    }


    private void showProgressNotification(String notificationText) {

        try {
            Intent intent = new Intent(getApplicationContext(), DashBoard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The request code comes from the current time cast to int; FLAG_IMMUTABLE is added
            // only from API 23. Unlike the failure notification, this one opens DashBoard in a
            // fresh task when tapped.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(),
                    intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setSmallIcon(R.drawable.ic_push)

                    .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                    .setContentIntent(contentIntent)
                    .setContentText(notificationText).setVibrate(new long[]{0});


            // An indeterminate bar that is ongoing and not auto-cancelled stays up until
            // cancelNotification runs or a failure notification replaces it.
            notificationBuilder.setProgress(100, 0, true);

            notificationBuilder.setOngoing(true);

            notificationBuilder.setAutoCancel(false);

            notificationManager.notify(notificationId,
                    notificationBuilder.build());
        } catch (Exception ex) {
            MessageUtils.logMessage(ex.getLocalizedMessage());
        }

    }


    private Result uploadPendingFfr(String bearerToken) {

        String userId = component.repository.getPreference("userId");

        // Without a BlobConfig for the user, the key and folder stay empty strings and are still
        // passed to each file upload.
        BlobConfig blobConfig = component.repository.findBlobConfig(userId);
        String blobKey = "";
        String ffrfolder = "";
        if (blobConfig != null) {
            blobKey = blobConfig.getAccountKey();
            ffrfolder = blobConfig.getFfrFolder();
        }

        // Only this user's records with status 1 are picked; a confirmed upload sets status 2, so
        // later runs do not send that record again.
        List<FFRVinDetailsModel> list = component.repository.
                getDaoSession().getFFRVinDetailsModelDao()
                .queryBuilder()
                .where(
                        FFRVinDetailsModelDao.Properties.CreatedBy.eq(userId),
                        FFRVinDetailsModelDao.Properties.Status.eq(1)//uploadStatus
                ).list();

        String msg = "";

        // Once false, it stays false and every later iteration skips its body. Example: with three
        // pending records where the second record's file upload fails, the first is sent and set
        // to status 2. The second record's request is never built, the third is skipped, and at
        // the end the second and third get the failure text.
        boolean isSuccess = true;

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                if (isSuccess) {


                    List<FFRStepFile> ffrStepFiles = component.repository.
                            getDaoSession().
                            getFFRStepFileDao().
                            queryBuilder()
                            .where(
                                    FFRStepFileDao.Properties.CreatedBy.eq(userId),
                                    FFRStepFileDao.Properties.FfrId.eq(list.get(i).getFfrId())
                            ).list();


                    /**
                     * Validate and upload pending files
                     */
                    if (ffrStepFiles.size() > 0) {

                        // Files already marked uploaded are skipped, so a rerun sends only the
                        // ones left over. A null URL stops the file loop and fails the run,
                        // leaving this record's later files unsent.
                        for (FFRStepFile ffrStepFile : ffrStepFiles) {
                            if (!ffrStepFile.isUploadedStatus()) {
                                String uploadedUrl = ImageUtils.uploadFile(blobKey, ffrfolder, ffrStepFile.getAttachmentPath());
                                if (uploadedUrl != null) {
                                    // URL and flag are saved per file before the request is built,
                                    // so the attachments below can read these URLs and a retry
                                    // does not upload the same file again.
                                    ffrStepFile.setUploadedUrl(uploadedUrl);
                                    ffrStepFile.setUploadedStatus(true);
                                    ffrStepFile.update();
                                } else {


                                    msg = getApplicationContext().getString(R.string.error_upload_file);
                                    isSuccess = false;
                                    break;


                                }
                            }
                        }
                    }

                    // Checklist and step rows are read even after a file failure, but the
                    // isSuccess check below stops them from being sent.
                    List<FFRPreCheckElectricalModel> preCheckElectricalModels = component.repository.
                            getDaoSession().
                            getFFRPreCheckElectricalDao().
                            queryBuilder()
                            .where(
                                    FFRPreCheckElectricalDao.Properties.CreatedBy.eq(userId),
                                    FFRPreCheckElectricalDao.Properties.FfrId.eq(list.get(i).getFfrId())
                            ).list();


                    final List<FFRStepsModel> ffrSteps = component.repository.
                            getDaoSession().
                            getFFRStepsModelDao().
                            queryBuilder()
                            .where(
                                    FFRStepsModelDao.Properties.CreatedBy.eq(userId),
                                    FFRStepsModelDao.Properties.FfrId.eq(list.get(i).getFfrId())
                            ).list();

                    /**
                     * Upload data
                     * Keep this code in try-catch block to prevent any errors
                     */
                    try {

                        // Checked again because the file pass above may have just failed for this
                        // record.
                        if (isSuccess) {


                            FfrRequest ffrRequest = new FfrRequest();
                            ffrRequest.setContactCode(list.get(i).getDealerCode());
                            ffrRequest.setDealerCode(list.get(i).getDealerCode());
                            ffrRequest.setModelCode(list.get(i).getModelId());
                            // The user comes from the record's CreatedBy, which equals userId
                            // because of the query filter.
                            ffrRequest.setUser(list.get(i).getCreatedBy());
                            ffrRequest.setVariantCode(list.get(i).getVariantCode());
                            ffrRequest.setVin(list.get(i).getVin());
                            ffrRequest.setIsProblemResolved(list.get(i).isProblemResolved());

                            List<FFRPcodeSymptomModel> ffrPcodeList = component.repository.
                                    getDaoSession().
                                    getFFRPcodeSymptomModelDao().
                                    queryBuilder()
                                    .where(
                                            FFRPcodeSymptomModelDao.Properties.CreatedBy.eq(userId),
                                            FFRPcodeSymptomModelDao.Properties.FfrId.eq(list.get(i).getFfrId()),
                                            FFRPcodeSymptomModelDao.Properties.ToUpload.eq(true)
                                    ).list();

                            // Only the first symptom row flagged ToUpload is sent; with none, the
                            // pcode and symptom ids stay unset.
                            if (ffrPcodeList.size() > 0) {
                                FFRPcodeSymptomModel model = ffrPcodeList.get(0);
                                ffrRequest.setPcodeId(model.getPcodeId());
                                ffrRequest.setSymptomId(model.getSymptomId());
                            }

                            List<FfrRequest.FfrChecklistItem> checkList = new ArrayList<>();
                            // Each precheck row becomes one checklist item; when there are none,
                            // an empty list is still set on the request.
                            for (FFRPreCheckElectricalModel model : preCheckElectricalModels) {
                                FfrRequest.FfrChecklistItem item = new FfrRequest.FfrChecklistItem();
                                item.setCheckListId(model.getChecklistId());
                                item.setParameterValue(model.getParameterValue());
                                checkList.add(item);
                            }

                            List<FfrRequest.FfrFlowStep> ffrFlowSteps = new ArrayList<>();

                            for (FFRStepsModel model : ffrSteps) {

                                FfrRequest.FfrFlowStep step = new FfrRequest.FfrFlowStep();
                                step.setStepId(model.getStepId());
                                step.setComments(model.getFfrComments());

                                List<FfrRequest.FfrParameter> ffrParameterList = new ArrayList<>();

                                // A step carries at most one parameter, added only when its
                                // parameterId is non-empty; otherwise the step goes out with an
                                // empty parameter list.
                                if (model.getParameterId() != null && model.getParameterId().length() > 0) {
                                    FfrRequest.FfrParameter parameter = new FfrRequest.FfrParameter();
                                    parameter.setParameterId(model.getParameterId());
                                    parameter.setParameterLabel(model.getParameterLabel());
                                    parameter.setParameterValue(model.getParameterValue());
                                    ffrParameterList.add(parameter);
                                }

                                // Step files are matched by the step id they were saved under. Their
                                // URLs come from the upload pass above.
                                List<FFRStepFile> stepFiles = component.repository.
                                        getDaoSession().
                                        getFFRStepFileDao().
                                        queryBuilder()
                                        .where(
                                                FFRStepFileDao.Properties.StepId.eq(model.getStepId()),
                                                FFRStepFileDao.Properties.CreatedBy.eq(userId),
                                                FFRStepFileDao.Properties.FfrId.eq(list.get(i).getFfrId())
                                        ).list();

                                List<FfrRequest.FfrAttachment> ffrAttachmentList = new ArrayList<>();
                                if (stepFiles.size() > 0) {

                                    for (FFRStepFile stepFile : stepFiles) {

                                        FfrRequest.FfrAttachment attachment = new FfrRequest.FfrAttachment();
                                        attachment.setAttachmentType(stepFile.getAttachmentType());
                                        attachment.setAttachmentPath(stepFile.getUploadedUrl());
                                        attachment.setFileName(stepFile.getAttachmentName());
                                        ffrAttachmentList.add(attachment);
                                    }

                                }


                                List<FFRStepActionModel> stepActions = component.repository.
                                        getDaoSession().
                                        getFFRStepActionModelDao().
                                        queryBuilder()
                                        .where(
                                                FFRStepActionModelDao.Properties.CreatedBy.eq(userId),
                                                FFRStepActionModelDao.Properties.StepId.eq(model.getStepId()),
                                                FFRStepActionModelDao.Properties.FfrId.eq(list.get(i).getFfrId())
                                        ).list();


                                List<FfrRequest.FfrAction> ffrActionList = new ArrayList<>();

                                if (stepActions.size() > 0) {

                                    for (FFRStepActionModel actionModel : stepActions) {
                                        FfrRequest.FfrAction ffrAction = new FfrRequest.FfrAction();
                                        ffrAction.setActionId(actionModel.getActionId());
                                        // Only the selected side sends its input value and an
                                        // unselected side sends an empty string, so both fields
                                        // are filled for every action.
                                        if (actionModel.getYesSelected()) {
                                            ffrAction.setYesParameterValue(actionModel.getYesInputValue());
                                        } else {
                                            ffrAction.setYesParameterValue("");

                                        }

                                        if (actionModel.getNoSelected()) {
                                            ffrAction.setNoParameterValue(actionModel.getNoInputValue());
                                        } else {
                                            ffrAction.setNoParameterValue("");
                                        }


                                        ffrActionList.add(ffrAction);
                                    }

                                }

                                // All three lists are set even when empty, so each step in the
                                // request always has parameter, attachment and action lists.
                                step.setFfrFlowStepParameter(ffrParameterList);
                                step.setFFrFlowStepAttachment(ffrAttachmentList);
                                step.setFfrFlowAction(ffrActionList);

                                ffrFlowSteps.add(step);
                            }


                            ffrRequest.setFfrChecklistList(checkList);
                            ffrRequest.setFfrFlowStep(ffrFlowSteps);


                            try {
                                // The request JSON is written to the app-private file
                                // ffrUpload.txt before sending. MODE_PRIVATE replaces earlier
                                // content, so the file holds only the last record attempted, and
                                // write errors are printed and ignored so they cannot block the
                                // upload.
                                try (FileOutputStream outputStream = getApplicationContext().openFileOutput("ffrUpload.txt", Context.MODE_PRIVATE)) {
                                    Gson gson = new Gson();
                                    String ffrAsJson = gson.toJson(ffrRequest);
                                    outputStream.write(ffrAsJson.getBytes());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }


                            // A synchronous call; a transport error throws into the outer catch,
                            // which ends the whole record loop.
                            Response<FfrResponse> ffrResponse = component.restApi
                                    .submitFFRDetails(
                                            bearerToken, ffrRequest).execute();

                            if (ffrResponse.isSuccessful()) {
                                if (ffrResponse.body() != null) {
                                    // Only status code 200 in the body counts. In that case the
                                    // returned id is stored as ffrNo, the record moves to status 2
                                    // and gets the success text. An HTTP failure, a missing body
                                    // or any other status leaves the record at status 1, with
                                    // error_upload_ffr as the message.
                                    if (ffrResponse.body().getStatusCode() == 200) {

                                        FfrResponse.FfrIdData ffrIdData = ffrResponse.body().getResponse();
                                        list.get(i).setUploadStatusText(getApplicationContext().getString(R.string.success_upload_ffr));
                                        list.get(i).setStatus(2);
                                        list.get(i).setFfrNo(ffrIdData.getFfrId());
                                        list.get(i).update();

                                    } else {
                                        msg = getApplicationContext().getString(R.string.error_upload_ffr);
                                        isSuccess = false;
                                    }
                                } else {
                                    msg = getApplicationContext().getString(R.string.error_upload_ffr);
                                    isSuccess = false;
                                }
                            } else {

                                msg = getApplicationContext().getString(R.string.error_upload_ffr);
                                isSuccess = false;

                            }

                        }


                    } catch (final Exception e) {
                        // Any exception while building or sending fails the run, shows the failure
                        // notification at once and breaks out of the record loop. The failure
                        // branch after the loop then shows it again with the same message.
                        MessageUtils.logMessage(Log.getStackTraceString(e));

                        msg = getApplicationContext().getString(R.string.error_upload_ffr);
                        showFailureNotification(msg);
                        isSuccess = false;
                        break;
                    }

                }
            }
        }


        // Success also covers an empty pending list: the progress notification is cancelled and
        // ReloadDataFFR tells listeners to refresh.
        if (isSuccess) {
            //reloadData

            cancelNotification();
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ReloadDataFFR"));
            return Result.success();
        } else {

            // Every record not yet at status 2, whether it failed or was skipped, gets the failure
            // text but keeps status 1, so a later run picks it up again.
            for (FFRVinDetailsModel ffrVinDetailsModel : list) {

                if (ffrVinDetailsModel.getStatus() != 2) {
                    ffrVinDetailsModel.setUploadStatusText(getApplicationContext().getString(R.string.status_failure));
                    ffrVinDetailsModel.update();
                }
            }

            // The failure notification replaces the progress one under the same id. msg holds the
            // last error, either error_upload_file or error_upload_ffr, and is set on every path
            // that clears isSuccess.
            showFailureNotification(msg);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ReloadDataFFR"));
            return Result.failure();

        }

    }
}
