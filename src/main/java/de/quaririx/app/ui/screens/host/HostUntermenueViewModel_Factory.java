/*
 * Builds HostUntermenueViewModel instances for Dagger from providers of a StreamSession and a
 * StreamApiService. get reads one value from each provider on every call and hands them to
 * newInstance, which calls the constructor. create is the static entry point that wraps the two
 * providers in a new factory.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.streaming.StreamSession;

public final class HostUntermenueViewModel_Factory implements Factory<HostUntermenueViewModel> {
  private final Provider<StreamSession> streamSessionProvider;

  private final Provider<StreamApiService> apiProvider;

  public HostUntermenueViewModel_Factory(Provider<StreamSession> streamSessionProvider,
      Provider<StreamApiService> apiProvider) {
    this.streamSessionProvider = streamSessionProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public HostUntermenueViewModel get() {
    // The providers are read in constructor argument order, session first and then API, so any
    // side effects of those providers happen in that order.
    return newInstance(streamSessionProvider.get(), apiProvider.get());
  }

  public static HostUntermenueViewModel_Factory create(
      Provider<StreamSession> streamSessionProvider, Provider<StreamApiService> apiProvider) {
    return new HostUntermenueViewModel_Factory(streamSessionProvider, apiProvider);
  }

  public static HostUntermenueViewModel newInstance(StreamSession streamSession,
      StreamApiService api) {
    return new HostUntermenueViewModel(streamSession, api);
  }
}
