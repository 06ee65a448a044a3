/*
 * Checks that theme and font choices written through ThemePreferences take effect on the next
 * screen opened. Each test stores an int under "themeType" or "fontType", builds and sets up a
 * fresh SplashScreen with Robolectric, then reads back either the global night mode or the text
 * appearance resolved from that screen's theme.
 */
package theme;

import android.app.Activity;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activation.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The theme and font choices as Settings stores them (the rows of its dialogs: Light 0, Dark 1, Auto 2;
 * Small 0, Medium 1, Large 2) and as BaseActivity applies them when a screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemePreferencesTest extends AppTestSupport {

    private final ThemePreferences preferences = new ThemePreferences(RuntimeEnvironment.getApplication());

    /**
     * Resolves android:textAppearance in the screen's theme, following references (the true
     * argument), and returns the style id it ends at, so it can be compared with R.style
     * constants.
     */
    private static int textAppearance(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.textAppearance, value, true);
        return value.resourceId;
    }

    @Test
    public void storedThemeSetsNightModeOfNextScreen() {
        // Each pair is a stored value and the night mode expected. 7 is no dialog row and is
        // expected to give MODE_NIGHT_NO, as Light does.
        int[][] cases = {{1, AppCompatDelegate.MODE_NIGHT_YES}, {2, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM},
                {0, AppCompatDelegate.MODE_NIGHT_NO}, {7, AppCompatDelegate.MODE_NIGHT_NO}};
        for (int[] c : cases) {
            preferences.putInt("themeType", c[0]);
            // Setting up a new screen is what applies the stored value. The default night mode is
            // static in AppCompatDelegate, so each case reads it right after opening its own
            // screen.
            Robolectric.buildActivity(SplashScreen.class).setup();
            assertEquals("themeType " + c[0], c[1], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void storedFontSizeStylesNextScreenAndDefaultsToMedium() {
        // Before any fontType is stored here, the first screen is expected to use Medium.
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(R.style.FontStyle_Medium_Text, textAppearance(screen));
        preferences.putInt("fontType", 2);
        screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(R.style.FontStyle_Large_Text, textAppearance(screen));
        preferences.putInt("fontType", 0);
        screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(R.style.FontStyle_Small_Text, textAppearance(screen));
    }
}
