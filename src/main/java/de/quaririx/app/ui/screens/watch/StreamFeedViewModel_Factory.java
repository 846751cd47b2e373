/*
 * Builds StreamFeedViewModel instances for Dagger from five stored providers. get resolves each
 * provider once per call, in constructor order, and passes the values to newInstance, which calls
 * the view-model constructor directly. create is a static alternative to the constructor. The
 * factory caches nothing, so whether the repository, token store, preferences, API service and
 * cache data-source factory are shared across view models depends only on their providers' scopes.
 */
package de.quaririx.app.ui.screens.watch;

import androidx.media3.datasource.cache.CacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.local.UserPreferences;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.StreamRepository;

public final class StreamFeedViewModel_Factory implements Factory<StreamFeedViewModel> {
  private final Provider<StreamRepository> repositoryProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<StreamApiService> apiProvider;

  private final Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  public StreamFeedViewModel_Factory(Provider<StreamRepository> repositoryProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<StreamApiService> apiProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.apiProvider = apiProvider;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  @Override
  public StreamFeedViewModel get() {
    // Provider order here must match both newInstance and the StreamFeedViewModel constructor:
    // repository, token store, user preferences, api, then the cache data-source factory. Swapping
    // two providers of the same type would not show up as a compile error.
    return newInstance(repositoryProvider.get(), tokenStoreProvider.get(), userPreferencesProvider.get(), apiProvider.get(), cacheDataSourceFactoryProvider.get());
  }

  public static StreamFeedViewModel_Factory create(Provider<StreamRepository> repositoryProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<StreamApiService> apiProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new StreamFeedViewModel_Factory(repositoryProvider, tokenStoreProvider, userPreferencesProvider, apiProvider, cacheDataSourceFactoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers.
   */
  public static StreamFeedViewModel newInstance(StreamRepository repository, TokenStore tokenStore,
      UserPreferences userPreferences, StreamApiService api,
      CacheDataSource.Factory cacheDataSourceFactory) {
    return new StreamFeedViewModel(repository, tokenStore, userPreferences, api, cacheDataSourceFactory);
  }
}
