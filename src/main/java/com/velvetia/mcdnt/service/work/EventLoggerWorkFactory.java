/*
 * Supplies EventLoggerWork.Factory objects for dependency injection. Each get() call builds a new
 * factory through newInstance and hands it the stored ServiceContainer provider itself, not a
 * container resolved at that moment. No instance is cached between calls.
 */
package com.velvetia.mcdnt.service.work;

import javax.inject.Provider;

import app.model.ServiceContainer;

public final class EventLoggerWorkFactory implements Provider<EventLoggerWork.Factory> {
  private final Provider<ServiceContainer> componentProvider;

  public EventLoggerWorkFactory(Provider<ServiceContainer> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static EventLoggerWorkFactory create(Provider<ServiceContainer> componentProvider) {
    return new EventLoggerWorkFactory(componentProvider);
  }

  public static EventLoggerWork.Factory newInstance(Provider<ServiceContainer> componentProvider) {
    return new EventLoggerWork.Factory(componentProvider);
  }

  @Override
  public EventLoggerWork.Factory get() {
    return newInstance(componentProvider);
  }
}
