/*
 * Creates WaveLabViewModel objects for Dagger. The constructor keeps a StreamApiService provider,
 * and each get() pulls a service from it and hands it to newInstance, which calls the view model
 * constructor.
 */
package de.quaririx.app.ui.screens.wavelab;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WaveLabViewModel_Factory implements Factory<WaveLabViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public WaveLabViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WaveLabViewModel get() {
    // Every call builds a fresh view model. Only the provider decides whether the same service is
    // handed out again.
    return newInstance(apiProvider.get());
  }

  public static WaveLabViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new WaveLabViewModel_Factory(apiProvider);
  }

  public static WaveLabViewModel newInstance(StreamApiService api) {
    return new WaveLabViewModel(api);
  }
}
