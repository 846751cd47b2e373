/*
 * Dagger factory for ProfilTypViewModel, which needs only the stream API service. create stores
 * the provider. Each get call resolves that provider again and hands the result to newInstance,
 * which calls the constructor directly.
 */
package de.quaririx.app.ui.screens.profiltyp;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class ProfilTypViewModel_Factory implements Factory<ProfilTypViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public ProfilTypViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProfilTypViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProfilTypViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new ProfilTypViewModel_Factory(apiProvider);
  }

  public static ProfilTypViewModel newInstance(StreamApiService api) {
    return new ProfilTypViewModel(api);
  }
}
