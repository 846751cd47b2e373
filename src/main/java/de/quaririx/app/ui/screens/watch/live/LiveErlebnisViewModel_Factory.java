/*
 * Builds LiveErlebnisViewModel instances for Dagger from four providers: the stream API service,
 * the token store, the application context and the community repository. create() only stores the
 * providers. Each get() resolves all four and hands them to newInstance, which calls the view
 * model constructor with the arguments in that same order.
 */
package de.quaririx.app.ui.screens.watch.live;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.CommunityRepository;

public final class LiveErlebnisViewModel_Factory implements Factory<LiveErlebnisViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  public LiveErlebnisViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> appContextProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.appContextProvider = appContextProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public LiveErlebnisViewModel get() {
    // Every call resolves each provider again, so whether the injected objects are shared depends
    // on the bindings behind them, not on this factory.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), appContextProvider.get(), communityRepositoryProvider.get());
  }

  public static LiveErlebnisViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> appContextProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new LiveErlebnisViewModel_Factory(apiProvider, tokenStoreProvider, appContextProvider, communityRepositoryProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, skipping the
   * providers. The argument order must match the constructor.
   */
  public static LiveErlebnisViewModel newInstance(StreamApiService api, TokenStore tokenStore,
      Context appContext, CommunityRepository communityRepository) {
    return new LiveErlebnisViewModel(api, tokenStore, appContext, communityRepository);
  }
}
