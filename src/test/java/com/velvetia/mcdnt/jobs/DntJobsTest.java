/*
 * Robolectric tests for downloading a whole variant from the dashboard. Each opens the dashboard
 * for U1001 and starts the download from the variant row's popup, with either add or preview. The
 * unique work is named after the variant code and is run or cancelled. The test then checks the
 * stub server's recorded requests, the greenDAO tables and the row's status text.
 * VariantStatusModel rows hold the outcome as a code that the row turns into text: "4" after add,
 * "5" after preview, "8" after a cancel from the row and "7" after a failed request. One cancel
 * test stops the work before any request, and the other stops it while the worker is blocked on
 * the server's lock.
 */
package com.velvetia.mcdnt.jobs;

import android.content.Intent;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.DashBoard;
import com.velvetia.mcdnt.firebase.CancelNotificationReceiver;
import com.velvetia.mcdnt.model.db.master.OverViewModelDao;
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModelDao;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepActionModelDao;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import enums.AttachmentType;
import stubserver.StubServer;

import static com.velvetia.mcdnt.jobs.DntScreens.dashboard;
import static com.velvetia.mcdnt.jobs.DntScreens.download;
import static com.velvetia.mcdnt.jobs.DntScreens.openModel;
import static com.velvetia.mcdnt.jobs.DntScreens.popupTexts;
import static com.velvetia.mcdnt.jobs.DntScreens.repo;
import static com.velvetia.mcdnt.jobs.DntScreens.row;
import static com.velvetia.mcdnt.jobs.DntScreens.runWork;
import static com.velvetia.mcdnt.jobs.DntScreens.statuses;
import static com.velvetia.mcdnt.jobs.DntScreens.tapPopupItem;
import static com.velvetia.mcdnt.jobs.DntScreens.tapVariantAction;
import static com.velvetia.mcdnt.jobs.DntScreens.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DNT: a variant's download from the dashboard, its refusal, its cancel, its failure. */
@RunWith(RobolectricTestRunner.class)
public class DntJobsTest extends AppTestSupport {

    @Test
    public void addDownloadsVariantDataInEveryLanguageWithItsFiles() throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        // Add, unlike preview, fetches the variant's data together with its files.
        download(dashboard, "Aster", "Aster Standard", "AS1", R.string.add);

