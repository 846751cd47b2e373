/*
 * Builds HostStreamViewModel instances for Dagger from three providers, for a StreamSession, a
 * StreamApiService and a TokenStore. create wraps the providers in a factory. get pulls one value
 * from each provider and passes them to newInstance, which calls the constructor directly.
 * newInstance can also be called on its own with ready-made dependencies.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.streaming.StreamSession;

public final class HostStreamViewModel_Factory implements Factory<HostStreamViewModel> {
  private final Provider<StreamSession> streamSessionProvider;

  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public HostStreamViewModel_Factory(Provider<StreamSession> streamSessionProvider,
      Provider<StreamApiService> apiProvider, Provider<TokenStore> tokenStoreProvider) {
    this.streamSessionProvider = streamSessionProvider;
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public HostStreamViewModel get() {
    // Each call asks every provider again. Whether a new view model receives shared or fresh
    // dependencies therefore depends on how those providers are scoped, not on this factory.
    return newInstance(streamSessionProvider.get(), apiProvider.get(), tokenStoreProvider.get());
  }

  public static HostStreamViewModel_Factory create(
      Provider<StreamSession> streamSessionProvider, Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new HostStreamViewModel_Factory(streamSessionProvider, apiProvider, tokenStoreProvider);
  }

  public static HostStreamViewModel newInstance(StreamSession streamSession,
      StreamApiService api, TokenStore tokenStore) {
    return new HostStreamViewModel(streamSession, api, tokenStore);
  }
}
