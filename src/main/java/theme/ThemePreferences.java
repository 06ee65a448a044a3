package theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The display choices made in Settings: "themeType" (light, dark, auto) and "fontType" (a
 * FontSize index), kept in their own preferences file.
 */
public class ThemePreferences {

    private static final String PREFERENCES_NAME = "theme_preferences";

    private final SharedPreferences preferences;

    public ThemePreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The stored position in a list of choices; before any choice the font list stands on Medium.
     */
    public int getIndex(String key) {
        return preferences.getInt(key, FontSize.Medium.ordinal());
    }

    public FontSize getFontSize() {
        return FontSize.values()[getIndex("fontType")];
    }
}
