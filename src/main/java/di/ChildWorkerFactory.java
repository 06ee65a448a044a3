package di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Builds one kind of worker; WorkerConfiguration picks the factory by the worker's class name.
 */
public interface ChildWorkerFactory {

    ListenableWorker create(Context appContext, WorkerParameters params);
}
