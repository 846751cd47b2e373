package de.quaririx.app.ui.planer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.planer.PlanerRepository;

/**
 * Dagger factory for PlanerArchivViewModel. Its only dependency is a PlanerRepository provider,
 * and get() asks that provider again on each call before constructing through newInstance.
 */
public final class PlanerArchivViewModel_Factory implements Factory<PlanerArchivViewModel> {
  private final Provider<PlanerRepository> repoProvider;

  public PlanerArchivViewModel_Factory(Provider<PlanerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PlanerArchivViewModel get() {
    // Produces a new view model on every call; nothing is cached here.
    return newInstance(repoProvider.get());
  }

  /**
   * Stores the provider without resolving it.
   */
  public static PlanerArchivViewModel_Factory create(Provider<PlanerRepository> repoProvider) {
    return new PlanerArchivViewModel_Factory(repoProvider);
  }

  public static PlanerArchivViewModel newInstance(PlanerRepository repo) {
    return new PlanerArchivViewModel(repo);
  }
}
