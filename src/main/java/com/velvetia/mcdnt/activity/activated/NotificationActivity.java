/*
 * Lists the current user's notification rows and marks them read when the screen is left.
 * loadNotifications queries the rows whose CreatedBy equals userId, reverses the list and installs
 * a fresh TransactionAdapter. It runs in onCreate, after the clear-all menu action, and whenever a
 * "LoadNotificationMenu" local broadcast arrives. That receiver is registered only between
 * onResume and onPause. On back and on destroy, each loaded row is flagged read and written back.
 */
package com.velvetia.mcdnt.activity.activated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransactionAdapter;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.model.db.transaction.NotificationModel;
import com.velvetia.mcdnt.model.db.transaction.NotificationModelDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Replaced on each load, so markNotificationsRead acts only on the rows from the most recent
     * query.
     */
    private List<NotificationModel> notifications = new ArrayList();
    /**
     * Reloads the list on the UI thread that delivers local broadcasts. It can only fire while the
     * activity is resumed.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            NotificationActivity.this.loadNotifications();
        }
    };

    /**
     * Removes only the notification rows created by this user. The reload then shows an empty
     * list.
     */
    private void clearAllNotifications() {
        NotificationModelDao notificationModelDao = appComponent.repository.getDaoSession().getNotificationModelDao();
        // Uses the same CreatedBy filter as loadNotifications and deletes the matched rows in one
        // transaction.
        notificationModelDao.deleteInTx(notificationModelDao.queryBuilder().where(NotificationModelDao.Properties.CreatedBy.eq(userId)).list());
        loadNotifications();
    }

    private void markNotificationsRead() {
        if (notifications.size() > 0) {
            for (NotificationModel notification : notifications) {
                notification.setIsRead(true);
                // Each entity is written back individually. When back is pressed, onBackPressed
                // and then onDestroy both run this loop over the same rows.
                notification.update();
            }
        }
    }

    private void loadNotifications() {
        NotificationModelDao notificationModelDao = appComponent.repository.getDaoSession().getNotificationModelDao();
        notifications = notificationModelDao.queryBuilder().where(NotificationModelDao.Properties.CreatedBy.eq(userId)).list();
        // Reverses in place, so the adapter shows the rows in the opposite order to the one the
        // query returned.
        Collections.reverse(notifications);
        // A new adapter is built on every load rather than updating the existing one.
        recyclerView.setAdapter(new TransactionAdapter(notifications, this));
    }

    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setElevation(0);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.txt_d)).setText(this.getResources().getString(R.string.title_activity_notification));
        // The layout manager must be set before loadNotifications attaches an adapter, which is
        // why onCreate calls this method first.
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void onBackPressed() {
        markNotificationsRead();
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setupViews();
        loadNotifications();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_clear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        markNotificationsRead();
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // This is a separate check, not else-if. Any item id other than these two only reaches
        // super.
        if (item.getItemId() == R.id.clear_all_action) {
            clearAllNotifications();
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, so no reload runs while the screen is
        // not in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
    }

    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("LoadNotificationMenu");
        LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver, intentFilter);
    }
}
