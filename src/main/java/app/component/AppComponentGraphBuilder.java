/*
 * Wires the dependency graph by hand. initialize wraps AppModule's provideServiceContainer in a
 * memoizing provider and hands that same provider to each worker factory provider. The inject
 * methods either assign the container to a field or pass it to an injector, so every injected
 * class and the application get the one instance. getWorkerConfiguration exposes the factories in
 * a map keyed by worker class name, and instances come only from Builder, which requires an
 * AppModule.
 */
package app.component;

import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.firebase.CancelNotificationReceiver;
import com.velvetia.mcdnt.firebase.CustomFirebaseMessagingService;
import com.velvetia.mcdnt.service.work.EventLoggerWork;
import com.velvetia.mcdnt.service.work.EventLoggerWorkFactory;
import com.velvetia.mcdnt.service.work.FFRUploadWorker;
import com.velvetia.mcdnt.service.work.FFRUploadWorkerFactory;
import com.velvetia.mcdnt.service.work.MasterDownloadWorker;
import com.velvetia.mcdnt.service.work.MasterDownloadWorkerFactory;
import com.velvetia.mcdnt.service.work.SingleStepDownloadWorker;
import com.velvetia.mcdnt.service.work.SingleStepDownloadWorkerFactory;
import com.velvetia.mcdnt.service.work.StepDownloadWorker;
import com.velvetia.mcdnt.service.work.StepDownloadWorkerFactory;
import com.velvetia.mcdnt.service.work.SupportWorker;
import com.velvetia.mcdnt.service.work.SupportWorkerFactory;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import app.model.ServiceContainer;
import app.module.AppModule;
import app.ui.base.ActivityDependencyInjector;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentDependencyInjector;
import app.worker.WorkerConfiguration;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import di.ChildWorkerFactory;

/**
 * The graph, written out by hand in the form an annotation processor gives a component: one
 * ServiceContainer provider (built once, on first use), the worker factory providers over it, and
 * field injection for each injected class.
 */
public final class AppComponentGraphBuilder implements AppComponentGraph {
  /**
   * DoubleCheck calls AppModule.provideServiceContainer on the first get() only and returns that
   * instance on every later get, from any thread, so the module method runs at most once per
   * graph.
   */
  private Provider<ServiceContainer> provideServiceContainerProvider;

  /**
   * Each factory provider below is created over the shared container provider; none of them is
   * wrapped in DoubleCheck here.
   */
  private Provider<EventLoggerWork.Factory> eventLoggerWorkFactoryProvider;

  private Provider<FFRUploadWorker.Factory> fFRUploadWorkerFactoryProvider;

  private Provider<MasterDownloadWorker.Factory> masterDownloadWorkerFactoryProvider;

  private Provider<SingleStepDownloadWorker.Factory> singleStepDownloadWorkerFactoryProvider;

  private Provider<StepDownloadWorker.Factory> stepDownloadWorkerFactoryProvider;

  private Provider<SupportWorker.Factory> supportWorkerFactoryProvider;

  /**
   * Private: construction goes through Builder.build, which has already rejected a missing module.
   */
  private AppComponentGraphBuilder(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built anew on each call, but from the same provider fields, so two maps hand out the same
   * providers. Keys come from Class.getName(), the fully qualified name, so a lookup by simple
   * name finds nothing; LinkedHashMap keeps the six entries in insertion order.
   */
  private Map<String, Provider<? extends ChildWorkerFactory>> getMapOfWorkerFactories() {
    Map<String, Provider<? extends ChildWorkerFactory>> map = new LinkedHashMap<>(6);
    map.put(EventLoggerWork.class.getName(), eventLoggerWorkFactoryProvider);
    map.put(FFRUploadWorker.class.getName(), fFRUploadWorkerFactoryProvider);
    map.put(MasterDownloadWorker.class.getName(), masterDownloadWorkerFactoryProvider);
    map.put(SingleStepDownloadWorker.class.getName(), singleStepDownloadWorkerFactoryProvider);
    map.put(StepDownloadWorker.class.getName(), stepDownloadWorkerFactoryProvider);
    map.put(SupportWorker.class.getName(), supportWorkerFactoryProvider);
    return map;
  }

  /**
   * The container provider must be assigned first: each factory create call reads that field, and
   * moving a create above it would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // The cast gives the method reference Provider as its target type so DoubleCheck.provider can
    // wrap it.
    this.provideServiceContainerProvider = DoubleCheck.provider((Provider<ServiceContainer>) appModuleParam::provideServiceContainer);
    this.eventLoggerWorkFactoryProvider = EventLoggerWorkFactory.create(provideServiceContainerProvider);
    this.fFRUploadWorkerFactoryProvider = FFRUploadWorkerFactory.create(provideServiceContainerProvider);
    this.masterDownloadWorkerFactoryProvider = MasterDownloadWorkerFactory.create(provideServiceContainerProvider);
    this.singleStepDownloadWorkerFactoryProvider = SingleStepDownloadWorkerFactory.create(provideServiceContainerProvider);
    this.stepDownloadWorkerFactoryProvider = StepDownloadWorkerFactory.create(provideServiceContainerProvider);
    this.supportWorkerFactoryProvider = SupportWorkerFactory.create(provideServiceContainerProvider);
  }

  @Override
  public void inject(McdntApplication application) {
    injectMcdntApplication(application);
  }

  @Override
  public void inject(BaseActivity activity) {
    // Activities and fragments receive the container through their injector helpers instead of a
    // direct field assignment; each call reads the memoized instance.
    ActivityDependencyInjector.injectDependencies(activity, provideServiceContainerProvider.get());
  }

  @Override
  public void inject(BaseFragment fragment) {
    FragmentDependencyInjector.injectDependencies(fragment, provideServiceContainerProvider.get());
  }

  @Override
  public void inject(CancelNotificationReceiver receiver) {
    injectCancelNotificationReceiver(receiver);
  }

  @Override
  public void inject(CustomFirebaseMessagingService service) {
    injectCustomFirebaseMessagingService(service);
  }

  @Override
  public WorkerConfiguration getWorkerConfiguration() {
    // Returns a new WorkerConfiguration on every call, each with its own map over the shared
    // providers.
    return new WorkerConfiguration(getMapOfWorkerFactories());
  }

  @Override
  public ServiceContainer getServiceContainer() {
    return provideServiceContainerProvider.get();
  }

  private McdntApplication injectMcdntApplication(McdntApplication instance) {
    // The receiving field has a different name in each class (component, appComponent,
    // dataManager), yet each gets the one container; the instance passed in is the one returned.
    instance.component = provideServiceContainerProvider.get();
    return instance;
  }

  private CancelNotificationReceiver injectCancelNotificationReceiver(
      CancelNotificationReceiver instance) {
    instance.appComponent = provideServiceContainerProvider.get();
    return instance;
  }

  private CustomFirebaseMessagingService injectCustomFirebaseMessagingService(
      CustomFirebaseMessagingService instance) {
    instance.dataManager = provideServiceContainerProvider.get();
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at once, so the failure points at this call rather than at build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentGraph build() {
      // Throws IllegalStateException if appModule was never called, before any provider is
      // created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentGraphBuilder(appModule);
    }
  }
}
