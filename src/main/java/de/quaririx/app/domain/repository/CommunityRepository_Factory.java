/*
 * Builds CommunityRepository for dependency injection from a CommunityApiService provider, a
 * StreamApiService provider and a TokenStore provider. create() stores the providers without
 * touching them. get() resolves each one and passes the results to newInstance, which calls the
 * constructor. Every get() returns a new repository, since this factory holds no instance.
 */
package de.quaririx.app.domain.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.CommunityApiService;
import de.quaririx.app.data.remote.StreamApiService;

public final class CommunityRepository_Factory implements Factory<CommunityRepository> {
  private final Provider<CommunityApiService> communityApiProvider;

  private final Provider<StreamApiService> streamApiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public CommunityRepository_Factory(Provider<CommunityApiService> communityApiProvider,
      Provider<StreamApiService> streamApiProvider, Provider<TokenStore> tokenStoreProvider) {
    this.communityApiProvider = communityApiProvider;
    this.streamApiProvider = streamApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public CommunityRepository get() {
    // The resolved objects are handed over as they are. Whether two repositories share a
    // TokenStore depends on how its provider is scoped, not on this factory.
    return newInstance(communityApiProvider.get(), streamApiProvider.get(), tokenStoreProvider.get());
  }

  public static CommunityRepository_Factory create(
      Provider<CommunityApiService> communityApiProvider,
      Provider<StreamApiService> streamApiProvider, Provider<TokenStore> tokenStoreProvider) {
    return new CommunityRepository_Factory(communityApiProvider, streamApiProvider, tokenStoreProvider);
  }

  public static CommunityRepository newInstance(CommunityApiService communityApi,
      StreamApiService streamApi, TokenStore tokenStore) {
    return new CommunityRepository(communityApi, streamApi, tokenStore);
  }
}
