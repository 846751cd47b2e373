/*
 * Builds OrbitLiveViewModel instances for Dagger from three providers: the stream API service, the
 * token store and a context. create() only stores them. Each get() resolves all three and passes
 * them to newInstance, which calls the constructor with the arguments in the same order.
 */
package de.quaririx.app.ui.screens.watch.live;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;

public final class OrbitLiveViewModel_Factory implements Factory<OrbitLiveViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<Context> contextProvider;

  public OrbitLiveViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrbitLiveViewModel get() {
    // The providers are resolved again on every call, so whether instances are shared depends on
    // their bindings.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), contextProvider.get());
  }

  public static OrbitLiveViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> contextProvider) {
    return new OrbitLiveViewModel_Factory(apiProvider, tokenStoreProvider, contextProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds.
   */
  public static OrbitLiveViewModel newInstance(StreamApiService api, TokenStore tokenStore,
      Context context) {
    return new OrbitLiveViewModel(api, tokenStore, context);
  }
}
