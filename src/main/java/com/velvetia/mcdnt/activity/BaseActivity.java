/*
 * Base for the app's activities that prepares each screen and offers shared helpers. onCreate
 * applies the stored theme and font size, injects dependencies from the application component,
 * applies the stored language and copies session preferences into protected fields that subclasses
 * read. The order matters: applyStoredLanguage and loadSessionState both read
 * appComponent.repository, so injection must come first. onStart may wipe local data and close the
 * task, and onResume reapplies the theme. The helpers cover dialogs, a connectivity check, hiding
 * the keyboard, opening file viewers, logout with restart, and runtime permission requests.
 */
package com.velvetia.mcdnt.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.filedisplay.CustomWebViewActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.PDFViewActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.YoutubeActivity;
import com.velvetia.mcdnt.activity.activated.steps.FullScreenImage;
import com.velvetia.mcdnt.activity.activation.SplashScreen;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.microsoft.aad.adal.Telemetry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.greendao.AbstractDao;

import locale.LocaleManager;

import app.model.ServiceContainer;
import app.util.MessageUtils;
import datacheck.DataResetChecker;
import theme.ThemePreferences;
import app.listener.ItemActionListener;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Session fields below are filled by loadSessionState from the stored preferences. Each string
     * defaults to "" and each boolean to false when its key is missing or holds a value of another
     * type.
     */
    protected String languageId = "";
    protected String userId = "";
    protected String userName = "";
    protected String modelId = "";
    protected String modelName = "";
    protected String variantId = "";
    protected String variantName = "";
    protected String pcodeId = "";
    protected String pcodeName = "";
    protected String pcodeDescription = "";
    protected String symptomId = "";
    protected String symptomName = "";
    protected String ffrId = "";
    protected boolean pcodeBased = false;
    protected boolean ffrClicked = false;
    protected boolean hasStepParameter = false;
    protected boolean fromPreCheck = false;
    /**
     * userRole comes from the "userRole" preference, while userType further down is taken from the
     * role on the matching User row, so the two can differ.
     */
    protected String userRole = "";
    protected String userDealerCode = "";
    protected String userType = "";
    /**
     * Set by registerWithApplication during onCreate and null before that, so any helper that
     * touches it must run after super.onCreate.
     */
    @Inject
    public ServiceContainer appComponent;

    // Logs every ADAL telemetry event
    static {
        // Static initialisers run once when the class loads, so this dispatcher is registered once
        // per process however many activities are created.
        Telemetry.getInstance().registerDispatcher(BaseActivity::logMap, true);
    }

    /**
     * Runs from onStart. When the checker reports a needed reset or invalid data, it empties every
     * DAO table, then deletes the "MCDNT" database file and logs only if the delete succeeded. It
     * then shows a toast and calls finishAffinity, which finishes this activity and those below it
     * in the task.
     */
    private void resetDatabaseIfNeeded() {
        DataResetChecker dataResetChecker = new DataResetChecker(this);
        if (dataResetChecker.needsReset() || dataResetChecker.isDataInvalid()) {
            for (AbstractDao<?, ?> dao : appComponent.repository.getDaoSession().getAllDaos()) {
                dao.deleteAll();
            }
            // Any exception from the file step is swallowed so the toast and finishAffinity still
            // run.
            try {
                File dbFile = new File(getDatabasePath("MCDNT").getAbsolutePath());
                boolean deleted = dbFile.exists() && dbFile.delete();
                if (deleted) {
                    MessageUtils.logMessage("Deleted");
                }
            } catch (Exception ignored) {}
            MessageUtils.showToast(getString(R.string.db_clear_data_validation_message));
            finishAffinity();
        }
    }

    /**
     * The four language preferences are read before the preference table is emptied, because
     * deleteAll removes them too. They are written back unless removeLanguageData is true.
     * SplashScreen is then started with flags that clear the existing task, so the back stack
     * holds nothing from before the restart.
     */
    private void resetAndRestart(boolean removeLanguageData) {
        LocaleManager.getInstance(this).clear();
        String languageName = appComponent.repository.getPreference("languageSelected");
        String languageId = appComponent.repository.getPreference("languageSelectedId");
        String languageCode = appComponent.repository.getPreference("languageCode");
        String languageNameList = appComponent.repository.getPreference("listOfLanguageSelected");
        appComponent.repository.getDaoSession().getPreferenceModelDao().deleteAll();
        // Keep the chosen language unless it is to be removed as well
        if (!removeLanguageData) {
            appComponent.repository.savePreference("languageSelected", languageName);
            appComponent.repository.savePreference("languageSelectedId", languageId);
            appComponent.repository.savePreference("languageCode", languageCode);
            appComponent.repository.savePreference("listOfLanguageSelected", languageNameList);
        }
        startActivity(new Intent(this, SplashScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Dismisses first, then reports onCollapseRequested. A null listener just closes the dialog.
     */
    private static void handlePositiveClick(ItemActionListener itemActionListener, DialogInterface dialog, int id) {
        dialog.dismiss();
        if (itemActionListener != null) itemActionListener.onCollapseRequested();
    }

    /**
     * Dismisses first, then reports onCancelRequested. A null listener just closes the dialog.
     */
    private static void handleNegativeClick(ItemActionListener itemActionListener, DialogInterface dialog, int id) {
        dialog.dismiss();
        if (itemActionListener != null) itemActionListener.onCancelRequested();
    }

    /**
     * Receives a raw Map and logs each entry as "key: value", one line per entry.
     */
    private static void logMap(Map map) {
        for (Object o : map.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            MessageUtils.logMessage(pair.getKey() + ": " + pair.getValue());
        }
    }

    /**
     * Reads the whole preference map once and assigns each field from it.
     */
    private void loadSessionState() {
        HashMap<String, Object> sessionMap = appComponent.repository.getPreferences();

        // The same guard is used for every string field. A present key whose value is not a String
        // (for example a number) still yields "".
        languageId = sessionMap.containsKey("languageSelectedId") && sessionMap.get("languageSelectedId") instanceof String ?
                (String) sessionMap.get("languageSelectedId") : "";
        userId = sessionMap.containsKey("userId") && sessionMap.get("userId") instanceof String ?
                (String) sessionMap.get("userId") : "";
        userRole = sessionMap.containsKey("userRole") && sessionMap.get("userRole") instanceof String ?
                (String) sessionMap.get("userRole") : "";
        userName = sessionMap.containsKey("userName") && sessionMap.get("userName") instanceof String ?
                (String) sessionMap.get("userName") : "";
        String currentUserId = userId;
        // If no userId is stored, userName stands in as the id. For example, a map holding only
        // userName "abc" gives userId "abc", and findUser("abc") is then queried.
        if (currentUserId == null || currentUserId.isEmpty()) {
            userId = userName;
        }
        MessageUtils.logMessage("userName>>>>>>>>>> Act" + userName);
        MessageUtils.logMessage("Langauge id>>>>>>>>>>" + languageId);

        modelId = sessionMap.containsKey("modelId") && sessionMap.get("modelId") instanceof String ?
                (String) sessionMap.get("modelId") : "";
        modelName = sessionMap.containsKey("modelName") && sessionMap.get("modelName") instanceof String ?
                (String) sessionMap.get("modelName") : "";
        variantId = sessionMap.containsKey("variantId") && sessionMap.get("variantId") instanceof String ?
                (String) sessionMap.get("variantId") : "";
        variantName = sessionMap.containsKey("variantName") && sessionMap.get("variantName") instanceof String ?
                (String) sessionMap.get("variantName") : "";
        pcodeId = sessionMap.containsKey("pcodeId") && sessionMap.get("pcodeId") instanceof String ?
                (String) sessionMap.get("pcodeId") : "";
        pcodeName = sessionMap.containsKey("pcodeName") && sessionMap.get("pcodeName") instanceof String ?
                (String) sessionMap.get("pcodeName") : "";
        pcodeDescription = sessionMap.containsKey("pcodeDescription") && sessionMap.get("pcodeDescription") instanceof String ?
                (String) sessionMap.get("pcodeDescription") : "";
        symptomId = sessionMap.containsKey("symptomId") && sessionMap.get("symptomId") instanceof String ?
                (String) sessionMap.get("symptomId") : "";
        symptomName = sessionMap.containsKey("symptomName") && sessionMap.get("symptomName") instanceof String ?
                (String) sessionMap.get("symptomName") : "";
        // A boolean becomes true only when its key is stored as a Boolean true. A string "true"
        // gives false.
        pcodeBased = sessionMap.containsKey("pcodeBased") && sessionMap.get("pcodeBased") instanceof Boolean
                && (boolean) sessionMap.get("pcodeBased");
        ffrClicked = sessionMap.containsKey("ffrClicked") && sessionMap.get("ffrClicked") instanceof Boolean
                && (boolean) sessionMap.get("ffrClicked");
        hasStepParameter = sessionMap.containsKey("hasStepParameter") && sessionMap.get("hasStepParameter") instanceof Boolean
                && (boolean) sessionMap.get("hasStepParameter");
        fromPreCheck = sessionMap.containsKey("fromPreCheck") && sessionMap.get("fromPreCheck") instanceof Boolean
                && (boolean) sessionMap.get("fromPreCheck");
        ffrId = sessionMap.containsKey("ffrId") && sessionMap.get("ffrId") instanceof String ?
                (String) sessionMap.get("ffrId") : "";
        User user = appComponent.repository.findUser(userId);
        // With no matching user row, userType and userDealerCode keep their previous values, which
        // are "" on a fresh activity.
        if (user != null) {
            // A null role or dealer code from the row is stored as "" so later string use does not
            // meet null.
            userType = user.getRole() == null ? "" : user.getRole();
            userDealerCode = user.getDealercode() == null ? "" : user.getDealercode();
        }
    }

    /**
     * Stored themeType (as Settings writes it) 0 forces light, 1 forces dark, 2 follows the
     * system. Any other value leaves the night mode as it was. Errors are only logged, so a bad
     * theme setting never stops onCreate or onResume.
     */
    protected void applyTheme() {
        try {
            int themeType = new ThemePreferences(this).getInt("themeType");
            if (themeType == 0) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else if (themeType == 1) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (themeType == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
            // The font-size style is applied with force true, so its attributes override the same
            // ones in the current theme.
            if (getTheme() != null)
                getTheme().applyStyle(new ThemePreferences(this).getFontSize().getResId(), true);
        } catch (Exception e) {
            MessageUtils.logMessage("****Log***" + Log.getStackTraceString(e));
        }
    }

    /**
     * The title is coloured black by a span over its full length, and the message is parsed as
     * HTML. The dialog is cancelable, so leaving it with back calls neither listener method.
     */
    protected void showAlertDialog(String title, String message, String negativeButtonLabel, String positiveButtonLabel, ItemActionListener itemActionListener) {
        SpannableStringBuilder coloredTitle = new SpannableStringBuilder(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        coloredTitle.setSpan(foregroundColorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertView)).setTitle(coloredTitle).setMessage(Html.fromHtml(message)).setCancelable(true);
        // positiveButtonLabel reports a positive action and negativeButtonLabel reports a negative
        // one. A button is added only when its label is non-empty, so passing both empty gives a
        // dialog without these buttons.
        if (positiveButtonLabel != null && positiveButtonLabel.length() > 0) {
            builder.setPositiveButton(positiveButtonLabel, (dialog, id) -> {
                handlePositiveClick(itemActionListener, dialog, id);
            });
        }
        if (negativeButtonLabel != null && negativeButtonLabel.length() > 0) {
            builder.setNegativeButton(negativeButtonLabel, (dialog, id) -> {
                handleNegativeClick(itemActionListener, dialog, id);
            });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns true when the session manager reports a network. Otherwise it shows the
     * no-connection toast and returns false, so callers can stop before any network call.
     */
    protected boolean ensureConnected() {
        if (appComponent.sessionManager.isNetworkAvailable()) {
            return true;
        }
        MessageUtils.showToast(getResources().getString(R.string.no_connection));
        return false;
    }

    /**
     * Uses the window token of the focused view. With nothing focused it does nothing.
     */
    protected void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Order is significant: theme before content, injection before the two steps that read the
     * repository.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        registerWithApplication();
        applyStoredLanguage();
        loadSessionState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    /**
     * The reset check runs on every start, including a return from the background. finishAffinity
     * does not stop execution, so a subclass's onStart code after super.onStart still runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        resetDatabaseIfNeeded();
    }

    /**
     * Passes the address as the "URL" extra and the caller's type tag as "FILE_TYPE".
     */
    protected void openWebView(String url, String from) {
        startActivity(new Intent(this, CustomWebViewActivity.class).putExtra("URL", url).putExtra("FILE_TYPE", from));
    }

    /**
     * Does nothing for a null path. Type matching is exact and case-sensitive: "IMAGE" opens the
     * full-screen image, "PDF" the PDF viewer, and anything else, such as "pdf" or "VIDEO", goes
     * to the web view with that type as FILE_TYPE.
     */
    protected void openFile(String content_file_path, String file_type, String fileName) {
        if (content_file_path != null) {
            if ("IMAGE".equals(file_type)) {
                openFullScreenImage(content_file_path, true);
            } else if ("PDF".equals(file_type)) {
                // Here fileName becomes the PDF name and the path is always treated as a web URL.
                openPdf(fileName, content_file_path, true);
            } else {
                openWebView(content_file_path, file_type);
            }
        }
    }

    /**
     * Sends the path as "ImagePath" and the web flag as "IS_WEB_URL" to FullScreenImage.
     */
    protected void openFullScreenImage(String imageFilePath, boolean isFromWeb) {
        startActivity(new Intent(this, FullScreenImage.class)
                .putExtra("ImagePath", imageFilePath)
                .putExtra("IS_WEB_URL", isFromWeb)
        );
    }


    /**
     * Takes the stored "languageCode" preference and applies it through setLocale.
     */
    protected void applyStoredLanguage() {
        String languageCode = appComponent.repository.getPreference("languageCode");
        setLocale(languageCode);
    }

    /**
     * Sends the name as "PdfName", the path as "PdfUrl" and the web flag as "IS_WEB_URL".
     */
    protected void openPdf(String name, String path, boolean isWebUrl) {
        startActivity(new Intent(this, PDFViewActivity.class)
                .putExtra("PdfName", name)
                .putExtra("PdfUrl", path)
                .putExtra("IS_WEB_URL", isWebUrl)
        );
    }

    /**
     * Passes the given link unchanged as the "YoutubeLink" extra.
     */
    protected void openYoutube(String content_file_path) {
        startActivity(new Intent(this, YoutubeActivity.class)
                .putExtra("YoutubeLink", content_file_path)
        );
    }

    /**
     * For users flagged "adUser", the authentication context's token cache is emptied first. Topic
     * unregistration is started, then preferences are reset and the app restarts at SplashScreen.
     */
    protected void logout(boolean removeLanguageData) {
        if(appComponent.repository.getBooleanPreference("adUser")){
            appComponent.authContext.getCache().removeAll();
        }
        McdntApplication.unregisterTopicsAsync(appComponent.repository);
        resetAndRestart(removeLanguageData);
    }

    /**
     * Collects the permissions not yet granted. On Android 13 and later these are media images,
     * media video and notifications; before that, external storage read and write. Both location
     * permissions are checked on every version.
     */
    protected boolean checkAndRequestPermissions() {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (isTiramisuOrLater()) {
            int readImages = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int readVideos = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
            int notifications = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);

            if (readImages != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (readVideos != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (notifications != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
            }

        } else {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // If anything is missing, all missing permissions are requested together with request code
        // 1, and the answer arrives later in onRequestPermissionsResult. For example, on Android
        // 13 with only notifications denied, the array is just POST_NOTIFICATIONS and the method
        // returns false. It returns true only when nothing was missing.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Builds a Locale from the language code, makes it the process default and writes it into this
     * activity's resource configuration. It then calls onConfigurationChanged so subclasses can
     * refresh already-shown text.
     */
    protected void setLocale(String lang) {
        MessageUtils.logMessage("lang******************:" + lang);
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
        onConfigurationChanged(configuration);
    }

    private void registerWithApplication() {
        McdntApplication.appComponent.inject(this);
    }

    /**
     * Defaults to true, and subclasses can override it.
     */
    protected boolean isHomeEnabled() {
        return true;
    }

    /**
     * True on API level 33 (TIRAMISU) or higher, which selects the media and notification
     * permission set.
     */
    protected boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

}
