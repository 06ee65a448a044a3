/*
 * Receives push messages for a logged-in user, stores them in the local database and shows a
 * system notification that opens the dashboard. onMessageReceived routes each data payload by its
 * "type" key. Support messages become SupportModel rows, while "CFM" and every other type become
 * NotificationModel rows. The general path can also delete cached pcode or symptom content and
 * rewrite variant status flags. Each handler sends a local broadcast so open screens can reload.
 * dataManager, injected in onCreate, supplies both the preferences and the DAO session used
 * throughout.
 */
package com.velvetia.mcdnt.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.master.OverViewModel;
import com.velvetia.mcdnt.model.db.master.OverViewModelDao;
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModel;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModelDao;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.transaction.NotificationModel;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvetia.mcdnt.R;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import enums.DeliveryStatus;

import app.model.ServiceContainer;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set by the injection in onCreate. Every handler reads preferences and the DAO session
     * through it, so nothing may use it before onCreate runs.
     */
    @Inject
    public ServiceContainer dataManager;

    /**
     * Acts only when the stored user for the logged-in id matches the payload's "userId", ignoring
     * case. Otherwise the message is dropped without storing, broadcasting or notifying.
     */
    private void handleSupportNotification(Map<String, String> data, String userLoggedId) {

        String userId = data.get("userId");

        User user = dataManager.repository.findUser(userLoggedId);
        if (user.getUserId() == null || !user.getUserId().equalsIgnoreCase(userId)) {
            return;
        }

        // Incoming support replies are stored as received, unread and not sent. The payload's
        // "supportId" is kept as the ticket number, and the creation time comes from the device
        // clock on arrival.
        SupportModel message = new SupportModel();
        message.setUserId(userLoggedId);
        message.setMessage(data.get("message"));
        message.setMessageId(data.get("messageId"));
        message.setMessageType(DeliveryStatus.RECEIVED);
        message.setRead(false);
        message.setSent(false);
        message.setTicketNo(data.get("supportId"));
        message.setUserName(data.get("userName"));
        message.setCreatedDate(DateUtils.isoMillisFormat.format(new Date()));

        // Insert-or-replace, so a row with the same key is overwritten rather than duplicated when
        // a message is delivered again.
        dataManager.repository.getDaoSession().getSupportModelDao().insertOrReplaceInTx(message);

        // Sent after the insert so a listening support screen reloads and finds the new row.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ReloadDataSupport"));

        // Type 1 makes a tap open the dashboard on the support view, titled with the payload's
        // "title".
        showNotification(1, data.get("title"), message.getMessage());
    }


    /**
     * Stores only the title, message id, text, creator and time. No variant fields are read and no
     * cached content is touched.
     */
    private void handleCfmNotification(Map<String, String> data, String userLoggedId, String type) {
        dataManager.repository.getPreference("userRole");
        NotificationModel notification = new NotificationModel();
        notification.setTitle(data.get("title"));
        notification.setMessageId(data.get("messageId"));
        notification.setMessage(data.get("message"));
        notification.setCreatedBy(userLoggedId);
        notification.setCreatedAt(ImageUtils.currentDate());


        dataManager.repository.getDaoSession().insertOrReplace(notification);

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("LoadNotificationMenu"));

        // A null title makes showNotification fall back to the app name.
        showNotification(2, null, notification.getMessage());
    }


    /**
     * Stores the notification and notifies. For the types DateUpdateNotification and HOUser it
     * then updates local variant data. Every other type ends after the notification, apart from
     * the final ReloadData broadcast.
     */
    private void handleGeneralNotification(Map<String, String> data, String userLoggedId, String type) {
        String role = dataManager.repository.getPreference("userRole");
        NotificationModel notification = new NotificationModel();
        notification.setTitle(data.get("title"));
        notification.setMessageId(data.get("messageId"));
        notification.setMessage(data.get("message"));
        notification.setCreatedBy(userLoggedId);
        notification.setCreatedAt(ImageUtils.currentDate());
        notification.setVariant(data.get("variant"));
        notification.setVariantCode(data.get("variantCode"));
        notification.setVariantId(data.get("variantId"));
        notification.setModel(data.get("model"));
        notification.setModelId(data.get("modelId"));
        notification.setLanguageId(data.get("languageId"));
        // Missing pcode and symptom keys become empty strings. The length checks below therefore
        // treat an absent key like an empty one and skip deletion.
        notification.setPcode((data.get("pcode") != null) ? data.get("pcode") : "");
        notification.setPcodeId((data.get("pcodeId") != null) ? data.get("pcodeId") : "");
        notification.setSymptom((data.get("symptom") != null) ? data.get("symptom") : "");
        notification.setSymptomId((data.get("symptomId") != null) ? data.get("symptomId") : "");


        dataManager.repository.getDaoSession().insertOrReplace(notification);

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("LoadNotificationMenu"));

        showNotification(2, null, notification.getMessage());

        // Compared without regard to case, so "hOuser" matches HOUser as well.
        if (type.toLowerCase().equalsIgnoreCase("DateUpdateNotification") || type.toLowerCase().equalsIgnoreCase("HOUser")) {
            // Only active variants of an active model, created by the logged-in user, are
            // considered. If none match, no status rows change.
            List<Variant> variants = dataManager.repository.getDaoSession().getVariantModelDao().queryBuilder()
                    .where(VariantModelDao.Properties.VariantId.eq(notification.getVariantId()),
                            VariantModelDao.Properties.ModelId.eq(notification.getModelId()),
                            VariantModelDao.Properties.ModelIsActive.eq(true),
                            VariantModelDao.Properties.VariantIsActive.eq(true),
                            VariantModelDao.Properties.CreatedBy.eq(userLoggedId))
                    .list();
            if (variants.size() > 0) {

                // When several rows match, only the first is used to find status rows.
                Variant variant = variants.get(0);
                // Status rows are picked by the variant's creator and id, so every status row for
                // that variant and user is rewritten below.
                List<VariantStatusModel> statusModelList = dataManager.repository.getDaoSession().getVariantStatusModelDao().queryBuilder()
                        .where(VariantStatusModelDao.Properties.CreatedBy.eq(variant.getCreatedBy()),
                                VariantStatusModelDao.Properties.VariantId.eq(variant.getVariantId()))
                        .list();

                MessageUtils.logMessage("User Role On Delete>>>" + role);

                if (type.toLowerCase().equalsIgnoreCase("DateUpdateNotification")) {
                    // Roles other than P and N get neither deletion nor a status change for a date
                    // update.
                    if (role.equalsIgnoreCase("P") || role.equalsIgnoreCase("N")) {//Update and Delete


                        // Deletion runs before the counts below, so the counts see only what
                        // remains afterwards.
                        if (notification.getPcodeId() != null && notification.getPcodeId().length() > 0) {
                            deletePcodes(notification);
                        }

                        if (notification.getSymptomId() != null && notification.getSymptomId().length() > 0) {
                            deleteSymptoms(notification);
                        }

                        // The numbers of active symptoms and pcodes still held for the variant
                        // decide whether it has anything left to update.
                        List<Symptom> symptoms = dataManager.repository.getDaoSession().getSymptomModelDao().queryBuilder()
                                .where(SymptomModelDao.Properties.VariantId.eq(notification.getVariantId()),
                                        SymptomModelDao.Properties.IsActive.eq(true),
                                        SymptomModelDao.Properties.CreatedBy.eq(notification.getCreatedBy()))
                                .build().list();

                        List<PCodeModel> pCodeList = dataManager.repository.getDaoSession().getPCodeModelDao().queryBuilder()
                                .where(PCodeModelDao.Properties.VariantId.eq(notification.getVariantId()),
                                        PCodeModelDao.Properties.IsActive.eq(true),
                                        PCodeModelDao.Properties.CreatedBy.eq(notification.getCreatedBy()))
                                .build().list();

                        // Example: a date update deletes the only pcode of a variant that has no
                        // symptoms, so both lists are empty. Status rows are then reset to not
                        // update, not preview and an empty download status. If anything remains,
                        // they are marked for update with download status "2" and the preview flag
                        // is left as it was.
                        if(symptoms.size() == 0 && pCodeList.size()==0){

                            MessageUtils.logMessage("ABC 1");
                            for (VariantStatusModel statusModel : statusModelList) {
                                statusModel.setIsUpdate(false);
                                statusModel.setIsPreview(false);
                                statusModel.setDownloadStatus("");
                                dataManager.repository.getDaoSession().insertOrReplace(statusModel);
                            }
                        }else {
                            MessageUtils.logMessage("ABC 2");
                            for (VariantStatusModel statusModel : statusModelList) {
                                statusModel.setIsUpdate(true);
                                statusModel.setDownloadStatus("2");
                                dataManager.repository.getDaoSession().insertOrReplace(statusModel);
                            }
                        }
                    }

                } else if (type.toLowerCase().equalsIgnoreCase("HOUser")) {
                    MessageUtils.logMessage("ABC 3");
                    // HOUser marks every status row for update and preview with download status
                    // "2". There is no deletion and no role check.
                    for (VariantStatusModel statusModel : statusModelList) {
                        statusModel.setIsUpdate(true);
                        statusModel.setIsPreview(true);
                        statusModel.setDownloadStatus("2");
                        dataManager.repository.getDaoSession().insertOrReplace(statusModel);
                    }
                }
            }


        }
        // Sent for every type handled here, after any status changes are saved, so screens reload
        // the new state.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ReloadData"));

    }


    /**
     * Removes the active pcode rows that match the notification's variant, pcode id and creator.
     * Each pcode's dependent data is deleted first, then the pcode rows in one transaction.
     */
    private void deletePcodes(NotificationModel notificationModel) {
        List<PCodeModel> pCodeModelList = dataManager.repository.getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.VariantId.eq(notificationModel.getVariantId()),
                        PCodeModelDao.Properties.PcodeId.eq(notificationModel.getPcodeId()),
                        PCodeModelDao.Properties.IsActive.eq(true),
                        PCodeModelDao.Properties.CreatedBy.eq(notificationModel.getCreatedBy())).build().list();
        if (!pCodeModelList.isEmpty()) {

            for (PCodeModel pCodeModel : pCodeModelList) {
                // The empty symptom id plays no part here, because deletePcodeData filters by
                // pcode id whenever that id is not "0".
                deletePcodeData(notificationModel, pCodeModel.getPcodeId(), "");
            }

            dataManager.repository.getDaoSession().getPCodeModelDao().deleteInTx(pCodeModelList);
        }

    }

    /**
     * Works like deletePcodes but for a symptom: dependent data is removed first, then the symptom
     * rows in one transaction.
     */
    private void deleteSymptoms(NotificationModel notificationModel) {
        List<Symptom> symptomModelList = dataManager.repository.getDaoSession().getSymptomModelDao().queryBuilder()
                .where(SymptomModelDao.Properties.VariantId.eq(notificationModel.getVariantId()),
                        SymptomModelDao.Properties.SymptomId.eq(notificationModel.getSymptomId()),
                        SymptomModelDao.Properties.IsActive.eq(true),
                        SymptomModelDao.Properties.CreatedBy.eq(notificationModel.getCreatedBy())).build().list();
        if (!symptomModelList.isEmpty()) {

            for (Symptom symptomModel : symptomModelList) {
                // Passing "0" makes deletePcodeData select dependents with pcode id 0 and this
                // symptom id, that is, rows attached to a symptom rather than to a pcode.
                deletePcodeData(notificationModel, "0", symptomModel.getSymptomId());
            }

            dataManager.repository.getDaoSession().getSymptomModelDao().deleteInTx(symptomModelList);
        }

    }

    /**
     * Deletes the data attached to one pcode or, when pCodeId is "0", to one symptom. That covers
     * overview rows (pcode path only), electrical and mechanical prechecks, steps, their step file
     * rows and the downloaded media files. Every query is limited to active rows created by the
     * notification's creator.
     */
    private void deletePcodeData(NotificationModel notificationModel, String pCodeId, String symptomId) {
        // Overview rows are selected only by pcode, so the symptom path deletes none here.
        if (!pCodeId.equalsIgnoreCase("0")) {
            List<OverViewModel> overViewModelList = dataManager.repository.getDaoSession().getOverViewModelDao().queryBuilder()
                    .where(OverViewModelDao.Properties.PcodeId.eq(pCodeId),
                            OverViewModelDao.Properties.CreatedBy.eq(notificationModel.getCreatedBy()),
                            OverViewModelDao.Properties.Active.eq(true)).list();
            if (!overViewModelList.isEmpty()) {
                dataManager.repository.getDaoSession().getOverViewModelDao().deleteInTx(overViewModelList);
            }
        }

        QueryBuilder<PreChecksElectricalModel> preCheckQb = dataManager.repository.getDaoSession().getPreChecksElectricalModelDao().queryBuilder()
                .where(PreChecksElectricalModelDao.Properties.IsActive.eq(true),
                        PreChecksElectricalModelDao.Properties.CreatedBy.eq(notificationModel.getCreatedBy()));
        // Calling where again adds conditions joined with AND. Example: pCodeId "0" with symptomId
        // "S1" selects this creator's active rows with pcode id 0 and symptom id S1. pCodeId "P7"
        // selects rows with pcode id P7, whatever their symptom.
        if (pCodeId.equalsIgnoreCase("0")) {
            preCheckQb.where(PreChecksElectricalModelDao.Properties.PcodeId.eq(0), PreChecksElectricalModelDao.Properties.SymptomId.eq(symptomId));
        } else {
            preCheckQb.where(PreChecksElectricalModelDao.Properties.PcodeId.eq(pCodeId));
        }


        List<PreChecksElectricalModel> preChecksElectricalModelList = preCheckQb.list();
        if (!preChecksElectricalModelList.isEmpty()) {
            dataManager.repository.getDaoSession().getPreChecksElectricalModelDao().deleteInTx(preChecksElectricalModelList);
        }

        QueryBuilder<PreChecksMechanicalModel> preCheckMQb = dataManager.repository.getDaoSession().getPreChecksMechanicalModelDao().queryBuilder()
                .where(PreChecksMechanicalModelDao.Properties.IsActive.eq(true),
                        PreChecksMechanicalModelDao.Properties.CreatedBy.eq(notificationModel.getCreatedBy()));
        if (pCodeId.equalsIgnoreCase("0")) {
            preCheckMQb.where(PreChecksMechanicalModelDao.Properties.PcodeId.eq(0), PreChecksMechanicalModelDao.Properties.SymptomId.eq(symptomId));
        } else {
            preCheckMQb.where(PreChecksMechanicalModelDao.Properties.PcodeId.eq(pCodeId));
        }


        List<PreChecksMechanicalModel> preChecksMechanicalModelList = preCheckMQb.list();
        if (!preChecksMechanicalModelList.isEmpty()) {
            dataManager.repository.getDaoSession().getPreChecksMechanicalModelDao().deleteInTx(preChecksMechanicalModelList);
        }

        // Unlike the prechecks, steps are also restricted to the notification's variant.
        QueryBuilder<Step> stepModelQb = dataManager.repository.getDaoSession().getStepsModelDao().queryBuilder()
                .where(StepsModelDao.Properties.VariantId.eq(notificationModel.getVariantId()),
                        StepsModelDao.Properties.IsActive.eq(true),
                        StepsModelDao.Properties.CreatedBy.eq(notificationModel.getCreatedBy()));
        if (pCodeId.equalsIgnoreCase("0")) {
            stepModelQb.where(StepsModelDao.Properties.PcodeId.eq(0), StepsModelDao.Properties.SymptomId.eq(symptomId));
        } else {
            stepModelQb.where(StepsModelDao.Properties.PcodeId.eq(pCodeId));
        }


        List<Step> stepModelList = stepModelQb.list();
        if (!stepModelList.isEmpty()) {
            for (Step step : stepModelList) {
                // Only file rows marked as downloaded are fetched, and only those are deleted
                // below.
                List<StepFilesModel> stepFileList = dataManager.repository.getDaoSession().getStepFilesModelDao().queryBuilder()
                        .where(StepFilesModelDao.Properties.StepId.eq(step.getStepId()),
                                StepFilesModelDao.Properties.Active.eq(true),
                                StepFilesModelDao.Properties.IsDownloaded.eq(true),
                                StepFilesModelDao.Properties.CreatedBy.eq(notificationModel.getCreatedBy()))
                        .list();

                for (StepFilesModel stepFilesModel : stepFileList) {
                    // Files are removed from disk before their rows, while the stored path is
                    // still at hand. A missing file or a failed delete is passed over quietly, and
                    // the row is deleted anyway.
                    if (stepFilesModel.isDownloadedFlag()) {
                        File mediaFile = new File(stepFilesModel.getFileDownloadedPath());
                        if (mediaFile.exists()) {
                            if (mediaFile.delete()) {
                                MessageUtils.logMessage("Deleted");
                            }
                        }
                    }
                }

                if (!stepFileList.isEmpty()) {
                    dataManager.repository.getDaoSession().getStepFilesModelDao().deleteInTx(stepFileList);
                }
            }

            // Steps go last, after their files, in one transaction.
            dataManager.repository.getDaoSession().getStepsModelDao().deleteInTx(stepModelList);
        }
    }

    /**
     * Type 1 opens the support view; any other type opens the notification view. An empty or null
     * title falls back to the app name, and both title and message are rendered as HTML. Any
     * exception is logged and swallowed, so a display failure leaves the caller's database work in
     * place.
     */
    private void showNotification(int type, String tTtle, String message) {
        try {
            Intent intent = new Intent(this, DashBoard.class);
            if (type == 1) {
                intent.putExtra("GoToNotification", false);
                intent.putExtra("GoToSupport", true);
            } else {
                intent.putExtra("GoToNotification", true);
                intent.putExtra("GoToSupport", false);
            }

            // NEW_TASK is required to start an activity from a service context. CLEAR_TOP reuses a
            // dashboard already in the task instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code is the type, so support taps and notification taps keep separate
            // pending intents. FLAG_UPDATE_CURRENT replaces the extras of an existing intent, and
            // FLAG_IMMUTABLE is added from API 23 onward.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, type, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            String channelId = getResources().getString(R.string.push_channel_id);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.bajah_new_logo)
                            .setContentTitle((tTtle != null && tTtle.length() > 0) ? Html.fromHtml(tTtle) : getResources().getString(R.string.app_name))
                            .setContentText(Html.fromHtml(message)).setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                            .setAutoCancel(true)
                            .setSound(sound)
                            .setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getApplicationContext());
            // Channels exist only from Android 8. The channel is created on each call with high
            // importance and its sound cleared. Re-creating an existing channel does not change
            // its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, this.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                try {
                    channel.setSound(null, null);
                } catch (Exception ignore) {
                }

                notificationManager.createNotificationChannel(channel);
            }

            // A time-based id gives each notification its own id, so new messages do not replace
            // earlier ones. The long value is truncated to int.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

        } catch (Exception ex) {
            MessageUtils.logMessage(Log.getStackTraceString(ex));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen before any message arrives, since every handler uses
        // dataManager.
        McdntApplication.appComponent.inject(this);
    }

    /**
     * Messages are ignored unless the auth flag preference is set. Payloads with no data or no
     * "type" key are dropped.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        MessageUtils.logMessage("From: " + remoteMessage.getFrom());
        String userLoggedId = dataManager.repository.getPreference("userId");
        boolean isLoggedIn = dataManager.repository.getBooleanPreference("authSuccessful");

        if (isLoggedIn) {
            Map<String, String> data = remoteMessage.getData();
            if (data.size() > 0) {
                MessageUtils.logMessage("Message data payload: " + remoteMessage.getData());
                String type = data.get("type");
                if (type != null) {
                    // Types are matched ignoring case: Support first, then CFM. Everything else,
                    // including unknown types, goes to the general handler.
                    if (type.toLowerCase().equalsIgnoreCase("Support")) {
                        handleSupportNotification(data, userLoggedId);
                    } else if (type.toLowerCase().equalsIgnoreCase("CFM")) {
                        handleCfmNotification(data, userLoggedId, "CFM");
                    } else {
                        handleGeneralNotification(data, userLoggedId, type);
                    }
                }
            }
        }

    }

    /**
     * The new token is only logged; it is neither stored nor sent anywhere.
     */
    @Override
    public void onNewToken(String s) {
        MessageUtils.logMessage("Refreshed token");
    }
}
