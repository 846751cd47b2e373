/*
 * Builds GeschenkSpielViewModel instances for Dagger from two providers, one for the stream API
 * service and one for the token store. create() only stores the providers, and each get() pulls a
 * value from both and passes them to newInstance, which calls the view model constructor.
 */
package de.quaririx.app.ui.screens.watch.live;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;

public final class GeschenkSpielViewModel_Factory implements Factory<GeschenkSpielViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public GeschenkSpielViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public GeschenkSpielViewModel get() {
    // Both providers are asked on every call, so whether instances are shared depends on the
    // bindings behind them, not on this factory.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static GeschenkSpielViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new GeschenkSpielViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static GeschenkSpielViewModel newInstance(StreamApiService api, TokenStore tokenStore) {
    return new GeschenkSpielViewModel(api, tokenStore);
  }
}
