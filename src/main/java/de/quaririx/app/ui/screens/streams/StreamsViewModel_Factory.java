/*
 * Dagger factory for StreamsViewModel. get() takes a StreamRepository from the stored provider on
 * each call and passes it to newInstance, which calls the constructor. create() only wraps the
 * provider, so the repository is resolved in get().
 */
package de.quaririx.app.ui.screens.streams;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.StreamRepository;

public final class StreamsViewModel_Factory implements Factory<StreamsViewModel> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  public StreamsViewModel_Factory(Provider<StreamRepository> streamRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public StreamsViewModel get() {
    // The provider is queried on every call, so whether view models share a repository depends on
    // its scope.
    return newInstance(streamRepositoryProvider.get());
  }

  public static StreamsViewModel_Factory create(
      Provider<StreamRepository> streamRepositoryProvider) {
    return new StreamsViewModel_Factory(streamRepositoryProvider);
  }

  public static StreamsViewModel newInstance(StreamRepository streamRepository) {
    return new StreamsViewModel(streamRepository);
  }
}
