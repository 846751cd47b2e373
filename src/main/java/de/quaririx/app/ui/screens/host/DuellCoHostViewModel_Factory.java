/*
 * Builds DuellCoHostViewModel instances from a MediasoupSignaling and a StreamApiService. get()
 * resolves both stored providers on each call and passes the results to newInstance, which calls
 * the constructor directly. Every get() therefore returns a new view model, and create() only
 * wraps the two providers in a new factory.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.streaming.MediasoupSignaling;

public final class DuellCoHostViewModel_Factory implements Factory<DuellCoHostViewModel> {
  private final Provider<MediasoupSignaling> signalingProvider;

  private final Provider<StreamApiService> apiProvider;

  public DuellCoHostViewModel_Factory(Provider<MediasoupSignaling> signalingProvider,
      Provider<StreamApiService> apiProvider) {
    this.signalingProvider = signalingProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DuellCoHostViewModel get() {
    // Signaling is resolved before the API service, matching the constructor's parameter order.
    return newInstance(signalingProvider.get(), apiProvider.get());
  }

  public static DuellCoHostViewModel_Factory create(
      Provider<MediasoupSignaling> signalingProvider, Provider<StreamApiService> apiProvider) {
    return new DuellCoHostViewModel_Factory(signalingProvider, apiProvider);
  }

  public static DuellCoHostViewModel newInstance(MediasoupSignaling signaling,
      StreamApiService api) {
    return new DuellCoHostViewModel(signaling, api);
  }
}
