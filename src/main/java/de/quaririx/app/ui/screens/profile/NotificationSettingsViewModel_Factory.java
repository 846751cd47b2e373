/*
 * Dagger factory for NotificationSettingsViewModel: it keeps a provider of StreamApiService, and
 * each get call asks that provider for a service and passes it to the constructor through
 * newInstance, which callers that already hold a service can also call directly.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class NotificationSettingsViewModel_Factory implements Factory<NotificationSettingsViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public NotificationSettingsViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationSettingsViewModel get() {
    // Each call builds a new view model; whether the service is shared depends on the provider's
    // binding.
    return newInstance(apiProvider.get());
  }

  public static NotificationSettingsViewModel_Factory create(
      Provider<StreamApiService> apiProvider) {
    return new NotificationSettingsViewModel_Factory(apiProvider);
  }

  public static NotificationSettingsViewModel newInstance(StreamApiService api) {
    return new NotificationSettingsViewModel(api);
  }
}
