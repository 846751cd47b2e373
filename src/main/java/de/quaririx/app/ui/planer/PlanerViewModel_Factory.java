package de.quaririx.app.ui.planer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.planer.PlanerRepository;

/**
 * Dagger factory for PlanerViewModel. It holds a single PlanerRepository provider; each get() call
 * resolves it and constructs a new view model through newInstance.
 */
public final class PlanerViewModel_Factory implements Factory<PlanerViewModel> {
  private final Provider<PlanerRepository> repoProvider;

  public PlanerViewModel_Factory(Provider<PlanerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PlanerViewModel get() {
    // Asks the provider for the repository again on every call.
    return newInstance(repoProvider.get());
  }

  /**
   * Stores the provider without resolving it.
   */
  public static PlanerViewModel_Factory create(Provider<PlanerRepository> repoProvider) {
    return new PlanerViewModel_Factory(repoProvider);
  }

  public static PlanerViewModel newInstance(PlanerRepository repo) {
    return new PlanerViewModel(repo);
  }
}
