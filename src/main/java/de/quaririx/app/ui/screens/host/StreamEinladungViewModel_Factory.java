/*
 * Builds StreamEinladungViewModel for Dagger from a single StreamApiService provider. get reads
 * the provider on each call and passes the result to newInstance, which calls the constructor.
 * create wraps the provider in a new factory.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class StreamEinladungViewModel_Factory implements Factory<StreamEinladungViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public StreamEinladungViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StreamEinladungViewModel get() {
    // Yields a new view model per call. Whether the API service is shared between them depends on
    // the provider's scope.
    return newInstance(apiProvider.get());
  }

  public static StreamEinladungViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new StreamEinladungViewModel_Factory(apiProvider);
  }

  public static StreamEinladungViewModel newInstance(StreamApiService api) {
    return new StreamEinladungViewModel(api);
  }
}
