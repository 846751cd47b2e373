/*
 * Builds ClipsFeedViewModel instances for Dagger from four stored providers. get asks each
 * provider for a value in constructor order and hands them to newInstance, which calls the
 * view-model constructor directly. create is a static alternative to the constructor. Nothing is
 * cached here, so each get call pulls from every provider again, and sharing depends only on how
 * those providers are scoped.
 */
package de.quaririx.app.ui.screens.watch;

import android.content.Context;

import androidx.media3.datasource.cache.CacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;

public final class ClipsFeedViewModel_Factory implements Factory<ClipsFeedViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  public ClipsFeedViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> appContextProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.appContextProvider = appContextProvider;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  @Override
  public ClipsFeedViewModel get() {
    // Argument order must match the ClipsFeedViewModel constructor: api, token store, app context,
    // then the cache data-source factory.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), appContextProvider.get(), cacheDataSourceFactoryProvider.get());
  }

  public static ClipsFeedViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> appContextProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new ClipsFeedViewModel_Factory(apiProvider, tokenStoreProvider, appContextProvider, cacheDataSourceFactoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without any
   * providers.
   */
  public static ClipsFeedViewModel newInstance(StreamApiService api, TokenStore tokenStore,
      Context appContext, CacheDataSource.Factory cacheDataSourceFactory) {
    return new ClipsFeedViewModel(api, tokenStore, appContext, cacheDataSourceFactory);
  }
}
