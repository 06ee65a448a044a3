/*
 * Runs as a WorkManager job that downloads master data for one variant in every selected language.
 * It can then also download the step, step-action and how-to files that data refers to, and it
 * reports progress through one shared notification. doWork reads the input data, picks an access
 * token and hands off to downloadData, which saves each language's response and a
 * VariantStatusModel row; when that succeeds and DownloadFiles is set, it continues into
 * downloadAssets. The endings markPending, markFailed and markStopped rewrite the variant's status
 * rows, post a result through notifyResult and decide the worker Result. Every notification helper
 * reuses notificationBuilder, so doWork must create it before any of them runs.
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
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.aad.adal.AuthenticationResult;
import com.velvetia.mcdnt.R;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import di.ChildWorkerFactory;
import app.model.Language;
import app.model.MasterDataResponse;
import app.model.ServiceContainer;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;

import retrofit2.Response;

public class StepDownloadWorker extends Worker {

    private final ServiceContainer component;
    private final NotificationManagerCompat notificationManager;
    /**
     * Created in doWork and then changed by notifyResult, updateProgressNotification and
     * showForegroundNotification. Settings made by one of them, such as the content intent or the
     * auto-cancel flag, carry into the next notification unless they are set again.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Every notify and cancel call in this worker uses this id. Each new notification therefore
     * replaces the one before it, and cancelNotification removes whichever one is showing.
     */
    int notificationId = 100166;


    /**
     * The constructor is private, so instances come only from Factory. Factory supplies the
     * ServiceContainer whose repository, restApi and authContext the worker uses throughout.
     */
    private StepDownloadWorker(@NonNull Context context, @NonNull WorkerParameters params, ServiceContainer serviceContainer) {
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
            return new StepDownloadWorker(context, params, provider.get());
        }
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onStopped() {
        super.onStopped();

    }

    /**
     * Set in doWork from the VariantJson input, or to an empty Variant when that input is missing
     * or empty. The status-row queries in the ending methods filter on its createdBy and
     * variantId.
     */
    Variant variant;

    @NonNull
    @Override
    public Result doWork() {

        MessageUtils.logMessage("Worker starts ************************************");

        // On API 26+ the channel must exist before the builder posts to it, so it is created
        // first. The channel id comes from a string resource that SupportWorker also uses.
        String CHANNEL_ID = getApplicationContext().getResources().getString(R.string.DndDownloads);
        createNotificationChannel(CHANNEL_ID);

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID).setPriority(NotificationCompat.PRIORITY_DEFAULT);

        final String title = getInputData().getString("ServiceTitle");
        // ServicePos defaults to -1 when absent. Only the values 3 and 4 lead into the
        // token-refresh branch below.
        final int pos = getInputData().getInt("ServicePos", -1);
        MessageUtils.logMessage("title ************************************" + title);
        MessageUtils.logMessage("pos ************************************" + pos);
        MessageUtils.logMessage("Start executing>>>>>>>>>");
        // DownloadFiles defaults to false, and then downloadData never enters downloadAssets.
        boolean downloadFiles = getInputData().getBoolean("DownloadFiles",false);

        boolean adUser = component.repository.getBooleanPreference("adUser");
        String token = component.repository.getPreference("accessToken");
        component.repository.getPreference("userId");

        String variantStr = getInputData().getString("VariantJson");
        if(variantStr!=null && variantStr.length()>0){
            MessageUtils.logMessage("variantJson ************************************" + variantStr);
            variant  = new Gson().fromJson(variantStr, Variant.class);
        }
        else{
            variant = new Variant();
        }


        // Posts the indeterminate starting notification before any authentication or network call.
        showForegroundNotification(title);
        // For positions 3 and 4, an AD user gets a new token from acquireToken using the stored
        // adUserId. If that returns null, notifyResult shows the access message and its
        // Result.failure() ends the work. Every other case uses the stored accessToken as it is.
        if (pos == 3 || pos == 4) {
            if (adUser) {
                String token1 = component.repository.getPreference("adUserId");
                token1 = acquireToken(token1);
                if (token1 != null) {
                    return downloadData(downloadFiles,token1, variant);
                } else {
                    return notifyResult( getApplicationContext().getResources().getString(R.string.cant_access_app));
                }

            } else {
                return downloadData(downloadFiles,token, variant);
            }
        } else {
            return downloadData(downloadFiles , token, variant);
        }

    }

    /**
     * Fetches master data once for each language in the listOfLanguageSelected preference, saving
     * each response and that language's status row. A stop, a failed response or any exception
     * ends through markStopped with Result.failure(). Full success continues into downloadAssets
     * when downloadFiles is set, and otherwise ends through markFailed.
     */
    private Result downloadData(boolean downloadFiles, String token, Variant variant) {

        boolean isSuccess = true;

        try {

            String userId = component.repository.getPreference("userId");
            // The bearer prefix is added here; doWork passes the token without it.
            String bearerToken = "bearer " + token;
            String language = component.repository.getPreference("listOfLanguageSelected");
            List<Language> langs = new Gson().fromJson(language, new TypeToken<List<Language>>() {}.getType());
            String role = component.repository.getPreference("userRole");


            // A failed language sets isSuccess to false, and the next iteration breaks out of the
            // loop. Languages after a failure are never requested.
            for(int index=0 ; index< langs.size() ; index++) {

                if (isStopped()) {
                    MessageUtils.logMessage("Work stopped at step data download");
                    return markStopped(variant);
                }

                if (!isSuccess)
                    break;

                String languageId = langs.get(index).getLanguageId();

                String versionId = "";

                // An existing row supplies its logDate as the version sent to the server. A new
                // row is filled from the variant and is written only if the response succeeds.
                VariantStatusModel vs = component.repository.findVariantStatus(userId, languageId, variant.getVariantId());

                if (vs != null) {
                    versionId = vs.getLogDate();
                } else {
                    vs = new VariantStatusModel();
                    vs.setModelId(variant.getModelId());
                    vs.setModelName(variant.getModelName());
                    vs.setVariantId(variant.getVariantId());
                    vs.setVariantName(variant.getVariantName());
                    vs.setVariantCode(variant.getVariantCode());
                    vs.setLanguageId(languageId);
                    vs.setCreatedBy(userId);
                }


                // An empty version or role is sent as null. For example, the first download of a
                // language has no status row, so versionId stays an empty string and goes out as
                // null.
                Response<MasterDataResponse> masterDataResponse = component.restApi.getMasterData(bearerToken,
                        variant.getVariantId(), languageId, versionId == null || versionId.length() <= 0 ? null : versionId,
                        role.length() <= 0 ? null : role).execute();

                // All three checks must pass. A failed call, an empty body or a missing masterData
                // marks the run as failed and saves nothing for this language.
                if (masterDataResponse.isSuccessful() && masterDataResponse.body() != null && masterDataResponse.body().getMasterData() != null) {
                    MasterDataResponse.MasterData data = masterDataResponse.body().getMasterData();

                    // These saves run before the status row is written. If any of them throws,
                    // this language's row stays unwritten and the catch ends the run.
                    component.repository.savePcodes(data.getPcodes(), userId, languageId, downloadFiles);
                    component.repository.saveSymptoms(data.getSymptoms(), userId, languageId, downloadFiles);
                    component.repository.savePreChecksElectrical(data.getSymptomList(), userId, languageId);
                    component.repository.savePreChecksMechanical(data.getUsers(), userId, languageId);
                    component.repository.saveVariantHierarchy(data.getVariantHierarchy(), userId, variant.getVariantId(), languageId);

                    // The logDate from the response is kept when present, and it becomes this
                    // language's versionId on the next run.
                    if (data.getLogInfo() != null) {
                        vs.setLogDate(data.getLogInfo().getLogDate());
                    }

                    if (data.hasData() && data.isComplete()) {
                        vs.setDownloaded(false);
                        vs.setDownloadStatus("6");
                    } else {
                        vs.setDownloaded(true);
                        vs.setUpdate(false);
                        vs.setDownloadStatus("4");
                    }

                    // insertOrReplace covers both a row found above and a newly built one.
                    component.repository.getDaoSession().getVariantStatusModelDao().insertOrReplace(vs);
                } else {
                    isSuccess = false;
                }
            }

            // When files are not requested, successful metadata ends through markFailed, which
            // sets status "5" for the variant and returns Result.success().
            if(isSuccess){

                if(downloadFiles){
                    return downloadAssets(variant,downloadFiles, false);
                }
                else {
                    return markFailed(variant);
                }
            }
            else{
                return markStopped(variant);
            }

        } catch (Exception e) {
            // Any exception ends through markStopped, including one from parsing the language
            // preference, reading the role or the network call.
            MessageUtils.logMessage(Log.getStackTraceString(e));
            return markStopped(variant);
        }
    }


    /**
     * Creating a channel whose id already exists is allowed on every run. Android then keeps the
     * existing channel's importance, sound and vibration as first created.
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
            // setSound(null, null) turns sound off for the channel. Any exception here is
            // swallowed, so the channel is still registered.
            try {
                channel.setSound(null, null);
            } catch (Exception e){}

            notificationManager.createNotificationChannel(channel);

        }
    }


    // Ends the download: flags the variant's statuses for update and clears the progress notification
    private Result markFailed(Variant variant){

        // Matches every status row of this variant with the variant's createdBy, across all
        // languages, not only the rows handled in this run.
        List<VariantStatusModel> variantStatuses = component.repository.getDaoSession().getVariantStatusModelDao().queryBuilder()
                .where(VariantStatusModelDao.Properties.CreatedBy.eq(variant.getCreatedBy()),
                        VariantStatusModelDao.Properties.VariantId.eq(variant.getVariantId()))
                .list();

        for (VariantStatusModel variantStatus : variantStatuses) {
            variantStatus.setDownloaded(true);
            variantStatus.setIsUpdate(true);
            variantStatus.setDownloadStatus("5");
            component.repository.getDaoSession().getVariantStatusModelDao().insertOrReplace(variantStatus);
        }

        // notifyResult posts the service_failed message and broadcasts ReloadData.
        // cancelNotification then removes that notification at once, so only the broadcast and the
        // status rows remain. The Result.failure() that notifyResult returns is not used here.
        notifyResult(getApplicationContext().getString(R.string.service_failed));

        cancelNotification();
        return Result.success();
    }

    /**
     * Resets every row of this variant to downloaded false with status "7". It leaves the
     * service_stopped notification showing and returns Result.failure(), so WorkManager records
     * the work as failed.
     */
    private Result markStopped(Variant variant){

        List<VariantStatusModel> variantStatuses = component.repository.getDaoSession().getVariantStatusModelDao().queryBuilder()
                .where(VariantStatusModelDao.Properties.CreatedBy.eq(variant.getCreatedBy()),
                        VariantStatusModelDao.Properties.VariantId.eq(variant.getVariantId()))
                .list();

        for (VariantStatusModel variantStatus : variantStatuses) {
            variantStatus.setDownloaded(false);
            variantStatus.setDownloadStatus("7");
            component.repository.getDaoSession().getVariantStatusModelDao().insertOrReplace(variantStatus);
        }

        notifyResult(getApplicationContext().getString(R.string.service_stopped));

        return Result.failure();
    }


    /**
     * Downloads pending files in three passes: step files, then step-action files, then how-to
     * PDFs. Each file is recorded in the repository as soon as it is stored. A stop at any point
     * returns Result.failure() at once without touching status rows. Otherwise the run ends in
     * markPending with success when every file was stored, or in markFailed, which also returns
     * success.
     */
    private Result downloadAssets(Variant variant, Boolean dnldAssets, Boolean updatedMaster) {

        String dndUserId = component.repository.getPreference("userId");
        String languageId = component.repository.getPreference("languageSelectedId");


        // Keys are file types passed on to ImageUtils.downloadFile; values are the URLs still
        // pending for this variant and user.
        HashMap<String, List<String>> stepFiles = component.repository.getPendingStepFiles(variant, dndUserId);

        boolean isSuccess = true;

        // Runs only when updatedMaster is true, and downloadData passes false. It reloads the
        // active PCode and Symptom rows for the selected language and saves them again with file
        // download enabled.
        if(updatedMaster){
            List<PCodeModel> pCodeList;
            List<Symptom> symptomList;
            pCodeList = component.repository.getDaoSession().getPCodeModelDao().queryBuilder().where(PCodeModelDao.Properties.VariantId.eq(variant.getVariantId()),
                    PCodeModelDao.Properties.IsActive.eq(true),
                    PCodeModelDao.Properties.CreatedBy.eq(dndUserId), PCodeModelDao.Properties.LanguageId.eq(languageId)).build().list();

            symptomList = component.repository.getDaoSession().getSymptomModelDao().queryBuilder().where(SymptomModelDao.Properties.VariantId.eq(variant.getVariantId()),
                    SymptomModelDao.Properties.IsActive.eq(true), SymptomModelDao.Properties.CreatedBy.eq(dndUserId),
                    SymptomModelDao.Properties.LanguageId.eq(languageId)).build().list();

            component.repository.savePcodes(pCodeList, dndUserId, languageId, true);
            component.repository.saveSymptoms(symptomList, dndUserId, languageId, true);
        }

        for (HashMap.Entry<String, List<String>> entry : stepFiles.entrySet()) {

            if (isStopped()) {
                return Result.failure();
            }

            String type = entry.getKey();
            MessageUtils.logMessage("tye:" + type);
            List<String> urlList = entry.getValue();
            MessageUtils.logMessage("urlList.size:" + urlList.size());

            // Once isSuccess is false, this loop and every later one break at their first entry.
            // No more files are fetched after the first failure.
            for (int index = 0; index < urlList.size(); index++) {

                if (isStopped()) {
                    MessageUtils.logMessage("Work stopped at step image download");
                    return Result.failure();
                }

                String message = getApplicationContext().getString(R.string.metaDownloading);
                // The progress update comes before the checks below, so the bar moves even for the
                // entry that ends the loop. Example: with 8 URLs, index 2 shows 3 of 8, which is
                // 37%.
                updateProgressNotification(message, (index + 1), urlList.size());

                // An empty entry ends the downloads of this file type
                if (!isSuccess || urlList.get(index) == null || urlList.get(index).length() <= 0)
                    break;

                try {
                    // A null path and an exception both count as a failure. Only a stored path is
                    // recorded through markStepFilesDownloaded.
                    String stepFilePath = ImageUtils.downloadFile(urlList.get(index), type, getApplicationContext());
                    if (stepFilePath != null) {
                        component.repository.markStepFilesDownloaded(variant, dndUserId, urlList.get(index), stepFilePath);
                    } else {
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    MessageUtils.logMessage("Error: " + Log.getStackTraceString(e));
                    isSuccess = false;
                }

            }

        }

        // This pass for step-action files runs even after a step-file failure, but each of its
        // lists then breaks at the first entry.
        HashMap<String, List<String>> actionFiles = component.repository.getPendingStepActionFiles(variant, dndUserId);

        for (HashMap.Entry<String, List<String>> entry : actionFiles.entrySet()) {

            if (isStopped()) {
                MessageUtils.logMessage("Work stopped at step image download");
                return Result.failure();
            }

            String type = entry.getKey();
            MessageUtils.logMessage("tye:" + type);
            List<String> urlList = entry.getValue();
            MessageUtils.logMessage("urlList.size:" + urlList.size());

            for (int index = 0; index < urlList.size(); index++) {

                if (isStopped()) {
                    MessageUtils.logMessage("Work stopped at step image download");
                    return Result.failure();
                }

                updateProgressNotification(getApplicationContext().getString(R.string.metaDownloading), (index + 1), urlList.size());

                if (!isSuccess || urlList.get(index) == null || urlList.get(index).length() <= 0)
                    break;

                try {
                    String actionFilePath = ImageUtils.downloadFile(urlList.get(index), type, getApplicationContext());
                    if (actionFilePath != null) {
                        component.repository.markStepActionFilesDownloaded(variant, dndUserId, urlList.get(index), actionFilePath);
                    } else {
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    MessageUtils.logMessage("Error: " + Log.getStackTraceString(e));
                    isSuccess = false;
                }

            }

        }

        // How-to files are requested only when both earlier passes succeeded, and each is saved
        // with the .pdf type.
        List<String> howToUrls = component.repository.getPendingHowToUrls(variant, dndUserId);

        if (isSuccess && howToUrls.size() > 0) {

            for (int index = 0; index < howToUrls.size(); index++) {

                if (isStopped()) {
                    MessageUtils.logMessage("Work stopped at step image download");
                    return Result.failure();
                }

                updateProgressNotification(getApplicationContext().getString(R.string.metaDownloading), (index + 1), howToUrls.size());

                if (!isSuccess || howToUrls.get(index) == null || howToUrls.get(index).length() <= 0)
                    break;

                String howToUrl = howToUrls.get(index);
                MessageUtils.logMessage("sRE--" + howToUrl);

                if(howToUrl!=null && !howToUrl.isEmpty()) {
                    try {
                        String howToFilePath = ImageUtils.downloadFile(howToUrl, ".pdf", getApplicationContext());

                        if (howToFilePath != null) {
                            component.repository.updateHowToFilePaths(variant, howToUrl, howToFilePath);
                        } else {
                            isSuccess = false;
                        }
                    } catch (Exception e) {
                        MessageUtils.logMessage("Error: " + Log.getStackTraceString(e));
                        isSuccess = false;
                    }
                }else{
                    isSuccess=false;
                }

            }
        }


        // Only a run in which all three passes stored every file reaches markPending.
        if (isSuccess) {

            markPending(variant);
            notifyResult(getApplicationContext().getString(R.string.service_pending));
            cancelNotification();
            return Result.success();

        } else {
            return markFailed(variant);
        }

    }

    // Marks the variant's statuses once all files were downloaded
    private void markPending(Variant variant){

        // Sets every row of this variant, across languages, to downloaded true, update false and
        // status "4". These are the same values downloadData sets when a response does not report
        // both data and completeness.
        List<VariantStatusModel> variantStatuses = component.repository.getDaoSession().getVariantStatusModelDao().queryBuilder()
                .where(VariantStatusModelDao.Properties.CreatedBy.eq(variant.getCreatedBy()),
                        VariantStatusModelDao.Properties.VariantId.eq(variant.getVariantId()))
                .list();

        for (VariantStatusModel variantStatus : variantStatuses) {
            variantStatus.setDownloaded(true);
            variantStatus.setUpdate(false);
            variantStatus.setDownloadStatus("4");
            component.repository.getDaoSession().getVariantStatusModelDao().insertOrReplace(variantStatus);
        }

        notifyResult(getApplicationContext().getString(R.string.service_pending));

        cancelNotification();
    }


    /**
     * Asks the authentication context for a token without user interaction, for the configured
     * resource and client id and the given user id. Only a non-null result with a non-empty token
     * and Succeeded status counts. That result's token and AD user id are then stored in
     * preferences, and refreshToken is cleared. Any other outcome returns null. After an
     * exception, any preferences saved before it stay saved.
     */
    private String acquireToken(String user) {
        AuthenticationResult result = null;
        try {
            result = component.authContext.acquireTokenSilentSync(DateUtils.AppConfig.createConfig().getResource(),
                    DateUtils.AppConfig.createConfig().getClientId(), user);

            if (result != null && !TextUtils.isEmpty(result.getAccessToken()) && result.getStatus() ==
                    AuthenticationResult.AuthenticationStatus.Succeeded) {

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
     * Posts message as an ongoing notification that does not cancel on tap, with the progress bar
     * removed, and broadcasts ReloadData inside the app. It always returns Result.failure(), so
     * doWork can return it directly when authentication fails.
     */
    private Result notifyResult(String message) {
        notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(message)
                .setOngoing(true)
                .setAutoCancel(false)
                .setProgress(0, 0, false)
                .setVibrate(new long[]{0})
                .setSmallIcon(R.drawable.ic_notification);

        notificationManager.notify(notificationId, notificationBuilder.build());

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ReloadData"));
        return Result.failure();
    }

    private void updateProgressNotification(String title, int completed, int count) {

        Intent intent = new Intent(getApplicationContext(), DashBoard.class);

        // The request code is the current time cast to int, so it usually differs between calls.
        // FLAG_IMMUTABLE is added from API 23 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                (int) System.currentTimeMillis(), intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);


        // Every caller passes a non-empty list size, so count is above zero. Integer division
        // rounds down: completed 3 with count 8 gives 300 / 8 = 37.
        int p = completed * 100 / count;
        // The second setContentTitle replaces the app name set just before it, so the title reads
        // the message followed by the percentage, such as 37%.
        notificationBuilder
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setVibrate(new long[]{0})
                .setContentTitle(title + " " + p + "%")
                .setProgress(count, completed, false)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Posts the starting notification: the app name, the given text, an indeterminate bar and a
     * tap target that opens DashBoard in a fresh task. Any exception is only logged, and the work
     * goes on.
     */
    private void showForegroundNotification(String content) {
        try {

            Intent intent = new Intent(getApplicationContext(), DashBoard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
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



}
