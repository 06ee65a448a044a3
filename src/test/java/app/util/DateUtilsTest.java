/*
 * Checks DateUtils.buildTopics, which turns the preferences saved in DbSyncWriter into topic
 * names. Tests either sign in through SignIn or save preferences by hand. SignIn fetches the user
 * from the stub server and saves language, role and id preferences. Each test then compares the
 * list built from the running app's own repository.
 */
package app.util;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.SignIn;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.sync.DbSyncWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push topics a device subscribes to (DateUtils.buildTopics). */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest extends AppTestSupport {

    /**
     * Every topic begins with this prefix, followed by the common name All or by a kind code such
     * as L_, R_, U_ or D_.
     */
    private static final String T = "MCDNT_A_PROD_";

    /**
     * The repository held by the running application, so topics are built from the same store that
     * SignIn writes to.
     */
    private static DbSyncWriter repository() {
        return McdntApplication.appComponent.getServiceContainer().repository;
    }

    @Test
    public void signedInDealerGetsLanguageRoleUserAndDealerTopics() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        // Each selected language adds three topics: its id, code and key (English gives 1, en,
        // EN). Then come the role, the user with the D_ prefix and the dealer D1001 from the user
        // record.
        assertEquals(Arrays.asList(T + "All",
                T + "L_1", T + "L_en", T + "L_EN", T + "L_2", T + "L_hi", T + "L_HI",
                T + "R_Dealer", T + "U_D_U1001", T + "D_D1001"), DateUtils.buildTopics(repository()));
    }

    /** Dealer-side user types take the device prefix D_, any other type (ASM, HO) the AD prefix A_. */
    @Test
    public void userTypeDecidesDeviceOrAdPrefix() throws Exception {
        SignIn.asPhoneUser(server, "U1001");
        String[][] cases = {{"Dealer", "D_"}, {"Channel Partner", "D_"}, {"Technician", "D_"},
                {"spare networks", "D_"}, {"ASM", "A_"}, {"HO", "A_"}};
        for (String[] c : cases) {
            // Only userType is overwritten, so the user id and dealer that SignIn saved stay the
            // same across cases and only the prefix changes.
            repository().savePreference("userType", c[0]);
            assertTrue(c[0], DateUtils.buildTopics(repository()).containsAll(
                    Arrays.asList(T + "U_" + c[1] + "U1001", T + c[1] + "D1001")));
        }
    }

    @Test
    public void withoutLocalUserOnlyCommonAndLanguageTopics() {
        // With nothing saved, only the common topic is built. A user id and a language list then
        // add just the language topics, since no user row is stored.
        assertEquals(Collections.singletonList(T + "All"), DateUtils.buildTopics(repository()));
        repository().savePreference("userId", "U1001");
        repository().savePreference("listOfLanguageSelected",
                "[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\",\"key\":\"EN\"}]");
        assertEquals(Arrays.asList(T + "All", T + "L_1", T + "L_en", T + "L_EN"),
                DateUtils.buildTopics(repository()));
    }
}
