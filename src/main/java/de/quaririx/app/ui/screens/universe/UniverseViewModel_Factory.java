/*
 * Builds UniverseViewModel instances for Dagger. The constructor and create() only store the three
 * providers. Each get() call then asks the community API, stream API and token store providers for
 * a value, in that order, and passes the three values to newInstance, which calls the view-model
 * constructor directly.
 */
package de.quaririx.app.ui.screens.universe;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.CommunityApiService;
import de.quaririx.app.data.remote.StreamApiService;

public final class UniverseViewModel_Factory implements Factory<UniverseViewModel> {
  private final Provider<CommunityApiService> apiProvider;

  private final Provider<StreamApiService> streamApiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public UniverseViewModel_Factory(Provider<CommunityApiService> apiProvider,
      Provider<StreamApiService> streamApiProvider, Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.streamApiProvider = streamApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  /**
   * Every call builds a new view model and asks each provider again. If a provider throws,
   * construction stops before the constructor runs.
   */
  @Override
  public UniverseViewModel get() {
    return newInstance(apiProvider.get(), streamApiProvider.get(), tokenStoreProvider.get());
  }

  public static UniverseViewModel_Factory create(Provider<CommunityApiService> apiProvider,
      Provider<StreamApiService> streamApiProvider, Provider<TokenStore> tokenStoreProvider) {
    return new UniverseViewModel_Factory(apiProvider, streamApiProvider, tokenStoreProvider);
  }

  public static UniverseViewModel newInstance(CommunityApiService api, StreamApiService streamApi,
      TokenStore tokenStore) {
    return new UniverseViewModel(api, streamApi, tokenStore);
  }
}
