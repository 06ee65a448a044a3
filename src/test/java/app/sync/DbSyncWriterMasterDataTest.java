/*
 * Runs under Robolectric, parsing JSON strings with Gson as server replies, saving them through
 * DbSyncWriter's save methods and reading the rows back with the DAOs and find methods.
 * openDatabase runs before each test, opening a session on the "MCDNT" database and storing a
 * two-language selection. The variant test expects one status row for each language in that
 * selection. The JSON constants are package-visible and reused by
 * DbSyncWriterPendingDownloadsTest, so editing them changes what both classes expect.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.model.MasterDataResponse;
import app.model.MasterVariantResponse;

import com.google.gson.Gson;
import com.velvetia.mcdnt.model.db.cfm.CfmDaoMaster;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.model.db.master.Variant;

import enums.AttachmentType;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Server replies parsed as the workers parse them, saved through the writer and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbSyncWriterMasterDataTest {

    /**
     * One active variant of one model inside a statuscode, message and response envelope. Its two
     * image URLs are what DbSyncWriterPendingDownloadsTest expects as pending.
     */
    static final String VARIANTS = "{\"statuscode\":200,\"message\":\"ok\",\"response\":{\"variants\":["
            + "{\"modelid\":\"m1\",\"modelname\":\"Model One\",\"modelimageurl\":\"http://h/m1.png\","
            + "\"variantid\":\"v1\",\"variantname\":\"Variant One\",\"variantimageurl\":\"http://h/v1.png\","
            + "\"variantcode\":\"V1\",\"modelisactive\":true,\"variantisactive\":true}]}}";

    /**
     * One main step, s1, for variant v1, with one action carrying one IMAGE attachment, plus three
     * step attachments of three different types, listed with the PDF first.
     */
    static final String HIERARCHY = "{\"response\":{\"variantHierarchy\":[{\"variantid\":\"v1\",\"pcodeid\":\"p1\","
            + "\"stepid\":\"s1\",\"step\":\"Check the fuse\",\"ismainstep\":true,\"active\":true,"
            + "\"action\":[{\"actionid\":\"a1\",\"actiontext\":\"Is it blown?\",\"active\":true,"
            + "\"actionattachment\":[{\"attachmentid\":\"aa1\",\"attachmenttype\":\"IMAGE\",\"attachmentpath\":\"http://h/aa1.jpg\",\"active\":true}]}],"
            + "\"stepattachment\":["
            + "{\"attachmentid\":\"f1\",\"stepid\":\"s1\",\"attachmenttype\":\"PDF\",\"attachmentpath\":\"http://h/f1.pdf\",\"active\":true},"
            + "{\"attachmentid\":\"f2\",\"stepid\":\"s1\",\"attachmenttype\":\"IMAGE\",\"attachmentpath\":\"http://h/f2.jpg\",\"active\":true},"
            + "{\"attachmentid\":\"f3\",\"stepid\":\"s1\",\"attachmenttype\":\"VIDEO\",\"attachmentpath\":\"http://h/f3\",\"active\":true}]}]}}";

    private DbSyncWriter db;

    @Before
    public void openDatabase() {
        // An anonymous subclass of CfmOpenHelper opens the writable database, and the writer is
        // built on a new session over it.
        db = new DbSyncWriter(new CfmDaoMaster(new CfmDaoMaster.CfmOpenHelper(RuntimeEnvironment.getApplication(), "MCDNT") {
        }.getWritableDb()).newSession());
        // Languages with ids 1 and 2 are stored as selected; the variant test expects status rows
        // for exactly these ids.
        db.savePreference("listOfLanguageSelected", "[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\"},{\"id\":\"2\",\"name\":\"Hindi\",\"code\":\"hi\"}]");
    }

    @Test
    public void variantsAreSavedWithOneStatusRowPerSelectedLanguage() {
        MasterVariantResponse response = new Gson().fromJson(VARIANTS, MasterVariantResponse.class);
        // The second argument is the user id. It is written as the variant's createdBy and keys
        // the status lookups below.
        db.saveVariants(response.getData().getVariants(), "u1");

        List<Variant> saved = db.getDaoSession().getVariantModelDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals("Variant One", saved.get(0).getVariantName());
        assertEquals("u1", saved.get(0).getCreatedBy());
        // findVariantStatus takes a user id, a language id and a variant id; id 3 is not in the
        // selection, so it finds no row.
        assertNotNull(db.findVariantStatus("u1", "1", "v1"));
        assertNotNull(db.findVariantStatus("u1", "2", "v1"));
        assertNull(db.findVariantStatus("u1", "3", "v1"));
    }

    @Test
    public void variantHierarchyIsSavedWithItsActionsAndFiles() {
        MasterDataResponse response = new Gson().fromJson(HIERARCHY, MasterDataResponse.class);
        // Saved for user u1, variant v1 and language 1, and the assertions below expect the step
        // row to carry that language id.
        db.saveVariantHierarchy(response.getMasterData().getVariantHierarchy(), "u1", "v1", "1");

        List<Step> steps = db.getDaoSession().getStepsModelDao().loadAll();
        assertEquals(1, steps.size());
        assertEquals("Check the fuse", steps.get(0).getStep());
        assertEquals("1", steps.get(0).getLanguageId());
        List<StepActionModel> actions = db.getDaoSession().getStepActionModelDao().loadAll();
        assertEquals(1, actions.size());
        // The action is linked to its step through the step's id, s1.
        assertEquals("s1", actions.get(0).getStepId());
        List<StepFilesModel> files = db.getDaoSession().getStepFilesModelDao().loadAll();
        // All three step attachments are saved, the video included. The next check relies on the
        // first loaded row being the PDF, which comes first in the JSON.
        assertEquals(3, files.size());
        assertEquals(AttachmentType.PDF, files.get(0).getAttachmentType());
        // The action's single IMAGE attachment is stored in its own table, apart from the step's
        // files.
        assertEquals(1, db.getDaoSession().getStepActionFilesModelDao().loadAll().size());
    }

    @Test
    public void userSavedAsTheSignInSavesItIsFoundByItsId() {
        // The user is inserted directly through the DAO rather than through a DbSyncWriter save
        // method, with createdBy set to its own id first.
        User user = new Gson().fromJson("{\"userid\":\"u1\",\"username\":\"asha\",\"dealercode\":\"D7\"}", User.class);
        user.setCreatedBy(user.getUserId());
        db.getDaoSession().getUserModelDao().insertOrReplaceInTx(user);

        User found = db.findUser("u1");
        assertEquals("D7", found.getDealercode());
        // An id with no matching row returns null.
        assertNull(db.findUser("u2"));
    }
}
