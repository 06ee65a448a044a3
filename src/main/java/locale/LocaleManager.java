package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the app has laid over the device's. clear() gives the device's own back, as on
 * logout; the next screen applies the stored language again.
 */
public class LocaleManager {

    private static LocaleManager instance;

    private final Context context;

    private LocaleManager(Context context) {
        this.context = context;
    }

    public static synchronized LocaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleManager(context.getApplicationContext());
        }
        return instance;
    }

    public void clear() {
        Locale systemLocale = Resources.getSystem().getConfiguration().locale;
        Locale.setDefault(systemLocale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(systemLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
