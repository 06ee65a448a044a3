/*
 * Checks that the WorkerFactory in the app's WorkManager configuration is the app's
 * WorkerConfiguration. It must build each of the six worker classes from its fully qualified name
 * and return null for a name it does not know. The WorkManager instance is the one the running app
 * set up, and its executors feed the WorkerParameters that every createWorker call gets.
 */
package app.worker;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.velvetia.mcdnt.AppTestSupport;
import com.velvetia.mcdnt.service.work.EventLoggerWork;
import com.velvetia.mcdnt.service.work.FFRUploadWorker;
import com.velvetia.mcdnt.service.work.MasterDownloadWorker;
import com.velvetia.mcdnt.service.work.SingleStepDownloadWorker;
import com.velvetia.mcdnt.service.work.StepDownloadWorker;
import com.velvetia.mcdnt.service.work.SupportWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The worker factory the app gives WorkManager builds each worker from its class name. */
@RunWith(RobolectricTestRunner.class)
public class WorkerConfigurationTest extends AppTestSupport {

    @Test
    public void buildsEachWorkerByClassNameAndNullForUnknown() {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        Configuration configuration = workManager.getConfiguration();
        WorkerFactory factory = configuration.getWorkerFactory();
        assertTrue(factory instanceof WorkerConfiguration);
        // Minimal parameters: a random id, empty input and tags, the first run attempt, the
        // configuration's executors and the factory under test, with no progress or foreground
        // updaters.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, configuration.getExecutor(),
                workManager.getWorkTaskExecutor(), factory, null, null);

        Class<?>[] workers = {EventLoggerWork.class, FFRUploadWorker.class, MasterDownloadWorker.class,
                SingleStepDownloadWorker.class, StepDownloadWorker.class, SupportWorker.class};
        for (Class<?> worker : workers) {
            ListenableWorker built = factory.createWorker(context, worker.getName(), params);
            // The exact class must match, so a subclass or wrapper handed back would fail.
            assertEquals(worker, built.getClass());
        }
        // An unknown class name gives null rather than an exception, so WorkManager may fall back
        // to its default factory.
        assertNull(factory.createWorker(context, "com.velvetia.mcdnt.service.work.NoSuchWorker", params));
    }
}
