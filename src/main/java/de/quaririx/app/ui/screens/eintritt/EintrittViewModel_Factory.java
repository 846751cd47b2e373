/*
 * Builds EintrittViewModel instances for Dagger: create or the constructor stores a
 * StreamApiService provider, and each get pulls a service from it and hands it to newInstance,
 * which calls the view model constructor.
 */
package de.quaririx.app.ui.screens.eintritt;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class EintrittViewModel_Factory implements Factory<EintrittViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public EintrittViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EintrittViewModel get() {
    // Each call builds a new view model, and it resolves the provider again every time.
    return newInstance(apiProvider.get());
  }

  public static EintrittViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new EintrittViewModel_Factory(apiProvider);
  }

  public static EintrittViewModel newInstance(StreamApiService api) {
    return new EintrittViewModel(api);
  }
}
