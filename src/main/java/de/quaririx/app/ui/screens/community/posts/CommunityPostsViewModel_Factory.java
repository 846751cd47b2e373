/*
 * Builds CommunityPostsViewModel objects for Dagger, holding a repository Provider and turning
 * each get call into one constructor call through the static newInstance.
 */
package de.quaririx.app.ui.screens.community.posts;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.CommunityPostsRepository;

public final class CommunityPostsViewModel_Factory implements Factory<CommunityPostsViewModel> {
  private final Provider<CommunityPostsRepository> repoProvider;

  public CommunityPostsViewModel_Factory(Provider<CommunityPostsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CommunityPostsViewModel get() {
    // The provider is read on every get, not when the factory is built, so each view model
    // receives whatever the provider returns at that moment.
    return newInstance(repoProvider.get());
  }

  public static CommunityPostsViewModel_Factory create(
      Provider<CommunityPostsRepository> repoProvider) {
    return new CommunityPostsViewModel_Factory(repoProvider);
  }

  public static CommunityPostsViewModel newInstance(CommunityPostsRepository repo) {
    return new CommunityPostsViewModel(repo);
  }
}
