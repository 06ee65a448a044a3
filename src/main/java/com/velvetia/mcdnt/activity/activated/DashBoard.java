package com.velvetia.mcdnt.activity.activated;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.cfm.CfmFragment;
import converter.MessageTypeConverter;
import enums.DeliveryStatus;
import message.MessageType;
import erepo.ERepoFolderFragment;
import app.listener.ItemActionListener;
import app.model.Language;
import com.google.gson.reflect.TypeToken;
import app.util.ImageUtils;
import app.util.MessageUtils;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.activity.activated.fragment.HoUserFragment;
import com.velvetia.mcdnt.activity.activated.fragment.ModelSelectionFragment;
import com.velvetia.mcdnt.activity.activated.fragment.ReportsFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SettingFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SupportFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SwitchFragment;
import com.velvetia.mcdnt.activity.activated.fragment.VinDealerDetailsFragment;
import com.velvetia.mcdnt.activity.activation.SplashScreen;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.master.HelpConfigDao;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.transaction.NotificationModelDao;
import com.velvetia.mcdnt.model.db.transaction.SupportModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.service.work.MasterDownloadWorker;
import com.velvetia.mcdnt.service.work.StepDownloadWorker;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Main dashboard screen.
 * Hosts the bottom navigation bar, swaps the content fragments inside the container
 * and schedules the background downloads of master and variant data.
 *
 * <p>Fragments that attach to this screen get it as their listener through
 * {@link #onAttachFragment(Fragment)}.
 */
@SuppressLint("NonConstantResourceId")
public class DashBoard extends BaseActivity implements ItemActionListener {

    // ── Views ──────────────────────────────────────────────────────────────────
    private View snackbarAnchor;

    /**
     * A single listener instance, registered in setupToolbar.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = this::onBottomNavItemSelected;

    // ── Broadcast receivers ────────────────────────────────────────────────────────

    /** Receives “ReloadDataSupport” so the support badge count refreshes. */
    private final BroadcastReceiver supportReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Role "P" never gets a support badge. The menu is rebuilt for every other role too.
            if (!userRole.equalsIgnoreCase("P")) updateSupportBadge();
            invalidateOptionsMenu();
        }
    };

    /** Receives “LoadNotificationMenu” so the notification icon updates. */
    private final BroadcastReceiver notificationMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilding the menu recounts the unread notifications for the badge.
            invalidateOptionsMenu();
        }
    };

    // =========================================================================
    // Download orchestration
    // =========================================================================

    /**
     * Starts downloading the step data for one vehicle in the background.
     *
     * <p>A {@link StepDownloadWorker} (WorkManager) runs even if the user leaves the screen.
     * The work is unique per vehicle (named by its variant code).
     *
     * <p>The variant status is set to {@code "1"} right after enqueueing.
     *
     * @param position   service position passed to the worker
     * @param isFullMode whether the worker also downloads the files
     * @param variant    the vehicle to download
     */
    private void enqueueStepDownload(int position, boolean isFullMode, Variant variant) {
        // Convert the vehicle object to JSON so the background worker can read it.
        String variantJson    = new Gson().toJson(variant);
        String serviceTitle   = getString(R.string.downloading_model);

        // The worker can only reach these values by their keys, so any key renamed here must be
        // renamed where it is read.
        Data inputData = new Data.Builder()
                .putString("ServiceTitle", serviceTitle)
                .putString("VariantJson",  variantJson)
                .putBoolean("DownloadFiles", isFullMode)
                .putInt("ServicePos", position)
                .build();

        // The work waits for any network connection. Charging and idle are explicitly not
        // required.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .build();

        // The variant code is both the tag and the unique name. onItemViewAction cancels by that
        // same name.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(StepDownloadWorker.class)
                .addTag(variant.getVariantCode())
                .setInputData(inputData)
                .setConstraints(constraints)
                .setInitialDelay(1L, TimeUnit.SECONDS)
                .build();

        // The unique name is the variant code. With APPEND_OR_REPLACE, a second request for the
        // same vehicle is chained after the existing one instead of running beside it. If the
        // existing chain has failed or been cancelled, it is replaced.
        WorkManager.getInstance(this).enqueueUniqueWork(
                variant.getVariantCode(),
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest);

        // The status is written as soon as the work is queued, before the worker has run.
        // "ReloadData" is sent afterwards so listeners read the new status.
        appComponent.repository.updateVariantStatus(variant, "1", Boolean.TRUE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ReloadData"));
    }

    // =========================================================================
    // Language handling
    // =========================================================================

    /**
     * Shows a dialog listing the saved languages.
     *
     * <p>If the saved language list is empty → nothing happens (silent no-op).
     * On selection: saves language to prefs, changes locale, restarts app at {@link SplashScreen}.
     */
    private void showLanguageDialog() {
        String languageJson = appComponent.repository.getPreference("listOfLanguageSelected");
        String languageId   = appComponent.repository.getPreference("languageSelectedId");

        // An empty or blank list shows no dialog at all.
        if (languageJson.trim().length() > 0) {
            List<Language> languages = new Gson().fromJson(languageJson, new TypeToken<List<Language>>() {}.getType());

            // Stays -1 when the saved id matches no language, so no row is pre-checked. With
            // duplicate ids, the last match wins.
            int selected = -1;
            List<String> names = new ArrayList<>();

            for (int i = 0; i < languages.size(); i++) {
                names.add(languages.get(i).getName());
                if (languageId.equalsIgnoreCase(languages.get(i).getId())) selected = i;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_TextStyle);
            builder.setTitle(getResources().getString(R.string.language));
            builder.setSingleChoiceItems(names.toArray(new String[0]), selected,
                    (dialog, which) -> onLanguageSelected(languages, dialog, which));
            builder.setNegativeButton(getResources().getString(R.string.cancel), DashBoard::dismissDialog);
            builder.create().show();
        }
    }

    /**
     * Called when user taps a language in the dialog.
     *
     * <p>Saves language to prefs, changes locale, restarts app at {@link SplashScreen}.
     */
    private void onLanguageSelected(List<Language> languages, DialogInterface dialogInterface, int index) {
        dialogInterface.dismiss();
        // A negative index means no row was picked. The dialog is still dismissed first.
        if (index > -1) {
            Language language = languages.get(index);
            // All three preferences are saved before the restart so the new screens read the
            // chosen language.
            appComponent.repository.savePreference("languageSelected", language.getName());
            appComponent.repository.savePreference("languageSelectedId", language.getId());
            appComponent.repository.savePreference("languageCode", language.getCode());
            setLocale(language.getCode());

            // Full restart at SplashScreen so the new locale takes effect.
            finish();
            Intent intent = new Intent(this, SplashScreen.class);
            // CLEAR_TASK with NEW_TASK drops every screen of the task, so the app starts fresh at
            // SplashScreen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    // =========================================================================
    // Download orchestration — Master data
    // =========================================================================

    /**
     * Enqueues a {@link MasterDownloadWorker} to download or refresh master data.
     *
     * <p>Chooses which download to run based on three counts:
     * <ol>
     *   <li><b>count</b> — how many active vehicles do we have locally?</li>
     *   <li><b>imageCount</b> — how many active vehicles miss a model or variant image?</li>
     *   <li><b>helpCount</b> — how many help files have not been downloaded yet?</li>
     * </ol>
     *
     * <ul>
     *   <li>{@code count == 0} → <b>Full</b> download.</li>
     *   <li>{@code count > 0} AND ({@code imageCount > 0} OR {@code helpCount > 0}) → <b>Image</b> download.</li>
     *   <li>{@code count > 0} AND {@code imageCount == 0} AND {@code helpCount == 0}
     *       → <b>Incremental</b> download.</li>
     * </ul>
     *
     * <p>The work is only enqueued if {@code ensureConnected()} returns {@code true}.
     */
    private void enqueueMasterDownload() {
        MessageUtils.logMessage("checkAndLoadData:*****************************************************");
        int pos, count, imageCount, helpCount;
        String tag, message;

        // Count active vehicles that belong to this user.
        count = (int) appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder().where(VariantModelDao.Properties.ModelIsActive.eq(true),
                                                                                            VariantModelDao.Properties.VariantIsActive.eq(true),
                                                                                            VariantModelDao.Properties.CreatedBy.eq(userId)).buildCount().count();

        MessageUtils.logMessage("count:*****************************************************" + count);

        // Count vehicles that are missing at least one image (model image OR variant image).
        imageCount = (int) appComponent.repository.getDaoSession().getVariantModelDao().queryBuilder()
                .whereOr(VariantModelDao.Properties.IsModelImageDownloaded.eq(false),
                         VariantModelDao.Properties.IsVariantImageDownloaded.eq(false))
                .where(VariantModelDao.Properties.ModelIsActive.eq(true),
                       VariantModelDao.Properties.VariantIsActive.eq(true))
                .where(VariantModelDao.Properties.CreatedBy.eq(userId))
                .buildCount().count();

        MessageUtils.logMessage("imageCount:*****************************************************" + imageCount);

        // Count help files that have not been downloaded yet.
        helpCount = (int) appComponent.repository.getDaoSession().getHelpConfigDao().queryBuilder()
                .where(HelpConfigDao.Properties.CreatedBy.eq(userId),
                       HelpConfigDao.Properties.IsDownloaded.eq(false))
                .buildCount().count();

        MessageUtils.logMessage("helpCount:*****************************************************" + helpCount);

        // The counts are always queried. Without a connection nothing is queued, and no later
        // retry happens here.
        if (ensureConnected()) {
            // pos always pairs with tag: 0 is full, 1 is image, 2 is incremental. The worker gets
            // only pos and the title, not the tag.
            if (count == 0) {
                // No active vehicles yet: full master download.
                message = getString(R.string.please_wait_downloading_data);
                tag     = "MasterDownload";
                pos     = 0;

            } else if (imageCount > 0 || helpCount > 0) {
                message = getString(R.string.please_wait_downloading_data);
                tag     = "MasterImageDownload";
                pos     = 1;

            } else {
                // Everything already downloaded → incremental download.
                message = getString(R.string.downloading_model_master);
                tag     = "MasterIncrementalDownload";
                pos     = 2;
            }

            MessageUtils.logMessage("tag:" + tag);
            MessageUtils.logMessage("message:" + message);
            MessageUtils.logMessage("pos:" + pos);

            // Master work gets no VariantJson or DownloadFiles, only the title and pos.
            Data inputData = new Data.Builder()
                    .putString("ServiceTitle", message)
                    .putInt("ServicePos", pos)
                    .build();

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .build();

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MasterDownloadWorker.class)
                    .addTag(tag)
                    .setInitialDelay(1L, TimeUnit.SECONDS)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build();

            // Each tag is its own unique work name. A repeat request of the same kind queues
            // behind the pending one, but requests of different kinds are not merged with each
            // other.
            WorkManager.getInstance(this).enqueueUniqueWork(tag, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest);
        }
    }

    // =========================================================================
    // Variant navigation
    // =========================================================================

    /**
     * Switches the active vehicle.
     *
     * <p>Clears the session cache and the walked step path, saves the variant and model ids and the
     * variant name, then finishes this screen and opens {@link SwitchActivity}.
     *
     * @param currentVariant the vehicle object the user selected
     */
    private void switchToVariant(Variant currentVariant) {
        // The session cache and the walked step path are cleared before the new ids are saved, so
        // the next screen does not reuse entities of the previous vehicle.
        appComponent.repository.getDaoSession().clearIdentityScopes();
        appComponent.repository.getDaoSession().getStepTransactionDao().deleteAll();

        appComponent.repository.savePreference("variantId",   currentVariant.getVariantId());
        appComponent.repository.savePreference("modelId",     currentVariant.getModelId());
        appComponent.repository.savePreference("variantName", currentVariant.getVariantName());
        finish();

        Intent intent = new Intent(this, SwitchActivity.class);
        // CLEAR_TASK with NEW_TASK empties the whole task, so SwitchActivity becomes its only
        // screen. The finish() above ends this one in any case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // =========================================================================
    // BottomNavigationView — user taps a tab
    // =========================================================================

    /**
     * Called when the user taps a bottom navigation tab.
     *
     * <p>Swaps the visible content with {@code showFragment()} while keeping the
     * toolbar title in sync.
     *
     * @param menuItem the tab the user tapped
     * @return {@code true} if the event was consumed
     */
    private boolean onBottomNavItemSelected(MenuItem menuItem) {
        // Each tab tap recounts support messages, except for role "P".
        if (!userRole.equalsIgnoreCase("P")) updateSupportBadge();

        invalidateOptionsMenu();

        // Returning true marks the tab as selected. Unknown ids return false and leave the
        // selection as it was.
        switch (menuItem.getItemId()) {
            case R.id.navigation_fvd:
                setToolbarTitle(R.string.app_name, false);
                if (userRole.equalsIgnoreCase("P")) {
                    showFragment(new SwitchFragment());
                } else {
                    showFragment(new SwitchFragment());
                }
                return true;

            case R.id.navigation_settings:
                setToolbarTitle(R.string.app_name, false);
                showFragment(new SettingFragment());
                return true;

            case R.id.navigation_reports:
                setToolbarTitle(R.string.app_name, false);
                showFragment(new ReportsFragment());
                return true;

            case R.id.navigation_support:
                setToolbarTitle(R.string.app_name, false);
                invalidateOptionsMenu();
                showFragment(new SupportFragment());
                return true;
        }
        return false;
    }

    // =========================================================================
    // Notification handling
    // =========================================================================

    /** Navigates to the notification list screen (called from notification icon tap). */
    private void openNotifications(View anchor) {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    // =========================================================================
    // Quick action (ADD / PREVIEW PDF) on vehicle item
    // =========================================================================

    /**
     * Called when user picks an option from the popup menu on a vehicle row.
     *
     * @param actionItem the picked item; id 0 = ADD (downloads the files too), 1 = PREVIEW PDF
     */
    private void onQuickActionSelected(int position, Variant currentVariant, ActionItem actionItem) {
        // Only action id 0 (ADD) sets full mode. Any other id, including 1 (PREVIEW PDF), still
        // queues a step download without files.
        boolean isFullMode = actionItem.getActionId() == 0;
        enqueueStepDownload(position, isFullMode, currentVariant);
    }

    /**
     * Shows the given fragment in the container, unless a back stack entry
     * with its class name could be popped instead.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate(name, 0) pops down to an entry named after this class and returns
        // true if it popped. In that case the new instance is dropped and never shown. A null
        // fragment does nothing. This method never adds to the back stack itself.
        if (fragment != null && !fragmentManager.popBackStackImmediate(fragment.getClass().getName(), 0)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            // commit() is asynchronous. Two calls in a row, as in setupToolbar, queue two replaces
            // and the later one ends up shown. Like any commit(), it must not run after the
            // activity state has been saved.
            transaction.commit();
        }
    }

    // =========================================================================
    // Support unread badge
    // =========================================================================

    /**
     * Counts unread received support messages and shows the count as a badge
     * on the support tab; the badge is removed when there are none.
     */
    private void updateSupportBadge() {
        BottomNavigationView navView = findViewById(R.id.navigation);
        MessageTypeConverter typeConverter = new MessageTypeConverter();
        // The message type is compared using the converter's stored value so it matches the column
        // format. Only unread received messages of this user count.
        int unreadCount = (int) appComponent.repository.getDaoSession().getSupportModelDao().queryBuilder()
                .where(SupportModelDao.Properties.Read.eq(false),
                        SupportModelDao.Properties.MessageType.eq(
                                typeConverter.convertToDatabaseValue(DeliveryStatus.RECEIVED)),
                        SupportModelDao.Properties.UserId.eq(userId))
                .buildCount().count();

        BottomNavigationItemView menuItemView = navView.findViewById(R.id.navigation_support);
        View badge = LayoutInflater.from(this).inflate(R.layout.menu_item_support, navView, false);

        // Replace an existing badge; remove it when there is nothing unread.
        if (unreadCount > 0) {
            // The tab's own views are the first two children, and the badge is always added as the
            // third, so index 2 is the badge. Removing it before adding keeps at most one badge on
            // the tab.
            if (menuItemView.getChildCount() > 2) menuItemView.removeViewAt(2);
            TextView text = badge.findViewById(R.id.badge_count);
            text.setText(String.valueOf(unreadCount));
            menuItemView.addView(badge);
        } else {
            // With nothing unread, only a badge in the third slot is removed. A tab without a
            // badge is left untouched.
            if (menuItemView.getChildCount() == 3) menuItemView.removeViewAt(2);
        }
    }

    // =========================================================================
    // Toolbar helpers
    // =========================================================================

    /**
     * Updates the toolbar title and optionally shows a back arrow.
     *
     * <p>The CFM title shows "Dealer Code" and the dealer code on two lines with different text sizes.
     * All other titles are a single string resource.
     *
     * @param title  string resource id
     * @param isBack whether to show the back arrow
     */
    private void setToolbarTitle(int title, boolean isBack) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);

            // The built-in title is blanked because the toolbar_title TextView shows the text.
            getSupportActionBar().setTitle("");
            TextView textTitle = findViewById(R.id.toolbar_title);
            if(title == R.string.cfm) {
                String dealerCodeTitle = "Dealer Code" + '\n' + userDealerCode;
                textTitle.setText(dealerCodeTitle);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(dealerCodeTitle);

                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                // "Dealer Code" is 11 characters and the '\n' makes 12, so offsets 0 to 12 cover
                // the label and line break at 12dp. Offset 12 to the end covers userDealerCode
                // at 14dp. Changing the label text means changing both 12s.
                spannableStringBuilder.setSpan(sizeSpan, 0, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                AbsoluteSizeSpan dealerCodeSizeSpan = new AbsoluteSizeSpan(14, true);
                spannableStringBuilder.setSpan(dealerCodeSizeSpan, 12, dealerCodeTitle.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                textTitle.setText(spannableStringBuilder);
            }else{
                textTitle.setText(title);
            }
            if (isBack) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back));
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }
        }
    }

    // =========================================================================
    // One-time setup
    // =========================================================================

    /**
     * Wires up the toolbar and the bottom nav listener and shows the initial fragment.
     *
     * <p>For roles other than {@code "P"} the launching Intent's extras can open the DNT or FFR
     * screen, the notifications or the support tab right away.
     */
    private void setupToolbar() {
        // The snackbar anchor is set here, so snackbars can only be shown after setupToolbar has
        // run.
        snackbarAnchor = findViewById(R.id.container_wrapper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setElevation(0);
        setSupportActionBar(toolbar);

        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.app_name));

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Setting the listener does not fire it. The first fragment is shown explicitly below.
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        setToolbarTitle(R.string.app_name, false);

        if (userRole.equalsIgnoreCase("P")) {
            showFragment(new SwitchFragment());
        } else {
            // SwitchFragment is queued first. A DNT, FFR or support screen queued after it
            // replaces it, and Back from DNT or FFR returns to it through onBackPressed.
            showFragment(new SwitchFragment());
            // The priority order is DntMode, then FfrMode, then GoToNotification, then
            // GoToSupport. Missing keys read as false.
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                boolean isNotification = extra.getBoolean("GoToNotification");
                boolean isSupport      = extra.getBoolean("GoToSupport");

                if (!userRole.equalsIgnoreCase("P")) {
                    boolean isDnt = extra.getBoolean("DntMode");
                    boolean isFfr = extra.getBoolean("FfrMode");
                    if (isDnt) {
                        setToolbarTitle(R.string.dnt, true);
                        showFragment(new ModelSelectionFragment());
                    } else if (isFfr) {
                        setToolbarTitle(R.string.ffr, true);
                        showFragment(new VinDealerDetailsFragment());
                    } else {
                        handleNotificationIntent(isNotification, isSupport);
                    }
                } else {
                    handleNotificationIntent(isNotification, isSupport);
                }
            }
        }
    }

    /**
     * Handles deep-link intents from notification taps or support message taps.
     * @param isNotification true if user tapped a notification
     * @param isSupport true if user tapped a support message
     */
    private void handleNotificationIntent(boolean isNotification, boolean isSupport) {
        // A notification tap wins over a support tap when both extras are set. Notifications open
        // as a separate activity over the dashboard.
        if (isNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (isSupport) {
            setToolbarTitle(R.string.support_title, false);
            showFragment(new SupportFragment());
        }
    }

    // =========================================================================
    // Variant popup menu
    // =========================================================================

    /**
     * Shows the popup menu on a vehicle row.
     * The menu shows different options depending on the status code:
     *   status "5": only ADD
     *   otherwise: ADD + PREVIEW PDF
     *
     * @param position   service position passed on to the download
     * @param anchorView view the popup is anchored to
     * @param vItems     the vehicle of the row
     */
    private void showVariantMenu(int position, View anchorView, Variant vItems) {
        QuickAction quickActions = new QuickAction(this, QuickAction.VERTICAL);
        quickActions.setColorRes(R.color.color_white);
        quickActions.setTextColorRes(R.color.color_body_bg);
        // ADD is always present with id 0. PREVIEW PDF (id 1) is added unless the status code is
        // "5" in any case. It is also added when the status model or its code is null.
        quickActions.addActionItem(new ActionItem(0, getString(R.string.add)));

        if (vItems.getVariantStatusModel() != null
                && vItems.getVariantStatusModel().getDownloadStatus() != null) {
            if (!vItems.getVariantStatusModel().getDownloadStatus().equalsIgnoreCase("5")) {
                quickActions.addActionItem(new ActionItem(1, getString(R.string.pdf_preview)));
            }
        } else {
            quickActions.addActionItem(new ActionItem(1, getString(R.string.pdf_preview)));
        }

        quickActions.setOnActionItemClickListener(item -> onQuickActionSelected(position, vItems, item));
        quickActions.show(anchorView);
    }

    // =========================================================================
    // ItemActionListener
    // =========================================================================

    /**
     * Opens the first downloaded help file.
     * Shows a toast if no help file has been downloaded yet.
     */
    @Override
    public void onClearRequested() {
        // No ordering is set, so "first" is whichever downloaded row the query returns first. Only
        // help files of this user count.
        List<HelpConfig> helpList = appComponent.repository.getDaoSession().getHelpConfigDao().queryBuilder()
                .where(HelpConfigDao.Properties.CreatedBy.eq(userId),
                        HelpConfigDao.Properties.IsDownloaded.eq(true))
                .list();
        if (helpList.size() > 0) {
            HelpConfig model = helpList.get(0);
            if (model.isDownloaded()) {
                openPdf(getResources().getString(R.string.help_text), model.getDownloadedPath(), false);
            }
        } else {
            MessageUtils.showToast(getResources().getString(R.string.no_models_downloaded));
        }
    }

    /**
     * Logs the preview click and opens the {@link HoUserFragment}.
     */
    @Override
    public void onPreviewRequested() {
        MessageUtils.logMessage("Preview Clicked");
        // Preview, ERepo and FFR set ffrClicked true and dntClicked false. CFM clears both, and
        // DNT sets only dntClicked.
        appComponent.repository.savePreference("ffrClicked",  true);
        appComponent.repository.savePreference("dntClicked", false);
        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("Preview Clicked");
        eventLogger.setScreenName("Dashboard Screen");
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setLanguageId(languageId);
        eventLogger.setCreatedBy(userName);
        // A fresh random id means insertOrReplace never overwrites an earlier event, so each click
        // adds one row.
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);
        setToolbarTitle(R.string.preview, true);
        showFragment(new HoUserFragment());
    }

    /**
     * Restarts the dashboard.
     */
    @Override
    public void onDashboardRestart() {
        // Restarting with CLEAR_TASK runs onCreate again. The language check and the master
        // download check repeat as well.
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Logs the ERepo click and opens the {@link ERepoFolderFragment}.
     */
    @Override
    public void onSaveRequested() {
        MessageUtils.logMessage("ERepo Clicked");

        appComponent.repository.savePreference("ffrClicked",  true);
        appComponent.repository.savePreference("dntClicked", false);

        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("ERepo Clicked");
        eventLogger.setScreenName("Dashboard Screen");
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setLanguageId(languageId);
        eventLogger.setCreatedBy(userName);
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);

        setToolbarTitle(R.string.e_repo, true);
        showFragment(new ERepoFolderFragment());

    }

    /**
     * Logs the FFR click and opens the {@link VinDealerDetailsFragment}.
     */
    @Override
    public void onSyncRequested() {
        MessageUtils.logMessage("FFR Clicked");
        appComponent.repository.savePreference("ffrClicked",  true);
        appComponent.repository.savePreference("dntClicked", false);
        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("FFR Clicked");
        eventLogger.setScreenName("Dashboard Screen");
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setLanguageId(languageId);
        eventLogger.setCreatedBy(userName);
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);
        setToolbarTitle(R.string.ffr, true);
        showFragment(new VinDealerDetailsFragment());
    }

    /**
     * Logs the CFM click, clears the walked step path and opens the {@link CfmFragment}.
     */
    @Override
    public void onFilterRequested() {
        MessageUtils.logMessage("CFM Clicked");
        appComponent.repository.savePreference("dntClicked", false);
        appComponent.repository.savePreference("ffrClicked",  false);

        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("Cfm Clicked");
        eventLogger.setScreenName("Dashboard Screen");
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setCreatedBy(userName);
        eventLogger.setLanguageId(languageId);
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);
        setToolbarTitle(R.string.cfm, true);
        // The walked step path is cleared before the CFM screen opens. The DNT path and switching
        // vehicles do the same.
        appComponent.repository.getDaoSession().getStepTransactionDao().deleteAll();
        showFragment(new CfmFragment());
    }

    /**
     * Called when user taps a vehicle row — shows the popup menu,
     * unless another download is still running.
     */
    @Override
    public void onItemViewClick(int position, View anchorView, Object item) {
        // This counts status rows with DownloadStatus "1" across all vehicles. While any row
        // matches, no menu opens for any vehicle.
        if ((int) appComponent.repository.getDaoSession().getVariantStatusModelDao().queryBuilder()
                    .where(VariantStatusModelDao.Properties.DownloadStatus.eq("1"))
                    .buildCount().count() > 0) {
            MessageUtils.showSnackbar(snackbarAnchor,
                    getResources().getString(R.string.anatd),
                    MessageType.FAILURE);
        } else {
            Variant vItems = (Variant) item;
            // Without a connection the tap is ignored here.
            if (vItems != null && ensureConnected()) {
                if (vItems.getVariantStatusModel() != null) {
                    if (!vItems.getVariantStatusModel().getIsDownloaded()) {
                        // 3 for an incomplete download, 4 for a complete one. The value reaches
                        // the worker as "ServicePos". A null status model opens no menu at all.
                        showVariantMenu(3, anchorView, vItems);
                    } else {
                        showVariantMenu(4, anchorView, vItems);
                    }
                }
            }
        }
    }

    /**
     * Cancels the download work of a vehicle and updates its status:
     * <ul>
     *   <li>Download complete → {@code "9"} / {@code true}.</li>
     *   <li>Otherwise → {@code "8"} / {@code false}.</li>
     * </ul>
     * Then clears all notifications and broadcasts "ReloadData" so listening
     * fragments refresh their data.
     *
     * @param position  adapter position of the tapped variant
     * @param itemClick view that was tapped
     * @param obj       the {@link Variant} model object
     */
    @Override
    public void onItemViewAction(int position, View itemClick, Object obj) {
        Variant variant = ((Variant) obj);
        Boolean downloadComplete = variant.getVariantStatusModel().getIsDownloaded();
        // Cancelling by unique name also stops any requests appended behind it. The status then
        // becomes "9"/true if the download had completed, otherwise "8"/false.
        WorkManager.getInstance(this).cancelUniqueWork(variant.getVariantCode());
        if (downloadComplete) {
            appComponent.repository.updateVariantStatus(variant, "9", Boolean.TRUE);
        } else {
            appComponent.repository.updateVariantStatus(variant, "8", Boolean.FALSE);
        }
        // This clears every notification of the app, not only the ones for this vehicle.
        NotificationManagerCompat.from(this).cancelAll();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ReloadData"));
    }

    /**
     * Logs the DNT click, clears the walked step path and opens the {@link ModelSelectionFragment}.
     */
    @Override
    public void onRetryRequested() {
        MessageUtils.logMessage("DNT Clicked");
        appComponent.repository.savePreference("dntClicked", true);
        appComponent.repository.savePreference("ffrClicked",  false);

        EventLogger eventLogger = new EventLogger();
        eventLogger.setEventType("DNT Clicked");
        eventLogger.setScreenName("Dashboard Screen");
        eventLogger.setCreatedAt(ImageUtils.currentDate());
        eventLogger.setLanguageId(languageId);
        eventLogger.setCreatedBy(userName);
        eventLogger.set_id(UUID.randomUUID().toString());
        appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(eventLogger);

        setToolbarTitle(R.string.dnt, true);

        appComponent.repository.getDaoSession().getStepTransactionDao().deleteAll();
        showFragment(new ModelSelectionFragment());

    }

    /**
     * Restarts the dashboard.
     */
    @Override
    public void onCloseRequested() {
        // Same restart as onDashboardRestart.
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // =========================================================================
    // Activity lifecycle
    // =========================================================================

    /**
     * Overrides {@code Activity.onBackPressed()}.
     *
     * <p>If the container shows the model selection, VIN / dealer details, CFM, HO user or
     * ERepo screen, Back resets the toolbar title and shows the {@link SwitchFragment} again.
     * For any other fragment the default Back behaviour
     * (i.e. {@code super.onBackPressed()})
     * applies.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // Only these five screens return to SwitchFragment on Back. Settings, reports, support and
        // the switch screen fall through to the default behaviour.
        if (currentFragment instanceof ModelSelectionFragment ||
                currentFragment instanceof VinDealerDetailsFragment ||
                currentFragment instanceof CfmFragment ||
                currentFragment instanceof HoUserFragment ||
                currentFragment instanceof ERepoFolderFragment) {
            setToolbarTitle(R.string.app_name, false);
            showFragment(new SwitchFragment());
        } else {
            super.onBackPressed();
        }
    }


    /**
     * First method called when this screen opens.
     *
     * <p>Reads the saved language list and logs out if the user data or the language list
     * is not as expected, then applies the stored language, sets up the UI and starts the
     * master data download.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

        List<Language> items;
        String json = appComponent.repository.getPreference("listOfLanguageSelected");
        // Only JsonSyntaxException is caught. An empty preference and a malformed one both lead to
        // an empty list.
        if (!TextUtils.isEmpty(json)) {
            try {
                items = new Gson().fromJson(json, new TypeToken<List<Language>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                items = new ArrayList<>();
            }
        } else items = new ArrayList<>();

        // Log out when the user data is missing or the list does not hold two languages.
        if (TextUtils.isEmpty(userType) || items.size() != 2) {
            if (items.size() != 2) {
                logout(true);
            } else {
                logout(false);
            }
        }
        applyStoredLanguage();
        setupToolbar();

        // Start download checks AFTER UI is ready.
        enqueueMasterDownload();
    }

    // =========================================================================
    // Options menu
    // =========================================================================

    /**
     * Inflates the toolbar menu and sets up the notification icon with unread count.
     *
     * <p>The notification icon is a {@link RelativeLayout} that contains a
     * TextView badge.
     * The badge shows the unread count; it is hidden entirely if count == 0.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        RelativeLayout notification = (RelativeLayout) menu.findItem(R.id.notification_icon).getActionView();
        TextView text = notification.findViewById(R.id.notification_number);

        // Counts only unread notifications created by this user.
        int count = appComponent.repository.getDaoSession().getNotificationModelDao()
                .queryBuilder()
                .where(NotificationModelDao.Properties.IsRead.eq(false),
                        NotificationModelDao.Properties.CreatedBy.eq(userId))
                .list().size();

        // The menu is inflated again on every invalidate, so the badge TextView starts visible
        // each time. Hiding it when zero does not carry over to a later non-zero count.
        if (count > 0) {
            text.setText(String.valueOf(count));
        } else text.setVisibility(View.GONE);

        notification.setOnClickListener(this::openNotifications);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles action bar item taps.
     *
     * <p>Home arrow → calls {@link #onBackPressed()}.
     * Language icon ({@code action_language}) → shows the language dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both checks are independent, and the result is always the superclass result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_language) {
            showLanguageDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    /**
     * On resume:
     * <ul>
     *   <li>Calls {@code invalidateOptionsMenu()} to refresh the notification badge count.</li>
     *   <li>For roles other than {@code "P"}, updates the support badge.</li>
     *   <li>Registers both receivers so broadcasts keep arriving.</li>
     * </ul>
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding the menu re-runs onCreateOptionsMenu, which recounts unread notifications.
        invalidateOptionsMenu();
        if (!userRole.equalsIgnoreCase("P"))
            updateSupportBadge();

        // The receivers are only live between onResume and onPause, so broadcasts sent while
        // paused are lost. The refreshes just above make up for them on return.
        LocalBroadcastManager.getInstance(this).registerReceiver(supportReloadReceiver,       new IntentFilter("ReloadDataSupport"));
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationMenuReceiver,  new IntentFilter("LoadNotificationMenu"));
    }

    /** Unregisters both receivers. */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(supportReloadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationMenuReceiver);
    }

    /**
     * Called when user opens a vehicle.
     *
     * <p>Switches to the vehicle if its data is available; otherwise, or if its status is
     * {@code "8"} or {@code "2"}, shows a failure Snackbar instead.
     */
    @Override
    public void onItemRemoved(int position, Object obj) {
        Variant variant = ((Variant) obj);
        // No offline data shows "files not available". With offline data, status "8" shows the
        // same message, status "2" shows that the download is not complete, and anything else
        // switches to the vehicle.
        if (variant != null && appComponent.repository.hasOfflineData(variant)) {
            if(variant.getVariantStatusModel() != null && variant.getVariantStatusModel().getDownloadStatus() != null && variant.getVariantStatusModel().getDownloadStatus().equalsIgnoreCase("8")){
                MessageUtils.showSnackbarWithIcon(getApplicationContext(),snackbarAnchor,
                        getResources().getString(R.string.files_Not_Available), MessageType.FAILURE);
            }else {
                if (variant.getVariantStatusModel() != null && variant.getVariantStatusModel().getDownloadStatus() != null && variant.getVariantStatusModel().getDownloadStatus().equalsIgnoreCase("2")) {
                    MessageUtils.showSnackbar(snackbarAnchor,
                            getResources().getString(R.string.model_download_not_complete), MessageType.FAILURE);
                } else {
                    switchToVariant(variant);
                }
            }
        }else{
            MessageUtils.showSnackbarWithIcon(getApplicationContext(),snackbarAnchor,
                    getResources().getString(R.string.files_Not_Available), MessageType.FAILURE);
        }
    }

    /** Settings' "contact us": selects the support chat tab. */
    @Override
    public void openContactUs() {
        ((BottomNavigationView) findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_support);
    }

    @Override
    public void onAddRequested() {
        // Logs out with false, the same flag used for a missing avatar in onCreate.
        logout(false);
    }

    /** Closes the language dialog. */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Attaches the activity as presenter / listener whenever a known fragment
     * attaches to this activity.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // This runs on every attach, including fragments the FragmentManager restores after
        // recreation, so they get their listener again. CfmFragment, ERepoFolderFragment,
        // ReportsFragment and SupportFragment receive none here.
        if (fragment instanceof SwitchFragment) {
            ((SwitchFragment) fragment).setPresenter(this);
        } else if (fragment instanceof ModelSelectionFragment) {
            ((ModelSelectionFragment) fragment).setListener(this);
        } else if (fragment instanceof VinDealerDetailsFragment) {
            ((VinDealerDetailsFragment) fragment).setItemListener(this);
        } else if (fragment instanceof SettingFragment) {
            ((SettingFragment) fragment).setListener(this);
        } else if (fragment instanceof HoUserFragment) {
            ((HoUserFragment) fragment).setListener(this);
        }
    }
}
