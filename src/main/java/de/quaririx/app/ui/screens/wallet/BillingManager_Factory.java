/*
 * Builds BillingManager instances for Dagger from four providers: an Android Context, the wallet
 * repository, the token store and the stream API. The constructor and create() only store the
 * providers. Nothing is resolved until get(), which takes one value from each provider in that
 * order and hands them to newInstance, which calls the BillingManager constructor directly.
 */
package de.quaririx.app.ui.screens.wallet;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.WalletRepository;

public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<Context> contextProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<StreamApiService> apiProvider;

  public BillingManager_Factory(Provider<Context> contextProvider,
      Provider<WalletRepository> walletRepositoryProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<StreamApiService> apiProvider) {
    this.contextProvider = contextProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Every call builds a new BillingManager and asks all four providers again. If any provider
   * throws, construction stops before the constructor runs.
   */
  @Override
  public BillingManager get() {
    return newInstance(contextProvider.get(), walletRepositoryProvider.get(), tokenStoreProvider.get(), apiProvider.get());
  }

  public static BillingManager_Factory create(Provider<Context> contextProvider,
      Provider<WalletRepository> walletRepositoryProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<StreamApiService> apiProvider) {
    return new BillingManager_Factory(contextProvider, walletRepositoryProvider, tokenStoreProvider, apiProvider);
  }

  public static BillingManager newInstance(Context context, WalletRepository walletRepository,
      TokenStore tokenStore, StreamApiService api) {
    return new BillingManager(context, walletRepository, tokenStore, api);
  }
}
