/*
 * Builds DmTiefraumViewModel instances for Dagger. get() resolves a TiefraumRepository from the
 * single provider and passes it to newInstance, which calls the constructor.
 */
package de.quaririx.app.ui.screens.chats;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.tiefraum.TiefraumRepository;

public final class DmTiefraumViewModel_Factory implements Factory<DmTiefraumViewModel> {
  private final Provider<TiefraumRepository> repoProvider;

  public DmTiefraumViewModel_Factory(Provider<TiefraumRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DmTiefraumViewModel get() {
    // Each call creates a new view model. Whether the repository is shared depends on how its
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static DmTiefraumViewModel_Factory create(Provider<TiefraumRepository> repoProvider) {
    return new DmTiefraumViewModel_Factory(repoProvider);
  }

  public static DmTiefraumViewModel newInstance(TiefraumRepository repo) {
    return new DmTiefraumViewModel(repo);
  }
}
