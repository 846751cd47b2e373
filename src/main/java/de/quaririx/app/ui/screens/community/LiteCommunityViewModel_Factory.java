/*
 * Creates LiteCommunityViewModel objects for Dagger from four providers held at construction. Each
 * get call resolves every provider once and passes the results to newInstance, which calls the
 * constructor in its parameter order: community repository, stream repository, stream API, token
 * store. create only wraps the providers in a new factory, and newInstance can also be called
 * directly when the dependencies are already at hand.
 */
package de.quaririx.app.ui.screens.community;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.CommunityRepository;
import de.quaririx.app.domain.repository.StreamRepository;

public final class LiteCommunityViewModel_Factory implements Factory<LiteCommunityViewModel> {
  private final Provider<CommunityRepository> repositoryProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<StreamApiService> streamApiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public LiteCommunityViewModel_Factory(Provider<CommunityRepository> repositoryProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<StreamApiService> streamApiProvider, Provider<TokenStore> tokenStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.streamApiProvider = streamApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public LiteCommunityViewModel get() {
    // Dependencies are fetched when get runs, not when the factory is built, so whether two view
    // models share an object depends on each provider's scope.
    return newInstance(repositoryProvider.get(), streamRepositoryProvider.get(), streamApiProvider.get(), tokenStoreProvider.get());
  }

  public static LiteCommunityViewModel_Factory create(
      Provider<CommunityRepository> repositoryProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<StreamApiService> streamApiProvider, Provider<TokenStore> tokenStoreProvider) {
    // Each call returns a new factory; nothing is cached here.
    return new LiteCommunityViewModel_Factory(repositoryProvider, streamRepositoryProvider, streamApiProvider, tokenStoreProvider);
  }

  public static LiteCommunityViewModel newInstance(CommunityRepository repository,
      StreamRepository streamRepository, StreamApiService streamApi, TokenStore tokenStore) {
    return new LiteCommunityViewModel(repository, streamRepository, streamApi, tokenStore);
  }
}
