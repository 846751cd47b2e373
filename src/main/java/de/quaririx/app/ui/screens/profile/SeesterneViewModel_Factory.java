/*
 * Builds SeesterneViewModel instances for Dagger from a single TiefraumRepository provider. Each
 * get() resolves the provider and hands the repository to newInstance, producing a new view model.
 * create() wraps the provider, and newInstance serves callers that already have a repository.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.tiefraum.TiefraumRepository;

public final class SeesterneViewModel_Factory implements Factory<SeesterneViewModel> {
  private final Provider<TiefraumRepository> repoProvider;

  public SeesterneViewModel_Factory(Provider<TiefraumRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SeesterneViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static SeesterneViewModel_Factory create(Provider<TiefraumRepository> repoProvider) {
    return new SeesterneViewModel_Factory(repoProvider);
  }

  public static SeesterneViewModel newInstance(TiefraumRepository repo) {
    return new SeesterneViewModel(repo);
  }
}
