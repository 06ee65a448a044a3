package app.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import di.ChildWorkerFactory;

/**
 * WorkManager's worker factory: picks the worker's factory by the worker's class name and lets it
 * build the worker with its dependencies. An unknown name gives null, so WorkManager falls back to
 * its default factory.
 */
public class WorkerConfiguration extends WorkerFactory {

    private final Map<String, Provider<? extends ChildWorkerFactory>> workerFactories;

    @Inject
    public WorkerConfiguration(Map<String, Provider<? extends ChildWorkerFactory>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName,
                                         @NonNull WorkerParameters workerParameters) {
        Provider<? extends ChildWorkerFactory> provider = workerFactories.get(workerClassName);
        if (provider == null) {
            return null;
        }
        return provider.get().create(appContext, workerParameters);
    }
}
