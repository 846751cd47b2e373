/*
 * Builds BattleViewModel instances. get() asks both stored providers for a StreamApiService and a
 * TokenStore on each call and passes them to newInstance, which calls the constructor directly.
 * Every get() therefore returns a new view model, and create() only wraps the given providers in a
 * new factory.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;

public final class BattleViewModel_Factory implements Factory<BattleViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public BattleViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public BattleViewModel get() {
    // Providers are resolved in constructor order, API service first, then token store.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static BattleViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new BattleViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static BattleViewModel newInstance(StreamApiService api, TokenStore tokenStore) {
    return new BattleViewModel(api, tokenStore);
  }
}
