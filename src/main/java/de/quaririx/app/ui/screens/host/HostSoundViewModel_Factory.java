/*
 * Builds HostSoundViewModel instances. get() asks the stored provider for a StreamApiService on
 * each call and hands it to newInstance, which calls the constructor directly. Every get()
 * therefore returns a new view model, and create() wraps a provider.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class HostSoundViewModel_Factory implements Factory<HostSoundViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public HostSoundViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HostSoundViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static HostSoundViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new HostSoundViewModel_Factory(apiProvider);
  }

  public static HostSoundViewModel newInstance(StreamApiService api) {
    return new HostSoundViewModel(api);
  }
}