        List<String> languages = new ArrayList<>();
        // Each recorded request is for V101, and the languages arrive in order, one request each.
        for (StubServer.RecordedRequest request : server.requests("GetAllPcodesSymptomStepsByVariantAsync")) {
            assertEquals("V101", request.param("variantid"));
            languages.add(request.param("languageid"));
        }
        assertEquals(List.of("1", "2"), languages);
        // These counts span both languages, because only the variant id is filtered.
        assertEquals(4, repo().getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.VariantId.eq("V101")).count());
        assertEquals(3, repo().getDaoSession().getSymptomModelDao().queryBuilder()
                .where(SymptomModelDao.Properties.VariantId.eq("V101")).count());
        // Overview rows are filtered by p-code id alone.
        assertEquals(3, repo().getDaoSession().getOverViewModelDao().queryBuilder()
                .where(OverViewModelDao.Properties.PcodeId.eq("PC101")).count());
        assertEquals(3, repo().getDaoSession().getPreChecksElectricalModelDao().queryBuilder()
                .where(PreChecksElectricalModelDao.Properties.Variant.eq("V101")).count());
        assertEquals(15, repo().getDaoSession().getStepsModelDao().queryBuilder()
                .where(StepsModelDao.Properties.VariantId.eq("V101")).count());

        List<StepFilesModel> files = repo().getDaoSession().getStepFilesModelDao().queryBuilder()
                .where(StepFilesModelDao.Properties.VariantId.eq("V101")).list();
        assertFalse(files.isEmpty());
        // The expected value is the inverse of the video check, so a video is right only when it
        // was not downloaded, and every other file only when it was.
        for (StepFilesModel file : files) {
            // Videos are not downloaded: they open on the web.
            assertEquals(file.getAttachmentPath(), file.getAttachmentType() != AttachmentType.VIDEO,
                    file.isDownloaded() && new File(file.getFileDownloadedPath()).isFile());
        }
        // The list must not be empty, or the loop below would prove nothing.
        assertFalse(repo().getDaoSession().getStepActionFilesModelDao().loadAll().isEmpty());
        for (com.velvetia.mcdnt.model.db.master.StepActionFilesModel file
                : repo().getDaoSession().getStepActionFilesModelDao().loadAll()) {
            assertTrue(file.isDownloaded() && new File(file.getFileDownloadedPath()).isFile());
        }
        StepActionModel howTo = repo().getDaoSession().getStepActionModelDao().queryBuilder()
                .where(StepActionModelDao.Properties.ActionId.eq("A102")).list().get(0);
        // A102's how-to-use file has its own flag and path, separate from the step files above.
        assertTrue(howTo.isHowToUseYesActionDownloaded() && new File(howTo.getHowToUseYesActionPath()).isFile());

        // Every status row of V101 ends at "4" and is flagged downloaded.
        for (VariantStatusModel status : statuses("V101")) {
            assertEquals("4", status.getDownloadStatus());
            assertTrue(status.getIsDownloaded());
        }
        View row = row(dashboard.findViewById(R.id.model_list), "Aster Standard");
        // A row whose status is "4" shows variant_status_downloaded.
        assertTrue(DntScreens.withText(row, dashboard.getString(R.string.variant_status_downloaded)) != null);
    }

    @Test
    public void previewDownloadsTheDataWithoutFilesAndLeavesOnlyAdd() throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        download(dashboard, "Aster", "Aster Standard", "AS1", R.string.pdf_preview);

        // A preview still asks for both languages.
        assertEquals(2, server.requests("GetAllPcodesSymptomStepsByVariantAsync").size());
        PCodeModel withFiles = repo().getDaoSession().getPCodeModelDao().queryBuilder()
                .where(PCodeModelDao.Properties.PcodeId.eq("PC101"), PCodeModelDao.Properties.LanguageId.eq("1")).unique();
        // PC101 has files, so it stays at "0" when none are fetched; an item download in
        // DntBrowseTest brings it to "2".
        assertEquals("0", withFiles.getDownloadStatus());
        for (StepFilesModel file : repo().getDaoSession().getStepFilesModelDao().loadAll()) {
            assertFalse(file.isDownloaded());
        }
        for (VariantStatusModel status : statuses("V101")) {
            assertEquals("5", status.getDownloadStatus());
        }

        // After a preview, the popup offers add but no second preview.
        tapVariantAction(dashboard, "Aster Standard");
        List<String> menu = popupTexts(dashboard);
        assertTrue(menu.contains(dashboard.getString(R.string.add)));
        assertFalse(menu.contains(dashboard.getString(R.string.pdf_preview)));
    }

    @Test
    public void secondDownloadIsRefusedWhileOneRuns() throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        openModel(dashboard, "Aster");
        tapVariantAction(dashboard, "Aster Standard");
        // AS1 is queued but not run before the second row is tapped.
        tapPopupItem(dashboard, dashboard.getString(R.string.add));

        tapVariantAction(dashboard, "Aster Sport");
        // Instead of a popup, anatd shows on screen, and nothing is queued under AS2.
        assertTrue(visibleTexts(dashboard).contains(dashboard.getString(R.string.anatd)));
        assertTrue(popupTexts(dashboard).isEmpty());
        assertTrue(work(dashboard, "AS2").isEmpty());
        // The refused second tap does not disturb the first download, which still reaches its end.
        assertTrue(runWork(dashboard, "AS1"));
    }

    @Test
    public void cancelOnTheRowCancelsTheWorkAndResetsTheStatus() throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        openModel(dashboard, "Aster");
        tapVariantAction(dashboard, "Aster Standard");
        tapPopupItem(dashboard, dashboard.getString(R.string.add));

        // The row's cancel control shows while the work is queued.
        View cancel = row(dashboard.findViewById(R.id.model_list), "Aster Standard").findViewById(R.id.variant_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        advance(300);

        // The work is cancelled before it runs, so its status rows end at "8" and no request ever
        // reaches the server.
        assertEquals(WorkInfo.State.CANCELLED, work(dashboard, "AS1").get(0).getState());
        for (VariantStatusModel status : statuses("V101")) {
            assertEquals("8", status.getDownloadStatus());
            assertFalse(status.getIsDownloaded());
        }
        View row = row(dashboard.findViewById(R.id.model_list), "Aster Standard");
        // Status "8" shows as variant_status_download_cancelled on the row.
        assertTrue(DntScreens.withText(row, dashboard.getString(R.string.variant_status_download_cancelled)) != null);
        assertTrue(server.requests("GetAllPcodesSymptomStepsByVariantAsync").isEmpty());
    }

    /**
     * The worker's notification carries no PendingIntent to CancelNotificationReceiver (nothing in the app sends
     * it one), so the intent a cancel action would carry is sent here while the worker waits on the server.
     */
    @Test
    public void cancelReceiverStopsTheRunningDownload() throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        openModel(dashboard, "Aster");
        tapVariantAction(dashboard, "Aster Standard");
        // The stub server answers under its own lock: holding it keeps the worker waiting on its first request.
        synchronized (server) {
            tapPopupItem(dashboard, dashboard.getString(R.string.add));
            // The main looper is advanced until WorkManager reports the work as RUNNING, for up to
            // ten seconds.
            assertTrue(waitFor(() -> {
                advance(200);
                return work(dashboard, "AS1").get(0).getState() == WorkInfo.State.RUNNING;
            }, 10000));

            // An explicit intent to the receiver, carrying the unique work name as workId.
            dashboard.sendBroadcast(new Intent(dashboard, CancelNotificationReceiver.class)
                    .putExtra("workId", "AS1").putExtra("notificationId", 100166));
            // The cancel is awaited while the server is still held, so it takes effect before the
            // worker gets any answer.
            assertTrue(waitFor(() -> work(dashboard, "AS1").get(0).getState() == WorkInfo.State.CANCELLED, 5000));
        }
        // Let go of the server; the worker, which started before, ends on the app's worker threads. The receiver's
        // reset ("") and the worker's own stop ("7") write the same rows in either order: no row is left
        // downloading or downloaded.
        ThreadPoolExecutor workers = (ThreadPoolExecutor) WorkManagerImpl.getInstance(dashboard).getConfiguration().getExecutor();
        // The cast relies on the configured executor being a ThreadPoolExecutor; no active thread
        // and an empty queue mean the worker has ended.
        assertTrue(waitFor(() -> workers.getActiveCount() == 0 && workers.getQueue().isEmpty(), 20000));
        for (VariantStatusModel status : statuses("V101")) {
            assertFalse(status.getIsDownloaded());
            assertTrue(status.getDownloadStatus(), List.of("", "7").contains(status.getDownloadStatus()));
        }
    }

    @Test
    public void failedRequestStopsTheDownload() throws Exception {
        DashBoard dashboard = dashboard(server, "U1001");
        // Every call to that endpoint answers HTTP 500; the path is given in lower case.
        server.failHttp("getallpcodessymptomstepsbyvariantasync", 500);
        download(dashboard, "Aster", "Aster Standard", "AS1", R.string.add);

        // A failed request leaves the work FAILED rather than CANCELLED; the status is "7", and
        // the row shows variant_status_download_stopped.
        assertEquals(WorkInfo.State.FAILED, work(dashboard, "AS1").get(0).getState());
        for (VariantStatusModel status : statuses("V101")) {
            assertEquals("7", status.getDownloadStatus());
        }
        View row = row(dashboard.findViewById(R.id.model_list), "Aster Standard");
        assertTrue(DntScreens.withText(row, dashboard.getString(R.string.variant_status_download_stopped)) != null);
    }
}
