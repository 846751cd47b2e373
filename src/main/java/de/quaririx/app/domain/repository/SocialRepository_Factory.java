/*
 * Builds SocialRepository for dependency injection from a StreamApiService provider and an
 * AuthRepository provider. get() resolves both and calls the constructor through newInstance.
 * Getting a SocialRepository therefore also obtains an AuthRepository, which is itself made from a
 * StreamApiService, a TokenStore and a CookieJarImpl.
 */
package de.quaririx.app.domain.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class SocialRepository_Factory implements Factory<SocialRepository> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<AuthRepository> authRepoProvider;

  public SocialRepository_Factory(Provider<StreamApiService> apiProvider,
      Provider<AuthRepository> authRepoProvider) {
    this.apiProvider = apiProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public SocialRepository get() {
    return newInstance(apiProvider.get(), authRepoProvider.get());
  }

  public static SocialRepository_Factory create(Provider<StreamApiService> apiProvider,
      Provider<AuthRepository> authRepoProvider) {
    return new SocialRepository_Factory(apiProvider, authRepoProvider);
  }

  public static SocialRepository newInstance(StreamApiService api, AuthRepository authRepo) {
    return new SocialRepository(api, authRepo);
  }
}
