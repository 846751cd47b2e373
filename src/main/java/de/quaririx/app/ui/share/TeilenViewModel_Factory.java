/*
 * Creates TeilenViewModel objects for Dagger. The constructor keeps a CommunityPostsRepository
 * provider, and each get() fetches a repository from it and hands it to newInstance, which calls
 * the view model constructor.
 */
package de.quaririx.app.ui.share;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.CommunityPostsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TeilenViewModel_Factory implements Factory<TeilenViewModel> {
  private final Provider<CommunityPostsRepository> repoProvider;

  public TeilenViewModel_Factory(Provider<CommunityPostsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TeilenViewModel get() {
    // Every call constructs a new view model. Whether the repository is shared between them is up
    // to the provider alone.
    return newInstance(repoProvider.get());
  }

  public static TeilenViewModel_Factory create(Provider<CommunityPostsRepository> repoProvider) {
    return new TeilenViewModel_Factory(repoProvider);
  }

  public static TeilenViewModel newInstance(CommunityPostsRepository repo) {
    return new TeilenViewModel(repo);
  }
}
