/*
 * Dagger factory for StreamAudienceViewModel. get() resolves a StreamApiService from the stored
 * provider on each call and passes it to newInstance, which invokes the constructor. create() only
 * stores the provider and resolves nothing.
 */
package de.quaririx.app.ui.screens.stream;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class StreamAudienceViewModel_Factory implements Factory<StreamAudienceViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public StreamAudienceViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StreamAudienceViewModel get() {
    // The provider is queried per call, so sharing of the api follows its scope.
    return newInstance(apiProvider.get());
  }

  public static StreamAudienceViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new StreamAudienceViewModel_Factory(apiProvider);
  }

  public static StreamAudienceViewModel newInstance(StreamApiService api) {
    return new StreamAudienceViewModel(api);
  }
}
