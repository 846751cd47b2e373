/*
 * Builds CommunitiesTiefraumViewModel objects for Dagger, holding a CommunityRepository Provider
 * and turning each get call into one constructor call through the static newInstance.
 */
package de.quaririx.app.ui.screens.community.tiefraum;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.CommunityRepository;

public final class CommunitiesTiefraumViewModel_Factory implements Factory<CommunitiesTiefraumViewModel> {
  private final Provider<CommunityRepository> repositoryProvider;

  public CommunitiesTiefraumViewModel_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommunitiesTiefraumViewModel get() {
    // The provider is read on every get, not when the factory is built, so each view model
    // receives whatever the provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static CommunitiesTiefraumViewModel_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new CommunitiesTiefraumViewModel_Factory(repositoryProvider);
  }

  /**
   * Usable without a factory instance when a repository is already at hand.
   */
  public static CommunitiesTiefraumViewModel newInstance(CommunityRepository repository) {
    return new CommunitiesTiefraumViewModel(repository);
  }
}
