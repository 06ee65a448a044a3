/*
 * Injection provider that yields a new StepDownloadWorker.Factory on each request, each built
 * around the ServiceContainer provider given at construction.
 */
package com.velvetia.mcdnt.service.work;

import javax.inject.Provider;

import app.model.ServiceContainer;

public final class StepDownloadWorkerFactory implements Provider<StepDownloadWorker.Factory> {
  private final Provider<ServiceContainer> dependencyProvider;

  public StepDownloadWorkerFactory(Provider<ServiceContainer> dependencyProvider) {  
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public StepDownloadWorker.Factory get() {  
    // Each call returns a distinct factory instance, and the stored provider is passed through
    // without being resolved.
    return newInstance(dependencyProvider);
  }

  public static StepDownloadWorkerFactory create(Provider<ServiceContainer> dependencyProvider) {  
    return new StepDownloadWorkerFactory(dependencyProvider);
  }

  /** Proxies {@link StepDownloadWorker.Factory#Factory(Provider)}. */
  public static StepDownloadWorker.Factory newInstance(Provider<ServiceContainer> dependencyProvider) {  
    return new StepDownloadWorker.Factory(dependencyProvider);
  }
}
