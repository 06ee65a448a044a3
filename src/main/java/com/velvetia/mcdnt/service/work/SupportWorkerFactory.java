/*
 * Hands out SupportWorker.Factory instances, wiring each one to the ServiceContainer provider that
 * this provider was created with.
 */
package com.velvetia.mcdnt.service.work;

import javax.inject.Provider;

import app.model.ServiceContainer;

public final class SupportWorkerFactory implements Provider<SupportWorker.Factory> {
  private final Provider<ServiceContainer> dependencyProvider;

  public SupportWorkerFactory(Provider<ServiceContainer> dependencyProvider) {  
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SupportWorker.Factory get() {  
    return newInstance(dependencyProvider);
  }

  public static SupportWorkerFactory create(Provider<ServiceContainer> dependencyProvider) {  
    return new SupportWorkerFactory(dependencyProvider);
  }

  /** Proxies {@link SupportWorker.Factory#Factory(Provider)}. */
  public static SupportWorker.Factory newInstance(Provider<ServiceContainer> dependencyProvider) {  
    // A new factory is built on every call, and no null check is made on the provider anywhere in
    // this class.
    return new SupportWorker.Factory(dependencyProvider);
  }
}
