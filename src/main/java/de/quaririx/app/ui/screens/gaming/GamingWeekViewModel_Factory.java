/*
 * Builds GamingWeekViewModel instances for Dagger from a SpektakelRepository provider and a
 * TokenStore provider. create or the constructor stores both. Each get resolves them and hands
 * them to newInstance, which calls the view model constructor.
 */
package de.quaririx.app.ui.screens.gaming;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.domain.repository.SpektakelRepository;

public final class GamingWeekViewModel_Factory implements Factory<GamingWeekViewModel> {
  private final Provider<SpektakelRepository> repositoryProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public GamingWeekViewModel_Factory(Provider<SpektakelRepository> repositoryProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public GamingWeekViewModel get() {
    // The repository is resolved before the token store on every call. Because newInstance always
    // calls the constructor, each get returns a new view model.
    return newInstance(repositoryProvider.get(), tokenStoreProvider.get());
  }

  public static GamingWeekViewModel_Factory create(
      Provider<SpektakelRepository> repositoryProvider, Provider<TokenStore> tokenStoreProvider) {
    return new GamingWeekViewModel_Factory(repositoryProvider, tokenStoreProvider);
  }

  public static GamingWeekViewModel newInstance(SpektakelRepository repository,
      TokenStore tokenStore) {
    return new GamingWeekViewModel(repository, tokenStore);
  }
}
