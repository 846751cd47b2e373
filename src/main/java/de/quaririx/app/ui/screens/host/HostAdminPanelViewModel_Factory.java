/*
 * Builds HostAdminPanelViewModel instances. get() asks the stored provider for a StreamApiService
 * on each call and hands it to newInstance, which calls the constructor directly. Every get()
 * therefore returns a new view model, and create() wraps a provider.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class HostAdminPanelViewModel_Factory implements Factory<HostAdminPanelViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public HostAdminPanelViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HostAdminPanelViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static HostAdminPanelViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new HostAdminPanelViewModel_Factory(apiProvider);
  }

  public static HostAdminPanelViewModel newInstance(StreamApiService api) {
    return new HostAdminPanelViewModel(api);
  }
}
