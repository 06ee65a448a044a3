/*
 * Provider of SingleStepDownloadWorker.Factory for injection; it stores one ServiceContainer
 * provider and forwards it unchanged to each factory it creates.
 */
package com.velvetia.mcdnt.service.work;

import javax.inject.Provider;

import app.model.ServiceContainer;

public final class SingleStepDownloadWorkerFactory implements Provider<SingleStepDownloadWorker.Factory> {
  private final Provider<ServiceContainer> dependencyProvider;

  public SingleStepDownloadWorkerFactory(Provider<ServiceContainer> dependencyProvider) {  
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SingleStepDownloadWorker.Factory get() {  
    return newInstance(dependencyProvider);
  }

  public static SingleStepDownloadWorkerFactory create(Provider<ServiceContainer> dependencyProvider) {  
    return new SingleStepDownloadWorkerFactory(dependencyProvider);
  }

  /** Proxies {@link SingleStepDownloadWorker.Factory#Factory(Provider)}. */
  public static SingleStepDownloadWorker.Factory newInstance(Provider<ServiceContainer> dependencyProvider) {  
    // The container provider is handed over as is; this class never calls get() on it, so the
    // container is not resolved at this point.
    return new SingleStepDownloadWorker.Factory(dependencyProvider);
  }
}
