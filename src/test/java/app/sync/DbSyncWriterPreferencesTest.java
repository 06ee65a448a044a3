/*
 * Checks DbSyncWriter's key-value preferences against a database that Robolectric gives each test
 * afresh. Each test opens a new writable session and saves values with savePreference. It then
 * reads them back through the typed getters and through the getPreferences map. Strings and
 * booleans go through different getters, and the tests fix what each getter returns for the other
 * type and for a missing key.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbSyncWriterPreferencesTest {

    private DbSyncWriter db;

    @Before
    public void openDatabase() {
        // The open helper is created through an empty anonymous subclass. Its writable database,
        // named MCDNT, gives the session that the writer wraps.
        db = new DbSyncWriter(new CfmDaoMaster(new CfmDaoMaster.CfmOpenHelper(RuntimeEnvironment.getApplication(), "MCDNT") {
        }.getWritableDb()).newSession());
    }

    @Test
    public void savedStringReadsBackAndASecondSaveReplacesIt() {
        db.savePreference("userId", "u1");
        db.savePreference("userId", "u2");

        assertEquals("u2", db.getPreference("userId"));
        assertEquals("u2", db.getPreferences().get("userId"));
    }

    @Test
    public void absentKeyReadsEmptyAndFalse() {
        // An absent key yields the empty string, not null, from the string getter.
        assertEquals("", db.getPreference("missing"));
        assertFalse(db.getBooleanPreference("missing"));
        assertFalse(db.getPreferences().containsKey("missing"));
    }

    @Test
    public void booleanReadsBackAsBooleanOnly() {
        db.savePreference("adUser", true);

        assertTrue(db.getBooleanPreference("adUser"));
        assertEquals(Boolean.TRUE, db.getPreferences().get("adUser"));
        // A boolean saved under a key is invisible to the string getter, which yields null here,
        // unlike the empty string it gives for an absent key.
        assertNull(db.getPreference("adUser"));
    }
}
