/*
 * Builds SpektakelRepository for dependency injection from a single CommunityApiService provider.
 * get() resolves the provider on each call and passes the service to newInstance, which calls the
 * constructor. create() only wraps the provider.
 */
package de.quaririx.app.domain.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.CommunityApiService;

public final class SpektakelRepository_Factory implements Factory<SpektakelRepository> {
  private final Provider<CommunityApiService> communityApiProvider;

  public SpektakelRepository_Factory(Provider<CommunityApiService> communityApiProvider) {
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public SpektakelRepository get() {
    // No instance is kept here, so two get() calls return two separate repositories.
    return newInstance(communityApiProvider.get());
  }

  public static SpektakelRepository_Factory create(
      Provider<CommunityApiService> communityApiProvider) {
    return new SpektakelRepository_Factory(communityApiProvider);
  }

  public static SpektakelRepository newInstance(CommunityApiService communityApi) {
    return new SpektakelRepository(communityApi);
  }
}
