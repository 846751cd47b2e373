/*
 * Dagger factory for Media3's CacheDataSource.Factory. get() takes a SimpleCache from its provider
 * and hands it to NetworkModule.provideCacheDataSourceFactory, so the resulting data sources work
 * against whichever cache that provider supplies. The static provide method can also be called
 * directly with a resolved cache.
 */
package de.quaririx.app.data.remote;

import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideCacheDataSourceFactoryFactory implements Factory<CacheDataSource.Factory> {
  private final Provider<SimpleCache> simpleCacheProvider;

  public NetworkModule_ProvideCacheDataSourceFactoryFactory(
      Provider<SimpleCache> simpleCacheProvider) {
    this.simpleCacheProvider = simpleCacheProvider;
  }

  @Override
  public CacheDataSource.Factory get() {
    return provideCacheDataSourceFactory(simpleCacheProvider.get());
  }

  public static NetworkModule_ProvideCacheDataSourceFactoryFactory create(
      Provider<SimpleCache> simpleCacheProvider) {
    return new NetworkModule_ProvideCacheDataSourceFactoryFactory(simpleCacheProvider);
  }

  public static CacheDataSource.Factory provideCacheDataSourceFactory(SimpleCache simpleCache) {
    // checkNotNullFromProvides throws if the module method returns null. A missing factory is then
    // reported at injection rather than where the data source is first used.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCacheDataSourceFactory(simpleCache));
  }
}
