package de.quaririx.app.ui.planer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.planer.PlanerRepository;

/**
 * Dagger factory for PlanerEinstellungenViewModel. It keeps one PlanerRepository provider and, on
 * each get(), resolves the provider and passes the repository to newInstance, which calls the
 * constructor directly.
 */
public final class PlanerEinstellungenViewModel_Factory implements Factory<PlanerEinstellungenViewModel> {
  private final Provider<PlanerRepository> repoProvider;

  public PlanerEinstellungenViewModel_Factory(Provider<PlanerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PlanerEinstellungenViewModel get() {
    // Each call creates a separate view model.
    return newInstance(repoProvider.get());
  }

  /**
   * Wraps the provider only; resolution is deferred to get().
   */
  public static PlanerEinstellungenViewModel_Factory create(
      Provider<PlanerRepository> repoProvider) {
    return new PlanerEinstellungenViewModel_Factory(repoProvider);
  }

  public static PlanerEinstellungenViewModel newInstance(PlanerRepository repo) {
    return new PlanerEinstellungenViewModel(repo);
  }
}
