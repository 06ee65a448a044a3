/*
 * Checks the two VIN checks of ImageUtils against a VIN known to pass. Each case changes one
 * character with at and reads the refusal message from the latest toast. validateVin also gets a
 * config map that lists blocked variants. Model year codes come from the utility's own yearCodes
 * table, so the year cases move with the current calendar year.
 */
package app.util;

import android.content.Context;
import android.widget.EditText;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** VIN checks (ImageUtils.validateVin, validateVinFormat): each broken rule fails with its own message. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest extends AppTestSupport {

    /** Passes both checks: variant N12, model year L (2020), type A, plant K. */
    private static final String VIN = "MA1N12CD5LAK12345";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageUtils utils = new ImageUtils();

    private EditText field(String vin) {
        EditText field = new EditText(context);
        field.setText(vin);
        return field;
    }

    /**
     * Copies VIN with the character at a 0-based index replaced; at(9, 'I') turns the model year
     * letter L into I, and index 10 is the type, index 11 the plant.
     */
    private static String at(int index, char c) {
        return VIN.substring(0, index) + c + VIN.substring(index + 1);
    }

    /**
     * Reverse lookup in yearCodes: returns the first code mapped to the year and fails the test
     * when none is.
     */
    private String yearCode(int year) {
        for (Map.Entry<String, Integer> e : utils.yearCodes.entrySet()) {
            if (e.getValue() == year) {
                return e.getKey();
            }
        }
        throw new IllegalStateException("no code for " + year);
    }

    private void assertVinRejected(String vin, HashMap<String, String> config, String message) {
        // Cleared first, so a toast left by an earlier case cannot satisfy the message check.
        ShadowToast.reset();
        assertFalse(vin, utils.validateVin(field(vin), config, context));
        assertTrue(vin + ": " + ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(message));
    }

    @Test
    public void validateVinRejectsEachBrokenRuleWithItsMessage() {
        HashMap<String, String> config = new HashMap<>();
        // This entry alone does not block the VIN; adding an entry whose value is N12 below blocks
        // its variant.
        config.put("blocked", "ABC, X99");
        // Next year's model year is still accepted; the year after that is refused as too late.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

        ShadowToast.reset();
        // Surrounding spaces and lower-case letters are accepted.
        assertTrue(utils.validateVin(field(" " + VIN.toLowerCase() + " "), config, context));
        assertTrue("next year's model passes", utils.validateVin(field(at(9, yearCode(nextYear).charAt(0))), config, context));
        // No toast at all is shown for the passing VINs.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Dropping the first character leaves 16 characters, which fails on length.
        assertVinRejected(VIN.substring(1), config, context.getString(R.string.vin_error_length));
        config.put("more", "N12");
        // The blocked-variant message is followed by the variant in quotes.
        assertVinRejected(VIN, config, context.getString(R.string.vin_error_blocked_variant) + " 'N12'");
        config.remove("more");
        assertVinRejected(at(9, 'I'), config, context.getString(R.string.vin_error_model_year_code));
        assertVinRejected(at(9, yearCode(nextYear + 1).charAt(0)), config, context.getString(R.string.vin_error_model_year_too_late));
        assertVinRejected(at(11, 'Z'), config, context.getString(R.string.vin_error_plant));
        assertVinRejected(at(10, 'Z'), config, context.getString(R.string.vin_error_type));
    }

    @Test
    public void validateVinFormatChecksLengthAndLetterDigitPlaces() {
        assertTrue(utils.validateVinFormat(field(VIN), context));
        // Index 8 accepts a letter as well as the digit the VIN has there.
        assertTrue("the ninth character may be either", utils.validateVinFormat(field(at(8, 'X')), context));

        // Each broken VIN names the message it expects. Eighteen characters give the length
        // message. A digit where a letter is expected (index 0) gives the format message. So does
        // a letter where a digit is expected (indexes 2 and 16).
        String[][] broken = {{VIN + "6", context.getString(R.string.vin_error_length)},
                {at(0, '1'), context.getString(R.string.vin_error_format)},
                {at(2, 'A'), context.getString(R.string.vin_error_format)},
                {at(16, 'B'), context.getString(R.string.vin_error_format)}};
        for (String[] c : broken) {
            ShadowToast.reset();
            assertFalse(c[0], utils.validateVinFormat(field(c[0]), context));
            // Here the whole toast text must equal the message, not just start with it.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
