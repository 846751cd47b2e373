/*
 * Creates WaveStreamViewModel objects for Dagger. The constructor keeps a StreamApiService
 * provider, and each get() takes a service from it and passes it to newInstance, which calls the
 * view model constructor.
 */
package de.quaririx.app.ui.screens.wavestream;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WaveStreamViewModel_Factory implements Factory<WaveStreamViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public WaveStreamViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WaveStreamViewModel get() {
    // Each call yields a new view model. Whether the service instance is reused depends only on
    // the provider.
    return newInstance(apiProvider.get());
  }

  public static WaveStreamViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new WaveStreamViewModel_Factory(apiProvider);
  }

  public static WaveStreamViewModel newInstance(StreamApiService api) {
    return new WaveStreamViewModel(api);
  }
}
