/*
 * Builds StreamRepository for dependency injection. get() resolves the StreamApiService provider
 * and hands the service to newInstance, which calls the constructor. create() only wraps the
 * provider, so the service is not requested until get() runs.
 */
package de.quaririx.app.domain.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class StreamRepository_Factory implements Factory<StreamRepository> {
  private final Provider<StreamApiService> apiProvider;

  public StreamRepository_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StreamRepository get() {
    return newInstance(apiProvider.get());
  }

  public static StreamRepository_Factory create(Provider<StreamApiService> apiProvider) {
    return new StreamRepository_Factory(apiProvider);
  }

  public static StreamRepository newInstance(StreamApiService api) {
    return new StreamRepository(api);
  }
}
