/*
 * Checks which downloads DbSyncWriter still lists as pending for user u1 after the shared VARIANTS
 * reply is saved, and after the HIERARCHY reply where a test adds it. Image URLs stay pending
 * until they are marked as downloaded. Step and action files are returned grouped under file-type
 * keys, and a file whose stored path is empty is no longer listed.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.model.MasterDataResponse;
import app.model.MasterVariantResponse;

import com.google.gson.Gson;
import com.velvetia.mcdnt.model.db.cfm.CfmDaoMaster;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.Variant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbSyncWriterPendingDownloadsTest {

    private DbSyncWriter db;

    @Before
    public void openDatabase() {
        db = new DbSyncWriter(new CfmDaoMaster(new CfmDaoMaster.CfmOpenHelper(RuntimeEnvironment.getApplication(), "MCDNT") {
        }.getWritableDb()).newSession());
        // No language selection is saved here, unlike in DbSyncWriterMasterDataTest.
        db.saveVariants(new Gson().fromJson(DbSyncWriterMasterDataTest.VARIANTS, MasterVariantResponse.class)
                .getData().getVariants(), "u1");
    }

    @Test
    public void imagesNotYetDownloadedArePendingUntilMarked() {
        // The model image is listed before the variant image, and a user with no saved rows has
        // nothing pending.
        assertEquals(Arrays.asList("http://h/m1.png", "http://h/v1.png"), db.getPendingImageUrls("u1"));
        assertTrue(db.getPendingImageUrls("u2").isEmpty());

        // Takes the user, the remote URL and the local path. The path is stored on the variant,
        // and that URL then drops out of the pending list.
        db.markVariantImagesDownloaded("u1", "http://h/m1.png", "/files/m1.jpg");

        assertEquals(Arrays.asList("http://h/v1.png"), db.getPendingImageUrls("u1"));
        assertEquals("/files/m1.jpg", db.getDaoSession().getVariantModelDao().loadAll().get(0).getModelImageDownloadPath());
    }

    @Test
    public void stepFilesArePendingByTypeWithoutVideos() {
        db.saveVariantHierarchy(new Gson().fromJson(DbSyncWriterMasterDataTest.HIERARCHY, MasterDataResponse.class)
                .getMasterData().getVariantHierarchy(), "u1", "v1", "1");
        // The single saved variant is loaded back so that the pending queries receive the stored
        // entity.
        Variant variant = db.getDaoSession().getVariantModelDao().loadAll().get(0);

        HashMap<String, List<String>> stepFiles = db.getPendingStepFiles(variant, "u1");
        // Keys are file extensions, so the PDF is under "pdf" and the image under "jpg"; the VIDEO
        // attachment, f3, appears in neither list.
        assertEquals(Arrays.asList("http://h/f1.pdf"), stepFiles.get("pdf"));
        assertEquals(Arrays.asList("http://h/f2.jpg"), stepFiles.get("jpg"));

        HashMap<String, List<String>> actionFiles = db.getPendingStepActionFiles(variant, "u1");
        // Action attachments are queried separately but keyed the same way.
        assertEquals(Arrays.asList("http://h/aa1.jpg"), actionFiles.get("jpg"));

        // A file stored with an empty path is not pending: the download loops stop at an empty URL.
        StepFilesModel pdf = db.getDaoSession().getStepFilesModelDao().queryBuilder()
                .where(StepFilesModelDao.Properties.AttachmentPath.eq("http://h/f1.pdf")).unique();
        // Updating the stored row is enough to drop the file from both queries, while the "pdf"
        // key stays present with an empty list.
        pdf.setAttachmentPath("");
        db.getDaoSession().getStepFilesModelDao().update(pdf);
        assertTrue(db.getPendingStepFiles(variant, "u1").get("pdf").isEmpty());
        // getPendingStepFilesForSteps runs the same query limited to the listed step ids, here
        // only s1.
        assertTrue(db.getPendingStepFilesForSteps(variant, "u1", Arrays.asList("s1")).get("pdf").isEmpty());
    }
}
