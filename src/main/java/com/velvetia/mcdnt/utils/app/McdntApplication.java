/*
 * Application entry point that builds the dependency graph at startup, injects its own
 * ServiceContainer, and then sets up the image loader, screen-time logging, WorkManager and push
 * topic subscriptions, in that order. Injection must run before initActivityLogger and
 * registerTopicsIfAuthenticated, because both read the injected component. Static fields expose
 * the context and the graph to code that has no Context of its own, so the static helpers work
 * only after onCreate has set appContext. Topic registration runs on a background thread because
 * it blocks while waiting for Firebase tokens. The nested ActivityLifecycleLogger pairs each
 * screen's create and destroy events into EventLogger rows that are written to the local database.
 */
package com.velvetia.mcdnt.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.component.AppComponentGraph;
import app.component.AppComponentGraphBuilder;
import app.lifecycle.ActivityLifecycleRegistry;
import app.model.ServiceContainer;
import app.module.AppModule;
import app.sync.DbSyncWriter;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.MessageUtils;
import app.worker.WorkerConfiguration;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.service.work.EventLoggerWork;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class McdntApplication extends MultiDexApplication{
    /**
     * Null until onCreate sets it; initImageLoader, getAppColor and getAppDrawable all need it to
     * be non-null.
     */
    public static Context appContext;
    /**
     * Built once per process in onCreate and read afterwards by initWorkManager.
     */
    public static AppComponentGraph appComponent;
    /**
     * Filled by appComponent.inject(this) and null before that call; its repository supplies the
     * preferences and the database session used below.
     */
    @Inject public ServiceContainer component;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        appContext = getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initImageLoader, which builds its configuration from appContext.
        appContext = getApplicationContext();

        appComponent = AppComponentGraphBuilder
                .builder()
                .appModule(new AppModule(this)).build();
        // Injection fills the component field, so initActivityLogger and
        // registerTopicsIfAuthenticated must stay after this line.
        appComponent.inject(this);

        McdntApplication.initImageLoader();
        initActivityLogger();
        initWorkManager();
        registerTopicsIfAuthenticated();
    }

    private void initWorkManager(){
        // The graph's WorkerConfiguration is set as the worker factory, so WorkManager asks it to
        // create workers instead of using its default factory.
        WorkerConfiguration conf = appComponent.getWorkerConfiguration();
        // WorkManager.initialize throws IllegalStateException if WorkManager is already
        // initialized, so this must run once per process and before any getInstance call.
        WorkManager.initialize(this, new androidx.work.Configuration.Builder()
                .setWorkerFactory(conf)
                .setExecutor(Executors.newFixedThreadPool(10))
                .build());

        // A connected network is the only requirement; battery level and charging state are
        // explicitly not required.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .build();

        PeriodicWorkRequest eventUploadRequest =
                new PeriodicWorkRequest.Builder(EventLoggerWork.class, 2, TimeUnit.MINUTES)
                        .addTag("EventUploader")
                        .setConstraints(constraints)
                        .build();

        // REPLACE cancels any existing work named EventUploader and enqueues this request, so each
        // app start resets the periodic schedule.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "EventUploader",
                ExistingPeriodicWorkPolicy.REPLACE,
                eventUploadRequest);
    }

    /**
     * Reads appContext, so calling it before onCreate has run fails when the configuration builder
     * is created.
     */
    public static void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(appContext);
        config.threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY);
        // Keeps only one decoded size of each image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // Files in the disk cache are named by the MD5 hash of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes, which is a 50 MB disk cache.
        config.diskCacheSize(50 * 1024 * 1024);
        // With LIFO, the most recently queued image request is processed first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Blocks on Tasks.await, so it must not run on the main thread; registerTopicsAsync is the
     * only caller shown.
     */
    private static void registerTopicsSync(DbSyncWriter writer){
        try {
            // Registration is skipped only when the tagsRegistered flag is true and the stored
            // token equals the current one; a missing flag or a changed token forces a full
            // subscribe.
            if(writer.getBooleanPreference("tagsRegistered")){
                String token = writer.getPreference("fireBaseToken");
                String currentToken = Tasks.await(FirebaseMessaging.getInstance()
                        .getToken());
                if(currentToken.equals(token))
                    return;
            }
            // The topics are derived from data read through the writer; an empty list subscribes
            // nothing, but the token is still saved below.
            List<String> topics = DateUtils.buildTopics(writer);
            if(topics.size() > 0){
                for (String topic : topics) {
                    MessageUtils.logMessage("Topic Registered:"+topic);
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                }
            }
            // The token is fetched again and stored, so the next call can skip registration while
            // the token stays unchanged.
            writer.savePreference("fireBaseToken",
                    Tasks.await(FirebaseMessaging.getInstance()
                            .getToken()));
        } catch (Exception e) {
            // Any failure, such as a failed or interrupted token fetch, is only logged; when it
            // happens before the save, the next call tries again.
            MessageUtils.logMessage(Log.getStackTraceString(e));
        }
    }

    private static void unregisterTopicsSync(List<String> topics){
        // The default preferences are cleared only when at least one topic was found, so an empty
        // list leaves them intact.
        if(topics.size() > 0){
            for (String topic : topics) {
                MessageUtils.logMessage("Topic Un Registered:"+topic);
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
            // Removes every entry in the default SharedPreferences, and apply() writes the change
            // asynchronously.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit().clear().apply();
        }
    }

    /**
     * The static AsyncTask.execute uses the shared serial executor, so this task queues behind
     * other AsyncTask work in the process.
     */
    public static void registerTopicsAsync(DbSyncWriter writer) {
        AsyncTask.execute(() -> registerTopicsSync(writer));
    }

    public static void unregisterTopicsAsync(DbSyncWriter writer) {
        // Topics are built here, before a logout clears the session they are built from.
        List<String> topics = DateUtils.buildTopics(writer);
        // Only the prebuilt list is captured, so the background task does not touch the writer.
        AsyncTask.execute(() -> unregisterTopicsSync(topics));
    }

    /**
     * Topics are registered only when the stored authSuccessful flag is true.
     */
    private void registerTopicsIfAuthenticated(){
        if(component.repository.getBooleanPreference("authSuccessful")) {
            registerTopicsAsync(component.repository);
        }
    }

    /**
     * Only the CREATE and DESTROY activity events and the VIEW_CREATE and VIEW_DESTROY fragment
     * events are requested, which are the four types the callbacks handle.
     */
    private void initActivityLogger(){
        new ActivityLifecycleRegistry.Builder(this)
                .setActivityEvents(Arrays.asList("CREATE","DESTROY"))
                .setFragmentEvents(Arrays.asList("VIEW_CREATE","VIEW_DESTROY"))
                .setCallbacks(new ActivityLifecycleLogger(component))
                .build().register();
    }

    /**
     * Both helpers read appContext, so they work only after onCreate has set it.
     */
    public static int getAppColor(int id){
        return ContextCompat.getColor(appContext,id);
    }
    public static Drawable getAppDrawable(int id){
        return ContextCompat.getDrawable(appContext,id);
    }

    /**
     * Times each screen from its create event to its destroy event: the start methods fill an
     * EventLogger and keep it in a map keyed by the activity or fragment, and the end methods take
     * it back, compute the duration and write it to the database.
     */
    static class ActivityLifecycleLogger implements ActivityLifecycleRegistry.Callbacks {

        private final ServiceContainer component;
        /**
         * Keys stay strongly referenced until a matching destroy event removes them; a screen that
         * never reports DESTROY stays in the map.
         */
        private final HashMap<Activity, EventLogger> activityLogs = new HashMap<>();
        private final HashMap<Fragment, EventLogger> fragmentLogs = new HashMap<>();

        public ActivityLifecycleLogger(ServiceContainer component) {
            this.component = component;
        }

        /**
         * A null logger is ignored; otherwise the start time is taken now, and the logger is
         * stored under the activity, replacing any earlier entry.
         */
        private void startActivityLog(Activity activity, EventLogger logger) {
            if(logger != null) {
                try {
                    String user = component.repository.getPreference("userName");
                    String langId = component.repository.getPreference("languageSelectedId");
                    logger.setCreatedBy(user);
                    logger.setEventType("Screen");
                    // An empty stored language id is recorded as "0", while a null one is passed
                    // through unchanged.
                    if ("".equals(langId))
                        logger.setLanguageId("0");
                    else
                        logger.setLanguageId(langId);
                    logger.setScreenName(activity.getClass().getSimpleName());
                    logger.setStartTimeStamp(System.currentTimeMillis());
                    logger.setCreatedAt(ImageUtils.currentDate());
                    // The logger is stored only after every field is set; if a setter throws, the
                    // put is skipped and the matching end call builds a fresh logger.
                    activityLogs.put(activity,logger);
                }catch (Exception e){
                    MessageUtils.logMessage(Log.getStackTraceString(e));
                }
            }
        }

        /**
         * Same steps as startActivityLog, but the logger is kept in fragmentLogs.
         */
        private void startFragmentLog(Fragment fragment, EventLogger logger) {
            if(logger != null) {
                try {
                    String user = component.repository.getPreference("userName");
                    String langId = component.repository.getPreference("languageSelectedId");
                    logger.setCreatedBy(user);
                    logger.setEventType("Screen");
                    if ("".equals(langId))
                        logger.setLanguageId("0");
                    else
                        logger.setLanguageId(langId);
                    logger.setScreenName(fragment.getClass().getSimpleName());
                    logger.setStartTimeStamp(System.currentTimeMillis());
                    logger.setCreatedAt(ImageUtils.currentDate());
                    fragmentLogs.put(fragment,logger);
                }catch (Exception e){
                    MessageUtils.logMessage(Log.getStackTraceString(e));
                }
            }
        }

        /**
         * Receives the logger saved at create time, or a fresh one when none was saved, and fills
         * it before the database write.
         */
        private void endActivityLog(Activity activity, EventLogger logger) {
            if(logger != null) {
                try {
                    String user = component.repository.getPreference("userName");
                    String langId = component.repository.getPreference("languageSelectedId");
                    logger.setCreatedBy(user);
                    if ("".equals(langId))
                        logger.setLanguageId("0");
                    else
                        logger.setLanguageId(langId);
                    logger.setEventType("Screen");
                    logger.setScreenName(activity.getClass().getSimpleName());
                    // A start stamp of 0 or -1 is treated as unset and replaced with the current
                    // time, so the recorded duration comes out near zero.
                    if(logger.getStartTimeStamp() == 0 || logger.getStartTimeStamp() == -1)
                        logger.setStartTimeStamp(System.currentTimeMillis());
                    logger.setEndTimeStamp(System.currentTimeMillis());
                    // A new random _id is set on every end call, so each visit written gets a
                    // distinct id.
                    logger.set_id(UUID.randomUUID().toString());
                    try {
                        Date st = new Date(logger.getStartTimeStamp());
                        Date et = new Date(logger.getEndTimeStamp());
                        // Example: a difference of 3,725,000 ms gives hours 1, minutes 2 and
                        // seconds 5; the % 24 on hours drops whole days.
                        long difference = et.getTime() - st.getTime();
                        long seconds = (difference / 1000) % 60;
                        long minutes = (difference / (1000 * 60)) % 60;
                        long hours = (difference / (1000 * 60 * 60)) % 24;
                        logger.setHours(String.valueOf(hours));
                        logger.setMinutes(String.valueOf(minutes));
                        logger.setSeconds(String.valueOf(seconds));
                    } catch (Exception e) {
                        // Falls back to a zero duration so the row is still saved below.
                        MessageUtils.logMessage(Log.getStackTraceString(e));
                        logger.setHours("0");
                        logger.setMinutes("0");
                        logger.setSeconds("0");
                    }
                    // The entry is removed before the insert, so it is dropped from the map even
                    // when the insert throws.
                    activityLogs.remove(activity);
                    // Any failure in the write falls to the outer catch and is only logged.
                    component.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(logger);
                    MessageUtils.logMessage("json:"+logger.toString());
                }catch (Exception e){
                    MessageUtils.logMessage(Log.getStackTraceString(e));
                }
            }
        }

        /**
         * Mirrors endActivityLog, except that it does not set the event type and logs no JSON, so
         * a logger that never went through startFragmentLog keeps its default type.
         */
        private void endFragmentLog(Fragment fragment, EventLogger logger) {
            if(logger != null) {
                try {
                    String user = component.repository.getPreference("userName");
                    String langId = component.repository.getPreference("languageSelectedId");
                    if ("".equals(langId))
                        logger.setLanguageId("0");
                    else
                        logger.setLanguageId(langId);
                    logger.setCreatedBy(user);
                    logger.setScreenName(fragment.getClass().getSimpleName());

                    if(logger.getStartTimeStamp() == 0 || logger.getStartTimeStamp() == -1)
                        logger.setStartTimeStamp(System.currentTimeMillis());
                    logger.setEndTimeStamp(System.currentTimeMillis());
                    logger.set_id(UUID.randomUUID().toString());
                    try {
                        Date st = new Date(logger.getStartTimeStamp());
                        Date et = new Date(logger.getEndTimeStamp());
                        long difference = et.getTime() - st.getTime();
                        long seconds = (difference / 1000) % 60;
                        long minutes = (difference / (1000 * 60)) % 60;
                        long hours = (difference / (1000 * 60 * 60)) % 24;
                        logger.setHours(String.valueOf(hours));
                        logger.setMinutes(String.valueOf(minutes));
                        logger.setSeconds(String.valueOf(seconds));
                    } catch (Exception e) {
                        MessageUtils.logMessage(Log.getStackTraceString(e));
                        logger.setHours("0");
                        logger.setMinutes("0");
                        logger.setSeconds("0");
                    }
                    fragmentLogs.remove(fragment);
                    component.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(logger);
                }catch (Exception e){
                    MessageUtils.logMessage(Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onActivityEvent(Activity activity, String type, Bundle bundle) {
            // Event types are compared case-insensitively, and any other type is ignored.
            if(type.equalsIgnoreCase("CREATE")){
                EventLogger eventLogger;
                // An entry already stored under the activity is reused on CREATE, so a repeated
                // create restarts the timer on that same logger.
                if(activityLogs.containsKey(activity)){
                    eventLogger = activityLogs.get(activity);
                    if(eventLogger == null)
                        eventLogger = new EventLogger();
                }else{
                    eventLogger = new EventLogger();
                }
                startActivityLog(activity,eventLogger);
            }else if(type.equalsIgnoreCase("DESTROY")){
                // A DESTROY with no matching CREATE still writes a row, built from a fresh logger.
                EventLogger eventLogger;
                if(activityLogs.containsKey(activity)){
                    eventLogger = activityLogs.get(activity);
                    if(eventLogger == null)
                        eventLogger = new EventLogger();
                }else{
                    eventLogger = new EventLogger();
                }
                endActivityLog(activity,eventLogger);
            }
        }

        @Override
        public void onFragmentEvent(Fragment fragment, Context context, String type, Bundle bundle) {
            if(type.equalsIgnoreCase("VIEW_CREATE")){
                EventLogger eventLogger;
                if(fragmentLogs.containsKey(fragment)){
                    // Unlike the other three branches, a null value stored under the key is passed
                    // on unchanged, and startFragmentLog then ignores it.
                    eventLogger = fragmentLogs.get(fragment);
                }else{
                    eventLogger = new EventLogger();
                }
                startFragmentLog(fragment,eventLogger);
            }else if(type.equalsIgnoreCase("VIEW_DESTROY")){
                EventLogger eventLogger;
                // As with activities, a VIEW_DESTROY with no saved logger writes a row from a
                // fresh EventLogger.
                if(fragmentLogs.containsKey(fragment)){
                    eventLogger = fragmentLogs.get(fragment);
                    if(eventLogger == null)
                        eventLogger = new EventLogger();
                }else{
                    eventLogger = new EventLogger();
                }
                endFragmentLog(fragment,eventLogger);
            }
        }
    }
}
