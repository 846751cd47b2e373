/*
 * Builds FeedViewModel instances for Dagger from three providers: a CommunityApiService, a
 * StreamApiService and a SpektakelRepository. create or the constructor stores the providers. Each
 * get resolves all three and passes them to newInstance, which calls the view model constructor.
 * The factory keeps no view model, so every get yields a fresh one.
 */
package de.quaririx.app.ui.screens.feed;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.CommunityApiService;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.SpektakelRepository;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  /**
   * Despite its general name, apiProvider supplies the community service; streamApiProvider holds
   * the separate stream service.
   */
  private final Provider<CommunityApiService> apiProvider;

  private final Provider<StreamApiService> streamApiProvider;

  private final Provider<SpektakelRepository> spektakelRepositoryProvider;

  public FeedViewModel_Factory(Provider<CommunityApiService> apiProvider,
      Provider<StreamApiService> streamApiProvider,
      Provider<SpektakelRepository> spektakelRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.streamApiProvider = streamApiProvider;
    this.spektakelRepositoryProvider = spektakelRepositoryProvider;
  }

  @Override
  public FeedViewModel get() {
    // The three providers are resolved left to right on every call. If one throws, no view model
    // is built and the later providers are not asked.
    return newInstance(apiProvider.get(), streamApiProvider.get(), spektakelRepositoryProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<CommunityApiService> apiProvider,
      Provider<StreamApiService> streamApiProvider,
      Provider<SpektakelRepository> spektakelRepositoryProvider) {
    return new FeedViewModel_Factory(apiProvider, streamApiProvider, spektakelRepositoryProvider);
  }

  public static FeedViewModel newInstance(CommunityApiService api, StreamApiService streamApi,
      SpektakelRepository spektakelRepository) {
    return new FeedViewModel(api, streamApi, spektakelRepository);
  }
}
