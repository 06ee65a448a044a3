/*
 * Supplies FFRUploadWorker.Factory objects for dependency injection. Each get() call builds a new
 * factory through newInstance and hands it the stored ServiceContainer provider itself, not a
 * container resolved at that moment. No instance is cached between calls.
 */
package com.velvetia.mcdnt.service.work;

import javax.inject.Provider;

import app.model.ServiceContainer;

public final class FFRUploadWorkerFactory implements Provider<FFRUploadWorker.Factory> {
  private final Provider<ServiceContainer> componentProvider;

  public FFRUploadWorkerFactory(Provider<ServiceContainer> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static FFRUploadWorkerFactory create(Provider<ServiceContainer> componentProvider) {
    return new FFRUploadWorkerFactory(componentProvider);
  }

  public static FFRUploadWorker.Factory newInstance(Provider<ServiceContainer> componentProvider) {
    return new FFRUploadWorker.Factory(componentProvider);
  }

  @Override
  public FFRUploadWorker.Factory get() {
    return newInstance(componentProvider);
  }
}
