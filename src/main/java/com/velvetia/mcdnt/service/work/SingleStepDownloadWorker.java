/*
 * Runs as a WorkManager job that downloads the pending files for one item of a variant, on the
 * PCODE screen or a symptom screen. It shows progress in a single notification and reports the
 * item's status through local broadcasts. doWork decodes the variant from JSON input, sets the
 * status to "1", and hands off to downloadStepAssets, which fetches step action files, then how-to
 * PDFs, then step files. updateStepStatus writes each status to the matching database rows and
 * broadcasts it: failures and stops set "0", and full success sets "2". variant and itemId are
 * fields set in doWork, and updateStepStatus reads them, so it must not run before they are set.
 */
package com.velvetia.mcdnt.service.work;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.ServiceContainer;
import app.util.ImageUtils;
import app.util.MessageUtils;
import di.ChildWorkerFactory;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.google.gson.Gson;
import com.velvetia.mcdnt.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Instances come only from Factory, because the constructor is private.
 */
@SuppressWarnings("ALL")
public class SingleStepDownloadWorker extends Worker {

    private final ServiceContainer dataManager ;
    private final NotificationManagerCompat notificationManager;
    /**
     * Created in doWork and null until then. Every notification method changes this one builder,
     * so settings from an earlier call carry over unless they are overwritten.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * This id differs from the ones in MasterDownloadWorker and StepDownloadWorker, so the workers'
     * notifications do not replace each other.
     */
    int notificationId = 100167;
    /**
     * Both are set in doWork and read by updateStepStatus to pick the rows to update.
     */
    private Variant variant;
    private String itemId = "";

    @NonNull
    @Override
    public Result doWork() {
        MessageUtils.logMessage("Worker starts ************************************");
        String channelId = getApplicationContext().getResources().getString(R.string.download_channel_id);
        createNotificationChannel(channelId);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),channelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        String title = getInputData().getString("ServiceTitle");

        // The same PCodeId input is used as the item id for both screens, matched as the pcode id
        // or as the symptom id.
        itemId = getInputData().getString("PCodeId");
        String position = getInputData().getString("Position");
        String screenName = getInputData().getString("ScreenName");
        // PCodeDesc must be present, because Arrays.asList throws on a null array, which would
        // fail the work before any notification appears.
        String[] pcodeDes = getInputData().getStringArray("PCodeDesc");
        List<String> pcodeList = Arrays.asList(pcodeDes);
        MessageUtils.logMessage("title ************************************"+title);

        boolean downloadMediaService = getInputData().getBoolean("DownloadFiles",false);

        boolean auth_successful = dataManager.repository.getBooleanPreference("adUser");
        String accessToken = dataManager.repository.getPreference("accessToken");
        String userId = dataManager.repository.getPreference("userId");


        String variantStr = getInputData().getString("VariantJson");
        // A missing or empty VariantJson gives an empty Variant, and its variant id is then used
        // in every query below.
        if(variantStr!=null && variantStr.length()>0){
            Gson gson = new Gson();
            variant = gson.fromJson(variantStr,Variant.class);
        }else{
            variant = new Variant();
        }
        showIndeterminateNotification(title);
        // Status "1" is saved and broadcast before any download, so the screen can show the item
        // as in progress.
        updateStepStatus(screenName,"1",position);

