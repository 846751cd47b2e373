/*
 * Builds ShareViewModel instances from three providers, for the API service, token store and
 * context. get() resolves all three and passes them to newInstance, which calls the constructor in
 * that order.
 */
package de.quaririx.app.share;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;

public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<Context> contextProvider;

  public ShareViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShareViewModel get() {
    // Each call reads every provider again, so whether instances are shared depends on the
    // providers' own scoping.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ShareViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> contextProvider) {
    return new ShareViewModel_Factory(apiProvider, tokenStoreProvider, contextProvider);
  }

  /**
   * Static so that callers holding ready instances can build the ViewModel without any providers.
   */
  public static ShareViewModel newInstance(StreamApiService api, TokenStore tokenStore,
      Context context) {
    return new ShareViewModel(api, tokenStore, context);
  }
}
