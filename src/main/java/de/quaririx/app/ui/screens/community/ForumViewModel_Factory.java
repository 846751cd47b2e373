/*
 * Creates ForumViewModel objects for Dagger from a single CommunityRepository provider. get
 * resolves that provider and hands the repository to newInstance, while create only wraps the
 * provider in a new factory.
 */
package de.quaririx.app.ui.screens.community;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.CommunityRepository;

public final class ForumViewModel_Factory implements Factory<ForumViewModel> {
  private final Provider<CommunityRepository> repositoryProvider;

  public ForumViewModel_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForumViewModel get() {
    // The provider is asked again on each call, so the repository's sharing is decided by its
    // scope, not by this factory.
    return newInstance(repositoryProvider.get());
  }

  public static ForumViewModel_Factory create(Provider<CommunityRepository> repositoryProvider) {
    return new ForumViewModel_Factory(repositoryProvider);
  }

  public static ForumViewModel newInstance(CommunityRepository repository) {
    return new ForumViewModel(repository);
  }
}