            Result result = downloadStepAssets(variant,pcodeList,position,screenName);
            // downloadStepAssets returns failure on a stop without resetting the status, so the
            // reset to "0" and the cancel happen here. Failures that are not stops have already
            // done both inside it.
            if(isStopped() && !(result instanceof Result.Success)){
                updateStepStatus(screenName,"0",position);
                cancelNotification();
            }
            return result;

    }


    /**
     * Writes the status to the active rows for this variant, item and user: the pcode table when
     * screenName equals PCODE ignoring case, and the symptom table for any other name. It then
     * broadcasts ReloadDataForPcode or ReloadDataForSymptom with position and status as string
     * extras, so the list can redraw that row. screenName must not be null, because
     * equalsIgnoreCase is called on it.
     */
    private void updateStepStatus(String screenName,String status,String position){
        String userId = dataManager.repository.getPreference("userId");
        dataManager.repository.getPreference("languageSelectedId");
        if(screenName.equalsIgnoreCase("PCODE")){
            List<PCodeModel> pcodeModelList = dataManager.repository.getDaoSession().getPCodeModelDao().queryBuilder()
                    .where(PCodeModelDao.Properties.VariantId.eq(variant.getVariantId()),
                            PCodeModelDao.Properties.IsActive.eq(true),
                            PCodeModelDao.Properties.PcodeId.eq(itemId)
                            ,PCodeModelDao.Properties.CreatedBy.eq(userId)
                    )
                    .build().list();
            dataManager.repository.updatePcodeStatus(pcodeModelList,status);

        }else{
            List<Symptom> symptomList = dataManager.repository.getDaoSession().getSymptomModelDao().queryBuilder()
                    .where(SymptomModelDao.Properties.VariantId.eq(variant.getVariantId()),
                            SymptomModelDao.Properties.IsActive.eq(true),
                            SymptomModelDao.Properties.SymptomId.eq(itemId)
                            ,SymptomModelDao.Properties.CreatedBy.eq(userId)
                    )
                    .build().list();
            dataManager.repository.updateSymptomStatus(symptomList,status);

        }

        Intent intent;
        if(screenName.equalsIgnoreCase("PCODE")){
            intent = new Intent("ReloadDataForPcode");
        }else{
            intent = new Intent("ReloadDataForSymptom");
        }
        intent.putExtra("position",position);
        intent.putExtra("status",status);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

    }
    /**
     * Downloads in three stages for the given variant and pcode list: step action files, then
     * how-to PDFs, then step files, each taken from the repository's lists of pending files. Map
     * keys are the file extension passed to downloadFile. After each stage a failure sets status
     * "0", cancels the notification and returns failure. A stop is checked before every entry and
     * every file and returns failure at once, leaving the cleanup to doWork.
     */
    private Result downloadStepAssets(Variant variant, List<String> pcodeList, String position, String screenName) {
        String userId = dataManager.repository.getPreference("userId");
        HashMap<String, List<String>> map = dataManager.repository.getPendingStepFilesForSteps(variant,userId,pcodeList);
        HashMap<String, List<String>> stepActionMap = dataManager.repository.getPendingStepActionFilesForSteps(variant,userId,pcodeList);
        List<String> howToURls = dataManager.repository.getPendingHowToUrlsForSteps(variant,userId,pcodeList);

        // result is shared by all three stages and only ever changes from true to false.
        boolean result = true;
        for (java.util.Map.Entry<String, List<String>> entry : stepActionMap.entrySet()) {
            if(isStopped()){
                MessageUtils.logMessage("Work stopped at step image download");
                return Result.failure();
            }
            String type = entry.getKey();
            List<String> urlList = entry.getValue();

                for (int j = 0; j < urlList.size(); j++) {
                    if(isStopped()){
                        MessageUtils.logMessage("Work stopped at step image download");
                        return Result.failure();
                    }
                    String message = getApplicationContext().getString(R.string.download);
                    // Progress restarts for each type list. For example, a list of 4 shows 25, 50,
                    // 75 and 100 percent; total is never zero inside the loop.
                    showProgressNotification(message,j+1,urlList.size());

                    // After a failed file, the next pass still shows its progress before it
                    // breaks. The outer loop then moves on to the next type, whose first pass
                    // breaks in the same way.
                    if(!result){
                        break;
                    }
                    if(urlList.get(j)!=null && urlList.get(j).length()>0){
                        try {
                            String filePath = ImageUtils.downloadFile(urlList.get(j),type,getApplicationContext());
                            if(filePath!=null){
                                // Each file's local path is recorded right after it is saved, so
                                // earlier files stay recorded if a later one fails.
                                dataManager.repository.markStepActionFilesDownloaded(variant,userId,urlList.get(j),filePath);
                            }else{
                                result = false;
                            }
                        }catch (Exception e){
                            MessageUtils.logMessage("Error: " + Log.getStackTraceString(e));
                            result = false;
                        }

                    }else{
                        // an empty URL ends this type's list without failing the step
                        break;
                    }
                }
            }

        if(!result){
            updateStepStatus(screenName,"0",position);
            cancelNotification();
            return Result.failure();
        }
        if(result && howToURls.size()>0) {
            // How-to documents are saved as .pdf and recorded with updateHowToFilePaths. As in the
            // first stage, an empty entry stops this list, while a failed download fails the
            // stage.
            for (int j = 0; j < howToURls.size(); j++) {
                if(isStopped()){
                    MessageUtils.logMessage("Work stopped at step image download");
                    return Result.failure();
                }
                showProgressNotification(getApplicationContext().getString(R.string.download),j+1,howToURls.size());
                if(!result){
                    break;
                }
                if(howToURls.get(j)!=null && howToURls.get(j).length()>0){

                    String howToUrl = howToURls.get(j);
                    MessageUtils.logMessage("sRE--"+howToUrl);
                    try {
                        if(howToUrl!=null && !howToUrl.isEmpty()){
                            String filePath =  ImageUtils.downloadFile(howToUrl,".pdf",getApplicationContext());
                            if(filePath!=null){
                                dataManager.repository.updateHowToFilePaths(variant,howToUrl,filePath);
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
                }else{
                    break;
                }
            }
        }

        if(!result){
            updateStepStatus(screenName,"0",position);
            cancelNotification();
            return Result.failure();
        }
            // Step files come last and are recorded with markStepFilesDownloaded. A failure here
            // is handled by the else branch at the end of the method.
            for (java.util.Map.Entry<String, List<String>> entry : map.entrySet()) {
                if(isStopped()){

                    return Result.failure();
                }

                String type = entry.getKey();
                MessageUtils.logMessage("tye:"+type);
                List<String> urlList = entry.getValue();
                MessageUtils.logMessage("urlList.size:"+urlList.size());

                for (int j = 0; j < urlList.size(); j++) {
                    if(isStopped()){
                        MessageUtils.logMessage("Work stopped at step image download");
                        return Result.failure();
                    }
                    showProgressNotification(getApplicationContext().getString(R.string.download),j+1,urlList.size());
                    if(!result){
                        break;
                    }
                    if(urlList.get(j)!=null && urlList.get(j).length()>0){

                        try {
                            String filePath = ImageUtils.downloadFile(urlList.get(j),type,getApplicationContext());
                            if(filePath!=null){
                                dataManager.repository.markStepFilesDownloaded(variant,userId,urlList.get(j),filePath);
                            }else{
                                result = false;
                            }
                        }catch (Exception e){
                            MessageUtils.logMessage("Error: " + Log.getStackTraceString(e));
                            result = false;
                        }

                    }else{
                        break;
                    }
                }
            }

        if(result) {
            MessageUtils.logMessage("Success");
            String title = getApplicationContext().getString(R.string.service_completed);
            // The progress notification is removed, then the completion notification is posted
            // with the same id and status "2" is broadcast. The Result
            // returned by showCompletionNotification is discarded.
            cancelNotification();
            showCompletionNotification(title, position, screenName);
            return Result.success();

        }else{
            MessageUtils.logMessage("Failedddd");
            // Only a step-file failure reaches this branch, because the earlier stages return as
            // soon as they fail.
            updateStepStatus(screenName,"0",position);
            cancelNotification();
            return Result.failure();
        }

    }

    /**
     * Registers the channel only on API 26 and above, where NotificationChannel exists. Any
     * exception from setSound is ignored, so the channel is still created.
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
                mChannel.setSound(null,null);
            }catch (Exception e){

            }
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    /**
     * setProgress(0, 0, false) removes the bar left by the download loops, and setAutoCancel lets
     * a tap dismiss the message. It must run after cancelNotification, which would otherwise
     * remove it.
     */
    private ListenableWorker.Result showCompletionNotification(String message, String position, String screenName) {

        notificationBuilder
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setOngoing(false)
                .setVibrate(new long[]{0l})
                .setProgress(0,0,false)
                .setSmallIcon(R.drawable.logo);
        notificationManager.notify(notificationId, notificationBuilder.build());
        updateStepStatus(screenName,"2",position);
        return Result.failure();
    }

    /**
     * Uses current of total for the bar and integer division for the percentage; for example, 1 of
     * 3 gives 33. The later setContentTitle replaces the app-name title. FLAG_IMMUTABLE is added
     * only from API 23, where it exists.
     */
    private void showProgressNotification(String message, int current,int total) {
        Intent intent = new Intent(getApplicationContext(), DashBoard.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        }else{pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);}

        int progress = current*100/total;

        notificationBuilder
                .setContentTitle(getApplicationContext().getString(R.string.app_name) )
                .setSmallIcon(R.drawable.logo)
                .setVibrate(new long[]{0l})
                .setContentTitle(message+" "+progress+"%")
                .setProgress(total,current , false)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Unlike the progress notification, this uses request code 0, so FLAG_UPDATE_CURRENT keeps
     * refreshing one fixed PendingIntent for DashBoard, which opens in a new task that clears the
     * old one. Any exception is only logged, so the work still runs.
     */
    private void showIndeterminateNotification(String message) {
        try {
                Intent intent = new Intent(getApplicationContext(), DashBoard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                }else{pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);}
                notificationBuilder.setSmallIcon(R.drawable.logo)
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name) )
                        .setContentIntent(pendingIntent)
                        .setContentText(message)
                        .setVibrate(new long[]{0l});
                notificationBuilder.setProgress(100,0,true);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setAutoCancel(false);
                notificationManager.notify(notificationId, notificationBuilder.build());
        }catch (Exception e){
            MessageUtils.logMessage(e.getLocalizedMessage());
        }

    }


    /**
     * NotificationManagerCompat is taken once from the application context and used for every
     * notify and cancel call.
     */
    private SingleStepDownloadWorker(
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
     * Adds nothing to Worker's own handling. A stop is noticed only through the isStopped checks
     * in doWork and downloadStepAssets.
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
            return new SingleStepDownloadWorker(appContext, params, workerProvider.get()
            );
        }
    }

}
