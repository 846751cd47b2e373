/*
 * Builds FskShowViewModel instances. get() asks the stored provider for a StreamApiService on each
 * call and passes it to newInstance, which calls the constructor. Every get() therefore returns a
 * new view model, and create() wraps a provider.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class FskShowViewModel_Factory implements Factory<FskShowViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public FskShowViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FskShowViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static FskShowViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new FskShowViewModel_Factory(apiProvider);
  }

  public static FskShowViewModel newInstance(StreamApiService api) {
    return new FskShowViewModel(api);
  }
}
