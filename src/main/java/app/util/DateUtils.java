/*
 * Parses ISO-style timestamp strings and compares or formats them against the device clock, and it
 * also holds the shared formatters and the DCIM path that ImageUtils uses for timestamps and saved
 * photos. Most helpers cut the input to its first 19 characters, the length of a
 * yyyy-MM-ddTHH:mm:ss value, so that fractions and zone suffixes are dropped before a fixed
 * pattern is applied. buildTopics turns stored preferences and the current user's record into a
 * list of topic names. The nested AppConfig builds a ServiceConfig from fixed endpoint and sign-in
 * values.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.velvetia.mcdnt.model.db.master.User;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.google.gson.reflect.TypeToken;
import app.model.Language;
import app.model.ServiceConfig;
import app.sync.DbSyncWriter;
import com.velvetia.mcdnt.R;

public class DateUtils {
    /**
     * Has no zone field, so it writes the device's local time with no offset;
     * ImageUtils.currentDate formats through it.
     */
    public static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    /**
     * The unquoted Z writes a numeric offset such as +0530 after the milliseconds;
     * ImageUtils.currentDateTime formats through it.
     */
    public static SimpleDateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    /**
     * Resolved once, when the class is first loaded, and reused by ImageUtils.resizeImage as its
     * output folder.
     */
    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    /**
     * parse(String) stops at the first unmatched character and accepts leftover text, so the order
     * of this list decides which pattern wins. Longer patterns come before their shorter prefixes
     * so that fractions and zones are read. Patterns with a literal 'Z' are read as UTC.
     */
    public static String[] dateFormats = new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd HH:mm:ss"};

    /**
     * Returns true only when the timestamp is more than 30 days after the current moment, so a
     * value 31 days ahead gives true and one 29 days ahead gives false. Any parse failure or other
     * exception inside the try gives false, but a null argument throws from length() before the
     * try is reached.
     */
    public static boolean isDateTooFarAhead(String date) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date fromDate = null;
        // A value such as yyyy-MM-ddTHH:mm:ss.SSSZ (24 characters) keeps only its first 19, so the
        // fraction and zone never reach the pattern.
        if (date.length() > 19)
            date = date.substring(0, 19);

        try {
            fromDate = df.parse(date);

            Calendar calendar = Calendar.getInstance();
            // Adds 30 calendar days to now and keeps the time of day, so the limit is an exact
            // instant, not the start of a day.
            calendar.add(Calendar.DATE, 30);

            return fromDate.after(calendar.getTime());

        } catch (ParseException e1) {
            return false;
        } catch (Exception e1) {
            return false;
        }
    }

    /**
     * True only when the parsed instant is strictly before now; an unparseable value is logged and
     * counts as not past. It uses the device's default locale and zone.
     */
    public static boolean isDatePast(String date) {
        if (date.length() > 19)
            date = date.substring(0, 19);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date parsedDate = dateFormat.parse(date);
            if (parsedDate.before(new Date())) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the signed whole-day distance from now as text. toDays truncates toward zero, so 36
     * hours ahead gives "1", 12 hours ahead or behind gives "0", and 36 hours behind gives "-1".
     * No truncation is needed here because parse(String) ignores trailing text; any failure,
     * including null, gives "".
     */
    public static String daysUntil(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date parsedDate = format.parse(date);
            Date today = Calendar.getInstance().getTime();
            long diff = parsedDate.getTime() - today.getTime();
            return String.valueOf(TimeUnit.MILLISECONDS.toDays(diff));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Tries each pattern of dateFormats in order and returns the first that parses, or null when
     * none does. For a value ending in .123+0200, the first pattern fails on its literal Z and the
     * second reads the offset. Patterns without a literal Z read the text in the device's zone.
     */
    public static Date parseDate(String date) {
        for (String format : dateFormats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
                if (format.endsWith("'Z'")) sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return sdf.parse(date);
            } catch (ParseException pe) {
            }
        }
        return null;
    }

    /**
     * Turns a timestamp into a day, short month name and four-digit year. The java.time branch
     * must match all 19 characters exactly, so a shorter input fails and, like null or any other
     * exception, yields "".
     */
    public static String formatDisplayDate(String date) {
        try {
            if (date.length() > 19) date = date.substring(0, 19);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDateTime parsedDate = LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
                return parsedDate.format(DateTimeFormatter.ofPattern("dd MMM yyyy"));
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                try {
                    return newFormat.format(format.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * When the date is today, only the time is shown, such as "3:05 PM". When it is yesterday,
     * a string resource is added before the time. Anything else adds the weekday and date,
     * with the year only when the years differ.
     */
    public static String formatRelativeTime(Date date, Context context) {
        // Copies the instant into a Calendar in the default zone, so the day comparisons below use
        // local calendar days.
        Calendar srcCal = Calendar.getInstance();
        srcCal.setTimeInMillis(date.getTime());

        Calendar nowCal = Calendar.getInstance();
        Calendar yesterdayCal = Calendar.getInstance();
        // Taking one day from now and then comparing both year and day-of-year lets a date on the
        // last day of the previous year still count as yesterday.
        yesterdayCal.add(Calendar.DATE, -1);
        if (nowCal.get(Calendar.YEAR) == srcCal.get(Calendar.YEAR)
                && nowCal.get(Calendar.DAY_OF_YEAR) == srcCal.get(Calendar.DAY_OF_YEAR)) {
            // h and aa give a 12-hour clock with an AM/PM marker.
            return android.text.format.DateFormat.format("h:mm aa", srcCal).toString();
        } else if (yesterdayCal.get(Calendar.YEAR) == srcCal.get(Calendar.YEAR)
                && yesterdayCal.get(Calendar.DAY_OF_YEAR) == srcCal.get(Calendar.DAY_OF_YEAR)) {
            return context.getResources().getString(R.string.yesterday) + " " + android.text.format.DateFormat.format("h:mm aa", srcCal);
        } else {
            // Older dates from the current year omit the year but show the weekday; any other year
            // shows the year and no weekday.
            if (nowCal.get(Calendar.YEAR) == srcCal.get(Calendar.YEAR)) {
                return android.text.format.DateFormat.format("E, d MMM, h:mm aa", srcCal).toString();
            } else {
                return android.text.format.DateFormat.format("d MMM yyyy, h:mm aa", srcCal).toString();
            }
        }
    }

    /**
     * Builds names in a fixed order: the "All" topic first, then three per selected language (id,
     * code and key), then role, user and dealer topics when the user record is found. The list is
     * not deduplicated, so a language whose id, code and key are equal adds the same name three
     * times.
     */
    public static List<String> buildTopics(DbSyncWriter db) {
        String topicStart = "MCDNT_A_PROD_";
        String userId = db.getPreference("userId");
        String userType = db.getPreference("userType"); // Dealer / Channel Partner

        List<String> topics = new ArrayList<>();
        topics.add(topicStart + "All");

        String json = db.getPreference("listOfLanguageSelected");
        if (json.trim().length() > 0) {
            // An anonymous TypeToken subclass keeps the generic List<Language> type, which a plain
            // class literal cannot express, so Gson can build Language objects.
            Type formType = new TypeToken<List<Language>>() {
            }.getType();
            List<Language> languagesSelectedWrite = new Gson().fromJson(json, formType);
            for (Language l : languagesSelectedWrite) {
                topics.add(topicStart + "L_" + l.getId());
                topics.add(topicStart + "L_" + l.getCode());
                topics.add(topicStart + "L_" + l.getKey());
            }
        }

        // Stays empty when no user type is stored, D_ for the four listed types compared
        // case-insensitively, and A_ for any other value. With prefix D_ and dealer code X, the
        // last topic is MCDNT_A_PROD_D_X.
        String prefix = "";
        if (userType != null) {
            if (userType.equalsIgnoreCase("Dealer") || userType.equalsIgnoreCase("Channel Partner") || userType.equalsIgnoreCase("technician") || userType.equalsIgnoreCase("spare networks")) {
                prefix = "D_";
            } else {
                prefix = "A_";
            }
        }

        // When no user is found, the result holds only the "All" and language topics.
        User u = db.findUser(userId);
        if (u != null) {
            topics.add(topicStart + "R_" + u.getRole());
            topics.add(topicStart + "U_" + prefix + u.getUserId());
            topics.add(topicStart + prefix + u.getDealercode());
        }

        return topics;
    }

    /**
     * Each call to createConfig builds a new ServiceConfig from the same fixed values; nothing is
     * cached between calls.
     */
    public static class AppConfig {
        public static ServiceConfig createConfig() {
            ServiceConfig config = new ServiceConfig();

            String URL_MCDNT_API = "https://api.app.example";
            String URL_CFM = "https://forms.app.example/";

            String PRIVACY_URL = "https://portal.app.example/Login/PrivacyPolicy";

            config.setApiUrl(URL_MCDNT_API);
            config.setCfmUrl(URL_CFM);

            config.setPrivacyPolicyUrl(PRIVACY_URL);

            config.setClientId("YOUR_CLIENT_ID");
            config.setCfmClientId("YOUR_CFM_CLIENT_ID");

            config.setAuthority("https://login.microsoftonline.com/YOUR_TENANT.onmicrosoft.com");
            config.setRedirectUri("http://localhost");
            // The resource the interactive sign-in (ActivationScreen) asks a token for.
            config.setResource("YOUR_AD_RESOURCE_ID");

            return config;
        }
    }
}
