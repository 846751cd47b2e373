/*
 * Builds DjAufnahmeViewModel instances. get() asks the stored provider for a StreamApiService on
 * each call and hands it to newInstance, which calls the constructor, so every get() returns a new
 * view model. create() just wraps a provider.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class DjAufnahmeViewModel_Factory implements Factory<DjAufnahmeViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public DjAufnahmeViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DjAufnahmeViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static DjAufnahmeViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new DjAufnahmeViewModel_Factory(apiProvider);
  }

  public static DjAufnahmeViewModel newInstance(StreamApiService api) {
    return new DjAufnahmeViewModel(api);
  }
}
