package app.component;

import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.firebase.CancelNotificationReceiver;
import com.velvetia.mcdnt.firebase.CustomFirebaseMessagingService;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import javax.inject.Singleton;

import app.model.ServiceContainer;
import app.module.AppModule;
import app.ui.base.BaseFragment;
import app.worker.WorkerConfiguration;
import dagger.Component;

/**
 * The dependency graph: one ServiceContainer (AppModule) for the whole process, handed to every
 * injected class and, through WorkerConfiguration, to every worker. AppComponentGraphBuilder
 * implements it.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponentGraph {

    void inject(McdntApplication application);

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(CancelNotificationReceiver receiver);

    void inject(CustomFirebaseMessagingService service);

    WorkerConfiguration getWorkerConfiguration();

    /** The one ServiceContainer, for code that has no injected field (static helpers). */
    ServiceContainer getServiceContainer();
}
