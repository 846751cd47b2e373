/*
 * Dagger factory for ParentalControlsViewModel: it keeps a provider of StreamApiService, and each
 * get call asks that provider for a service and passes it to the constructor via newInstance,
 * which callers with a service in hand can also use directly.
 */
package de.quaririx.app.ui.screens.parental;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class ParentalControlsViewModel_Factory implements Factory<ParentalControlsViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public ParentalControlsViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ParentalControlsViewModel get() {
    // Each call builds a new view model; whether the service is shared depends on the provider's
    // binding.
    return newInstance(apiProvider.get());
  }

  public static ParentalControlsViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new ParentalControlsViewModel_Factory(apiProvider);
  }

  public static ParentalControlsViewModel newInstance(StreamApiService api) {
    return new ParentalControlsViewModel(api);
  }
}
