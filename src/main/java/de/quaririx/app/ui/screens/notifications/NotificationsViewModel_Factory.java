/*
 * Dagger factory for NotificationsViewModel: it keeps a provider of StreamApiService, and each get
 * call asks that provider for a service and hands it to the constructor through newInstance, which
 * also serves callers that already hold a service.
 */
package de.quaririx.app.ui.screens.notifications;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public NotificationsViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Each call builds a new view model; whether the service instance is shared depends on how the
    // provider is bound.
    return newInstance(apiProvider.get());
  }

  public static NotificationsViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new NotificationsViewModel_Factory(apiProvider);
  }

  public static NotificationsViewModel newInstance(StreamApiService api) {
    return new NotificationsViewModel(api);
  }
}
