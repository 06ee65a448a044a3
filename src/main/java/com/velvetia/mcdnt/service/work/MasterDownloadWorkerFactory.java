/*
 * Supplies MasterDownloadWorker.Factory objects to dependency injection, passing along the
 * ServiceContainer provider it was constructed with.
 */
package com.velvetia.mcdnt.service.work;

import javax.inject.Provider;

import app.model.ServiceContainer;

public final class MasterDownloadWorkerFactory implements Provider<MasterDownloadWorker.Factory> {
  private final Provider<ServiceContainer> dependencyProvider;

  public MasterDownloadWorkerFactory(Provider<ServiceContainer> dependencyProvider) {  
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public MasterDownloadWorker.Factory get() {  
    // No caching: every get() call builds a new factory, and all of them share the same provider,
    // which this class never resolves itself.
    return newInstance(dependencyProvider);
  }

  public static MasterDownloadWorkerFactory create(Provider<ServiceContainer> dependencyProvider) {  
    return new MasterDownloadWorkerFactory(dependencyProvider);
  }

  /** Proxies {@link MasterDownloadWorker.Factory#Factory(Provider)}. */
  public static MasterDownloadWorker.Factory newInstance(Provider<ServiceContainer> dependencyProvider) {  
    return new MasterDownloadWorker.Factory(dependencyProvider);
  }
}
