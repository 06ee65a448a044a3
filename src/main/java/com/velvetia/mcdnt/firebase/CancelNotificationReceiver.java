/*
 * Handles a broadcast that cancels a variant download. It looks up stored variant status rows by
 * the workId extra, and for each row whose WorkManager work under the same tag is running, it
 * cancels that work, clears the row's update, preview and download status, saves it and posts a
 * Download Canceled notification under the incoming notificationId. Dependencies are injected on
 * each broadcast before the DAO is used.
 */
package com.velvetia.mcdnt.firebase;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.velvetia.mcdnt.R;

import java.util.List;

import javax.inject.Inject;

import app.model.ServiceContainer;
import app.util.MessageUtils;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

public class CancelNotificationReceiver extends BroadcastReceiver {

    private NotificationManagerCompat notificationManager;

    @Inject
    public ServiceContainer appComponent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set on each broadcast because showCanceledNotification posts through it.
        notificationManager = NotificationManagerCompat.from(context);
        // Must precede any use of appComponent, which is only filled by this injection.
        McdntApplication.appComponent.inject(this);
        if (intent.getExtras() != null) {

            String variantCode = intent.getExtras().getString("workId");
            // Bundle.getInt returns 0 when the extra is missing.
            int notificationID = intent.getExtras().getInt("notificationId");

            // The workId extra is matched against the variant code, which also serves as the
            // WorkManager tag; more than one row may match.
            List<VariantStatusModel> variantData = appComponent.repository.getDaoSession().getVariantStatusModelDao()
                    .queryBuilder().where(VariantStatusModelDao.Properties.VariantCode.eq(variantCode)).list();
            if (variantData.size() > 0) {
                for (VariantStatusModel model : variantData) {

                    try {
                        // get() blocks until WorkManager returns the list; any failure is caught
                        // below, skipping the rest of this row but not later rows.
                        List<WorkInfo> workInfos = WorkManager.getInstance(context).getWorkInfosByTag(model.getVariantCode()).get();
                        for (WorkInfo workInfo : workInfos) {
                            WorkInfo.State state = workInfo.getState();
                            // Only running work triggers the cancel. cancelAllWorkByTag stops all work
                            // with that tag. The notification reuses the incoming id, which
                            // replaces any notification already shown under it.
                            if (state == WorkInfo.State.RUNNING) {
                                WorkManager.getInstance(context).cancelAllWorkByTag(model.getVariantCode());
                                model.setIsUpdate(false);
                                model.setPreview(false);
                                model.setDownloadStatus("");
                                // insertOrReplace writes the reset row back over the stored one.
                                appComponent.repository.getDaoSession().getVariantStatusModelDao().insertOrReplace(model);
                                showCanceledNotification(context, notificationID);
                            }
                        }

                    } catch (Exception e) {
                        MessageUtils.logMessage(Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    private void showCanceledNotification(Context context, int notificationId) {
        try {
            String CHANNEL_ID = context.getResources().getString(R.string.default_notification_channel_id);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, CHANNEL_ID).setPriority(NotificationCompat.PRIORITY_DEFAULT);
            Intent intent = new Intent(context, DashBoard.class);
            // Tapping opens DashBoard in a fresh task, clearing the existing back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
            // FLAG_IMMUTABLE is added from API 23.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);


            // Auto-cancel removes the notification once it is tapped.
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText("Download Canceled").
                            setAutoCancel(true)
                    .setOngoing(false).setVibrate(new long[]{0}).setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_mcdnt_logo);
            notificationManager.notify(notificationId, notificationBuilder.build());


        } catch (Exception e) {
            // A failure is only logged, and no notification is posted.
            MessageUtils.logMessage(e.getLocalizedMessage());
        }
    }
}
